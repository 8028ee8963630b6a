/*
 * Lists the post themes inside a BiaotiDialog, plus one fixed extra entry at the end. Every row
 * shows a name and an icon. Tapping a row calls deletDialog on the dialog, then opens
 * ComposeActivity for that theme or, for the extra entry, XunJiaActivity.
 */
package com.telsavo.dlcm.view.release.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.view.home.modle.ThemeBean;
import com.telsavo.dlcm.view.release.ui.BiaotiDialog;
import com.telsavo.dlcm.view.release.ui.ComposeActivity;
import com.telsavo.dlcm.view.setting.ui.XunJiaActivity;

import java.util.List;

public class FabuAdapter extends BaseAdapter {
    /**
     * Theme list kept by reference, so the adapter does not copy it.
     */
    private List<ThemeBean.DataBean.ThemelistBean> params;
    private BiaotiDialog context;
    private LayoutInflater mLayoutInflater;

    public FabuAdapter(BiaotiDialog c, List<ThemeBean.DataBean.ThemelistBean> datas) {
        params = datas;
        context = c;
        mLayoutInflater = LayoutInflater.from(context.getContext());
    }

    @Override
    public int getCount() {
        // There is one more row than there are themes: with 3 themes the count is 4, positions 0
        // to 2 are themes and position 3 is the extra entry.
        return params == null ? 1 : params.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return params.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Rows are reused: a new row is inflated, and its holder stored as the tag, only when no
        // old view is passed in.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.fragment_home_dialog_title_home_item, null);
            holder = new ViewHolder();
            holder.tv_info = (TextView) view.findViewById(R.id.home_fabu_text);
            holder.home_fabu_layout = (LinearLayout) view.findViewById(R.id.home_fabu_layout);
            holder.home_fabu_img = (ImageView) view.findViewById(R.id.home_fabu_img);
            holder.home_youjianggouji_img = (ImageView) view.findViewById(R.id.home_youjianggouji_img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set the icon, the text and the badge visibility, so a reused row never
        // keeps what it showed at its previous position.
        if (i < params.size()) {
            holder.tv_info.setText(params.get(i).getTheme_name());
            ImageManager.getInstance(viewGroup.getContext()).loadUrlImageOrDefaul(params.get(i).getTheme_icon(), holder.home_fabu_img);
            holder.home_youjianggouji_img.setVisibility(View.GONE);
        } else {
            holder.home_fabu_img.setImageResource(R.drawable.xunjia_logo);
            holder.tv_info.setText("购机询价");
            holder.home_youjianggouji_img.setVisibility(View.VISIBLE);
        }
        holder.home_fabu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deletDialog is called on the dialog first; the dialog's context is then still
                // used to start the next screen.
                context.deletDialog();
                if (i < params.size()) {
                    Intent fabu = new Intent(context.getContext(), ComposeActivity.class);
                    Bundle bundle = new Bundle();
                    // The chosen theme's id is passed to ComposeActivity under the key "theme_id".
                    bundle.putString("theme_id", params.get(i).getTheme_id());
                    fabu.putExtras(bundle);
                    context.getContext().startActivity(fabu);
                } else {
                    Intent intent = new Intent(context.getContext(), XunJiaActivity.class);
                    context.getContext().startActivity(intent);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView tv_info;
        private LinearLayout home_fabu_layout;
        private ImageView home_fabu_img, home_youjianggouji_img;
    }
}
