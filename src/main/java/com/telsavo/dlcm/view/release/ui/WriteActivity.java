/*
 * An activity that only runs the base onCreate and sets no layout of its own.
 */
package com.telsavo.dlcm.view.release.ui;

import android.os.Bundle;

import com.telsavo.dlcm.base.BaseActivity;

public class WriteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
