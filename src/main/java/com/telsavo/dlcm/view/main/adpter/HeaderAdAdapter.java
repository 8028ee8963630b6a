/*
 * Pages a fixed list of ImageViews in a ViewPager, mapping each page position to a list index by
 * modulo. destroyItem does nothing, so views stay attached until instantiateItem detaches and
 * re-adds them.
 */
package com.telsavo.dlcm.view.main.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class HeaderAdAdapter extends PagerAdapter {

    private Context mContext;
    private List<ImageView> ivList;

    public HeaderAdAdapter(Context context, List<ImageView> ivList) {

        mContext = context;
        this.ivList = ivList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return ivList == null ? 0 : ivList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the ImageView itself, so the page object and its view are the
        // same instance.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = null;

        if (ivList != null && ivList.size() > 0) {
            int count = ivList.size ();
            // With 3 views, position 7 maps to 7 % 3 = 1, so views repeat when positions run past
            // the list.
            int newPosition = position % count;
            iv = ivList.get (newPosition);
            // The view may still be attached from an earlier request, since destroyItem removes
            // nothing; adding a view that already has a parent throws IllegalStateException.
            container.removeView (iv);
            container.addView (iv);
        }

        // An empty or null list returns null.
        return iv;
    }
}
