/*
 * Binds a list of self-media news items to the rows of a ListView for the DynamicFragment screen.
 * getView inflates a row or reuses a recycled one, caches the row's child views in a ViewHolder
 * stored as its tag, then fills in author, review state, counts and date from the item at that
 * position. A row shows either a video player (news type "1008") or a text-and-image block whose
 * layout depends on how many images the item has. The fragment supplies the Activity for inflation
 * and image loading, and it also receives clicks on each row's author-settings area. refreshData
 * replaces the contents and triggers a redraw.
 */
package com.telsavo.dlcm.view.selfmedia.adapter;

import android.graphics.Color;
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
import com.telsavo.dlcm.view.selfmedia.modle.SelfMediaBean;
import com.telsavo.dlcm.view.selfmedia.ui.DynamicFragment;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DynamicAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	 private List<SelfMediaBean.DataBean.NewslistBean> listData;
	 /**
	  * Held as the fragment rather than a Context because it is also the click listener for each
	  * row's settings area and the source of the Activity for video controllers and Glide.
	  */
	 private DynamicFragment con;

	public DynamicAdapter(DynamicFragment context, List<SelfMediaBean.DataBean.NewslistBean> rmdBean) {
		con=context;
		// Requires the fragment to be attached when the adapter is built, since the inflater is
		// taken from its Activity.
		inflater = LayoutInflater.from(con.getActivity());
		this.listData = rmdBean;
	}
	/**
	 * Edits the list handed to the constructor in place instead of swapping references, so the
	 * caller that owns that list sees the new contents too; notifyDataSetChanged then makes the
	 * ListView call getView again for the visible rows.
	 */
	public void refreshData(List<SelfMediaBean.DataBean.NewslistBean> datas) {
		listData.clear();
		listData.addAll(datas);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return listData == null ? 0 : listData.size();
	}


	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so an id does not stay with its item across
		// refreshData.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means the ListView has no row to recycle, so the layout is inflated
		// and every child is looked up once; otherwise the ViewHolder saved in the tag is reused
		// and no findViewById runs.
		if (convertView == null) {

			// Passing null as the root means the layout's own root layout params are not resolved
			// against the parent.
			convertView = inflater.inflate(
					R.layout.fragment_setting_dynamic_item, null);

			holder = new ViewHolder();
			holder.zmtStateText = (TextView) convertView
					.findViewById(R.id.zmt_state_text);


			// 作者设置
			holder.zmtAuthorSetting = (RelativeLayout) convertView
					.findViewById(R.id.zmt_author_setting);

			//视频
			holder.zmtShipin = (NiceVideoPlayer) convertView
					.findViewById(R.id.zmt_shipin);
			holder.zmtShipinTitle = (TextView) convertView
					.findViewById(R.id.zmt_shipin_title);
			holder.zmtShipinLayout=(LinearLayout)convertView
					.findViewById(R.id.zmt_shipin_layout);


			// 图文单张
			holder.zmtImg1 = (ImageView) convertView
					.findViewById(R.id.zmt_img1);
			holder.zmtTuwenTitle = (TextView) convertView
					.findViewById(R.id.zmt_tuwen_title);

			// 图文多张
			holder.zmtImg2 = (ImageView) convertView
					.findViewById(R.id.zmt_img2);
			holder.zmtImg3 = (ImageView) convertView
					.findViewById(R.id.zmt_img3);
			holder.zmtImg4 = (ImageView) convertView
					.findViewById(R.id.zmt_img4);
			holder.zmtTupianLayout=(LinearLayout)convertView.
					findViewById(R.id.zmt_tupian_layout);


			// 评论
			holder.zmtAuthorId= (TextView) convertView
					.findViewById(R.id.zmt_authorId);
			holder.zmtPinglunImg = (ImageView) convertView
					.findViewById(R.id.zmt_pinglun_img);
			holder.zmtPinglunNo = (TextView) convertView
					.findViewById(R.id.zmt_pinglun_no);
			holder.zmtYulanImg = (ImageView) convertView
					.findViewById(R.id.zmt_yulan_img);
			holder.zmtYulanNo = (TextView) convertView
					.findViewById(R.id.zmt_yulan_no);
			holder.zmtData=(TextView)convertView.findViewById(R.id.zmt_data);
			holder.zmtTime=(TextView)convertView.findViewById(R.id.zmt_time);



			holder.zmtWenzhangLayout = (LinearLayout) convertView
					.findViewById(R.id.zmt_wenzhang_layout);
			holder.zmt_author_img=(ImageView)convertView.findViewById(R.id.zmt_author_img);
			holder.zmt_author_name=(TextView) convertView.findViewById(R.id.zmt_author_name);
			holder.zmt_author_compose_time=(TextView)convertView.findViewById(R.id.zmt_author_compose_time);



			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		///////////////////对标识符赋值////////////////////////////////
		String news_type=listData.get(position).getNews_type();
		String new_theme=listData.get(position).getNews_theme();
		String author_id=listData.get(position).getAuthor_id();
		String author_name=listData.get(position).getAuthor_name();
		String news_source=listData.get(position).getNews_source();
		String scancount=listData.get(position).getScancount();
		String commentcount=listData.get(position).getCommentcount();
		String issuedate=listData.get(position).getIssuedate();
		String videoPics=listData.get(position).getVideoPic();
		String video_url=listData.get(position).getVideo_url();
		String video_time=listData.get(position).getVideo_time();
		String activituend=listData.get(position).getActivityend();
		String ontop=listData.get(position).getOntop();
		String title=listData.get(position).getTitle();
		// Every field is read from the same item at this position; imagelist may be null.
		List<SelfMediaBean.DataBean.NewslistBean.ImagelistBean> imagelist=listData.get(position).getImagelist();
		String news_detial=listData.get(position).getNews_detial();
		String state=listData.get(position).getState();//0：未通过 1：已通过 2：审核中
		String refusereason=listData.get(position).getRefusereason();
		String author_img=listData.get(position).getAuthor_img();
		//判断图片张数
		int num=0;
		// Treating a null list as zero images lets the branches below rely on num alone.
		if(imagelist!=null){
			num=imagelist.size();
		}





		holder.zmtTuwenTitle.setText(title);

		// isNotBlank is false for null, empty and whitespace-only names, so the source name is
		// shown instead; the same fallback is repeated for the header name below.
		if(StringUtils.isNotBlank(author_name)){
			holder.zmtAuthorId.setText(author_name);
		}else {
			holder.zmtAuthorId.setText(news_source);
		}


		// Only the three codes "0", "1" and "2" change the label; a rejection appends the refusal
		// reason after the colon.
		switch (state){
			case "0":
				holder.zmtStateText.setTextColor(Color.RED);
				holder.zmtStateText.setText("审核拒绝 :"+refusereason);
				break;
			case "1":
				holder.zmtStateText.setTextColor(Color.GRAY);
				holder.zmtStateText.setText("审核通过");
				break;
			case "2":
				holder.zmtStateText.setTextColor(Color.GRAY);
				holder.zmtStateText.setText("正在审核");
				break;
		}


		holder.zmtYulanNo.setText(scancount);
		holder.zmtPinglunNo.setText(commentcount);
		holder.zmtTime.setText(issuedate);

		if(StringUtils.isNotBlank(author_name)){
			holder.zmt_author_name.setText(author_name);
		}else {
			holder.zmt_author_name.setText(news_source);
		}

		holder.zmt_author_compose_time.setText(issuedate+" "+news_source);

		if(author_img!=null){
			ImageManager.getInstance(parent.getContext()).loadCircleImage(author_img,holder.zmt_author_img);
		}


		//加载显示内容
		if(news_type.equals("1008")){
			//不显示图片
			holder.zmtTupianLayout.setVisibility(View.GONE);
			holder.zmtTuwenTitle.setVisibility(View.GONE);
			holder.zmtImg1.setVisibility(View.GONE);

			holder.zmtShipinLayout.setVisibility(View.VISIBLE);
			// For a video item the image views and the text title are hidden, so the title reaches
			// the user only through the player controller.
			setInfoMovie(con,holder.zmtShipin,video_url,video_time,videoPics,title);

		}else{
			//隐藏视频
			holder.zmtShipinLayout.setVisibility(View.GONE);

			holder.zmtTuwenTitle.setVisibility(View.VISIBLE);

			// Images are laid out by count: one image goes to the large single view, and zero
			// hides both image areas; otherwise the grid is used. In the grid, images 0 and 1 fill
			// the first two slots, and the third slot shows image 2 only when the count is exactly
			// 3, so with 2 images (or 4) it is set INVISIBLE and still takes its space.
			if(num==1){
				holder.zmtImg1.setVisibility(View.VISIBLE);
				holder.zmtTupianLayout.setVisibility(View.GONE);
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imagelist.get(0).getImg_url(),holder.zmtImg1);

			}else if(num==0){
				holder.zmtImg1.setVisibility(View.GONE);
				holder.zmtTupianLayout.setVisibility(View.GONE);
			}else{
				holder.zmtImg1.setVisibility(View.GONE);
				holder.zmtTupianLayout.setVisibility(View.VISIBLE);

				ImageManager.getInstance(parent.getContext()).loadUrlImage(imagelist.get(0).getImg_url(),holder.zmtImg2);
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imagelist.get(1).getImg_url(),holder.zmtImg3);
				if(num==3){
					holder.zmtImg4.setVisibility(View.VISIBLE);
					ImageManager.getInstance(parent.getContext()).loadUrlImage(imagelist.get(2).getImg_url(),holder.zmtImg4);
				}else{
					holder.zmtImg4.setVisibility(View.INVISIBLE);
				}
			}
		}

		// One listener serves every row, so the position stored in the tag lets the fragment tell
		// which row was clicked.
		holder.zmtAuthorSetting.setTag(position);
		holder.zmtAuthorSetting.setOnClickListener(con);
		

		return convertView;
	}

	//加载视频
	private void setInfoMovie(DynamicFragment  fragment, NiceVideoPlayer nv_shipin, String video_url, String video_time, String videoPics, String title){
		// The player is set up only when all four fields are non-blank. If any one is blank, the
		// player gets this item's URL and an empty controller, dropping a recycled row's video.
		if(StringUtils.isNotBlank(video_time)&&StringUtils.isNotBlank(video_url)&&StringUtils.isNotBlank(videoPics)&&StringUtils.isNotBlank(title)){
			nv_shipin.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer
			nv_shipin.setUp(video_url, null);
			TxVideoPlayerController controller = new TxVideoPlayerController(fragment.getActivity());
			controller.setTitle(title);
			// video_time is parsed as a decimal and truncated toward zero, so "95.7" becomes 95
			// before being passed as the length.
			Double d=Double.parseDouble(video_time);
			int i=(int)d.doubleValue();
			controller.setLenght(i);
			// The placeholder drawable stays in the controller's cover image until the cover at
			// videoPics has loaded.
			Glide.with(fragment.getActivity())
					.load(videoPics)
					.placeholder(R.drawable.tuceng_020)
					.crossFade()
					.into(controller.imageView());
			nv_shipin.setController(controller);
		}else{
			nv_shipin.setUp(video_url, null);
			nv_shipin.setController(new TxVideoPlayerController(fragment.getActivity()));
		}
	}


	/**
	 * Built once per inflated row and kept in the row's tag, so its fields refer to that row's
	 * views across recycling.
	 */
	class ViewHolder{
		//审核状态
		TextView zmtStateText;

		//作者设置
		RelativeLayout zmtAuthorSetting;

		//视频
		NiceVideoPlayer zmtShipin;
		TextView zmtShipinTitle;
		LinearLayout zmtShipinLayout;

		//图文单张
		ImageView zmtImg1;
		TextView zmtTuwenTitle;
		//图文多张
		ImageView zmtImg2;
		ImageView zmtImg3;
		ImageView zmtImg4;
		LinearLayout zmtTupianLayout;

		//底部评论
		TextView zmtAuthorId;
		ImageView zmtPinglunImg;
		TextView zmtPinglunNo;
		ImageView zmtYulanImg;
		TextView zmtYulanNo;
		TextView zmtData;
		TextView zmtTime;

		//文章
		LinearLayout zmtWenzhangLayout;
		//作者信息
		ImageView zmt_author_img;
		TextView zmt_author_name;
		TextView zmt_author_compose_time;
	}
}
