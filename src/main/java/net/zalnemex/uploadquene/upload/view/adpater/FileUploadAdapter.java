/*
 * Binds a list of FileItem entries to list-view rows, one row per file, for UploadDetailActivity.
 * getView reuses row views through a ViewHolder kept as the row's tag. It fills the thumbnail from
 * the file's "img" path and shows the file info with paragraph tags removed. It then shows either
 * the status text or a re-upload button, and the file's progress. The activity is the click
 * listener for every re-upload button and finds the row from the button's position tag.
 */
package net.zalnemex.uploadquene.upload.view.adpater;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import net.zalnemex.uploadquene.R;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.FileItem;
import net.zalnemex.uploadquene.upload.view.GetUploadStatus;
import net.zalnemex.uploadquene.upload.view.UploadDetailActivity;

public class FileUploadAdapter extends BaseAdapter {
    private UploadDetailActivity mContext;
    private LayoutInflater mLayoutInflater;
    private List<FileItem> datas;
    /**
     * Holds the path of the row bound last; getView overwrites it on each call and nothing else
     * reads it.
     */
    private String url = "";

    //构造器

    public FileUploadAdapter(UploadDetailActivity context, List<FileItem> fileItems) {
        mContext = context;
        datas = fileItems;
        // The list is kept by reference, so getCount and getView always read the owner's current
        // contents.
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas.size();
    }//返回是数据源的长度

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }//返回对应位置的数据

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //优化，当滑动时，由于滑动的item不停的出现，就和new不断的产生对象，造成了浪费.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the holder caches the five found views so a recycled row
            // skips findViewById.
            convertView = mLayoutInflater.inflate(net.zalnemex.uploadquene.R.layout.item_upload_queue_detaili, null);
            holder.iv_status = (ImageView) convertView.findViewById(net.zalnemex.uploadquene.R.id.iv_status);
            holder.tv_file_info = (TextView) convertView.findViewById(net.zalnemex.uploadquene.R.id.tv_file_info);
            holder.tv_status = (TextView) convertView.findViewById(net.zalnemex.uploadquene.R.id.tv_status);
            holder.btn_re_upload = (TextView) convertView.findViewById(net.zalnemex.uploadquene.R.id.btn_re_upload);
            holder.pb_bar = (ContentLoadingProgressBar) convertView.findViewById(R.id.pb_bar);
            convertView.setTag(holder);//添加标签
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FileItem item = datas.get(position);
        url = item.getFileUrl().get("img");

        if (url != null && !url.equals("")) {
            // Only the last three characters are compared: "/sdcard/a.mp4" gives "mp4" and a frame
            // is decoded here on the calling thread, while "/sdcard/a.jpg" goes to Glide.
            if (url.substring(url.length() - 3, url.length()).equals("mp4")) {
                holder.iv_status.setImageBitmap(getVideoFrame(url));
            } else {
                loadLocalImage(url, holder.iv_status);
            }
        }
        String status = GetUploadStatus.getStatusDes(mContext, item.getStatus());
        int progress = item.getFileprogress();
        String str = replace(item.getInfo());
        holder.tv_file_info.setText(str);
        // Either of two fixed descriptions hides tv_status and shows the re-upload button instead;
        // any other description is written into tv_status.
        if (status.equals("上传失败") || status.equals("上传错误")) {
            holder.tv_status.setVisibility(View.GONE);
            holder.btn_re_upload.setVisibility(View.VISIBLE);
        } else {
            holder.btn_re_upload.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText(status);
        }
        holder.pb_bar.setProgress(progress);
        // Set on every bind, since a recycled button still carries the position of the row it
        // served before.
        holder.btn_re_upload.setTag(position);
        holder.btn_re_upload.setOnClickListener(mContext);
        return convertView;
    }

    private void loadLocalImage(String url, ImageView imageView) {
        Glide.with(mContext).load("file://" + url).placeholder(R.color.font_black_6).error(R.color.font_black_6)
                .crossFade().into(imageView);
    }

    private Bitmap getVideoFrame(String vediourl) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Runs synchronously; getFrameAtTime with no time lets the retriever pick the frame. A
        // failure in release is only printed, and the frame is still returned.
        mmr.setDataSource(vediourl);
        Bitmap bitmap = mmr.getFrameAtTime();
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public String replace(String str) {
        if (str != null && !str.equals("")) {
            // replaceAll takes a regex, but these tags hold no special characters, so
            // "<p>a</p><p>b</p>" becomes "ab"; null and "" come back unchanged.
            str = str.replaceAll("<p>", "").replaceAll("</p>", "");
        }
        return str;
    }

    //代表的视图中有啥，
    private class ViewHolder {
        private ImageView iv_status;
        private TextView tv_file_info;
        private TextView tv_status;
        private TextView btn_re_upload;
        private ContentLoadingProgressBar pb_bar;
    }
}
