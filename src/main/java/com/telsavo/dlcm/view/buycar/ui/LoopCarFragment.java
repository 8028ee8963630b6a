/*
 * Reuses BuyCarFragment's page with its own title and URL resource, both set before onViewCreated
 * reads them.
 */
package com.telsavo.dlcm.view.buycar.ui;

import com.telsavo.dlcm.R;

/**
 * 陪车页 (首页第 4 个标签): 标题栏加一个网页，地址取自 R.string.loopcar_url。
 */
public class LoopCarFragment extends BuyCarFragment {

    public LoopCarFragment() {
        title = "陪车";
        urlId = R.string.loopcar_url;
    }
}
