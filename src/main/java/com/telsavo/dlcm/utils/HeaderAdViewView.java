/*
 * Builds the banner carousel. getView makes one image per banner, wraps the images in a ViewPager
 * with HeaderAdAdapter and puts the pager into the given container, replacing what was there
 * before. Each image handles its own clicks and reports its index in the list passed to getView.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telsavo.dlcm.view.main.adpter.HeaderAdAdapter;
import com.telsavo.dlcm.view.main.modle.BannersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: 用 ViewPager 把广告图片放进传入的容器, 点击第 i 张回调 OnItemSelected.selected(i)。
 */
public class HeaderAdViewView {

    public interface OnItemSelected {
        void selected(int position);
    }

    private Context mContext;
    private OnItemSelected onItemSelected;

    public HeaderAdViewView(Context context) {
        mContext = context;
    }

    public View getView(List<BannersBean.DataBean> list, LinearLayout container) {
        List<ImageView> ivList = new ArrayList<>();
        // A null list gives a pager with no pages rather than an error.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ImageView iv = new ImageView(mContext);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageManager.getInstance(mContext).loadUrlImage(list.get(i).getImg_url(), iv);
                // Copied into a final local so each listener keeps its own index while i moves on.
                final int position = i;
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so setOnItemSelected may be
                        // called before or after getView.
                        if (onItemSelected != null) {
                            onItemSelected.selected(position);
                        }
                    }
                });
                ivList.add(iv);
            }
        }
        ViewPager pager = new ViewPager(mContext);
        pager.setAdapter(new HeaderAdAdapter(mContext, ivList));
        // Clearing first means a second call to getView replaces the old pager instead of stacking
        // another one.
        container.removeAllViews();
        container.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return pager;
    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }
}
