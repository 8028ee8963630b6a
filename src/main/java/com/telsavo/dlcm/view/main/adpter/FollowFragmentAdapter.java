/*
 * Shows a feed of followed entries as list rows. Each call builds a fresh row, fills in author,
 * counts and time, then picks a video layout or an image layout from the news type and the number
 * of images. The owning FollowFragment supplies the context and also handles clicks on the
 * settings area, the avatar and the author-name view. Each of those views is tagged with its row
 * position so the fragment can find the entry. Video rows are set up by setInfoMovie. The list is
 * stored by reference, so the caller's changes show once the adapter is notified.
 */
package com.telsavo.dlcm.view.main.adpter;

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
import com.telsavo.dlcm.view.main.ui.FollowFragment;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FollowFragmentAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Used both as the Context source and as the click listener passed to setOnClickListener, so
     * FollowFragment must implement View.OnClickListener.
     */
    private FollowFragment con;
    private ImageManager manager;

    private List<FollowBean.DataBean> listData;

    /**
     * The fragment must be attached when this runs, since LayoutInflater.from and the image
     * manager both take con.getContext().
     */
    public FollowFragmentAdapter(FollowFragment context, List<FollowBean.DataBean> rmdBean) {
        con = context;
        inflater = LayoutInflater.from(con.getContext());
        manager = new ImageManager(con.getContext());
        listData = rmdBean;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when entries are inserted or removed.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView is not used, so each row starts from the layout's default
        // visibilities and the holder is rebuilt on every call.
        View view = inflater.inflate(R.layout.fragment_follow_item, null);
        FollowFragmentAdapter.ViewHolder holder = new FollowFragmentAdapter.ViewHolder();
        holder.followAuthorImg = (ImageView) view.findViewById(R.id.follow_author_img);
        holder.followAuthorName = (TextView) view.findViewById(R.id.follow_author_name);
        holder.followAuthorComposeTime = (TextView) view.findViewById(R.id.follow_author_compose_time);
        holder.followAuthorInfoLayout = (LinearLayout) view.findViewById(R.id.follow_author_info_layout);
        holder.followShipin = (NiceVideoPlayer) view.findViewById(R.id.follow_shipin);
        holder.followShipinTitle = (TextView) view.findViewById(R.id.follow_shipin_title);
        holder.followShipinLayout = (LinearLayout) view.findViewById(R.id.follow_shipin_layout);
        holder.followImg1 = (ImageView) view.findViewById(R.id.follow_img1);
        holder.followTuwenTitle = (TextView) view.findViewById(R.id.follow_tuwen_title);
        holder.followImg2 = (ImageView) view.findViewById(R.id.follow_img2);
        holder.followImg3 = (ImageView) view.findViewById(R.id.follow_img3);
        holder.followImg4 = (ImageView) view.findViewById(R.id.follow_img4);
        holder.followTupianLayout = (LinearLayout) view.findViewById(R.id.follow_tupian_layout);
        holder.followAuthorId = (TextView) view.findViewById(R.id.follow_authorId);
        holder.followPinglunImg = (ImageView) view.findViewById(R.id.follow_pinglun_img);
        holder.followPinglunNo = (TextView) view.findViewById(R.id.follow_pinglun_no);
        holder.followYulanImg = (ImageView) view.findViewById(R.id.follow_yulan_img);
        holder.followYulanNo = (TextView) view.findViewById(R.id.follow_yulan_no);
        holder.followData = (TextView) view.findViewById(R.id.follow_data);
        holder.followTime = (TextView) view.findViewById(R.id.follow_time);
        holder.followWenzhangLayout = (LinearLayout) view.findViewById(R.id.follow_wenzhang_layout);
        holder.follow_author_setting= (RelativeLayout) view.findViewById(R.id.follow_author_setting);
        view.setTag(holder);
        // Every value below is read from the entry at this position; getAuthor_img, getImagelist
        // and getNews_type feed the branches further down.
        String news_id = listData.get(position).getNews_id();
        String news_type = listData.get(position).getNews_type();
        String theme = listData.get(position).getNews_theme();
        String Authorid = listData.get(position).getAuthor_id();
        String author_name = listData.get(position).getAuthor_name();
        String news_source = listData.get(position).getNews_source();
        String scancount = listData.get(position).getScancount();
        String commentcount = listData.get(position).getCommentcount();
        String author_img = listData.get(position).getAuthor_img();
        String issuedate = listData.get(position).getIssuedate();
        String videoPic = listData.get(position).getVideoPic();
        String video_url = listData.get(position).getVideo_url();
        String video_time = listData.get(position).getVideo_time();
        String activityend = listData.get(position).getActivityend();
        String ontop = listData.get(position).getOntop();
        String title = listData.get(position).getTitle();

        ImageManager.getInstance(parent.getContext()).loadCircleImage(author_img, holder.followAuthorImg);

        String news_type1 = listData.get(position).getNews_type();
        //得到的图片张数
        List<FollowBean.DataBean.ImagelistBean> imgData = listData.get(position).getImagelist();
        // A null image list leaves number at 0, so it is handled like an empty list and takes the
        // no-image branch.
        int  number= 0;
        if (imgData != null) {
            number = imgData.size();
        }

        manager.getInstance(parent.getContext()).loadCircleImage(author_img, holder.followAuthorImg);
        holder.followAuthorName.setText(author_name);
        // A blank author name falls back to news_source; followAuthorId below follows the same
        // rule.
        if (StringUtils.isNotBlank(author_name)) {
            holder.followAuthorName.setText(author_name);
        } else {
            holder.followAuthorName.setText(news_source);
        }
        // The line joins a fixed prefix, issuedate, a space and news_source; by Java string
        // concatenation a null value appears as the text "null".
        holder.followAuthorComposeTime.setText("来自" + issuedate + " " + news_source);
        // Prefixing with "" turns the count into text, so a null count is shown as "null".
        holder.followPinglunNo.setText(""+commentcount);
        holder.followYulanNo.setText(""+scancount);
        holder.followTime.setText(issuedate);
        // When the title is null, the title view keeps its text from the layout.
        if(title!=null){
            holder.followTuwenTitle.setText(title);
        }
         if (StringUtils.isNotBlank(author_name)) {
            holder.followAuthorId.setText(author_name);
        } else {
            holder.followAuthorId.setText(news_source);
        }
        //判断是否是视频
        if (news_type1.equals("1008")) {
            // The video branch hides the single image, the text title and the multi-image strip,
            // and shows only the player block.
            holder.followImg1.setVisibility(View.GONE);
            holder.followTuwenTitle.setVisibility(View.GONE);
            holder.followTupianLayout.setVisibility(View.GONE);
            holder.followShipinLayout.setVisibility(View.VISIBLE);
            setInfoMovie(con,holder.followShipin,video_url,video_time,videoPic,title);
        } else {
            // The non-video branch first makes all three image areas visible, then narrows them by
            // the image count.
            holder.followShipinLayout.setVisibility(View.GONE);
            holder.followImg1.setVisibility(View.VISIBLE);
            holder.followTuwenTitle.setVisibility(View.VISIBLE);
            holder.followTupianLayout.setVisibility(View.VISIBLE);
            //判断是否含图片
            if(number==1){
               holder.followImg1.setVisibility(View.VISIBLE);
               holder.followTupianLayout.setVisibility(View.GONE);
                manager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder.followImg1);

            }else if(number==0){
                holder.followImg1.setVisibility(View.GONE);
                holder.followTupianLayout.setVisibility(View.GONE);
            }else{
                holder.followImg1.setVisibility(View.GONE);
                holder.followTupianLayout.setVisibility(View.VISIBLE);
                //多张图片加载
                manager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder.followImg2);
                manager.getInstance(parent.getContext()).loadUrlImage(imgData.get(1).getImg_url(), holder.followImg3);

                //恰好三张图片时显示第三张
                if(number==3){
                    holder.followImg4.setVisibility(View.VISIBLE);
                    manager.getInstance(parent.getContext()).loadUrlImage(imgData.get(2).getImg_url(), holder.followImg4);
                }else{
                    // INVISIBLE rather than GONE keeps the third slot's space, so the first two
                    // images keep the same width whether there are 2 images or 4 or more.
                    holder.followImg4.setVisibility(View.INVISIBLE);
                }
            }
        }

        // The position tag lets the fragment's onClick read getTag() to find which entry was
        // tapped.
        holder.follow_author_setting.setOnClickListener(con);
        holder.follow_author_setting.setTag(position);

        holder.followAuthorImg.setTag(position);
        holder.followAuthorImg.setOnClickListener(con);
        holder.followAuthorId.setTag(position);
        holder.followAuthorId.setOnClickListener(con);
        return view;
    }
    class ViewHolder {
        //视频、图片、图文
        ImageView followAuthorImg,followImg1, followImg2, followImg3, followImg4, followPinglunImg, followYulanImg;
        NiceVideoPlayer followShipin;
        //图文
        LinearLayout followAuthorInfoLayout, followShipinLayout, followTupianLayout, followWenzhangLayout;
        //作者姓名、作者名、创作时间、视频标题、图文标题、评论数量、阅读数量、日期、时间
        TextView followAuthorName, followAuthorId, followAuthorComposeTime, followShipinTitle, followTuwenTitle,
                followPinglunNo, followYulanNo, followData, followTime;
        //点击其他按钮
        RelativeLayout follow_author_setting;
    }

    /**
     * The player is configured only when duration, URL and title are all non-blank; otherwise it
     * stays as inflated. The bt argument is the cover image URL, and c must be attached, because
     * getActivity() is used.
     */
    private void setInfoMovie(FollowFragment c, NiceVideoPlayer nv_shipin ,String video_url, String video_time, String bt, String title) {
        if (StringUtils.isNotBlank(video_time) && StringUtils.isNotBlank(video_url) && StringUtils.isNotBlank(title)) {
            nv_shipin.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            nv_shipin.setUp(video_url, null);
            TxVideoPlayerController controller = new TxVideoPlayerController(c.getActivity());
            controller.setTitle(title);
            // The duration text is parsed as a double and truncated, so "125.7" becomes 125; a
            // non-numeric value throws NumberFormatException.
            Double d = Double.parseDouble(video_time);
            int length = d.intValue();
            controller.setLenght(length);
            // The cover loads into the controller's image view, with a placeholder drawable shown
            // until it arrives.
            Glide.with(c.getActivity()).load(bt)
                    .placeholder(R.drawable.tuceng_020)
                    .crossFade()
                    .into(controller.imageView());
            nv_shipin.setController(controller);
        }
    }
}
