/*
 * A Robolectric test used as a runner: it resolves a starting intent, builds that activity through
 * start, then advances the main looper in 100 ms steps. Each newly started activity intent is
 * handed back to start, so the last one built is the one shown. Finally printTexts walks that
 * activity's decor view and the view is rendered to a PNG. It asserts nothing; its output is the
 * printed lines and the picture.
 */
package com.belrerel.charge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The launcher's part, as a phone would do it (README "Start"): starts the stand-in server, then the
 * manifest's launcher activity, or the activity named by -Dactivity=CLASS as `am start -n` would; runs
 * the app's clock for -Dseconds (default 5), following the activities it starts; prints the texts
 * of the visible views and writes a picture of the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // The server has to be running before any activity is built, since StandIn.start is also
        // what sets the server address properties.
        System.out.println("stand-in server: " + StandIn.start());
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        // An unset or empty property falls back to the package's launch intent. Otherwise the
        // value is taken as a full class name inside the app's package.
        Intent intent = name == null || name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Activity activity = start(intent);

        int seconds = Integer.parseInt(System.getProperty("seconds", "5"));
        // With the default of 5 seconds this makes 50 steps of 100 ms. Only one started intent is
        // taken per step, so several queued at once are followed one step apart.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("== screen: " + activity.getClass().getName());
        printTexts(root);
        // A root that was never laid out has width or height 0, which createBitmap rejects, so
        // each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent) throws Exception {
        // Needs an explicit component; an intent that only names an action would have a null
        // component here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        System.out.println("== start " + cls.getName());
        // setup runs create, start, post-create, resume and visible, so the returned activity has
        // an attached, drawable window.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void printTexts(View view) {
        // Hidden views and everything under them are skipped, and blank texts are dropped, so only
        // text the screen actually shows is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
