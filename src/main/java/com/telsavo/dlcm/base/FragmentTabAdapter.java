/*
 * Keeps a RadioGroup and a list of fragments in step: the button at child index i selects fragment
 * i. That fragment is added to the container on first use and shown, while every other fragment
 * already added is hidden in the same transaction. The constructors get a FragmentManager from an
 * activity, a parent fragment or a given manager. They show startIndex at once and only then start
 * listening, so the first tab appears without calling the extra listener. This class does not
 * check the matching radio button.
 */
package com.telsavo.dlcm.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RadioGroup 的第 i 个按钮对应第 i 个 Fragment: 选中时第一次加入容器(带 tags[i]), 显示它并隐藏其他。
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    public interface OnRgsExtraCheckedChangedListener {
        void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index);
    }

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> tags;
    private int containerId;
    private RadioGroup rgs;
    /** 已提交过 add 的 Fragment (提交是异步的, isAdded 要等执行后才为 true) */
    private Set<Fragment> added = new HashSet<>();
    private OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, List<String> tags, int containerId, RadioGroup rgs, int startIndex) {
        this(activity.getSupportFragmentManager(), fragments, tags, containerId, rgs, startIndex);
    }

    public FragmentTabAdapter(Fragment parent, List<Fragment> fragments, List<String> tags, int containerId, RadioGroup rgs, int startIndex) {
        this(parent.getChildFragmentManager(), fragments, tags, containerId, rgs, startIndex);
    }

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int containerId, RadioGroup rgs, int startIndex) {
        this(fragmentManager, fragments, null, containerId, rgs, startIndex);
    }

    /**
     * tags may be null (the FragmentManager constructor passes null), and fragments are then added
     * without a tag. Otherwise it needs an entry for every index that gets shown.
     */
    private FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> tags, int containerId, RadioGroup rgs, int startIndex) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.tags = tags;
        this.containerId = containerId;
        this.rgs = rgs;
        showTab(startIndex);
        rgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Matches by child position, not by id: if the third child has checkedId, fragment 2 is
        // shown. Buttons beyond fragments.size() are ignored.
        for (int i = 0; i < rgs.getChildCount() && i < fragments.size(); i++) {
            if (rgs.getChildAt(i).getId() == checkedId) {
                showTab(i);
                if (onRgsExtraCheckedChangedListener != null) {
                    onRgsExtraCheckedChangedListener.OnRgsExtraCheckedChanged(radioGroup, checkedId, i);
                }
                break;
            }
        }
    }

    /**
     * 显示第 index 个 Fragment, 隐藏其余。
     */
    private void showTab(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                // added.add returns false for a fragment queued earlier, so it is never added
                // twice, even before the pending commit has run.
                if (!fragment.isAdded() && added.add(fragment)) {
                    ft.add(containerId, fragment, tags == null ? null : tags.get(i));
                }
                ft.show(fragment);
            } else if (fragment.isAdded() || added.contains(fragment)) {
                ft.hide(fragment);
            }
        }
        // Commits even after the host has saved its state, and a tab change made then may not
        // survive a state restore.
        ft.commitAllowingStateLoss();
    }

    public void setOnRgsExtraCheckedChangedListener(OnRgsExtraCheckedChangedListener onRgsExtraCheckedChangedListener) {
        this.onRgsExtraCheckedChangedListener = onRgsExtraCheckedChangedListener;
    }
}
