/*
 * Backs a list with one row per GuanZhuBean.DataBean, showing a circular avatar, the author name,
 * the latest title and a follow-state label. getView reuses a row's ViewHolder through the view
 * tag, shows "--" for blank texts, then picks the label's icon, color and text from attentionstate
 * and fanstate. A tap on ivTouxiang opens AuthormediaActivity for that row's author. A tap on
 * llJiaohu goes to the owning SetFenSiFragment, which can read the row position from that view's
 * tag.
 */
package com.telsavo.dlcm.view.setting.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.view.authormedia.ui.AuthormediaActivity;
import com.telsavo.dlcm.view.setting.model.GuanZhuBean;
import com.telsavo.dlcm.view.setting.ui.SetFenSiFragment;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SetFenAdapter extends BaseAdapter {

    /**
     * Used for three things: getActivity as the Context, starting AuthormediaActivity, and as the
     * click listener on llJiaohu.
     */
    private SetFenSiFragment context;
    /**
     * Held by reference and read on every call, so it must be non-null, and changes to it appear
     * when rows are next bound.
     */
    private List<GuanZhuBean.DataBean> bean;
    private LayoutInflater inflater;

    public SetFenAdapter(SetFenSiFragment context, List<GuanZhuBean.DataBean> bean) {
        this.context = context;
        this.bean = bean;
        // getActivity must return an attached activity here, so build the adapter only while the
        // fragment is attached.
        this.inflater = LayoutInflater.from(context.getActivity());
    }

    @Override
    public int getCount() {
        return bean.size();
    }

    @Override
    public Object getItem(int i) {
        return bean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow an item when the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        // A null view means there is no recycled row. Inflate one, build its holder and keep it in
        // the tag so later binds of this row skip the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_guanzhu_lay, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {

            holder = (ViewHolder) view.getTag();
        }

        // Reloaded on every bind because a recycled row still shows the previous item's avatar.
        ImageManager.getInstance(viewGroup.getContext())
                .loadCircleImage(bean.get(i).getAuthor_head(), holder.ivTouxiang);

        String author_name = bean.get(i).getAuthor_name();

        // isBlank treats null, empty and whitespace-only alike. For example, "  " is shown as
        // "--".
        author_name = StringUtils.isBlank(author_name) ? "--" : author_name;

        holder.tvZuozhe.setText(author_name);

        String latest_title = bean.get(i).getLatest_title();

        latest_title = StringUtils.isBlank(latest_title) ? "--" : latest_title;

        holder.tvIsfirsttext.setText(latest_title);

        int attentionstate = bean.get(i).getAttentionstate();
        int fanstate = bean.get(i).getFanstate();

        // attentionstate 1 is the followed case (as in SetGuanAdapter and SetFenSiFragment): fanstate
        // 0 gives the gray "已关注" label, and any other fanstate gives the blue mutual label. Every
        // other attentionstate gives the yellow "加关注" label whatever fanstate holds.
        if (attentionstate == 1) {

            if (fanstate == 0) {

                // Each branch sets the icon, color and text, so a recycled row never keeps its old
                // label. The icon goes in the top slot above the text, and the other slots are
                // cleared.
                Drawable guan1 = ContextCompat.getDrawable(context.getActivity(), R.drawable.yiguan);
                holder.ivJiaohu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, guan1, null, null);
                holder.ivJiaohu.setText("已关注");

                int color = ContextCompat.getColor(context.getActivity(), R.color.carcolor_garl);
                holder.ivJiaohu.setTextColor(color);

            } else {
                Drawable guan1 = ContextCompat.getDrawable(context.getActivity(), R.drawable.huguan);
                holder.ivJiaohu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, guan1, null, null);

                int color = ContextCompat.getColor(context.getActivity(), R.color.carcolor_blue);
                holder.ivJiaohu.setTextColor(color);
                holder.ivJiaohu.setText("互相关注");


            }

        } else {

            if (fanstate == 0) {


                Drawable guan1 = ContextCompat.getDrawable(context.getActivity(), R.drawable.jiaguan);
                holder.ivJiaohu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, guan1, null, null);

                int color = ContextCompat.getColor(context.getActivity(), R.color.btn_yellow);
                holder.ivJiaohu.setTextColor(color);
                holder.ivJiaohu.setText("加关注");


            } else {

                Drawable guan1 = ContextCompat.getDrawable(context.getActivity(), R.drawable.jiaguan);
                holder.ivJiaohu.setCompoundDrawablesRelativeWithIntrinsicBounds(null, guan1, null, null);

                int color = ContextCompat.getColor(context.getActivity(), R.color.btn_yellow);
                holder.ivJiaohu.setTextColor(color);
                holder.ivJiaohu.setText("加关注");


            }

        }


        //点击跳转
        holder.ivTouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The item is read at tap time, using the position captured when the row was
                // bound. A null or blank author_id makes the tap do nothing.
                String author_id = bean.get(i).getAuthor_id();
                if (!StringUtils.isBlank(author_id)) {
                    Intent authord = new Intent(context.getActivity(), AuthormediaActivity.class);
                    Bundle authorbud = new Bundle();
                    // AuthormediaActivity receives the id under the "author_id" extra.
                    authorbud.putString("author_id", author_id);
                    authord.putExtras(authorbud);
                    // Launched through the fragment's startActivity, not the activity's.
                    context.startActivity(authord);

                }
            }
        });

        // The fragment handles this tap itself. The tag is reset on every bind because a recycled
        // row may now stand for another position.
        holder.llJiaohu.setOnClickListener(context);
        holder.llJiaohu.setTag(i);


        return view;
    }


    class ViewHolder {
        @BindView(R.id.iv_touxiang)
        ImageView ivTouxiang;
        @BindView(R.id.ll_touxiang)
        LinearLayout llTouxiang;
        @BindView(R.id.iv_jiaohu)
        TextView ivJiaohu;
        @BindView(R.id.ll_jiaohu)
        LinearLayout llJiaohu;
        @BindView(R.id.tv_zuozhe)
        TextView tvZuozhe;
        @BindView(R.id.tv_isfirsttext)
        TextView tvIsfirsttext;

        ViewHolder(View view) {
            // Fills the fields through SetFenAdapter$ViewHolder_ViewBinding, which throws if any
            // id is missing from view.
            ButterKnife.bind(this, view);
        }

    }
}
