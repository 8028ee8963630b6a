/*
 * A popup built entirely in code, with cancel and confirm buttons above three side-by-side wheels
 * for province, city and area. The whole address tree is parsed from an asset once, in the
 * constructor. Each wheel's list comes from the current item of the wheel to its left, so a
 * province change rebuilds the city list, and that rebuilds the area list. setAddress preselects
 * values, and confirm reports the three current names.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telsavo.dlcm.utils.wheelview.OnWheelChangedListener;
import com.telsavo.dlcm.utils.wheelview.WheelView2;
import com.telsavo.dlcm.utils.wheelview.adapter.WheelViewAdapter;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 省/市/区三级选择弹窗, 数据来自 assets/address.json。点"确定"回调 OnAddressCListener.onClick(省, 市, 区)。
 */
public class ChangeAddressPopwindow extends PopupWindow implements View.OnClickListener, OnWheelChangedListener {

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    private Context context;
    /**
     * Parsed address tree: an array of provinces, each an object with "name" and a "city" array
     * whose objects hold "name" and an "area" array.
     */
    private JSONArray provinces;
    private WheelView2 wvProvince;
    private WheelView2 wvCity;
    private WheelView2 wvArea;
    private TextView btnSure;
    private TextView btnCancel;
    private OnAddressCListener onAddressCListener;

    public ChangeAddressPopwindow(Context context) {
        super(context);
        this.context = context;
        provinces = readAddress();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        btnCancel = button("取消");
        btnSure = button("确定");
        bar.addView(btnCancel);
        View space = new View(context);
        // A zero-width view with weight 1 takes the remaining space and pushes 确定 to the right
        // edge.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(btnSure);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wvProvince = wheel(wheels);
        wvCity = wheel(wheels);
        wvArea = wheel(wheels);
        root.addView(wheels);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        wvProvince.setViewAdapter(new TextAdapter(names(provinces)));
        // The province adapter must be in place before updateCities, which reads the province
        // wheel's current item to build the city and area lists.
        updateCities();
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        int pad = DensityUtil.dip2px(context, 12);
        tv.setPadding(pad, pad, pad, pad);
        tv.setOnClickListener(this);
        return tv;
    }

    private WheelView2 wheel(LinearLayout parent) {
        WheelView2 wheel = new WheelView2(context);
        wheel.addChangingListener(this);
        // Width 0 with weight 1 gives the three wheels equal widths.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private JSONArray readAddress() {
        try {
            InputStream in = context.getAssets().open("address.json");
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token. Any read or parse error is rethrown unchecked, which makes the
            // constructor fail.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            return new JSONArray(json);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static List<String> names(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Object elements contribute their "name", and plain string elements are used as they
            // are, e.g. [{"name":"A"},"B"] gives [A, B]. Order is kept, so a list index equals a
            // wheel item index.
            list.add(array.optJSONObject(i) != null ? array.optJSONObject(i).optString("name") : array.optString(i));
        }
        return list;
    }

    private JSONArray cities() {
        // Uses the province wheel's current item. areas() chains from this, so both reflect the
        // wheels at the moment of the call.
        return provinces.optJSONObject(wvProvince.getCurrentItem()).optJSONArray("city");
    }

    private JSONArray areas() {
        return cities().optJSONObject(wvCity.getCurrentItem()).optJSONArray("area");
    }

    private void updateCities() {
        // Each update installs a new adapter instead of notifying observers, and always cascades
        // to the area wheel.
        wvCity.setViewAdapter(new TextAdapter(names(cities())));
        updateAreas();
    }

    private void updateAreas() {
        wvArea.setViewAdapter(new TextAdapter(names(areas())));
    }

    /**
     * 预先选中的省市区 (找不到的一级保持第一项)
     */
    public void setAddress(String province, String city, String area) {
        // Order matters: cities() and areas() read the wheels just set, so each lookup uses the
        // parent level selected a line earlier. indexOf returns -1 for a name not in the list.
        wvProvince.setCurrentItem(names(provinces).indexOf(province));
        wvCity.setCurrentItem(names(cities()).indexOf(city));
        wvArea.setCurrentItem(names(areas()).indexOf(area));
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    @Override
    public void onChanged(WheelView2 wheel, int oldValue, int newValue) {
        // Only province and city changes cascade. An area change needs no work, because nothing
        // depends on it.
        if (wheel == wvProvince) {
            updateCities();
        } else if (wheel == wvCity) {
            updateAreas();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons end here. Confirm first reports the names at the wheels' current items, and
        // every click dismisses the popup, so cancel just closes it.
        if (v == btnSure && onAddressCListener != null) {
            onAddressCListener.onClick(names(provinces).get(wvProvince.getCurrentItem()),
                    names(cities()).get(wvCity.getCurrentItem()), names(areas()).get(wvArea.getCurrentItem()));
        }
        dismiss();
    }

    /**
     * 文字列表的滚轮适配器
     */
    private class TextAdapter implements WheelViewAdapter {
        private List<String> items;
        /**
         * Observers are registered and removed, but this adapter never notifies them; lists change
         * by replacing the whole adapter.
         */
        private DataSetObservable observable = new DataSetObservable();

        TextAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when one is offered and restyles it every time, so a
            // reused view never keeps its old text.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setTextColor(Color.BLACK);
            tv.setText(items.get(index));
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return convertView instanceof TextView ? convertView : new TextView(context);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
