/*
 * Loads the picture during handleTagNode, sizes a drawable to it and inserts one object
 * replacement character that carries the image span. loadBitmap chooses between two paths: Glide,
 * which also picks a sample size by reading the bounds first, or a plain URL stream when no
 * context was given. screenWidth caps both the decode and the drawable bounds; zero or less
 * disables the cap.
 */
package com.talbedex.kunlun.htmlspanner.handlers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.talbedex.kunlun.htmlspanner.MyImageSpan;
import com.talbedex.kunlun.htmlspanner.SpanStack;
import com.talbedex.kunlun.htmlspanner.TagNodeHandler;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.htmlcleaner.TagNode;

/**
 * An img tag becomes a MyImageSpan holding the picture at src. The picture is fetched while the
 * HTML is parsed, so fromHtml must run off the main thread. With a context it is fetched through
 * Glide (into Glide's disk cache, where the image preview finds it again), shrunk to the screen
 * width, and every src is first sent to the handler as a message with what == 1. Without a context
 * the URL is read directly. An image that cannot be fetched is left out.
 */
public class ImageHandler extends TagNodeHandler {
    private static final String TAG = "ImageHandler";
    private Context context;
    private int screenWidth;
    /**
     * Optional. When present, it receives each src before loading starts, even if loading then
     * fails.
     */
    private Handler handler;

    public ImageHandler() {
    }

    public ImageHandler(Context context, int screenWidth, Handler handler) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.handler = handler;
    }

    @Override
    public void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end, SpanStack spanStack) {
        String src = node.getAttributeByName("src");
        // A missing or blank src adds nothing, not even the placeholder character.
        if (src == null || src.trim().isEmpty()) {
            return;
        }
        src = src.trim();
        if (handler != null) {
            handler.obtainMessage(1, src).sendToTarget();
        }
        Bitmap bitmap = loadBitmap(src);
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Scales the height in proportion, so 2000x1000 with screenWidth 1000 gives 1000x500. The
        // long cast keeps height times screenWidth from overflowing an int.
        if (screenWidth > 0 && width > screenWidth) {
            height = (int) ((long) height * screenWidth / width);
            width = screenWidth;
        }
        BitmapDrawable drawable = new BitmapDrawable(context == null ? null : context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        // The span covers exactly this one U+FFFC character, which the image stands in for when
        // drawn.
        builder.append('\uFFFC');
        spanStack.pushSpan(new MyImageSpan(drawable, src), builder.length() - 1, builder.length());
    }

    private Bitmap loadBitmap(String src) {
        try {
            if (context == null) {
                try (InputStream in = new URL(src).openStream()) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            // Blocks until Glide has the file, which is why parsing cannot run on the main thread.
            File file = Glide.with(context).downloadOnly().load(src).submit().get();
            // Very large pictures are decoded at a fraction of their size, at least the screen width.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample while the halved width stays at least screenWidth. A 4000px image
            // with screenWidth 1000 gets 4, decoding 1000px wide, so the result is never narrower
            // than the screen.
            while (screenWidth > 0 && options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
                options.inSampleSize *= 2;
            }
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (Exception e) {
            Log.w(TAG, "image not loaded: " + src, e);
            return null;
        }
    }
}
