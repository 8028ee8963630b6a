/*
 * Builds the rows of a recommendation feed from one inflated layout, showing a different part of
 * it for each item's news type: a video player, one of two single-picture banners, or an article
 * with up to three pictures. The views for video, delete and author each carry the row position as
 * a tag and use the owning fragment as their click listener. Items come from a list owned by the
 * caller, and deleteItem edits that list directly. Video rows go through setInfoMovie, which sets
 * up the player and a controller that receives this adapter as its callback.
 */
package com.telsavo.dlcm.view.main.adpter;

import android.util.Log;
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
import com.telsavo.dlcm.view.main.modle.RecommendBean;
import com.telsavo.dlcm.view.main.ui.OtherSelfFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class OtherSelfAdapter extends BaseAdapter implements TxVideoPlayerController.toIntentHtmlMovieLitener {

    /**
     * Supplies the context for the inflater, the activity for the player and the image loader, and
     * the click listener for row views.
     */
    private OtherSelfFragment fragment;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list. getCount reports 0 for a
     * null list, but getItem, deleteItem and getView index into it, so they need it to be
     * non-null.
     */
    private List<RecommendBean.DataBean> listData = new ArrayList<>();

    public OtherSelfAdapter(OtherSelfFragment context, List<RecommendBean.DataBean> rmdBean) {
        fragment = context;
        inflater = LayoutInflater.from(fragment.getContext());
        listData = rmdBean;
    }

    /**
     * Removes by index from the shared list, so every later row moves up one position. The index
     * must be in range, or List.remove throws.
     */
    public void deleteItem(int position) {
        listData.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int item) {
        return listData.get(item);
    }

    @Override
    public long getItemId(int item) {
        // The row position doubles as the item id.
        return item;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row, whatever convertView held, so the holder below is always
        // filled from this row's own views.
        convertView = inflater.inflate(R.layout.fragment_main_recommend_item, parent, false);
        ViewHolder holder = new ViewHolder();

        holder.rmShipinLayout = (LinearLayout) convertView.findViewById(R.id.rm_shipin_layout);
        holder.nv_shipin = (NiceVideoPlayer) convertView.findViewById(R.id.nv_shipin);

        holder.rl_pinglun = (RelativeLayout) convertView.findViewById(R.id.rl_pinglun);
        holder.rl_pinglun2 = (RelativeLayout) convertView.findViewById(R.id.rl_pinglun2);

        holder.nvp_title = (TextView) convertView.findViewById(R.id.nvp_title);
        holder.rmImg1 = (ImageView) convertView.findViewById(R.id.rm_img1);
        holder.rmTitle = (TextView) convertView.findViewById(R.id.rm_title);
        holder.rmImg2 = (ImageView) convertView.findViewById(R.id.rm_img2);
        holder.rmImg3 = (ImageView) convertView.findViewById(R.id.rm_img3);
        holder.rmImg4 = (ImageView) convertView.findViewById(R.id.rm_img4);
        holder.rmTupianLayout = (LinearLayout) convertView.findViewById(R.id.rm_tupian_layout);


        holder.rmAuthorId = (TextView) convertView.findViewById(R.id.rm_authorId);

        holder.rmYulanImg = (ImageView) convertView.findViewById(R.id.rm_yulan_img);
        holder.rmYulanNo = (TextView) convertView.findViewById(R.id.rm_yulan_no);
        holder.rmYulanNo2 = (TextView) convertView.findViewById(R.id.rm_yulan_no2);

        holder.rmPinglunImg = (ImageView) convertView.findViewById(R.id.rm_pinglun_img);
        holder.rmPinglunNo = (TextView) convertView.findViewById(R.id.rm_pinglun_no);
        holder.rmPinglunNo2 = (TextView) convertView.findViewById(R.id.rm_pinglun_no2);

        holder.rmData = (TextView) convertView.findViewById(R.id.rm_data);
        holder.rmTime = (TextView) convertView.findViewById(R.id.rm_time);

        holder.rmData2 = (TextView) convertView.findViewById(R.id.rm_data2);
        holder.rmTime2 = (TextView) convertView.findViewById(R.id.rm_time2);

        holder.rmWenzhangLayout = (LinearLayout) convertView.findViewById(R.id.rm_wenzhang_layout);
        holder.rmGuanggaoLayout = (RelativeLayout) convertView.findViewById(R.id.rm_guanggao_layout);

        holder.rm_guanggao = (ImageView) convertView.findViewById(R.id.rm_guanggao);
        holder.rm_guanggao_delete = (RelativeLayout) convertView.findViewById(R.id.rm_guanggao_delete);
        holder.rm_huodong_layout = (RelativeLayout) convertView.findViewById(R.id.rm_huodong_layout);
        holder.rm_huodong = (ImageView) convertView.findViewById(R.id.rm_huodong);


        convertView.setTag(holder);

        // Reads back the holder stored on the line above, so holderTag and holder are the same
        // object.
        OtherSelfAdapter.ViewHolder holderTag = (OtherSelfAdapter.ViewHolder) convertView.getTag();

        String newsId = listData.get(position).getNews_id();
        String newsType = listData.get(position).getNews_type();
        String newsTheme = listData.get(position).getNews_theme();
        String author_id = listData.get(position).getAuthor_id();
        String author_name = listData.get(position).getAuthor_name();
        String newsSource = listData.get(position).getNews_source();
        String scancount = listData.get(position).getScancount();
        String commentcount = listData.get(position).getCommentcount();
        String addtime = listData.get(position).getAddTime();
        String issuedate = listData.get(position).getIssuedate();
        String videoPic = listData.get(position).getVideoPic();
        String video_url = listData.get(position).getVideo_url();
        String video_time = listData.get(position).getVideo_time();
        String activityEnd = listData.get(position).getActivityend();
        String ontop = listData.get(position).getOntop();

        String title = listData.get(position).getTitle();
        String newsDetial = listData.get(position).getNews_detial();


        //news_source 新闻来源 author_id作者id author_name作者名字
        List<RecommendBean.DataBean.ImagelistBean> imgData = listData.get(position).getImagelist();
        // number is the item's picture count, or 0 when the list is null. Only the article branch
        // uses it to pick a picture layout.
        int number = 0;
        if (imgData != null) {
            number = imgData.size();
        }

        holderTag.rmTitle.setText(title);
        // The author name is used when it has non-whitespace text. Otherwise the news source is
        // shown, so a name of only spaces falls back to the source.
        if (StringUtils.isNotBlank(author_name)) {
            holderTag.rmAuthorId.setText(author_name);
        } else {
            holderTag.rmAuthorId.setText(newsSource);
        }
        holderTag.rmYulanNo.setText(scancount);
        holderTag.rmPinglunNo.setText(commentcount);
        holderTag.rmTime.setText(issuedate);

        // Both sets of counters get the same values. The footer visibility chosen below decides
        // which set is seen.
        holderTag.rmYulanNo2.setText(scancount);
        holderTag.rmPinglunNo2.setText(commentcount);
        holderTag.rmTime2.setText(issuedate);

        // Every optional view is hidden first, so each type branch below turns on only the views
        // it uses.
        holderTag.rmTupianLayout.setVisibility(View.GONE);
        holderTag.rmTitle.setVisibility(View.GONE);
        holderTag.rmImg1.setVisibility(View.GONE);
        holderTag.rmShipinLayout.setVisibility(View.GONE);
        holderTag.rmGuanggaoLayout.setVisibility(View.GONE);
        holderTag.rm_huodong_layout.setVisibility(View.GONE);
        holderTag.rl_pinglun.setVisibility(View.GONE);
        holderTag.rl_pinglun2.setVisibility(View.GONE);

        holderTag.rmWenzhangLayout.setVisibility(View.GONE);
        holderTag.rmImg4.setVisibility(View.INVISIBLE);

        // Rows show the rl_pinglun footer by default. The video branch also makes rl_pinglun2
        // visible, so video rows show both footers.
        holderTag.rl_pinglun.setVisibility(View.VISIBLE);
        holderTag.rl_pinglun2.setVisibility(View.GONE);

        // newsType must be non-null. The codes are compared as strings in the order 1008, 1006,
        // 1002, and any other value falls through to the article layout.
        if (newsType.equals("1008")) {
            holderTag.rmShipinLayout.setVisibility(View.VISIBLE);
            holderTag.rl_pinglun2.setVisibility(View.VISIBLE);
            boolean iscontent = false;
            // If the source contains "d1cm", the controller gets iscontent true and the player
            // gets no title, tag or click listener. Otherwise the player shows the title and
            // passes taps to the fragment with the position as its tag.
            if (newsSource.contains("d1cm")) {
                iscontent = true;
            } else {
                holderTag.nvp_title.setText(title);
                holderTag.nv_shipin.setTag(position);
                holderTag.nv_shipin.setOnClickListener(fragment);
            }
            setInfoMovie(fragment, holderTag.nv_shipin, video_url, video_time, videoPic, title, iscontent, newsId, newsSource,
                    newsDetial);
        } else if (newsType.equals("1006")) {
            holderTag.rm_huodong_layout.setVisibility(View.VISIBLE);
            // These two types show only the first picture, so their items need an image list with
            // at least one entry.
            ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holderTag.rm_huodong);
        } else if (newsType.equals("1002")) {
            holderTag.rmGuanggaoLayout.setVisibility(View.VISIBLE);
            ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holderTag.rm_guanggao);
        } else {
            holderTag.rmWenzhangLayout.setVisibility(View.VISIBLE);
            holderTag.rmTitle.setVisibility(View.VISIBLE);
            // One picture goes into rmImg1. Two pictures fill rmImg2 and rmImg3, and rmImg4 stays
            // INVISIBLE, which keeps its space in the strip. Exactly three also fill rmImg4. Four
            // or more take the else path and show only the first two.
            if (number == 1) {
                holderTag.rmImg1.setVisibility(View.VISIBLE);
                ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holderTag.rmImg1);
            } else if (number != 0) {
                holderTag.rmTupianLayout.setVisibility(View.VISIBLE);
                ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holderTag.rmImg2);
                ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(1).getImg_url(), holderTag.rmImg3);
                if (number == 3) {
                    holderTag.rmImg4.setVisibility(View.VISIBLE);
                    ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(2).getImg_url(), holderTag.rmImg4);
                } else {
                    holderTag.rmImg4.setVisibility(View.INVISIBLE);
                }
            }

        }
        // Every row gets these listeners, whatever its type, and each view carries the row
        // position as its tag.
        holderTag.rm_guanggao_delete.setTag(position);
        holderTag.rm_guanggao_delete.setOnClickListener(fragment);
        holderTag.rmAuthorId.setTag(position);
        holderTag.rmAuthorId.setOnClickListener(fragment);

        return convertView;
    }

    /**
     * A plain holder of the row's views. getView fills its fields straight after inflating the
     * row.
     */
    static class ViewHolder {
        NiceVideoPlayer nv_shipin;
        LinearLayout rmShipinLayout, rmTupianLayout, rmWenzhangLayout;
        RelativeLayout rm_guanggao_delete, rmGuanggaoLayout, rm_huodong_layout, rl_pinglun, rl_pinglun2;
        ImageView rmImg4, rmImg3, rmImg2, rmImg1, rmYulanImg, rmPinglunImg, rm_guanggao, rm_huodong;
        TextView nvp_title, rmTitle, rmAuthorId, rmData2, rmYulanNo2, rmPinglunNo2, rmTime2, rmData, rmYulanNo, rmPinglunNo, rmTime;
    }

    /**
     * The player is set up only when duration, url, picture and title all have non-blank text.
     * Otherwise it is left as inflated, with no source and no controller.
     */
    private void setInfoMovie(final OtherSelfFragment fragment, final NiceVideoPlayer nvp, String url, String time, final String picUrl, final String title,
                              boolean iscontent, String newsId, String newsSource, String content) {
        if (StringUtils.isNotBlank(time) && StringUtils.isNotBlank(url) && StringUtils.isNotBlank(picUrl) && StringUtils.isNotBlank(title)) {
            // The player type is set before setUp, so the source is attached to a player that
            // already has its type.
            nvp.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            nvp.setUp(url, null);
            TxVideoPlayerController controller = new TxVideoPlayerController(fragment.getActivity(), title, iscontent, this, newsId, newsSource, content);
            controller.setTitle(title);

            // The duration is parsed as a double and then truncated. For example, "125.7" gives
            // setLenght(125). A value such as "2:05" fails to parse, is logged, and leaves the
            // length at 0.
            Double mTotalLength = 0.0;
            try {
                mTotalLength = Double.parseDouble(time);
            } catch (Exception e) {
                Log.e("video_time_error", time);
            }
            controller.setLenght(mTotalLength.intValue());
            // The cover loads into the controller's image view. A placeholder drawable shows until
            // the picture arrives, and then the picture cross-fades in.
            Glide.with(fragment.getActivity())
                    .load(picUrl)
                    .placeholder(R.drawable.tuceng_020)
                    .crossFade()
                    .into(controller.imageView());
            // The controller is attached last, after its title, length and cover request are in
            // place.
            nvp.setController(controller);
        }
    }

    @Override
    public void toIntentHtmlMovie(final String newsId, String newsSource, String newsContent, final String title) {

    }

}
