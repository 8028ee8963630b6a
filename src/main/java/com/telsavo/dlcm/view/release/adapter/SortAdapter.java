/*
 * Shows the blocks of a post in a drag-sortable list, one compact row per ComposeBean. A row
 * displays text, an image with its caption, or a video cover decoded from stored bytes. Each row's
 * delete area carries its position as a tag, and SortActivity is the click listener that receives
 * it.
 */
package com.telsavo.dlcm.view.release.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.utils.draglivtview.DragListViewAdapter;
import com.telsavo.dlcm.view.release.modle.ComposeBean;
import com.telsavo.dlcm.view.release.ui.SortActivity;

import java.util.List;

public class SortAdapter extends DragListViewAdapter<ComposeBean> {

    /**
     * The same list object that is passed to the base adapter, so rows are read in whatever order
     * that list currently holds.
     */
    private List<ComposeBean> dataList;
    private SortActivity context;

    public SortAdapter(SortActivity context, List<ComposeBean> dataList) {
        super(context, dataList);
        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        // Builds one row for the drag adapter; the holder is created on first inflation and kept
        // as the view's tag for later reuse.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sort_draglistview_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.tvSortTextContent = (TextView) convertView.findViewById(R.id.tv_sort_text_content);
            viewHolder.tvSortImgIcon = (ImageView) convertView.findViewById(R.id.tv_sort_img_icon);
            viewHolder.tvSortImgContent = (TextView) convertView.findViewById(R.id.tv_sort_img_content);
            viewHolder.tv_sort_vedio_content = (TextView) convertView.findViewById(R.id.tv_sort_vedio_content);
            viewHolder.sort_delete_item = (RelativeLayout) convertView.findViewById(R.id.sort_delete_item);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Types "0", "1" and "2" mean text, image and video, and each branch sets the visibility
        // of all four views.
        String contentType = dataList.get(position).getContentType();
        if (contentType.equals("0")) {
            viewHolder.tvSortTextContent.setVisibility(View.VISIBLE);
            viewHolder.tvSortImgIcon.setVisibility(View.GONE);
            viewHolder.tvSortImgContent.setVisibility(View.GONE);
            viewHolder.tv_sort_vedio_content.setVisibility(View.GONE);

            viewHolder.tvSortTextContent.setText(dataList.get(position).getCpText());
        } else if (contentType.equals("1")) {
            viewHolder.tvSortTextContent.setVisibility(View.GONE);
            viewHolder.tvSortImgIcon.setVisibility(View.VISIBLE);
            viewHolder.tvSortImgContent.setVisibility(View.VISIBLE);
            viewHolder.tv_sort_vedio_content.setVisibility(View.GONE);

            viewHolder.tvSortImgContent.setText(dataList.get(position).getCpImgText());
            ImageManager.getInstance(context).loadUrlImage(dataList.get(position).getCpImgUrl(), viewHolder.tvSortImgIcon);
        } else if (contentType.equals("2")) {
            //设置显示视频信息页面
            viewHolder.tvSortTextContent.setVisibility(View.GONE);
            // Video rows reuse the image view for the cover and show the video label in place of a
            // caption.
            viewHolder.tvSortImgIcon.setVisibility(View.VISIBLE);
            viewHolder.tvSortImgContent.setVisibility(View.GONE);
            viewHolder.tv_sort_vedio_content.setVisibility(View.VISIBLE);

            dataList.get(position).getCpVedioUrl();
            byte[] vediopicbytes = dataList.get(position).getVediopicbytes();
            // A cover with zero bytes gives a null bitmap, which leaves the image view empty.
            viewHolder.tvSortImgIcon.setImageBitmap(Bytes2Bimap(vediopicbytes));
        }
        // The position is stored on the delete area every time a row is bound, because a reused
        // row may now stand for a different item.
        viewHolder.sort_delete_item.setTag(position);

        viewHolder.sort_delete_item.setOnClickListener(context);
        return convertView;
    }

    /**
     * Decodes the whole array as an image; an empty array returns null without any decoding.
     */
    Bitmap Bytes2Bimap(byte[] b) {
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    /**
     * The views of one row, kept as the row's tag for reuse.
     */
    class ViewHolder {
        TextView tvSortTextContent;
        ImageView tvSortImgIcon;
        TextView tvSortImgContent;
        TextView tv_sort_vedio_content;
        RelativeLayout sort_delete_item;
    }
}
