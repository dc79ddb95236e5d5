/*
 * Displays the image at the path passed in its arguments, decoded through ImageUtility with EXIF
 * rotation applied and bounded to 1080 by 1080. Every share button hands the same path, plus the
 * clicked view, to the matching AppUtilityMethods call, and the back button defers to the
 * activity.
 */
package com.TelreFen.SweetSelfie.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.utility.AppUtilityMethods;
import com.TelreFen.SweetSelfie.utility.ImageUtility;

/**
 * Shows a saved image with buttons to share it.
 */
public class DoneFragment extends Fragment implements View.OnClickListener {
    /**
     * Argument key that getBundle writes and onCreateView reads.
     */
    private static final String PATH = "PATH";

    private String path;

    /**
     * Builds the arguments this fragment expects, as EditFrag does when it shows a saved JPEG.
     */
    public static Bundle getBundle(String path) {
        Bundle bundle = new Bundle();
        bundle.putString(PATH, path);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null, so the fragment has to be created with a getBundle
        // bundle.
        path = getArguments().getString(PATH);
        View view = inflater.inflate(R.layout.frag_done, container, false);
        ((ImageView) view.findViewById(R.id.ivImage)).setImageBitmap(ImageUtility.getInstance().checkExifAndManageRotation(path, 1080, 1080));
        // All six buttons share this fragment as their listener, and onClick dispatches on the
        // view ID.
        int[] buttons = {R.id.ivBack, R.id.share, R.id.shareFacebook, R.id.shareInsta, R.id.shareTwitter, R.id.sharewhatsapp};
        for (int id : buttons)
            view.findViewById(id).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        AppUtilityMethods methods = AppUtilityMethods.getInstance();
        switch (view.getId()) {
            case R.id.ivBack:
                // Back goes through the activity's own back handling rather than popping the stack
                // here.
                getActivity().onBackPressed();
                break;
            case R.id.share:
                methods.shareImage(getActivity(), path, view);
                break;
            case R.id.shareFacebook:
                methods.shareImageOnFacebook(getActivity(), path, view);
                break;
            case R.id.shareInsta:
                methods.shareImageOnInstagram(getActivity(), path, view);
                break;
            case R.id.shareTwitter:
                methods.shareImageOnTwitter(getActivity(), path, view);
                break;
            case R.id.sharewhatsapp:
                methods.shareImageOnWhatsApp(getActivity(), path, view);
                break;
        }
    }
}
