/*
 * Renders saved items of type FollowBean.DataBean as list rows built from the fragment_follow_item
 * layout, reusing each row's child views through a ViewHolder kept in the row's tag. For each
 * position, getView fills the author, date, comment and view-count texts. It then switches on the
 * item's news type: "1008" shows the video block, which setInfoMovie configures. Any other type
 * shows an image block whose shape depends on how many images the item lists. Three child views
 * forward clicks to the ShouCangActivity given at construction, and each carries its row position
 * as its tag so the activity can find the clicked item.
 */
package com.telsavo.dlcm.view.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.view.main.modle.FollowBean;
import com.telsavo.dlcm.view.setting.ui.ShouCangActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * List adapter over a caller-owned list; the constructor keeps the list reference, so later
 * changes to that list show up on the next redraw.
 */
public class ShouCangAdapter extends BaseAdapter {
    /**
     * Backing rows in display order; getCount and every getView read it directly, so it must be
     * non-null.
     */
    private List<FollowBean.DataBean> listData;
    private LayoutInflater inflater;
    /**
     * One activity serves as the inflater context, the Glide context and the click listener for
     * the author setting area, the avatar container and the author id text.
     */
    private ShouCangActivity con;

    public ShouCangAdapter(ShouCangActivity context,List<FollowBean.DataBean> rmdBean) {
        this.con = context;
        inflater = LayoutInflater.from(con);
        this.listData = rmdBean;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflation happens only for a brand-new row; recycled rows skip this block and all
            // the findViewById lookups.
            convertView = inflater.inflate(R.layout.fragment_follow_item, null);
            holder = new ViewHolder();
            holder.followAuthorImg = (ImageView) convertView.findViewById(R.id.follow_author_img);
            holder.ll_touxiangimg = (LinearLayout)convertView.findViewById(R.id.ll_touxiangimg);
            holder.followAuthorName = (TextView) convertView.findViewById(R.id.follow_author_name);
            holder.followAuthorComposeTime = (TextView) convertView.findViewById(R.id.follow_author_compose_time);
            holder.followAuthorInfoLayout = (LinearLayout) convertView.findViewById(R.id.follow_author_info_layout);
            holder.followShipin = (NiceVideoPlayer) convertView.findViewById(R.id.follow_shipin);
            holder.followShipinTitle = (TextView) convertView.findViewById(R.id.follow_shipin_title);
            holder.followShipinLayout = (LinearLayout) convertView.findViewById(R.id.follow_shipin_layout);
            holder.followImg1 = (ImageView) convertView.findViewById(R.id.follow_img1);
            holder.followTuwenTitle = (TextView) convertView.findViewById(R.id.follow_tuwen_title);
            holder.followImg2 = (ImageView) convertView.findViewById(R.id.follow_img2);
            holder.followImg3 = (ImageView) convertView.findViewById(R.id.follow_img3);
            holder.followImg4 = (ImageView) convertView.findViewById(R.id.follow_img4);
            holder.followTupianLayout = (LinearLayout) convertView.findViewById(R.id.follow_tupian_layout);
            holder.followAuthorId = (TextView) convertView.findViewById(R.id.follow_authorId);
            holder.followPinglunImg = (ImageView) convertView.findViewById(R.id.follow_pinglun_img);
            holder.followPinglunNo = (TextView) convertView.findViewById(R.id.follow_pinglun_no);
            holder.followYulanImg = (ImageView) convertView.findViewById(R.id.follow_yulan_img);
            holder.followYulanNo = (TextView) convertView.findViewById(R.id.follow_yulan_no);
            holder.followData = (TextView) convertView.findViewById(R.id.follow_data);
            holder.followTime = (TextView) convertView.findViewById(R.id.follow_time);
            holder.followWenzhangLayout = (LinearLayout) convertView.findViewById(R.id.follow_wenzhang_layout);
            holder.follow_author_setting = (RelativeLayout) convertView.findViewById(R.id.follow_author_setting);
            // Storing the holder in the tag is what lets the else branch recover the cached child
            // views from a recycled row.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All fields come from the same item at this position, so a row never mixes data from two
        // items.
        String news_id = listData.get(position).getNews_id();
        String news_type = listData.get(position).getNews_type();
        String news_theme = listData.get(position).getNews_theme();
        String author_id = listData.get(position).getAuthor_id();
        String author_name = listData.get(position).getAuthor_name();
        String author_img = listData.get(position).getAuthor_img();
        String news_source = listData.get(position).getNews_source();
        String scancount = listData.get(position).getScancount();
        String commentcount = listData.get(position).getCommentcount();
        String issuedate = listData.get(position).getIssuedate();
        String videoPic = listData.get(position).getVideoPic();
        String video_url = listData.get(position).getVideo_url();
        String video_time = listData.get(position).getVideo_time();
        String activityend = listData.get(position).getActivityend();
        String ontop = listData.get(position).getOntop();
        String title = listData.get(position).getTitle();
        String news_type1 = listData.get(position).getNews_type();
        List<FollowBean.DataBean.ImagelistBean> imgData = listData.get(position).getImagelist();
        // Stays 0 when the image list is null, which sends a non-video item to the no-image branch
        // instead of dereferencing null.
        int number = 0;
        if (imgData != null) {
            number = imgData.size();
        }
        holder.followAuthorName.setText(author_name);
        // A blank author name (null, empty or whitespace) falls back to the news source, for
        // example a blank author with source "X" shows "X".
        if (StringUtils.isNotBlank(author_name)) {
            holder.followAuthorName.setText(author_name);
        }else{
            holder.followAuthorName.setText(news_source);
        }
        // String concatenation prints a null date or source as the text "null" instead of
        // throwing.
        holder.followAuthorComposeTime.setText("来自" + issuedate + " " + news_source);
        // The empty-string prefix turns the counts into Strings, so a null count shows as "null".
        holder.followPinglunNo.setText("" + commentcount);
        holder.followYulanNo.setText("" + scancount);
        holder.followTime.setText(issuedate);
        if (title != null) {
            holder.followTuwenTitle.setText(title);
        }

        if (StringUtils.isNotBlank(author_name)) {
            holder.followAuthorId.setText(author_name);
        }else{
            holder.followAuthorId.setText(news_source);
        }
        // Type "1008" selects the video layout and hides all three image views; every other type
        // hides the video layout.
        if (news_type1.equals("1008")) {
            holder.followImg1.setVisibility(View.GONE);
            holder.followTuwenTitle.setVisibility(View.GONE);
            holder.followTupianLayout.setVisibility(View.GONE);
            holder.followShipinLayout.setVisibility(View.VISIBLE);
            setInfoMovie(con, holder.followShipin, video_url, video_time, videoPic, title);

        } else {
            holder.followShipinLayout.setVisibility(View.GONE);
            holder.followImg1.setVisibility(View.VISIBLE);
            holder.followTuwenTitle.setVisibility(View.VISIBLE);
            holder.followTupianLayout.setVisibility(View.VISIBLE);
            // Exactly one image uses the single large followImg1 and hides the grid.
            if (number == 1) {
                holder.followImg1.setVisibility(View.VISIBLE);
                holder.followTupianLayout.setVisibility(View.GONE);
                ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder.followImg1);

            } else if (number == 0) {
                holder.followImg1.setVisibility(View.GONE);
                holder.followTupianLayout.setVisibility(View.GONE);

            } else {
                holder.followImg1.setVisibility(View.GONE);
                holder.followTupianLayout.setVisibility(View.VISIBLE);
                ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder.followImg2);
                ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(1).getImg_url(), holder.followImg3);
                if (number == 3) {
                    // Shown again explicitly because a recycled row may have had this slot hidden
                    // by an earlier item.
                    holder.followImg4.setVisibility(View.VISIBLE);
                    ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(2).getImg_url(), holder.followImg4);
                } else {
                    // INVISIBLE rather than GONE keeps the slot's space in the row.
                    holder.followImg4.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The avatar loads as a circle for every row, video or not.
        ImageManager.getInstance(parent.getContext()).loadCircleImage(author_img,holder.followAuthorImg);
        holder.follow_author_setting.setOnClickListener(con);
        // Positions are re-tagged on every bind because a recycled view still holds the position
        // of the row it last showed.
        holder.follow_author_setting.setTag(position);
        holder.ll_touxiangimg.setTag(position);
        holder.ll_touxiangimg.setOnClickListener(con);
        holder.followAuthorId.setTag(position);
        holder.followAuthorId.setOnClickListener(con);
        return convertView;
    }


    /**
     * Caches the row's child views; a single instance lives in each inflated row's tag.
     */
    class ViewHolder {
        ImageView followAuthorImg;
        TextView followAuthorName;
        TextView followAuthorComposeTime;
        LinearLayout followAuthorInfoLayout;
        NiceVideoPlayer followShipin;
        TextView followShipinTitle;
        LinearLayout followShipinLayout;
        ImageView followImg1;
        TextView followTuwenTitle;
        ImageView followImg2;
        ImageView followImg3;
        ImageView followImg4;
        LinearLayout followTupianLayout;
        TextView followAuthorId;
        TextView followPinglunNo;
        ImageView followPinglunImg;
        ImageView followYulanImg;
        TextView followYulanNo;
        RelativeLayout follow_author_setting;
        TextView followData;
        TextView followTime;
        LinearLayout followWenzhangLayout;
        LinearLayout ll_touxiangimg;

    }

    /**
     * Sets up the player only when time, url, cover and title are all non-blank. Otherwise it gets
     * this item's url and an empty controller, so a recycled row keeps nothing of the previous video.
     */
    private void setInfoMovie(ShouCangActivity context, final NiceVideoPlayer nv_shipin, String video_url, String
            video_time, String videoPic, String title) {
        // A single blank value among the four sends the row to the bare setup in the else branch.
        if (StringUtils.isNotBlank(video_time) && StringUtils.isNotBlank(video_url) && StringUtils.isNotBlank(videoPic)
                && StringUtils.isNotBlank(title)) {
            // The player is switched to its IJK backend before setUp is called.
            nv_shipin.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            nv_shipin.setUp(video_url, null);
            TxVideoPlayerController controller = new TxVideoPlayerController(context);
            controller.setTitle(title);
            // The duration is parsed as a decimal and truncated, for example "125.8" becomes 125;
            // text that is not a number throws NumberFormatException.
            Double duration = Double.parseDouble(video_time);
            int vtime = duration.intValue();
            controller.setLenght(vtime);
            // The cover image loads into the controller's image view, showing a placeholder
            // drawable until the download finishes and cross-fading once it arrives.
            Glide.with(context).load(videoPic).placeholder(R.drawable.tuceng_020)
                    .crossFade().into(controller.imageView());
            // The controller is attached only after its title, length and cover are set.
            nv_shipin.setController(controller);
        } else {
            nv_shipin.setUp(video_url, null);
            nv_shipin.setController(new TxVideoPlayerController(context));
        }
    }
}
