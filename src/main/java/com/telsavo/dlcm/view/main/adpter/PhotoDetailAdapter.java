/*
 * Shows one zoomable picture per page of a photo set, loading each image by its img_url when the
 * page is built. The page view is removed again when the page is destroyed, and the view itself is
 * the key object the pager keeps.
 */
package com.telsavo.dlcm.view.main.adpter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.PinchImageView;
import com.telsavo.dlcm.view.main.modle.ImgNewsBean;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集页面: 每页一张可缩放图片 (photo_pinc_img)，点击交给 PhotoDetailActivity (显示/隐藏说明和评论栏)。
 * refreshData 复制列表，因为活动在建好适配器后会换掉自己的列表对象。
 */
public class PhotoDetailAdapter extends PagerAdapter {

    private PhotoDetailActivity ac;
    private List<ImgNewsBean.DataBean> dataList = new ArrayList<>();

    public PhotoDetailAdapter(PhotoDetailActivity activity, List<ImgNewsBean.DataBean> list) {
        ac = activity;
        dataList.addAll(list);
    }

    public void refreshData(List<ImgNewsBean.DataBean> list) {
        dataList.clear();
        dataList.addAll(list);
        // getItemPosition keeps the PagerAdapter default, so pages already built keep their old
        // picture. Only the page count and newly built pages reflect the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added by hand below, so the view is added to the
        // container exactly once.
        View view = LayoutInflater.from(ac).inflate(R.layout.photo_detail_adapter_page, container, false);
        PinchImageView img = (PinchImageView) view.findViewById(R.id.photo_pinc_img);
        img.setOnClickListener(ac);
        Glide.with(ac).load(dataList.get(position).getImg_url()).crossFade().into(img);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
