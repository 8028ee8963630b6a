/*
 * Feeds an AdapterView with one row per news item, kept in a list the adapter shares by reference
 * with its caller. getView reuses rows through a ViewHolder stored in each row's tag, fills the
 * author, count and date text, then picks a layout from the item's type: a video player row, or a
 * title with zero, one or several images. refreshData swaps the list contents and the author image
 * and asks the widget to redraw. The owning fragment supplies the activity context and also
 * receives clicks on each row's settings area.
 */
package com.telsavo.dlcm.view.authormedia.adapter;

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
import com.telsavo.dlcm.view.authormedia.modle.AouthMediaBean;
import com.telsavo.dlcm.view.authormedia.ui.DynamicAouFragment;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AuthorDynamicAdapter extends BaseAdapter {
    private LayoutInflater inflater;
	/**
	 * Serves both as the source of the activity context and as the click listener attached to each
	 * row's settings area.
	 */
	private DynamicAouFragment con;
	/**
	 * Holds the caller's list itself, not a copy, so the clear and addAll in refreshData also
	 * change the caller's list.
	 */
	private List<AouthMediaBean.DataBean.NewslistBean> listData;
	private String authorimg="";

	public AuthorDynamicAdapter(DynamicAouFragment context,List<AouthMediaBean.DataBean.NewslistBean> rmdBean) {
		con=context;
        // The fragment must be attached when the adapter is built, because the inflater comes from
        // its activity.
        inflater = LayoutInflater.from(con.getActivity());
		listData=rmdBean;
	}
	
	/**
	 * Replaces the list contents in place rather than the reference; if rmdBean is the very list
	 * already held, clear empties it before addAll runs, so the adapter ends with no items.
	 */
	public void refreshData(List<AouthMediaBean.DataBean.NewslistBean> rmdBean,String img)
	{
		listData.clear();
		listData.addAll(rmdBean);
		authorimg=img;
		
		// Makes the widget call getCount and getView again for the new contents.
		notifyDataSetChanged();
	}
	


	@Override
	public int getCount() {
		return listData==null?0:listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so after refreshData the same id can refer to a different item.
		return position;
	}


	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		ViewHolder vh;
		if (convertView == null) {
			// Inflating with a null parent drops the layout parameters of the item layout's root.
			convertView = inflater.inflate(R.layout.fragment_author_dynamic_item, null);
			vh = new ViewHolder();
			vh.mmtStateText = (TextView) convertView.findViewById(R.id.mmt_state_text);
			vh.mmtAuthorSetting = (RelativeLayout) convertView.findViewById(R.id.mmt_author_setting);


			vh.mmtShipin = (NiceVideoPlayer) convertView.findViewById(R.id.mmt_shipin);
			vh.mmtShipinTitle = (TextView) convertView.findViewById(R.id.mmt_shipin_title);
			vh.mmtShipinLayout = (LinearLayout) convertView.findViewById(R.id.mmt_shipin_layout);

			vh.mmtImg1 = (ImageView) convertView.findViewById(R.id.mmt_img1);
			vh.mmtTuwenTitle = (TextView) convertView.findViewById(R.id.mmt_tuwen_title);
			vh.mmtImg2 = (ImageView) convertView.findViewById(R.id.mmt_img2);
			vh.mmtImg3 = (ImageView) convertView.findViewById(R.id.mmt_img3);
			vh.mmtImg4 = (ImageView) convertView.findViewById(R.id.mmt_img4);
			vh.mmtTupianLayout = (LinearLayout) convertView.findViewById(R.id.mmt_tupian_layout);

			vh.mmtAuthorId = (TextView) convertView.findViewById(R.id.mmt_authorId);
			vh.mmtPinglunImg = (ImageView) convertView.findViewById(R.id.mmt_pinglun_img);
			vh.mmtPinglunNo = (TextView) convertView.findViewById(R.id.mmt_pinglun_no);
			vh.mmtYulanImg = (ImageView) convertView.findViewById(R.id.mmt_yulan_img);
			vh.mmtYulanNo = (TextView) convertView.findViewById(R.id.mmt_yulan_no);
			vh.mmtData = (TextView) convertView.findViewById(R.id.mmt_data);
			vh.mmtTime = (TextView) convertView.findViewById(R.id.mmt_time);
			vh.mmtWenzhangLayout = (LinearLayout) convertView.findViewById(R.id.mmt_wenzhang_layout);
			vh.mmt_author_img = (ImageView) convertView.findViewById(R.id.mmt_author_img);
			vh.mmt_author_name = (TextView) convertView.findViewById(R.id.mmt_author_name);
			vh.mmt_author_compose_time = (TextView) convertView.findViewById(R.id.mmt_author_compose_time);



			// The holder is kept in the row's tag so a recycled convertView skips the findViewById
			// lookups.
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		listData.get(position).getNews_id();
		String news_type=listData.get(position).getNews_type();
		listData.get(position).getNews_theme();
		listData.get(position).getAuthor_id();
        String author_name=listData.get(position).getAuthor_name();
		String news_source=listData.get(position).getNews_source();
		String scancount=listData.get(position).getScancount();
		String commentcount=listData.get(position).getCommentcount();
		String issuedate=listData.get(position).getIssuedate();

		String videoPic=listData.get(position).getVideoPic();
		String video_url=listData.get(position).getVideo_url();
		String video_time=listData.get(position).getVideo_time();

		listData.get(position).getActivityend();
		listData.get(position).getOntop();
		String title=listData.get(position).getTitle();
		List<AouthMediaBean.DataBean.NewslistBean.ImagelistBean> imgData=listData.get(position).getImagelist();
		listData.get(position).getNews_detial();
		String author_img=listData.get(position).getAuthor_img();

		int number=0;

		// A null image list is treated as zero images.
		if (imgData!=null)
		{
			number=imgData.size();
		}
		vh.mmtTuwenTitle.setText(title);

		// A blank author name falls back to the news source; the same rule fills mmt_author_name
		// below.
		if(StringUtils.isNotBlank(author_name))
		{
			vh.mmtAuthorId.setText(author_name);
		}
		else
		{
			vh.mmtAuthorId.setText(news_source);
		}

		vh.mmtYulanNo.setText(scancount);
		vh.mmtPinglunNo.setText(commentcount);
		vh.mmtTime.setText(issuedate);


		if(StringUtils.isNotBlank(author_name))
		{
			vh.mmt_author_name.setText(author_name);
		}
		else
		{
			vh.mmt_author_name.setText(news_source);
		}
		vh.mmt_author_compose_time.setText(issuedate+" "+news_source);

		// The guard tests the adapter-wide authorimg set by refreshData, while the image loaded is
		// this item's own author_img.
		if(authorimg!=null)
		{
			ImageManager.getInstance(parent.getContext()).loadCircleImage(author_img,vh.mmt_author_img);
		}





		// news_type must not be null here, since equals is called on it.
		if(news_type.equals("1008"))  //视频
		{

			// Every branch sets each shared view's visibility itself, because a recycled row keeps
			// whatever the previous item left visible.
			vh.mmtTupianLayout.setVisibility(View.GONE);
			vh.mmtTuwenTitle.setVisibility(View.GONE);
			vh.mmtImg1.setVisibility(View.GONE);
			vh.mmtShipinLayout.setVisibility(View.VISIBLE);
			setInfoMovie(con,vh.mmtShipin,video_url,video_time,videoPic,title);
		}else {
			vh.mmtShipinLayout.setVisibility(View.GONE);
			vh.mmtTuwenTitle.setVisibility(View.VISIBLE);
			// Layout by image count: one image fills mmtImg1, none hides both image areas, and two
			// or more use the mmtImg2 to mmtImg4 group.
			if (number==1)
			{
				vh.mmtImg1.setVisibility(View.VISIBLE);
				vh.mmtTupianLayout.setVisibility(View.GONE);
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), vh.mmtImg1);
			}else if (number==0)
			{
				vh.mmtImg1.setVisibility(View.GONE);
				vh.mmtTupianLayout.setVisibility(View.GONE);
			}
			else {
				vh.mmtImg1.setVisibility(View.GONE);
				vh.mmtTupianLayout.setVisibility(View.VISIBLE);
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), vh.mmtImg2);
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(1).getImg_url(), vh.mmtImg3);
				// Only exactly three images fill mmtImg4; with 2 it is INVISIBLE and keeps its
				// space, and with 5 only the first two images are shown.
				if (number == 3) {
					vh.mmtImg4.setVisibility(View.VISIBLE);
					ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(2).getImg_url(), vh.mmtImg4);
				} else {
					vh.mmtImg4.setVisibility(View.INVISIBLE);
				}
			}
		}


		// The row position travels in the tag so the fragment's click handler can tell which item
		// was tapped.
		vh.mmtAuthorSetting.setTag(position);
		vh.mmtAuthorSetting.setOnClickListener(con);






		return convertView;
	}


	/**
	 * Caches one row's child views, looked up once when the row is inflated.
	 */
	class ViewHolder {

		TextView mmtStateText;
		RelativeLayout mmtAuthorSetting;
		NiceVideoPlayer mmtShipin;  //视频
		TextView mmtShipinTitle;
		LinearLayout mmtShipinLayout;

		ImageView mmtImg1;
		TextView mmtTuwenTitle;
		ImageView mmtImg2;
		ImageView mmtImg3;
		ImageView mmtImg4;
		LinearLayout mmtTupianLayout;

		TextView mmtAuthorId;
		ImageView mmtPinglunImg;
		TextView mmtPinglunNo;
		ImageView mmtYulanImg;
		TextView mmtYulanNo;
		TextView mmtData;
		TextView mmtTime;
		LinearLayout mmtWenzhangLayout;
		ImageView mmt_author_img;
		TextView mmt_author_name;
		TextView mmt_author_compose_time;


	}

	/**
	 * Configures the player only when all four values are non-blank. Otherwise it gets this
	 * item's URL and an empty controller, so a recycled player keeps nothing of its previous setup.
	 */
	private void setInfoMovie(DynamicAouFragment con,NiceVideoPlayer nv_shipin, String video_url, String video_time, String videoPic, String title)
	{
		if(StringUtils.isNotBlank(video_time)&&StringUtils.isNotBlank(video_url)&&StringUtils.isNotBlank(videoPic)&&StringUtils.isNotBlank(title))
		{
			nv_shipin.setPlayerType(nv_shipin.TYPE_IJK); // IjkPlayer or MediaPlayer
			// 设置视频地址
			nv_shipin.setUp(video_url, null);
			// 设置视频封面图
			TxVideoPlayerController controller = new TxVideoPlayerController(con.getActivity());
			controller.setTitle(title);


			// video_time must be numeric text: "95.8" parses to 95.8, while non-numeric text
			// throws NumberFormatException.
			Double a = Double.parseDouble(video_time);


			// The cast truncates toward zero, so 95.8 becomes 95.
			int length=(int)((double)a);

			controller.setLenght(length);

			// Glide shows the placeholder drawable until the cover image from videoPic loads into
			// the controller's image view.
			Glide.with(con.getActivity())
					.load(videoPic)
					.placeholder(R.drawable.tuceng_020)
					.crossFade()
					.into(controller.imageView());
			nv_shipin.setController(controller);
		}
		else
		{
			nv_shipin.setUp(video_url, null);
			nv_shipin.setController(new TxVideoPlayerController(con.getActivity()));
		}

	}

}
