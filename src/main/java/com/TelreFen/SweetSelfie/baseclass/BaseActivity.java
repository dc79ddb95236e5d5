package com.TelreFen.SweetSelfie.baseclass;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.TelreFen.SweetSelfie.R;
import com.TelreFen.SweetSelfie.model.Frame;
import com.TelreFen.SweetSelfie.ui.SubActivity;

/**
 * Base of the app's activities: swaps fragments in R.id.container, starts SubActivity with a
 * fragment, and holds the Done menu item.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The frame that EditFrag and FilterFrag work on when started for a result.
     */
    public static Frame selectedFrame;

    private boolean showMenuDone;

    /**
     * Shows the fragment named name, tagged with that name. When fromName is not null the change
     * goes on the back stack under fromName, so back returns to the screen before.
     */
    public void replaceFragment(String name, String fromName, Bundle args) {
        replace(name, fromName, args, true);
    }

    public void replaceFragmentWithoutAnim(String name, String fromName, Bundle args) {
        replace(name, fromName, args, false);
    }

    private void replace(String name, String fromName, Bundle args, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate)
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.container, Fragment.instantiate(this, name, args), name);
        if (fromName != null)
            transaction.addToBackStack(fromName);
        transaction.commit();
    }

    public void launchSubActivity(String name, Bundle args) {
        startActivity(subActivityIntent(name, args));
    }

    public void launchSubActivityForResult(String name, Bundle args, int requestCode) {
        startActivityForResult(subActivityIntent(name, args), requestCode);
    }

    private Intent subActivityIntent(String name, Bundle args) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.putExtra(SubActivity.FRAGMENT_NAME, name);
        if (args != null)
            intent.putExtra(SubActivity.FRAGMENT_ARGS, args);
        return intent;
    }

    public boolean checkInternet() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showMenuDone(boolean show) {
        showMenuDone = show;
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menuDone, Menu.NONE, R.string.done)
                .setVisible(showMenuDone)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
