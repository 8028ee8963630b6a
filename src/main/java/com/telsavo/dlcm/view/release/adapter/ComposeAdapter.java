/*
 * Lists the blocks of a post being composed: each row shows text, an image with a caption, or a
 * video, chosen by the item's content type. The adapter keeps its own list of ComposeBean items,
 * which setDataWrite replaces. Text watchers in each row write edits back into the matching item,
 * and getContextWrite hands the edited items to the caller. ComposeActivity supplies the context
 * for inflating and loading media and receives clicks on text rows.
 */
package com.telsavo.dlcm.view.release.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.view.release.modle.ComposeBean;
import com.telsavo.dlcm.view.release.ui.ComposeActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ComposeAdapter extends BaseAdapter {
    /**
     * Owned list: the constructor and setDataWrite copy elements into it, so later changes to the
     * caller's list are not seen, but the ComposeBean objects themselves are shared.
     */
    private List<ComposeBean> dataList = new ArrayList<>();

    private LayoutInflater inflater;
    private ComposeActivity ac;

    /**
     * 构造函数
     */
    public ComposeAdapter(ComposeActivity activity, List<ComposeBean> list) {
        ac = activity;
        dataList.addAll(list);
        inflater = LayoutInflater.from(ac);
    }

    /**
     * Replaces all rows and redraws the list; passing an empty list leaves the view with no rows.
     */
    public void setDataWrite(List<ComposeBean> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the same bean objects, so callers can reorder or drop entries
     * without affecting the adapter; text edits already written into the beans come along.
     */
    public List<ComposeBean> getContextWrite() {
        List<ComposeBean> li = new ArrayList<>();
        li.addAll(dataList);
        li.size();
        return li;
    }


    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and convertView is not reused, so the watchers
        // added below never pile up on an old view.
        view = inflater.inflate(R.layout.activity_compose_list_item, null);
        final ViewHolder holder = new ViewHolder();
        holder.compose_content_text = (EditText) view.findViewById(R.id.compose_content_text);
        holder.compose_content_img = (ImageView) view.findViewById(R.id.compose_content_img);
        holder.compose_content_img_text = (EditText) view.findViewById(R.id.compose_content_img_text);
        holder.compose_content_tv_layout = (LinearLayout) view.findViewById(R.id.compose_content_tv_layout);
        holder.compose_content_img_layout = (RelativeLayout) view.findViewById(R.id.compose_content_img_layout);
        holder.compose_content_vedio_layout = (RelativeLayout) view.findViewById(R.id.compose_content_vedio_layout);
        holder.nvp_shipin = (NiceVideoPlayer) view.findViewById(R.id.nvp_shipin);
        // Content type "0" shows the text editor, "1" shows the image with its caption, and any
        // other value shows the video player.
        if (dataList.get(i).getContentType().equals("0")) {
            holder.compose_content_img_layout.setVisibility(View.GONE);
            holder.compose_content_tv_layout.setVisibility(View.VISIBLE);
            holder.compose_content_vedio_layout.setVisibility(View.GONE);
            holder.compose_content_text.setText(dataList.get(i).getCpText());
        } else if (dataList.get(i).getContentType().equals("1")) {
            holder.compose_content_img_layout.setVisibility(View.VISIBLE);
            holder.compose_content_tv_layout.setVisibility(View.GONE);
            holder.compose_content_vedio_layout.setVisibility(View.GONE);
            holder.compose_content_img_text.setText(dataList.get(i).getCpImgText());
            ImageManager.getInstance(ac).loadUrlImage(dataList.get(i).getCpImgUrl(), holder.compose_content_img);
        } else {
            holder.compose_content_img_layout.setVisibility(View.GONE);
            holder.compose_content_tv_layout.setVisibility(View.GONE);
            holder.compose_content_vedio_layout.setVisibility(View.VISIBLE);
            String vediourl = dataList.get(i).getCpVedioUrl();
            int video_time = dataList.get(i).getCpVedioTime();
            String title = dataList.get(i).getCpVedioName();
            byte[] bytes = dataList.get(i).getVediopicbytes();
            setInfoMovie(ac, holder.nvp_shipin, vediourl, video_time, bytes, title);
        }
        // The row index is stored as the tag so the activity's shared click handler can tell which
        // text block was tapped.
        holder.compose_content_tv_layout.setOnClickListener(ac);
        holder.compose_content_tv_layout.setTag(Integer.valueOf(i));
        // Each watcher captures this row's index i, so typing in row 2 updates dataList.get(2);
        // the text is trimmed before it is stored.
        holder.compose_content_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                try {
                    // Exceptions here, such as an index that no longer exists after the list was
                    // replaced, are printed and otherwise ignored.
                    dataList.get(i).setCpText(edt.toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        holder.compose_content_img_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                try {
                    dataList.get(i).setCpImgText(edt.toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }


    /**
     * Sets up the player only when the duration is nonzero and both the address and the title are
     * non-blank; otherwise the player stays as inflated. It uses the IJK player type and a
     * controller showing the title and length, plus a cover that Glide decodes from the stored
     * bytes, with a transparent fallback on failure.
     */
    private void setInfoMovie(ComposeActivity ac, NiceVideoPlayer nvp_shipin, String video_url, int video_time, byte[] bt, String title) {
        if (video_time != 0 && StringUtils.isNotBlank(video_url) && StringUtils.isNotBlank(title)) {
            nvp_shipin.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            nvp_shipin.setUp(video_url, null);
            TxVideoPlayerController controller = new TxVideoPlayerController(ac);
            controller.setTitle(title);
            controller.setLenght(video_time);
            Glide.with(ac).load(bt).placeholder(null).error(R.color.transparent).crossFade()
                    .into(controller.imageView());
            nvp_shipin.setController(controller);
        }
    }

    /**
     * Holds the views of one row; it is created on each getView call and is not stored on the
     * view.
     */
    class ViewHolder {
        private EditText compose_content_text;
        private ImageView compose_content_img;
        private EditText compose_content_img_text;
        private LinearLayout compose_content_tv_layout;
        private RelativeLayout compose_content_img_layout;
        private RelativeLayout compose_content_vedio_layout;
        private NiceVideoPlayer nvp_shipin;
    }
}
