/*
 * Runs the app from its launcher intent under Robolectric and walks through the main tabs,
 * printing their visible text and saving a PNG of each. It finds the launcher activity through the
 * package manager and gives it two seconds of main-looper time. It then starts MainActivity with
 * the intent the launcher started. Each visible tab is clicked and given about three seconds for
 * its requests to answer before its page is read. Native graphics mode and the fixed qualifiers
 * give real pixels at a 360x640dp xhdpi size.
 */
package com.branezo.liveapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.branezo.liveapp.ui.MainActivity;
import com.branezo.liveapp.widget.MainTabItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): its launcher activity under Robolectric, the host here, against the
 * backend stand-in; prints what each main tab shows and saves a picture of each to target/screens/.
 * Run it with: mvn -B -ntp test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ServerTestCase {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + server.url());
        Intent launch = MyApplication.instance.getPackageManager().getLaunchIntentForPackage(MyApplication.instance.getPackageName());
        // The class is loaded by name, so the test follows whatever activity the manifest declares
        // as launcher.
        android.app.Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
        System.out.println("launcher: " + splash.getClass().getName());
        // Two seconds of main-looper time for the launcher to start its next activity, which is
        // read on the following line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MainTabItem[] tabs = {main.tabHome, main.tabMatch, main.tabScore, main.tabAttention, main.tabMine};
        new File("target/screens").mkdirs();
        for (int i = 0; i < tabs.length; i++) {
            // Tabs that are not visible are skipped, but the file number still follows the tab's
            // place in the array.
            if (tabs[i].getVisibility() != View.VISIBLE) {
                continue;
            }
            tabs[i].performClick();
            // Both real time and looper time pass: the sleep gives requests on other threads time
            // to answer, and idleFor runs their posted results and animations, about 30 rounds per
            // tab.
            long until = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // For a page that has already been created, instantiateItem returns that fragment,
            // which is how the page now on screen is found.
            Fragment page = (Fragment) main.mViewPager.getAdapter().instantiateItem(main.mViewPager, main.mViewPager.getCurrentItem());
            StringBuilder texts = new StringBuilder();
            collect(page.getView(), texts);
            System.out.println("tab " + i + " (" + page.getClass().getSimpleName() + "):" + texts);
            View root = main.getWindow().getDecorView();
            // The whole decor view is drawn into a bitmap of its own size, so the picture includes
            // the tab bar as well as the page.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Files are named by tab index, tab0.png to tab4.png.
            try (FileOutputStream out = new FileOutputStream("target/screens/tab" + i + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("screens saved in " + new File("target/screens").getAbsolutePath());
    }

    /**
     * Depth-first walk that appends the text of every visible, non-empty TextView after " | ". A
     * group that is not visible hides all of its children too.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
