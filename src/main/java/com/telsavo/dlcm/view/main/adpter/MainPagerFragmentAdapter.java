/*
 * Serves a fixed set of column fragments and their tab titles to a ViewPager, both indexed by page
 * position.
 */
package com.telsavo.dlcm.view.main.adpter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目的 ViewPager 适配器。每次栏目刷新都会新建一个适配器和新的 Fragment，
 * 用 FragmentStatePagerAdapter 是为了让新 Fragment 真正显示出来 (FragmentPagerAdapter 会按位置复用旧的)。
 * 列表在构造时复制，调用方之后清空重填自己的列表不会影响这里。
 */
public class MainPagerFragmentAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public MainPagerFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mContext = context;
        // fragments and titles must have equal length and matching order. The count comes from
        // fragments alone, so a shorter titles list throws in getPageTitle.
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance; nothing is created here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
