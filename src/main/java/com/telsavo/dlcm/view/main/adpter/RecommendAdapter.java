/*
 * Supplies the rows of a list view from recommendation items held in one list. Each row comes from
 * a single layout, and the item's news_type string picks which section shows: a video player for
 * "1008", one picture for "1006" and "1002", and a title with up to three pictures otherwise. Rows
 * are recycled through a ViewHolder kept as the row's tag, so getView hides every section before
 * showing the ones this item needs. Clicks on the delete button, the author text and some video
 * players go to the owning fragment, with the row position stored as the clicked view's tag. The
 * adapter is also the video controller's callback, and it opens one of two activities depending on
 * the item's news source.
 */
package com.telsavo.dlcm.view.main.adpter;

import android.content.Intent;
import android.os.Bundle;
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
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.MovieHtmlActivity;
import com.telsavo.dlcm.view.main.ui.RecommendFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class RecommendAdapter extends BaseAdapter implements TxVideoPlayerController.toIntentHtmlMovieLitener{
	private LayoutInflater inflater;
	/**
	 * The adapter owns this list. The constructor, addAll and replaceAll copy entries into it, so
	 * later changes to a caller's list only show once that list is passed in again.
	 */
	private List<RecommendBean.DataBean> listData = new ArrayList<RecommendBean.DataBean>();
	
	private RecommendFragment fragment;
	
	/**
	 * The fragment supplies the inflater's context, the click listener for rows, and the activity
	 * used for controllers and intents. rmBean must not be null, because ArrayList.addAll throws
	 * on a null collection.
	 */
	public RecommendAdapter(RecommendFragment context, List<RecommendBean.DataBean> rmdBean) {
		this.fragment = context;
		inflater = LayoutInflater.from(fragment.getContext());
		listData.addAll(rmdBean);
	}
	
	public void addAll(List<RecommendBean.DataBean> list) {
		listData.addAll(list);
		notifyDataSetChanged();
	}
	
	public void replaceAll(List<RecommendBean.DataBean> list) {
		listData.clear();
		listData.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * position must lie in 0..size-1 or remove throws IndexOutOfBoundsException. Later items shift
	 * down by one, and notifyDataSetChanged rebinds the rows so their position tags match the list
	 * again.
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
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes after deleteItem or replaceAll.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no view to reuse, and its children are looked
		// up once into a ViewHolder. A recycled row gets its holder back from the tag and skips
		// every findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_main_recommend_item, parent, false);
			
			holder = new ViewHolder();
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
			holder.rmTime2 =(TextView) convertView.findViewById(R.id.rm_time2);
			
			holder.rmWenzhangLayout = (LinearLayout) convertView.findViewById(R.id.rm_wenzhang_layout);

			holder.rmGuanggaoLayout = (RelativeLayout) convertView.findViewById(R.id.rm_guanggao_layout);
			holder.rm_guanggao = (ImageView) convertView.findViewById(R.id.rm_guanggao);
			holder.rm_guanggao_delete = (RelativeLayout) convertView.findViewById(R.id.rm_guanggao_delete);
			
			holder.rm_huodong_layout = (RelativeLayout) convertView.findViewById(R.id.rm_huodong_layout);
			holder.rm_huodong = (ImageView) convertView.findViewById(R.id.rm_huodong);
			
			holder.rm_authorId2 = (TextView) convertView.findViewById(R.id.rm_authorId2);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i("============", listData.get(position).getTitle() + " position " + position);
		// Every field comes from the same item. news_type must not be null, since equals is called
		// on it below. For "1008" items news_source must not be null either, because contains is
		// called on it.
		String news_id = listData.get(position).getNews_id();
		String news_type = listData.get(position).getNews_type();
		String news_theme = listData.get(position).getNews_theme();
		String author_id = listData.get(position).getAuthor_id();
		String author_name = listData.get(position).getAuthor_name();
		String news_source = listData.get(position).getNews_source();
		String scancount = listData.get(position).getScancount();
		String commentcount = listData.get(position).getCommentcount();
		String addtime = listData.get(position).getAddTime();
		String issuedate = listData.get(position).getIssuedate();
		String videoPic = listData.get(position).getVideoPic();
		String video_url = listData.get(position).getVideo_url();
		String video_time = listData.get(position).getVideo_time();
		String activityend = listData.get(position).getActivityend();
		String ontop = listData.get(position).getOntop();
		String title = listData.get(position).getTitle();
		String news_detial = listData.get(position).getNews_detial();
		
		List<RecommendBean.DataBean.ImagelistBean> imgData = listData.get(position).getImagelist();
		
		// number stays 0 when the image list is null, so the branches below treat a missing list
		// the same as an empty one.
		int number  = 0;
		if (imgData != null) {
			number = imgData.size();

		}
		
		
		holder.rmTitle.setText(title);
		// A blank author name, such as "  ", falls back to news_source, and both author texts get
		// the same value.
		if (StringUtils.isNotBlank(author_name)) {
			holder.rmAuthorId.setText(author_name);
			holder.rm_authorId2.setText(author_name);
		}else {
			holder.rmAuthorId.setText(news_source);
			holder.rm_authorId2.setText(news_source);
		}
		// The counts and the issue date go into both text groups, so whichever group is visible
		// below shows them.
		holder.rmYulanNo.setText(scancount);
		holder.rmPinglunNo.setText(commentcount);
		holder.rmTime.setText(issuedate);
		holder.rmYulanNo2.setText(scancount);
		holder.rmPinglunNo2.setText(commentcount);
		holder.rmTime2.setText(issuedate);
		
		
		// Every optional section is hidden first, because a recycled row may still show sections
		// from an item of another type. rmImg4 is made INVISIBLE rather than GONE, so it keeps its
		// space in the picture strip.
		holder.rmTupianLayout.setVisibility(View.GONE);
		holder.rmTitle.setVisibility(View.GONE);
		holder.rmImg1.setVisibility(View.GONE);
		holder.rmShipinLayout.setVisibility(View.GONE);
		holder.rmGuanggaoLayout.setVisibility(View.GONE);
		holder.rm_huodong_layout.setVisibility(View.GONE);
		holder.rl_pinglun.setVisibility(View.GONE);
		holder.rl_pinglun2.setVisibility(View.GONE);
		holder.rmWenzhangLayout.setVisibility(View.GONE);
		
		holder.rmImg4.setVisibility(View.INVISIBLE);
		
		boolean iscontent = false;
		// rl_pinglun is shown for every type. rl_pinglun2 is shown only for video rows, in the
		// branch below.
		holder.rl_pinglun.setVisibility(View.VISIBLE);
		holder.rl_pinglun2.setVisibility(View.GONE);
		
		if (news_type.equals("1008")) {
			holder.rmShipinLayout.setVisibility(View.VISIBLE);
			holder.rl_pinglun2.setVisibility(View.VISIBLE);
			// For a source containing "d1cm", the row gets no title text and no click listener
			// here (a recycled row drops its old ones), and iscontent is passed to the controller.
			if (news_source.contains("d1cm")) {
				iscontent = true;
				holder.nvp_title.setText("");
				holder.nv_shipin.setOnClickListener(null);
			}else {
				holder.nvp_title.setText(title);
				// The position tag tells the fragment's click handler which item was tapped.
				holder.nv_shipin.setTag(position);
				holder.nv_shipin.setOnClickListener(fragment);
			}
			
			setInfoMovie(fragment,holder.nv_shipin,video_url,video_time,videoPic,title,iscontent,news_id, news_source, news_detial);
			
		}else if (news_type.equals("1006")){
			holder.rm_huodong_layout.setVisibility(View.VISIBLE);
			// This reads the first image; an item without one shows none.
			if (number > 0) {
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder.rm_huodong);
			} else {
				// Glide.clear drops any pending or earlier picture on this recycled view, so an
				// old item's image does not stay visible.
				Glide.clear(holder.rm_huodong);
			}
		}else if (news_type.equals("1002")) {
			holder.rmGuanggaoLayout.setVisibility(View.VISIBLE);
			// This also reads the first image, or shows none.
			if (number > 0) {
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder.rm_guanggao);
			} else {
				Glide.clear(holder.rm_guanggao);
			}
		}else {
			holder.rmWenzhangLayout.setVisibility(View.VISIBLE);
			holder.rmTitle.setVisibility(View.VISIBLE);
			
			// Traced cases: 0 pictures shows the title alone, 1 uses rmImg1, 2 fills rmImg2 and
			// rmImg3 and leaves rmImg4 invisible, and 3 fills all three. With 4 or more, only the
			// first two are shown, because rmImg4 is loaded only when number is exactly 3.
			if (number == 1) { // 1张图片
				holder.rmImg1.setVisibility(View.VISIBLE);
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder.rmImg1);
			}else if (number == 0) { // 0张图片
				
			}else {
				holder.rmTupianLayout.setVisibility(View.VISIBLE);
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(0).getImg_url(), holder.rmImg2);
				ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(1).getImg_url(), holder.rmImg3);
				if (number == 3) {
					holder.rmImg4.setVisibility(View.VISIBLE);
					ImageManager.getInstance(parent.getContext()).loadUrlImage(imgData.get(2).getImg_url(), holder.rmImg4);
				}else {
					holder.rmImg4.setVisibility(View.INVISIBLE);
				}
			}
			
			
		}
		
		// These listeners and position tags are set on every row, whatever its type, so the
		// fragment can read the tapped position from the view.
		holder.rm_guanggao_delete.setTag(position);
		holder.rm_guanggao_delete.setOnClickListener(fragment);
		holder.rmAuthorId.setTag(position);
		holder.rmAuthorId.setOnClickListener(fragment);
		
		return convertView;
	}
	
	
	/**
	 * The holder keeps each child view that getView sets, so a recycled row is rebound without new
	 * lookups. It is attached to the row as its tag.
	 */
	static class ViewHolder {
		LinearLayout rmShipinLayout;
		NiceVideoPlayer nv_shipin;
		RelativeLayout rl_pinglun;
		RelativeLayout rl_pinglun2;
		TextView nvp_title; 
		
		ImageView rmImg1;
		TextView rmTitle;
		ImageView rmImg2;
		ImageView rmImg3;
		ImageView rmImg4;
		LinearLayout rmTupianLayout;
		TextView rmAuthorId;
		ImageView rmYulanImg;
		TextView rmYulanNo;
		TextView rmYulanNo2;
		ImageView rmPinglunImg;
		TextView rmPinglunNo;
		TextView rmPinglunNo2;
		TextView rmData;
		TextView rmTime;
		TextView rmData2;
		TextView rmTime2;
		
		LinearLayout rmWenzhangLayout;
		
		RelativeLayout rmGuanggaoLayout;
		ImageView rm_guanggao;
		RelativeLayout rm_guanggao_delete;
		
		RelativeLayout rm_huodong_layout;
		ImageView rm_huodong;
		
		TextView rm_authorId2;
		
	}
	
	
	/**
	 * 新闻 视频信息
	 */
	private void setInfoMovie(RecommendFragment fragment, NiceVideoPlayer nv_shipin,String videoUrl,String videoTime,String videoImagePath,String title,boolean iscontent,String newsId,String newsSource,String newsDetial) {
		// The player is set up only when duration, URL, cover image and title are all non-blank.
		// Otherwise it gets this item's URL and an empty controller, so a recycled row keeps
		// nothing of the previous item's video.
		if (StringUtils.isNotBlank(videoTime)
				&& StringUtils.isNotBlank(videoUrl)
				&& StringUtils.isNotBlank(videoImagePath)
				&& StringUtils.isNotBlank(title)
				) {
			// The player type is set before setUp, so the IJK engine is used for this URL.
			nv_shipin.setPlayerType(NiceVideoPlayer.TYPE_IJK);
			nv_shipin.setUp(videoUrl, null);
			// The controller gets this adapter as its listener, together with the id, source and
			// detail, so toIntentHtmlMovie later receives this item's values. iscontent comes from
			// the row's source check.
			TxVideoPlayerController controller = new TxVideoPlayerController(fragment.getActivity(),title,iscontent,this,newsId,newsSource,newsDetial);
			controller.setTitle(title);
			double dd = 0d;
			// A duration that is not a number is logged and leaves the length at 0. A decimal is
			// cut down by the int cast, so "95.8" becomes 95.
			try {
				dd = Double.parseDouble(videoTime);
			} catch (Exception e) {
				Log.e("video_time_error", videoTime);
			}
			int lenght = (int) dd;
			controller.setLenght(lenght);
			// The cover loads into the controller's own image view, and the placeholder drawable
			// shows until it arrives.
			Glide.with(fragment.getActivity())
					.load(videoImagePath)
					.placeholder(R.drawable.tuceng_020)
					.crossFade()
					.into(controller.imageView());
			nv_shipin.setController(controller);
		} else {
			nv_shipin.setUp(videoUrl, null);
			nv_shipin.setController(new TxVideoPlayerController(fragment.getActivity()));
		}
	}


	@Override
	public void toIntentHtmlMovie(String newsid, String newssource, String newsdetial, String title) {
		// A source equal to the d1cm_app string resource opens MovieAcitivity with only news_id.
		// Any other source, blank ones included, opens MovieHtmlActivity with the detail, id and
		// title. The key names, including "new_detial", must match the keys those activities read.
		if (!StringUtils.isBlank(newssource) && newssource.equals(fragment.getString(R.string.d1cm_app))) {
			Intent intent3 = new Intent(fragment.getActivity(),
					MovieAcitivity.class);
			Bundle b1 = new Bundle();
			b1.putString("news_id", newsid);
			intent3.putExtras(b1);
			fragment.startActivity(intent3);
		}else {
			Intent intent3 = new Intent(fragment.getActivity(),
					MovieHtmlActivity.class);
			Bundle b1 = new Bundle();
			b1.putString("new_detial", newsdetial);
			b1.putString("news_id", newsid);
			b1.putString("title", title);
			intent3.putExtras(b1);
			fragment.startActivity(intent3);
		}
	}
}
