/*
 * Unrelated helpers that share only the lastClickTime field used by isClickable: a process-wide
 * tap throttle, an installed-package check, saving a Bitmap as a JPEG into the pictures
 * collection, regex stripping of HTML, and clipboard copy. The throttle state is static, so a tap
 * on one button blocks a tap on any other within the window, and it is not synchronized, so two
 * threads calling at once can both pass.
 */
package com.galrelor.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Pattern;

public class CommonUtil {

    // 两次点击间隔不能少于 500 毫秒
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Negative start: with now at 0, now - lastClickTime is 500, which is not below the limit, so
     * the very first call passes.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 防止重复点击：距上一次被放行的点击不足 500ms 时返回 false。Measured on
     * SystemClock.elapsedRealtime(), so the first tap always passes, and a clock that reads
     * earlier than the last accepted tap (a test host that restarted its clock) lets the tap
     * through too.
     */
    public static boolean isClickable() {
        long now = SystemClock.elapsedRealtime();
        // Example: after a tap accepted at 1000, a tap at 1400 (400 ms) is refused and a tap at
        // 1500 passes, since 500 is not below the limit.
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 是否安装了微信客户端（包名 com.tencent.mm）。
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // Flags 0 asks for no extra info; only whether the lookup throws is used.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 保存图片到相册（Pictures 目录），JPEG 质量 100。From Android 10 on the picture goes in
     * through MediaStore; before that it is written to the public Pictures folder and the media
     * scanner is told. Returns false when the bitmap is null or the write fails.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return false;
        }
        // This branch needs no file path: the row is inserted first and the stream is then opened
        // on its uri, so name and folder come from the ContentValues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // compress returning false counts as a failure just like an exception, and both
                // fall through to the delete below.
                if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A row without a picture is not left in the gallery.
            resolver.delete(uri, null, null);
            return false;
        }
        // Writes a real file under the public Pictures folder, which on these older versions needs
        // the external storage write permission.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // 通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * [\s\S]*? lets the body span lines and stops at the first closing tag; [^>]*? allows
     * attributes on the opening tag.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    /**
     * Removes everything from < to the next >, so "a < b" with no closing > survives, while "a < b
     * > c" loses "< b >".
     */
    private static final Pattern HTML = Pattern.compile("<[^>]+>");

    /**
     * 去掉 html 标签：script 和 style 连内容一起删，其余标签只删标签本身，文字保留。
     * For example "<p>你好<b>世界</b></p>" gives "你好世界". Entities such as &nbsp; stay as
     * they are.
     */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) {
            return "";
        }
        // Order matters: stripping generic tags first would remove only the <script> and </script>
        // markers and leave the script text behind.
        htmlStr = SCRIPT.matcher(htmlStr).replaceAll("");
        htmlStr = STYLE.matcher(htmlStr).replaceAll("");
        htmlStr = HTML.matcher(htmlStr).replaceAll("");
        return htmlStr;
    }

    /**
     * 复制文字到剪贴板。False when there is no context or the text is empty.
     */
    public static boolean copyText(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        return true;
    }
}
