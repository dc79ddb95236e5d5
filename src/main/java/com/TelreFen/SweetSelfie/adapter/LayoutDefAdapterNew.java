/*
 * Shows layout definitions as 80dp thumbnails and marks the chosen one with an accent background.
 * The selection is stored in two places: each LayoutDefinition's isSelected flag, and the
 * fragment's selectedDefinitionInAdapter field. Binding a row reads the flag. A tap updates both
 * places and repaints only two views, with no notify call: it clears the previously highlighted
 * ImageView and highlights the tapped one. The ICallBack receives the tapped definition before any
 * of this happens.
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
import com.TelreFen.SweetSelfie.ui.BaseCollageFragmentNew;
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;
import com.TelreFen.SweetSelfie.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapterNew extends RecyclerView.Adapter<LayoutDefAdapterNew.ViewHolder> {

    public ArrayList<LayoutDefinition> layoutDefinitions;
    private Context context;
    private ICallBack iCallBack;
    private int size;
    /**
     * The ImageView currently painted with the accent background, so a later tap can clear it
     * without rebinding.
     */
    private ImageView selectedFrame;
    /**
     * Shared selection state: this adapter both reads and writes the fragment's
     * selectedDefinitionInAdapter.
     */
    private BaseCollageFragmentNew frag;

    public LayoutDefAdapterNew(Context context, ArrayList<LayoutDefinition> layoutDefinitions,BaseCollageFragmentNew frag, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        size = AppUtilityMethods.getInstance().dipToPixels(context,80);
        this.frag = frag;
    }

    @Override
    public LayoutDefAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LayoutDefAdapterNew.ViewHolder holder, int position) {
        final LayoutDefinition layoutDefinition = layoutDefinitions.get(position);
        layoutDefinition.setImage(holder.imageView, context, size);

        // Binding a flagged row also records its view and republishes its definition to the
        // fragment, so scrolling a selected row back into view restores both.
        if (layoutDefinition.isSelected) {
            holder.imageView.setBackgroundResource(R.color.colorAccent);
            selectedFrame = holder.imageView;

            frag.selectedDefinitionInAdapter = layoutDefinition;


        } else {
            // Clears any highlight a recycled view carried from its earlier row.
            holder.imageView.setBackgroundResource(0);
        }

        // The tap handler takes its definition from this tag.
        holder.frame.setTag(layoutDefinition);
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
            imageView.setPadding(5, 5, 5, 5);
            // The 5-pixel padding on each side takes 10 pixels, so the image box is size - 10. For
            // example, 80dp at density 1.5 gives size 120 and a 110-pixel image.
            imageView.getLayoutParams().width = size - 10;
            imageView.getLayoutParams().height = size - 10;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            iCallBack.onComplete(view.getTag());

            // Null until a selected row is bound or a row is tapped.
            if (selectedFrame != null)
                selectedFrame.setBackgroundResource(0);
            // The old definition's flag is cleared so it is not highlighted again when rebound.
            if (frag.selectedDefinitionInAdapter != null)
                frag.selectedDefinitionInAdapter.isSelected = false;
            // The plain tag always holds the LayoutDefinition set in onBindViewHolder.
            frag.selectedDefinitionInAdapter = (LayoutDefinition) view.getTag();

            // Flag and background are set together so the next bind of this row keeps the
            // highlight.
            frag.selectedDefinitionInAdapter.isSelected = true;
            imageView.setBackgroundResource(R.color.colorAccent);
            selectedFrame = imageView;
        }
    }
}
