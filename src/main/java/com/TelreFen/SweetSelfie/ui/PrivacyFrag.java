/*
 * Inflates the privacy notice and sends a tap on its accept button to the host's checkPermission
 * with ACTION_HOME, so the host activity decides what happens next.
 */
package com.TelreFen.SweetSelfie.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.TelreFen.SweetSelfie.R;

/**
 * First-launch privacy notice; accepting it asks for the permissions that home needs.
 */
public class PrivacyFrag extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_privacy, container, false);
        // The listener casts the host to MainActivity, so this fragment only works inside that
        // activity; any other host throws ClassCastException on tap.
        view.findViewById(R.id.btnAccept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).checkPermission(MainActivity.ACTION_HOME);
            }
        });
        return view;
    }
}
