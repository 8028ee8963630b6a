// Stand-in for the NiceVideoPlayer fork's TxVideoPlayerController: the cover image, title and
// length shown over the player. Made with iscontent true, a tap asks the listener to open the
// video's page (toIntentHtmlMovie with newsId, newsSource, content, title).
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows only the cover, title and length; the library's controller also draws play, progress and
 * full-screen controls that follow the player's state.
 */
public class TxVideoPlayerController extends FrameLayout {

    public interface toIntentHtmlMovieLitener {
        void toIntentHtmlMovie(String newsId, String newsSource, String newsDetial, String title);
    }

    private final ImageView image;
    private final TextView titleView;
    private final TextView lengthView;
    private String title;

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        lengthView = new TextView(context);
        lengthView.setTextColor(Color.WHITE);
        addView(lengthView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public TxVideoPlayerController(Context context, String title, boolean iscontent, final toIntentHtmlMovieLitener litener,
                                   final String newsId, final String newsSource, final String content) {
        this(context);
        setTitle(title);
        if (iscontent) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    litener.toIntentHtmlMovie(newsId, newsSource, content, TxVideoPlayerController.this.title);
                }
            });
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    // 时长,单位秒,显示为 mm:ss
    public void setLenght(long length) {
        lengthView.setText(String.format("%02d:%02d", length / 60, length % 60));
    }

    public ImageView imageView() {
        return image;
    }
}
