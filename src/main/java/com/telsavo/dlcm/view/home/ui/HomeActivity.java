/*
 * Hosts the home screen: a drawer layout whose side fragment is locked closed, with a
 * HomeMainFragment placed in the main container under a fixed tag. Later intents delivered to this
 * activity are forwarded to that fragment's setDate. The back key is handled in onKeyDown: the
 * video player manager gets the press first, then a second press within three seconds exits. The
 * shared video player is released whenever the activity stops.
 */
package com.telsavo.dlcm.view.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.system.config.SystemConfig;

public class HomeActivity extends BaseActivity {

    private DrawerLayout drawLayout;
    private SideHomeFragment mNavigationDrawerFragment;
    private View fragment;
    private long mExitTime = 0;
    private int set = 0;
    /**
     * Public and static, so it is shared by all instances and readable from other classes.
     */
    public static boolean isloading = true;
    private static final String MAINFRAGMENT = "mainfragment";
    HomeMainFragment homeMainFragment;
    SystemConfig systemConfig;
    private String username;
    private String password;
    private String token;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_main);
        systemConfig = new SystemConfig(HomeActivity.this);
        mNavigationDrawerFragment = (SideHomeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        drawLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer is locked closed, so it can't be opened by swiping.
        drawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fragment = findViewById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
        /****************导航界面*******************/

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reusing a fragment the manager restored under this tag avoids adding a second instance
        // after the activity is recreated.
        Fragment frag = fragmentManager.findFragmentByTag(MAINFRAGMENT);

        if (frag == null) {
            homeMainFragment = new HomeMainFragment();
            frag = homeMainFragment;
        } else {
            homeMainFragment = (HomeMainFragment) frag;
        }
        // replace removes whatever else is in the container, so only the tagged home fragment is
        // shown there.
        fragmentManager.beginTransaction().replace(R.id.container, frag, MAINFRAGMENT).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // homeMainFragment is assigned in onCreate, which runs before any onNewIntent for this
        // instance.
        homeMainFragment.setDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back handled here never reaches onBackPressed, so a full-screen or small-window
            // player gets the press first here too, and the activity stays.
            if (NiceVideoPlayerManager.instance().onBackPressd()) return true;

            // Example: the first press comes while mExitTime is 0, so the gap exceeds 3000 ms, a
            // toast appears and mExitTime becomes the press time. A second press 2000 ms later
            // falls in the else branch and exits. A press 4000 ms later only shows the toast
            // again.
            if ((System.currentTimeMillis() - mExitTime) > 3000) {
                // When set is 1, the first press finishes at once without the toast. set starts at
                // 0 and this class never changes it.
                if (set != 1) {
                    Toast.makeText(HomeActivity.this,
                            getString(R.string.home_exist), Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }

            } else {
                // The all-channel setting is cleared only on this double-press exit, not on the
                // direct finish above.
                systemConfig.setAllChannel("");
                finish();

            }
            // Returning true consumes the key, so super.onKeyDown's default back handling never
            // runs for a back key down.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing on stop means playback does not continue once the activity is no longer
        // visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
    @Override
    public void onBackPressed() {
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }
}
