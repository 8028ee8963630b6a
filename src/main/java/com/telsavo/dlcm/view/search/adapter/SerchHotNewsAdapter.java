package com.telsavo.dlcm.view.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.view.search.modle.SearchHotBean;

import java.util.List;

/**
 * 实时搜索热词列表。refreshData 换成新的列表 (SearchActivity 每次回复都拿到新的 data 列表)。
 */
public class SerchHotNewsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SearchHotBean.DataBean> list;

    public SerchHotNewsAdapter(List<SearchHotBean.DataBean> list, Context c) {
        this.list = list;
        inflater = LayoutInflater.from(c);
    }

    public void refreshData(List<SearchHotBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.serch_hot_news_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.serch_hot_words)).setText(list.get(position).getWords());//热词
        return convertView;
    }
}
