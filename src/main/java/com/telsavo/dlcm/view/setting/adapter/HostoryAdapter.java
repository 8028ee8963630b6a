/*
 * Feeds a list of history rows built from FollowBean.DataBean items into the fragment_follow_item
 * layout. getView inflates a row once and caches its child views in a ViewHolder stored as the
 * row's tag. On every call it then rebinds text, images and visibility for the item at that
 * position. Items of type "1008" show a video player set up by setInfoMovie. Other items show one
 * large image, a strip of two or three images, or no image, depending on the image count. The
 * avatar area, author label and settings area send clicks to the hosting LLHostoryActivity, each
 * tagged with the row position.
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
import com.telsavo.dlcm.view.setting.ui.LLHostoryActivity;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HostoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private LLHostoryActivity con;
    private List<FollowBean.DataBean> listData;
    /**
     * The list is kept by reference, not copied. Changes made to it by the caller appear after the
     * adapter is notified.
     */
    public HostoryAdapter(LLHostoryActivity context, List<FollowBean.DataBean> rmdBean) {
        super();
        con = context;
        inflater = LayoutInflater.from(con);
        this.listData = rmdBean;
    }
    @Override
    public int getCount() {
        // A null list yields zero rows.
        return listData == null ? 0 : listData.size();
    }
    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }
    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not follow an item when the list changes.
        return i;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a row that is not recycled gets inflated and has its children looked up. Recycled
        // rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_follow_item, null);
            ViewHolder holder = new ViewHolder();
            holder.followAuthorImg = (ImageView) convertView.findViewById(R.id.follow_author_img);
            holder.ll_touxiangimg = (LinearLayout) convertView.findViewById(R.id.ll_touxiangimg);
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
            convertView.setTag(holder);
        }
        // The holder comes from the tag for both new and recycled rows. Because rows are reused,
        // every view whose state varies by item has to be set again on each call.
        ViewHolder holder2 = (ViewHolder) convertView.getTag();
        // The settings area is hidden on every row of this list, even though its listener and tag
        // are still set further down.
        holder2.follow_author_setting.setVisibility(View.GONE);
        String news_id = listData.get(position).getNews_id();
        String news_type = listData.get(position).getNews_type();
        String news_theme = listData.get(position).getNews_theme();
        String author_id = listData.get(position).getAuthor_id();
        String author_img = listData.get(position).getAuthor_img();
        String author_name = listData.get(position).getAuthor_name();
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
        // This reads the same getter as news_type, and the video check below calls equals on it,
        // so each item's type must be non-null.
        String news_type1=listData.get(position).getNews_type();
        List<FollowBean.DataBean.ImagelistBean> imgData = listData.get(position).getImagelist();

        // number is the image count, or 0 when the item has no image list. It picks the image
        // layout below.
        int number = 0;
        if (imgData != null) {
            number = imgData.size();
        }

        // When title is null the text view is left untouched, so a recycled row keeps the earlier
        // item's title.
        if (title != null) {
            holder2.followTuwenTitle.setText(title);
        }
        holder2.followAuthorName.setText(author_name);
        // A blank author name falls back to the news source. For example, author_name " " is not
        // "not blank", so news_source is shown.
        if (StringUtils.isNotBlank(author_name)) {
            holder2.followAuthorName.setText(author_name);
        } else {
            holder2.followAuthorName.setText(news_source);
        }
        // String concatenation turns null values into the text "null". A null issuedate gives
        // "来自null " followed by the source.
        holder2.followAuthorComposeTime.setText("来自" + issuedate + " " + news_source);
        // The "" prefix converts the count to text, and a null count shows as "null".
        holder2.followPinglunNo.setText("" + commentcount);
        holder2.followYulanNo.setText("" + scancount);
        holder2.followTime.setText( issuedate);
        // The same author-or-source fallback applies to the author label, which is also a click
        // target below.
        if (StringUtils.isNotBlank(author_name)) {
            holder2.followAuthorId.setText(author_name);
        } else {
            holder2.followAuthorId.setText(news_source);
        }
        // Video items hide every image view and the text title, and show only the player layout.
        if (news_type1.equals("1008")) {
            holder2.followImg1.setVisibility(View.GONE);
            holder2.followTuwenTitle.setVisibility(View.GONE);
            holder2.followTupianLayout.setVisibility(View.GONE);
            holder2.followShipinLayout.setVisibility(View.VISIBLE);
            // The player gets the url, duration, cover and title. setInfoMovie decides whether a
            // full controller can be built.
            setInfoMovie(con,holder2.followShipin, video_url, video_time, videoPic, title);
        } else {
            // Non-video rows make the image views visible again first, since a recycled row may
            // have been a video row.
            holder2.followShipinLayout.setVisibility(View.GONE);
            holder2.followImg1.setVisibility(View.VISIBLE);
            holder2.followTuwenTitle.setVisibility(View.VISIBLE);
            holder2.followTupianLayout.setVisibility(View.VISIBLE);
            // The image layout depends on the count. With 1 image, only the large followImg1 is
            // shown. With 0 images, no image is shown. With 2 or more, the strip shows the first
            // two in followImg2 and followImg3, and uses followImg4 only when there are exactly 3.
            // For example, 4 images load only the first two.
            if (number == 1) {
                holder2.followImg1.setVisibility(View.VISIBLE);
                holder2.followTupianLayout.setVisibility(View.GONE);
                ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder2.followImg1);
            } else if (number == 0) {
                holder2.followImg1.setVisibility(View.GONE);
                holder2.followTupianLayout.setVisibility(View.GONE);
            } else {
                holder2.followImg1.setVisibility(View.GONE);
                holder2.followTupianLayout.setVisibility(View.VISIBLE);
                ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder2.followImg2);
                ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(1).getImg_url(), holder2.followImg3);
                if (number == 3) {
                    holder2.followImg4.setVisibility(View.VISIBLE);
                    ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(2).getImg_url(), holder2.followImg4);
                }else{
                    // INVISIBLE keeps the empty slot's space in the strip, whereas GONE would
                    // remove it.
                    holder2.followImg4.setVisibility(View.INVISIBLE);
                }
            }

        }
        // The avatar is loaded as a circle for every row type.
        ImageManager.getInstance(parent.getContext()).loadCircleImage(author_img, holder2.followAuthorImg);
        // Each clickable view carries its row position as its tag, so the activity's click handler
        // can find the item. The tag is reset on each bind because recycled views move between
        // positions.
        holder2.follow_author_setting.setOnClickListener(con);
        holder2.follow_author_setting.setTag(position);
        holder2.ll_touxiangimg.setTag(position);
        holder2.ll_touxiangimg.setOnClickListener(con);
        holder2.followAuthorId.setTag(position);
        holder2.followAuthorId.setOnClickListener(con);
        return convertView;

    }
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
        ImageView followPinglunImg;
        TextView followPinglunNo;
        ImageView followYulanImg;
        TextView followYulanNo;
        TextView followData;
        TextView followTime;
        LinearLayout followWenzhangLayout;
        RelativeLayout follow_author_setting;
        LinearLayout ll_touxiangimg;
    }
    /**
     * The player is set up only when time, url, cover and title are all non-blank. Otherwise it gets
     * this item's url and an empty controller, so a recycled row keeps nothing of the previous video.
     */
    private void setInfoMovie(LLHostoryActivity context,NiceVideoPlayer nv_shipin,String url,String time,String photourl,String title){
        if(StringUtils.isNotBlank(time)&&StringUtils.isNotBlank(url)&&StringUtils.isNotBlank(photourl)&&StringUtils
                .isNotBlank(title)){
            // Only this branch sets the IJK player type. The other branch leaves whatever type the
            // player already has.
            nv_shipin.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            nv_shipin.setUp(url, null);
            TxVideoPlayerController controller = new TxVideoPlayerController(context);
            controller.setTitle(title);
            // The duration text is parsed as a decimal and truncated, so "12.9" becomes 12.
            // Non-numeric text such as "03:20" makes parseDouble throw NumberFormatException.
            Double l=Double.parseDouble(time);
            int j=(int)l.doubleValue();
            controller.setLenght(j);
            // Glide shows tuceng_020 until the cover image loads, then cross-fades the cover into
            // the controller's image view.
            Glide.with(context).load(photourl).placeholder(R.drawable.tuceng_020).crossFade().into(controller.imageView());
            nv_shipin.setController(controller);
        } else {
            nv_shipin.setUp(url, null);
            nv_shipin.setController(new TxVideoPlayerController(context));
        }
    }

}
