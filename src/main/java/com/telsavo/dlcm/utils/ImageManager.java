/*
 * Wraps Glide image loading into ImageViews. Each method sets a placeholder and error image, and
 * some add cross-fade, circle cropping or blurring. URL methods load strings that start with
 * "http" from the network, and send any other string to loadLocalImage as a file path. Resource
 * ids are turned into android.resource URIs before loading.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.Target;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.widget.imageUtil.BlurTransformation;
import com.telsavo.dlcm.widget.imageUtil.GlideCircleTransform;

import org.apache.commons.lang.StringUtils;

public class ImageManager {
    public static final String ANDROID_RESOURCE = "android.resource://";
    public static final String FOREWARD_SLASH = "/";

    private Context mContext;

    public ImageManager(Context ctx) {
        mContext = ctx;
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static ImageManager getInstance(Context ctx) {
        return new ImageManager(ctx);
    }

    public Uri resourceIdToUri(int resourceId) {
        return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH + resourceId);
    }

    public void loadUrlImage(String url, ImageView imageView) {
        // url must not be null. Network images load at their original size rather than the view's
        // size, and skip the memory cache. Anything that does not start with "http", including an
        // empty string, is treated as a local file path.
        if (url.startsWith("http") || url.startsWith("https")) {
            Glide.with(mContext)
                    .load(url).placeholder(R.color.colorTransWhite)
                    .error(R.color.colorTransWhite)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .skipMemoryCache(true)
                    .into(imageView);
        } else {
            loadLocalImage(url, imageView);
        }
    }

    public void loadUrlImageOrDefaul(String url, ImageView imageView) {
        // Works like loadUrlImage, but the network branch uses the tuceng_05 drawable for
        // placeholder and error.
        if (url.startsWith("http") || url.startsWith("https")) {
            Glide.with(mContext)
                    .load(url).placeholder(R.drawable.tuceng_05)
                    .error(R.drawable.tuceng_05)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .skipMemoryCache(true)
                    .into(imageView);
        } else {
            loadLocalImage(url, imageView);
        }
    }

    public void loadUrlImage(String url, int defId, ImageView imageView) {
        // defId serves as both placeholder and error image only in the network branch. A local
        // path still gets loadLocalImage's color placeholder.
        if (url.startsWith("http") || url.startsWith("https")) {
            Glide.with(mContext)
                    .load(url).placeholder(defId)
                    .error(defId)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .skipMemoryCache(true)
                    .into(imageView);
        } else {
            loadLocalImage(url, imageView);
        }
    }

    public void loadResImage(int resId, ImageView imageView) {
        Glide.with(mContext)
                .load(resourceIdToUri(resId)).placeholder(R.color.colorTransWhite)
                .error(R.color.colorTransWhite)
                .crossFade()
                .into(imageView);
    }

    public void loadLocalImage(String path, ImageView imageView) {
        Glide.with(mContext)
                .load("file://" + path).placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .crossFade()
                .into(imageView);
    }

    public void loadCircleImage(String url, ImageView imageView) {
        // StringUtils.isEmpty treats null and "" alike, so both load the morenrenyuan drawable
        // through loadCircleResImage. Any other value goes straight to Glide with no http or file
        // check.
        if (StringUtils.isEmpty(url)) {
            loadCircleResImage(R.drawable.morenrenyuan, imageView);
        } else {
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.morenrenyuan)
                    .error(R.drawable.morenrenyuan)
                    .crossFade()
                    .transform(new GlideCircleTransform(mContext))
                    .into(imageView);
        }

    }

    public void loadCircleImage1(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url).placeholder(R.drawable.morenrenyuan)
                .error(R.drawable.morenrenyuan)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }

    public void loadCircleResImage(int resId, ImageView imageView) {
        Glide.with(mContext)
                .load(resourceIdToUri(resId)).placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }

    public void loadCircleLocalImage(String path, ImageView imageView) {
        Glide.with(mContext)
                .load("file://" + path).placeholder(R.color.font_black_6)
                .error(R.color.font_black_6)
                .crossFade()
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }

    public void loadBlurImage(String url, ImageView imageView) {
        // BlurTransformation and CenterCrop are both applied to the loaded bitmap, and the
        // touxiang drawable is shown while loading and on error.
        Glide.with(mContext)
                .load(url).placeholder(R.drawable.touxiang)
                .error(R.drawable.touxiang)
                .crossFade()
                .bitmapTransform(new BlurTransformation(mContext), new CenterCrop(mContext))
                .into(imageView);
    }

}
