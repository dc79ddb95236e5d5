/*
 * Holds the image being edited in bitmap. Each Rotate or Mirror tap replaces it with a transformed
 * copy, so the steps add up in order. editFrame, set once in onCreateView, decides where Done
 * sends the result: back into the shared selected frame before the activity finishes, or to a new
 * gallery JPEG followed by DoneFragment.
 */
package com.TelreFen.SweetSelfie.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;
import com.TelreFen.SweetSelfie.utility.ImageUtility;

/**
 * Rotates and mirrors one image. With a path under SELECTED_IMAGES, Done saves a new JPEG and
 * shows it in DoneFragment. Without arguments it edits BaseActivity.selectedFrame's bitmap, puts
 * the result back there and finishes with RESULT_OK.
 */
public class EditFrag extends Fragment implements View.OnClickListener {
    /**
     * Largest width and height used when decoding from a path.
     */
    private static final int MAX_SIZE = 1080;

    private ImageView ivImage;
    /**
     * The image after every transform applied so far.
     */
    private Bitmap bitmap;
    /**
     * True when the bitmap came from BaseActivity.selectedFrame rather than from a file path.
     */
    private boolean editFrame;
    private ImageUtility imageUtility;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageUtility = ImageUtility.getInstance();
        View view = inflater.inflate(R.layout.frag_edit, container, false);
        ivImage = view.findViewById(R.id.ivImage);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        view.findViewById(R.id.btnRotate).setOnClickListener(this);
        view.findViewById(R.id.btnMirror).setOnClickListener(this);
        view.findViewById(R.id.btnDone).setOnClickListener(this);
        // The null check lets the fragment run with no arguments, which selects frame mode.
        if (getArguments() != null && getArguments().containsKey("SELECTED_IMAGES")) {
            setImage(getArguments().getString("SELECTED_IMAGES"));
        } else {
            editFrame = true;
            // Transforms replace this field only, and the frame receives the result only on Done.
            bitmap = BaseActivity.selectedFrame.bitmap;
            ivImage.setImageBitmap(bitmap);
        }
        return view;
    }

    /**
     * Replaces the shown image with the file at path.
     */
    public void setImage(String path) {
        bitmap = imageUtility.checkExifAndManageRotation(path, MAX_SIZE, MAX_SIZE);
        ivImage.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View view) {
        // A fresh matrix per click applies exactly one step to the current bitmap. Four rotations
        // bring the image back to its starting orientation.
        Matrix matrix = new Matrix();
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                return;
            case R.id.btnRotate:
                // Turns the image a quarter turn, so width and height swap.
                matrix.postRotate(90);
                break;
            case R.id.btnMirror:
                // Scaling x by -1 flips the image left to right.
                matrix.postScale(-1, 1);
                break;
            case R.id.btnDone:
                onDone();
                return;
        }
        // Back and Done return before this point. The last argument turns on filtering, which
        // smooths pixels during the rotate.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ivImage.setImageBitmap(bitmap);
    }

    private void onDone() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (editFrame) {
            // Puts the edited bitmap back into the shared frame. RESULT_OK tells the caller to
            // pick it up.
            BaseActivity.selectedFrame.bitmap = bitmap;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        // Writes a new JPEG file. If the save yields null, nothing further happens and the user
        // stays on this screen.
        String path = imageUtility.saveBitmapToPath(bitmap, imageUtility.getOutputMediaFile(activity, ".jpg").getPath());
        if (path != null) {
            imageUtility.updateGallery(activity, path);
            // Shows the saved file in DoneFragment.
            activity.replaceFragment(DoneFragment.class.getName(), EditFrag.class.getName(), DoneFragment.getBundle(path));
        }
    }

    /**
     * Back returns to the screen before: the back stack in MainActivity, the caller otherwise.
     */
    public void onBackPressed() {
        if (getActivity() instanceof SubActivity)
            getActivity().finish();
        else
            getFragmentManager().popBackStack();
    }
}
