/*
 * Binds upload queues to list-view rows, one row per queue, for UploadActivity. getView reuses row
 * views through a ViewHolder stored as the row's tag and resets the thumbnail before loading it
 * from the queue's files whose status is 1. It then shows the queue title, a status description
 * built from the queue's two flags or a re-upload button in its place, and the queue's progress.
 * The activity listens to every re-upload button and reads the row position from the button's tag.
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
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.UploadQuene;
import net.zalnemex.uploadquene.upload.view.GetUploadStatus;
import net.zalnemex.uploadquene.upload.view.UploadActivity;

/**
 * 上传队列适配器
 */
public class UploadAdapter extends BaseAdapter {
    private UploadActivity mContext;
    private LayoutInflater mLayoutInflater;
    private List<UploadQuene> uploadQuenes;
    /**
     * Scratch path of the file being loaded; overwritten for each status-1 file and read only
     * inside getView.
     */
    private String url = "";

    public UploadAdapter(UploadActivity context, List<UploadQuene> queneList) {
        mContext = context;
        uploadQuenes = queneList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return uploadQuenes.size();
    }

    @Override
    public Object getItem(int position) {
        return uploadQuenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated row and cached in the tag, so a recycled row only
        // rebinds data.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(net.zalnemex.uploadquene.R.layout.item_upload_queue, null);
            holder.iv_status = (ImageView) convertView.findViewById(net.zalnemex.uploadquene.R.id.iv_status);
            holder.tv_upload_info = (TextView) convertView.findViewById(net.zalnemex.uploadquene.R.id.tv_upload_info);
            holder.tv_status = (TextView) convertView.findViewById(net.zalnemex.uploadquene.R.id.tv_status);
            holder.btn_re_upload = (TextView) convertView.findViewById(net.zalnemex.uploadquene.R.id.btn_re_upload);
            holder.pb_bar = (ContentLoadingProgressBar) convertView.findViewById(R.id.pb_bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Done on every bind because a recycled button keeps the position of the row it last
        // showed; UploadActivity uses this tag to know which queue to retry.
        holder.btn_re_upload.setTag(position);
        holder.btn_re_upload.setOnClickListener(mContext);

        UploadQuene item = uploadQuenes.get(position);
        List<FileItem> fileItem = item.getFileItems();
        // Every file with status 1 is loaded into the same row image in turn. The last such file
        // is the last request made. A recycled row first goes back to the layout's image.
        Glide.clear(holder.iv_status);
        holder.iv_status.setImageResource(R.drawable.tuceng_05);
        if (fileItem != null && fileItem.size() > 0) {
            for (int i = 0; i < fileItem.size(); i++) {
                if (fileItem.get(i).getStatus() == 1) {
                    url = fileItem.get(i).getFileUrl().get("img");
                    if (url != null && !url.equals("")) {
                        // A path such as "/sdcard/v.mp4" gets a frame decoded here on the calling
                        // thread; a path such as "/sdcard/p.jpg" is handed to Glide, which loads
                        // it later.
                        if (url.substring(url.length() - 3, url.length()).equals("mp4")) {
                            holder.iv_status.setImageBitmap(getVideoFrame(url));
                        } else {
                            loadLocalImage(url, holder.iv_status);
                        }
                    }
                }
            }
        }
        // The description is derived from both queue flags, whereas the per-file rows pass a
        // single file status.
        String status = GetUploadStatus.getStatusDes(mContext, item.getBaseInfoFlag(), item.getFilelistUpFlag());
        holder.tv_upload_info.setText(item.getTitle());
        // Either of two fixed description strings swaps tv_status for the re-upload button; any
        // other text is shown as the status.
        if (status.equals("上传失败") || status.equals("上传错误")) {
            holder.tv_status.setVisibility(View.GONE);
            holder.btn_re_upload.setVisibility(View.VISIBLE);
        } else {
            holder.btn_re_upload.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_status.setText(status);
        }
        int progress = item.getProgress();
        // Set on every bind so a recycled row never keeps the previous queue's bar value.
        holder.pb_bar.setProgress(progress);
        return convertView;
    }

    private void loadLocalImage(String url, ImageView imageView) {
        Glide.with(mContext).load("file://" + url).placeholder(R.color.font_black_6).error(R.color.font_black_6)
                .crossFade().into(imageView);

    }

    private Bitmap getVideoFrame(String vediourl) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        // Decodes one frame synchronously with the retriever's own choice of time; a failure in
        // release is printed and the frame is still returned.
        mmr.setDataSource(vediourl);
        Bitmap bitmap = mmr.getFrameAtTime();
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private class ViewHolder {
        private ImageView iv_status;
        private TextView tv_upload_info;
        private TextView tv_detail;
        private TextView tv_status;
        private TextView btn_re_upload;
        private ContentLoadingProgressBar pb_bar;
    }
}
