/*
 * Builds one text button per entry of R.array.filters. Tapping a button draws the frame's original
 * bitmap through that entry's colour matrix into a new bitmap, then previews it. Only the last
 * filter chosen is kept in filtered. Done copies it into the frame if a filter was chosen, then
 * finishes with RESULT_OK in every case.
 */
package com.TelreFen.SweetSelfie.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;

/**
 * Colour filters for BaseActivity.selectedFrame's bitmap. Done puts the filtered bitmap back
 * into the frame and finishes with RESULT_OK.
 */
public class FilterFrag extends Fragment {

    private ImageView ivImage;
    private LinearLayout contFilters;
    /**
     * Result of the most recent filter, or null if none was tapped yet.
     */
    private Bitmap filtered;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_filter, container, false);
        ivImage = view.findViewById(R.id.ivImage);
        ivImage.setImageBitmap(BaseActivity.selectedFrame.bitmap);
        contFilters = view.findViewById(R.id.contFilters);
        String[] names = getResources().getStringArray(R.array.filters);
        for (int i = 0; i < names.length; i++) {
            TextView textView = (TextView) inflater.inflate(R.layout.row_filter, contFilters, false);
            textView.setText(names[i]);
            // A final copy of the loop index for the click listener to capture.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyFilter(index);
                }
            });
            contFilters.addView(textView);
        }
        view.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no filter was chosen, the frame keeps its bitmap, yet the activity still
                // reports RESULT_OK.
                if (filtered != null)
                    BaseActivity.selectedFrame.bitmap = filtered;
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        });
        return view;
    }

    /**
     * Shows the frame's bitmap through filter index and marks that filter's button.
     */
    private void applyFilter(int index) {
        // The source is always the unfiltered frame bitmap, so a second filter replaces the first
        // instead of stacking on it.
        Bitmap source = BaseActivity.selectedFrame.bitmap;
        // A new ARGB_8888 bitmap of the same size, so the frame's bitmap is never drawn over.
        filtered = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(getFilter(index)));
        new Canvas(filtered).drawBitmap(source, 0, 0, paint);
        ivImage.setImageBitmap(filtered);
        // Casts each child to TextView, as the rows added in onCreateView are. The chosen row gets
        // colorAccent and all the others themeColor.
        for (int i = 0; i < contFilters.getChildCount(); i++)
            ((TextView) contFilters.getChildAt(i)).setTextColor(ContextCompat.getColor(getActivity(), i == index ? R.color.colorAccent : R.color.themeColor));
    }

    /**
     * The colour matrix of each entry of R.array.filters, in its order.
     */
    static ColorMatrix getFilter(int index) {
        // A new ColorMatrix is the identity, so index 0 and any index above 5 leave colours
        // unchanged.
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 1:
                // Zero saturation turns the image grey.
                matrix.setSaturation(0);
                break;
            case 2:
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.9f, 0.7f, 1f);
                // Grey first, then red is kept, green scaled by 0.9 and blue by 0.7. A grey of 200
                // becomes 200, 180, 140, a warm tint.
                matrix.postConcat(tint);
                break;
            case 3:
                // Each colour channel c becomes 255 minus c and alpha is kept, so 30 becomes 225.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                break;
            case 4:
                // Boosts red and cuts blue: 200, 100, 200 becomes 230, 100, 170. Results above 255
                // are clamped.
                matrix.setScale(1.15f, 1f, 0.85f, 1f);
                break;
            case 5:
                // The reverse shift: red scaled by 0.85 and blue by 1.15, for a cooler tone.
                matrix.setScale(0.85f, 1f, 1.15f, 1f);
                break;
        }
        return matrix;
    }
}
