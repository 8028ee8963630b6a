package com.telsavo.dlcm.base;

import android.support.v4.app.Fragment;

/**
 * 所有 Fragment 的父类 (support 包)。
 */
public class BaseFragment extends Fragment {
}
