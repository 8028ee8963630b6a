/*
 * Backs DragListView with a list supplied by the caller. Count and item lookups read that list,
 * rows come from the subclass's getItemView, and move() reorders the list and refreshes the view.
 */
package com.telsavo.dlcm.utils.draglivtview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * DragListView 的适配器: 拖动时在传入的同一个 List 上调整顺序。
 */
public abstract class DragListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;

    protected DragListViewAdapter(Context context, List<T> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever move() shifts it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * 把 from 位置的数据移到 to 位置 (原列表就地修改)
     */
    public void move(int from, int to) {
        // remove shifts the later indices first, so add(to) puts the item exactly at index to; for
        // [A,B,C,D], move(1, 3) gives [A,C,D,B].
        mDataList.add(to, mDataList.remove(from));
        notifyDataSetChanged();
    }
}
