/*
 * Fills an AdapterView with a list of related videos, one row per item showing its picture and
 * title. Each row is inflated once and then reused, with a ViewHolder kept in the view's tag.
 * refreshAdapter replaces the list contents in place and asks the view to redraw.
 */
package com.telsavo.dlcm.view.main.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.view.main.modle.VideoDetailBean;

import java.util.List;

public class MovieTitleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context cont;
    private List<VideoDetailBean.DataBean.RelatedvideolistBean> vediolist;

    public MovieTitleAdapter(Context contex, List<VideoDetailBean.DataBean.RelatedvideolistBean> listvedio) {
        cont = contex;
        // The caller's list is stored by reference, so the clear and addAll in refreshAdapter
        // change that same list object.
        vediolist = listvedio;
        inflater = LayoutInflater.from(cont);
    }

    @Override
    public int getCount() {
        return vediolist.size();
    }

    public void refreshAdapter(List<VideoDetailBean.DataBean.RelatedvideolistBean> datas) {
        vediolist.clear();
        vediolist.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int item) {
        return vediolist.get(item);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as the item id.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row gets a holder stored as its tag, and a recycled row hands back the holder it
        // was given then. Either way the code below has a holder for this exact view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_moviemain_head, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageManager.getInstance(parent.getContext()).loadUrlImage(vediolist.get(position).getVideoPic(), holder.ivShipintou);
        holder.tvShipintext.setText(vediolist.get(position).getTitle());
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.iv_shipintou)
        ImageView ivShipintou;
        @BindView(R.id.tv_shipintext)
        TextView tvShipintext;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

}
