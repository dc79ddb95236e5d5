/*
 * Shows layout definitions as 95dp gallery images and highlights one of them, which is tracked by
 * adapter position in selectedPos. Each row's frame carries its definition and its position as
 * tags. A tap sends the definition to the ICallBack, then moves the accent background straight
 * from the last highlighted view to the tapped one, without a notify call. It also updates
 * selectedPos and the fragment's selectedDefinitionInAdapter, so later binds paint the same row.
 */
package com.TelreFen.SweetSelfie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.model.LayoutDefinition;
import com.TelreFen.SweetSelfie.ui.BaseCollageFragPIP;
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;
import com.TelreFen.SweetSelfie.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapterPip extends RecyclerView.Adapter<LayoutDefAdapterPip.ViewHolder> {

    public ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * -1 matches no position, so nothing is highlighted until a tap.
     */
    public int selectedPos = -1;
    private Context context;
    private ICallBack iCallBack;
    /**
     * Side in pixels passed to setImageWithSize, computed once from 95dp.
     */
    private int size;
    /**
     * The view currently painted with the accent background, so the next tap can clear it
     * directly.
     */
    private ImageView selectedFrame;
    private BaseCollageFragPIP frag;

    public LayoutDefAdapterPip(Context context, ArrayList<LayoutDefinition> layoutDefinitions, BaseCollageFragPIP frag, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        size = AppUtilityMethods.getInstance().dipToPixels(context, 95);
        this.frag = frag;
    }

    @Override
    public LayoutDefAdapterPip.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_gallery, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LayoutDefAdapterPip.ViewHolder holder, int position) {
        final LayoutDefinition layoutDefinition = layoutDefinitions.get(position);

        // Unlike the other layout adapters, the holder does not size the image view itself; the
        // sizing is left to setImageWithSize.
        layoutDefinition.setImageWithSize(holder.imageView, context,size);

        // Binding the selected position republishes its definition to the fragment and records its
        // view, so the highlight is restored after scrolling.
        if (position == selectedPos) {
            holder.imageView.setBackgroundResource(R.color.colorAccent);
            selectedFrame = holder.imageView;

            frag.selectedDefinitionInAdapter = layoutDefinition;


        } else {
            // Clears a highlight the recycled view may still show from an earlier row.
            holder.imageView.setBackgroundResource(0);
        }

        holder.frame.setTag(layoutDefinition);
        // The string resource id is only a key. onClick reads the position back from it, while the
        // plain tag holds the definition.
        holder.frame.setTag(R.string.action_settings, position);
    }

    @Override
    public int getItemCount() {
        return layoutDefinitions.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.frame)
        FrameLayout frame;

        public ViewHolder(View itemView) {
            super(itemView);

            // view binding with butterknife
            ButterKnife.bind(this, itemView);

            frame.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());
            // The stored position makes later binds highlight this row, even though nothing is
            // rebound now.
            selectedPos = (int) view.getTag(R.string.action_settings);
            if (selectedFrame != null)
                selectedFrame.setBackgroundResource(0);

            // The plain tag always holds the LayoutDefinition set during bind.
            frag.selectedDefinitionInAdapter = (LayoutDefinition) view.getTag();
            imageView.setBackgroundResource(R.color.colorAccent);
            selectedFrame = imageView;


        }
    }
}
