/*
 * Adapts PictureSelector's ImageEngine calls to Glide requests, with one shared instance for the
 * whole app. The plain, GIF, grid and folder loads go straight into the given ImageView; the two
 * preview overloads load a Bitmap into a PreviewTarget, which decides per picture between the
 * ImageView and the long-image view. Only the five-argument overload passes a callback, so the
 * four-argument one shows no loading indicator.
 */
package com.talbedex.kunlun.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的图片加载引擎，用 Glide 实现：相册列表、文件夹封面、GIF 和预览大图。
 * In the preview a very long picture (as PictureSelector's MediaUtils.isLongImg judges it) goes
 * to the zoomable long-image view and the plain ImageView is hidden; any other picture does the
 * opposite.
 */
public class GlideEngine implements ImageEngine {

    /**
     * volatile so a thread that sees a non-null instance also sees it fully built;
     * createGlideEngine checks again inside the lock so two racing first calls make only one
     * engine.
     */
    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览页加载图片（可能是长图），加载期间通过 callback 显示/隐藏加载框。
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // asBitmap is needed because PreviewTarget reads the decoded width and height to choose a
        // view; a GIF source arrives as its first frame.
        Glide.with(context).asBitmap().load(url).into(new PreviewTarget(imageView, longImageView, callback));
    }

    /**
     * 预览页加载图片（可能是长图）。
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView) {
        Glide.with(context).asBitmap().load(url).into(new PreviewTarget(imageView, longImageView, null));
    }

    /**
     * 相册文件夹封面：180px 见方，居中裁剪，8px 圆角。
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped 180px
        // square rather than on the whole picture.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions()
                        .override(180, 180)
                        .transform(new CenterCrop(), new RoundedCorners(8))
                        .placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    /**
     * 加载 GIF（动图）。
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    /**
     * 相册列表缩略图：200px 见方，居中裁剪。
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .override(200, 200)
                        .centerCrop()
                        .placeholder(R.drawable.picture_image_placeholder))
                .into(imageView);
    }

    /**
     * Shows a loaded preview bitmap in whichever view fits it.
     */
    private static final class PreviewTarget extends ImageViewTarget<Bitmap> {
        /**
         * May be null; then every picture goes to the plain ImageView.
         */
        private final SubsamplingScaleImageView longImageView;
        /**
         * Null for the four-argument preview load, which then skips all loading calls.
         */
        private final OnImageCompleteCallback callback;

        PreviewTarget(ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            super(imageView);
            this.longImageView = longImageView;
            this.callback = callback;
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            // super shows the placeholder; the callback then shows the loading indicator that
            // setResource or onLoadFailed hides.
            super.onLoadStarted(placeholder);
            if (callback != null) {
                callback.onShowLoading();
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            // Hides the indicator on failure too, so it does not stay up when no bitmap ever
            // arrives.
            super.onLoadFailed(errorDrawable);
            if (callback != null) {
                callback.onHideLoading();
            }
        }

        @Override
        protected void setResource(@Nullable Bitmap resource) {
            // Called with null while loading or when cleared.
            if (resource == null) {
                // Returning early keeps the loading indicator up and leaves both views as they are
                // until a real bitmap comes.
                return;
            }
            if (callback != null) {
                callback.onHideLoading();
            }
            // isLong is false whenever longImageView is null, which is what lets the branch below
            // use longImageView without a null check.
            boolean isLong = longImageView != null && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
            if (longImageView != null) {
                longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
            }
            // view is the ImageView held by ImageViewTarget; exactly one of the two views is left
            // visible.
            view.setVisibility(isLong ? View.GONE : View.VISIBLE);
            if (isLong) {
                // Zoom and quick scale are turned on only for long pictures; cachedBitmap leaves
                // the bitmap, which Glide still holds, unrecycled by the long-image view.
                longImageView.setQuickScaleEnabled(true);
                longImageView.setZoomEnabled(true);
                longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                // Starts at the top-left corner, at the minimum scale.
                longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
            } else {
                view.setImageBitmap(resource);
            }
        }
    }
}
