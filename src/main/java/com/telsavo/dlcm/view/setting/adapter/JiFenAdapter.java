package com.telsavo.dlcm.view.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.view.setting.model.GetScoreBean;

import java.util.List;

/**
 * 积分明细列表。持有 JiFenActivity 传入的同一个列表对象，活动原地增删后调用 notifyDataSetChanged。
 */
public class JiFenAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GetScoreBean.DataBean.ScoreListBean> list;

    public JiFenAdapter(Context context, List<GetScoreBean.DataBean.ScoreListBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jifen_adapter_item, parent, false);
            holder = new ViewHolder();
            holder.desc = (TextView) convertView.findViewById(R.id.jifen_item_desc);//积分说明
            holder.num = (TextView) convertView.findViewById(R.id.jifen_item_num);//分值
            holder.time = (TextView) convertView.findViewById(R.id.jifen_item_time);//时间
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GetScoreBean.DataBean.ScoreListBean bean = list.get(position);
        holder.desc.setText(bean.getScore_desc());
        holder.num.setText(bean.getScore_num());
        holder.time.setText(bean.getScore_time());
        return convertView;
    }

    static class ViewHolder {
        TextView desc;
        TextView num;
        TextView time;
    }
}
