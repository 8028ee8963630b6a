/*
 * Shows the saved search-history strings as rows of activity_search_item, one text each. It keeps
 * the caller's list object rather than a copy, so when SearchActivity clears or refills that list
 * and calls notifyDataSetChanged, the rows follow.
 */
package com.telsavo.dlcm.view.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsavo.dlcm.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<String> list = new ArrayList<String>();

    public SearchAdapter(Context c, List<String> list) {
        this.context = c;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // At most five rows are shown, however long the list is. With 8 saved keywords, only the
        // first five appear, which are the newest given how the history string is ordered.
        if (list.size() <= 5) {
            return list.size();
        } else {
            return 5;
        }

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
        // A new row view is inflated on every call, and the text is set from the same list
        // position the row represents.
        convertView = inflater.inflate(
                R.layout.activity_search_item, null);
        ViewHolder holder = new ViewHolder();
        holder.searchTitle = (TextView) convertView.findViewById(R.id.search_title);//点击标题
        convertView.setTag(holder);
        holder = (ViewHolder) convertView.getTag();
        holder.searchTitle.setText(list.get(position));//点击标题字段

        return convertView;
    }

    static class ViewHolder {
        TextView searchTitle;//点击标题
    }
}
