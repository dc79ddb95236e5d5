/*
 * Shows the single fragment whose name and arguments came in the starting intent, below a toolbar
 * with an up arrow, with the ad banner visible only while checkInternet reports a network; back
 * closes the whole screen.
 */
package com.TelreFen.SweetSelfie.ui;

import android.os.Bundle;
import android.view.View;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.baseclass.BaseActivity;

/**
 * Hosts one fragment, named in the intent, below an action bar.
 */
public class SubActivity extends BaseActivity {
    /**
     * Intent extra keys that callers fill before starting this activity; onCreate reads both.
     */
    public static final String FRAGMENT_NAME = "FRAGMENT_NAME";
    public static final String FRAGMENT_ARGS = "FRAGMENT_ARGS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Non-null here because the toolbar was set as the action bar on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showAdView();
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null)
            replaceFragmentWithoutAnim(getIntent().getStringExtra(FRAGMENT_NAME), null, getIntent().getBundleExtra(FRAGMENT_ARGS));
    }

    /**
     * The ad banner shows only while a network is up.
     */
    public void showAdView() {
        findViewById(R.id.adView).setVisibility(checkInternet() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Ends the activity in one step instead of popping any fragment back stack.
        finish();
    }
}
