/*
 * Inflates the home layout, shows the ad view and binds the views with ButterKnife. Each of the
 * four buttons passes its own action constant to MainActivity.checkPermission, which decides what
 * follows once permission is settled.
 */
package com.TelreFen.SweetSelfie.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TelreFen.SweetSelfie.R;

/**
 * Home screen: each button starts its flow through MainActivity.checkPermission.
 */
public class HomeFrag extends Fragment {

    /**
     * Filled in by ButterKnife.bind, so these fields must not be private and stay null until
     * binding.
     */
    @BindView(R.id.btnCamera)
    View btnCamera;
    @BindView(R.id.btnCollage)
    View btnCollage;
    @BindView(R.id.btnEdit)
    View btnEdit;
    @BindView(R.id.btnFreeCollage)
    View btnFreeCollage;
    @BindView(R.id.mSlide)
    ImageView mSlide;
    @BindView(R.id.parent)
    RelativeLayout parent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).showAdView();
        View view = inflater.inflate(R.layout.frag_home, container, false);
        // Binding must come after inflation, because it looks up the IDs inside view.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * A single handler for all four buttons, told apart by the view ID.
     */
    @OnClick({R.id.btnCamera, R.id.btnCollage, R.id.btnEdit, R.id.btnFreeCollage})
    public void onClick(View view) {
        MainActivity activity = (MainActivity) getActivity();
        switch (view.getId()) {
            case R.id.btnCamera:
                activity.checkPermission(MainActivity.ACTION_CAMERA);
                break;
            case R.id.btnCollage:
                activity.checkPermission(MainActivity.ACTION_SAMPLE);
                break;
            case R.id.btnEdit:
                activity.checkPermission(MainActivity.ACTION_EDIT);
                break;
            case R.id.btnFreeCollage:
                activity.checkPermission(MainActivity.ACTION_FREE_COLLAGE);
                break;
        }
    }

    /**
     * Back on home leaves the app.
     */
    public void onBackPressed() {
        getActivity().finish();
    }
}
