/*
 * Binds a fixed array of background choices to RecyclerView rows: each row's ImageView shows the
 * entry at its position, and the click listener, set once when the holder is created, looks the
 * entry up again by adapter position and hands it to the callback.
 */
package com.TelreFen.SweetSelfie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.utility.ICallBack;

/**
 * Horizontal list of collage backgrounds: plain white (value 0) followed by bg_1..bg_6. A tap
 * passes the drawable id (0 for white) to the callback as an Integer.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {

    /**
     * Array index is the adapter position, so this order is the display order and the length is
     * the item count; 0 is a marker, not a resource id.
     */
    static final int[] BACKGROUNDS = {0, R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3,
            R.drawable.bg_4, R.drawable.bg_5, R.drawable.bg_6};
    private final Context context;
    private final ICallBack callback;

    public BackgroundAdapter(Context context, ICallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_background, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int resId = BACKGROUNDS[position];
        // 0 is not a drawable, so the white colour resource is shown instead, while a tap still
        // reports 0.
        holder.imageView.setImageResource(resId == 0 ? R.color.white : resId);
    }

    @Override
    public int getItemCount() {
        return BACKGROUNDS.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivBackground);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time because holders are reused across positions; NO_POSITION
                    // (-1) comes while the row is being removed or a layout is pending, and would
                    // index out of the array.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        callback.onComplete(BACKGROUNDS[position]);
                    }
                }
            });
        }
    }
}
