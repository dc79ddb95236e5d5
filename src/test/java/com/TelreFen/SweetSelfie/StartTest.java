package com.TelreFen.SweetSelfie;

import static org.junit.Assert.assertTrue;

import com.TelreFen.SweetSelfie.ui.MainActivity;
import com.TelreFen.SweetSelfie.ui.PrivacyFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchShowsPrivacy() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PrivacyFrag);
    }
}
