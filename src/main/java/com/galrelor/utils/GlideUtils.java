/*
 * Thin wrappers over Glide that follow one pattern: return on a null view, bind the request to the
 * view with Glide.with(imageView), apply options, then load into the view. The rounded loaders all
 * go through loadCorner, which converts the dp radius with DpUtils and crops before rounding; the
 * cache variants widen the disk cache strategy, and the rest differ only in placeholder handling.
 */
package com.galrelor.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Glide 图片加载。Every method returns at once and loads in the background; the request is tied
 * to the view's activity or fragment and is cancelled with it. A null url clears the view (to the
 * placeholder where one is given), so a recycled row never keeps the previous picture. Corner
 * radii are in dp.
 */
public class GlideUtils {

    /**
     * 加载网络图片，按 ImageView 自己的 scaleType 显示。
     */
    public static void loadInternetImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // No placeholder: the view shows nothing until the picture arrives, and nothing on
        // failure.
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 加载网络图片，加载中和失败时显示 placeholder。
     */
    public static void loadInternetImage(String url, ImageView imageView, int placeholder) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView)
                .load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 头像：居中裁剪后圆角 radius dp。
     */
    public static void loadInternetHeadCornerImage(String url, ImageView imageView, int radius) {
        // A placeholder of 0 tells loadCorner to set none.
        loadCorner(url, imageView, radius, 0);
    }

    /**
     * 头像：居中裁剪后圆角 radius dp，加载中和失败时显示 placeholder。
     */
    public static void loadInternetHeadCornerImage(String url, ImageView imageView, int radius, int placeholder) {
        loadCorner(url, imageView, radius, placeholder);
    }

    /**
     * 圆角图片：居中裁剪后圆角 radius dp。
     */
    public static void loadInternetCornerImage(String url, ImageView imageView, int radius) {
        loadCorner(url, imageView, radius, 0);
    }

    /**
     * 视频封面：居中裁剪铺满后圆角 radius dp。
     */
    public static void loadInternetVideoCoverImage(String url, ImageView imageView, int radius) {
        loadCorner(url, imageView, radius, 0);
    }

    /**
     * 加载图片并把原图和处理后的图都存进磁盘缓存，再次打开时不必重新下载。
     */
    public static void loadCacheImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 同上，加载中和失败时显示 placeholder。
     */
    public static void loadCacheImage(String url, ImageView imageView, int placeholder) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 加载本地图片文件（绝对路径）。
     */
    public static void loadLocalFileImage(String path, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // A null path becomes a null model rather than new File(null), which would throw
        // NullPointerException.
        Glide.with(imageView).load(path == null ? null : new File(path)).into(imageView);
    }

    private static void loadCorner(String url, ImageView imageView, int radiusDp, int placeholder) {
        if (imageView == null) {
            return;
        }
        // RoundedCorners requires a radius above 0, so the radius is kept at least 1 px. Example:
        // 4 dp at density 3 gives 12 px; 0 dp gives 0 and is raised to 1.
        int radiusPx = Math.max(1, DpUtils.dip2px(imageView.getContext(), radiusDp));
        // Order matters: cropping first makes the bitmap fill the view, so the corners are cut at
        // the view's edges rather than inside letterboxed space.
        RequestOptions options = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radiusPx));
        // 0 is treated as no resource, since resource id 0 never names a real drawable.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
