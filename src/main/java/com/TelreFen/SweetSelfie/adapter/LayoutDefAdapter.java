/*
 * Lists layout definitions as 50dp thumbnails in a RecyclerView and keeps one of them highlighted.
 * Each row's frame carries two tags, its LayoutDefinition and its adapter position. On a tap the
 * holder sends the definition to the ICallBack, stores the position as selectedPosition and
 * redraws every row. The next bind then gives the chosen row the accent tint and every other row
 * the theme tint. The ViewHolder is an inner class and reads the adapter's size and selection
 * state directly.
 */
package com.TelreFen.SweetSelfie.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;
import com.TelreFen.SweetSelfie.utility.ICallBack;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter<LayoutDefAdapter.ViewHolder> {

    public ArrayList<LayoutDefinition> layoutDefinitions;
    /**
     * Starts at 0, so the first row is highlighted until the user taps another.
     */
    public int selectedPosition;
    private Context context;
    private ICallBack iCallBack;
    /**
     * Thumbnail side in pixels, computed once in the constructor before any holder reads it.
     */
    private int size;

    public LayoutDefAdapter(Context context, ArrayList<LayoutDefinition> layoutDefinitions, ICallBack iCallBack) {
        this.context = context;
        this.layoutDefinitions = layoutDefinitions;
        this.iCallBack = iCallBack;
        size = AppUtilityMethods.getInstance().dipToPixels(context,50);
    }

    @Override
    public LayoutDefAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_def, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final LayoutDefAdapter.ViewHolder holder, int position) {
        final LayoutDefinition layoutDefinition = layoutDefinitions.get(position);
        layoutDefinition.setImage(holder.imageView, context, size);

        // Every bind sets the tint on both branches, so a recycled row never keeps the previous
        // row's highlight.
        if (position == selectedPosition) {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            holder.imageView.setColorFilter(ContextCompat.getColor(context, R.color.themeColor));
            holder.imageView.setBackgroundResource(0);
        }
        // Only the row at position 2, the third item, shows the separator; every other row hides
        // it with GONE, so it takes no space.
        if(position == 2)
        {
            holder.tvSaperator.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tvSaperator.setVisibility(View.GONE);
        }
        // The string resource id serves only as a tag key. onClick reads the position back under
        // this key and reads the definition from the plain tag.
        holder.frame.setTag(R.string.app_name, position);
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

        @BindView(R.id.tvSaperator)
        View tvSaperator;

        public ViewHolder(View itemView) {
            super(itemView);

            // view binding with butterknife
            ButterKnife.bind(this, itemView);
            frame.setPadding(0, 0, 0, 0);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(5, 5, 5, 5);
            // The 5-pixel padding on each side takes up 10 pixels, so the image box is sized to
            // fit inside the row. For example, 50dp at density 2 gives size 100 and a 90-pixel
            // image.
            imageView.getLayoutParams().width = size - 10;
            imageView.getLayoutParams().height = size - 10;
        }

        @OnClick(R.id.frame)
        protected void onClick(View view) {
            // The callback receives the LayoutDefinition before the selection changes.
            iCallBack.onComplete(view.getTag());
            selectedPosition = (int) view.getTag(R.string.app_name);
            // Rebinds every row, which moves the highlight from the old row to the new one.
            notifyDataSetChanged();
        }
    }
}
