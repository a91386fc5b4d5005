/*
 * A single test that runs the app by hand. It starts a StubServer, builds the chosen activity with
 * the given string extras, and for the wait period pumps the main looper, switching to each
 * activity the current one starts. At the end it prints the last activity's visible view tree and
 * any dialog that is showing, draws the window into a bitmap, and saves it as a PNG named after
 * the activity. The finally block stops the server even if a step throws.
 */
package com.talbedex.kunlun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would (the host's part): the stand-in backend, then an activity (default
 * SplashActivity, or -Dactivity=class with -Dextras=key=value,...), following the screens it opens
 * for -Dwait milliseconds; prints what the last screen shows and writes its PNG to
 * app/target/screenshots. Run: mvn -q test -Dtest=Launch [-Dactivity=...] [-Dextras=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer(AppTestBase.backendPort());
        server.start();
        try {
            // The default is the splash screen. The class name must be an activity compiled into
            // the app package.
            String name = System.getProperty("activity", "com.talbedex.kunlun.activity.SplashActivity");
            Intent intent = new Intent().setClassName("com.talbedex.kunlun", name);
            String extras = System.getProperty("extras", "");
            // -Dextras=a=1,b=x=y gives extra a = "1" and extra b = "x=y", since each pair splits
            // only at its first '='. Pairs without '=' and the empty default are skipped. All
            // values are strings.
            for (String pair : extras.split(",")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) intent.putExtra(kv[0], kv[1]);
            }
            Activity activity = start(intent);
            // A real-time limit in milliseconds: 4000 unless -Dwait is set.
            long end = System.currentTimeMillis() + Long.getLong("wait", 4000);
            while (System.currentTimeMillis() < end) {
                // Each round advances 100 ms of simulated main-looper time, then sleeps 20 ms of
                // real time so server answers can arrive.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    System.out.println("opens " + next.getComponent().getClassName());
                    // The newly started activity replaces the current one for the rest of the
                    // loop; the earlier one is not finished here.
                    activity = start(next);
                }
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("== " + activity.getClass().getName());
            print(decor, "");
            // A dialog has its own window, so it is not part of the decor tree and is printed
            // separately.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog on top");
                print(dialog.getWindow().getDecorView(), "");
            }
            // Math.max(1, ...) keeps createBitmap from failing on a window with zero width or
            // height.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            // The path is relative to the working directory of the test run.
            File dir = new File("target/screenshots");
            dir.mkdirs();
            File png = new File(dir, activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Activity start(Intent intent) throws Exception {
        // The intent must name its component, because the class is loaded from that name.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void print(View v, String indent) {
        // Skips INVISIBLE and GONE views together with everything under them.
        if (v.getVisibility() != View.VISIBLE) return;
        // Ids of 0 or below, including NO_ID, print nothing; other ids are shown by resource name.
        String id = v.getId() != View.NO_ID && v.getId() > 0 ? "#" + safeName(v) : "";
        String text = v instanceof TextView && ((TextView) v).getText().length() > 0 ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * getResourceEntryName throws for an id that has no resource entry, such as one from
     * View.generateViewId; the plain number is printed then.
     */
    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }
}
