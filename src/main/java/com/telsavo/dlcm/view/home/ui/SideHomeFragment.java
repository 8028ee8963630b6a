/*
 * Inflates activity_side_home as its view and, through setUp, attaches to a DrawerLayout. setUp
 * must run after the activity's content view exists, because it looks up fragmentId there and
 * replaces the container view kept from onCreateView; it then sets the shadow on the START edge.
 */
package com.telsavo.dlcm.view.home.ui;

import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment used for presentation of a navigation drawer.
 */
public class SideHomeFragment extends BaseFragment {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;

    /**
     * 外面的容器
     */
    private View mFragmentContainerView;

    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    Map<String, Object> mapData = new HashMap<String, Object>();

    public SideHomeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container for layout parameters without attaching, as the fragment
        // manager attaches the returned view.
        mFragmentContainerView = inflater.inflate(R.layout.activity_side_home,container,false);
        return mFragmentContainerView;
    }



    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        mDrawerLayout.setDrawerShadow(R.drawable.morenrenyuan, GravityCompat.START);

        // The posted runnable is empty, so it changes nothing when run.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {


            }
        });

    }

}
