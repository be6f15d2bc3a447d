/*
 * Starts the app from the splash screen under Robolectric, follows it to the home screen, waits
 * for the home lists and slider to fill from the shop server, prints what they show and saves a
 * rendered screenshot. A second test detaches and reattaches the home fragment to check that its
 * slider timer thread stops and that the recreated views load their lists again.
 */
package com.calderel.selfmandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calderel.selfmandi.ui.MainActivity;
import com.calderel.selfmandi.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The README's start command: splash, then the home screen loaded from the server. */
public class StartTest extends AppTest {

    /**
     * Native graphics mode makes draw() produce real pixels for the screenshot, and the tall
     * screen lets every list lay out all its rows as children.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h1100dp")
    public void splashOpensHomeWithServerData() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of main-looper time pass, so the splash screen starts the home screen and
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView categories = main.findViewById(R.id.categoryrec);
        RecyclerView offers = main.findViewById(R.id.offer_list);
        RecyclerView featured = main.findViewById(R.id.featured_list);
        ViewPager slider = main.findViewById(R.id.view_pager);
        // The four sources load separately, so the wait covers each of them before any count is
        // checked.
        idleUntil(() -> categories.getChildCount() > 0 && offers.getChildCount() > 0
                && featured.getChildCount() > 0 && slider.getAdapter().getCount() > 0);

        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals(2, offers.getAdapter().getItemCount());
        assertEquals(4, featured.getAdapter().getItemCount());
        assertEquals(3, slider.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.category_layout).getVisibility());

        System.out.println("Home screen, from " + server.baseUrl());
        System.out.println("  slider: " + slider.getAdapter().getCount() + " images");
        System.out.println("  offers: " + offers.getAdapter().getItemCount() + " banners");
        for (int i = 0; i < categories.getChildCount(); i++) {
            System.out.println("  category: " + text(categories.getChildAt(i), R.id.category_name));
        }
        assertEquals("Vegetables", text(categories.getChildAt(0), R.id.category_name));
        for (int i = 0; i < featured.getChildCount(); i++) {
            View row = featured.getChildAt(i);
            System.out.println("  featured: " + text(row, R.id.txt_name_item) + " " + text(row, R.id.txt_qty)
                    + " " + text(row, R.id.txt_offer).trim());
        }
        assertEquals("Tomato", text(featured.getChildAt(0), R.id.txt_name_item));

        // Draws the window's root view into an ARGB bitmap of the window's size and writes it as a
        // PNG under target/screenshots, creating the folder first.
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/home.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("  screenshot: " + out.getAbsolutePath());
    }

    @Test
    public void homeViewMadeAgainKeepsItsListsAndStopsItsSliderTimer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> ((RecyclerView) main.findViewById(R.id.offer_list)).getChildCount() == 2);
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentById(R.id.nav_host);
        // Timer threads are counted before the detach; the thread ends a little after the view
        // goes, so the test waits for the count to fall, then checks that exactly one ended.
        long timers = timers();
        fm.beginTransaction().detach(home).commitNow();
        idleUntil(() -> timers() < timers);
        assertEquals(timers - 1, timers());

        // Reattaching recreates the views, so the adapters are read only after commitNow, and
        // observers on them catch the reloaded data arriving.
        fm.beginTransaction().attach(home).commitNow();
        RecyclerView.Adapter<?> offers = ((RecyclerView) main.findViewById(R.id.offer_list)).getAdapter();
        PagerAdapter slider = ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter();
        boolean[] loaded = new boolean[2];
        offers.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { loaded[0] = true; }
        });
        slider.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() { loaded[1] = true; }
        });
        idleUntil(() -> loaded[0] && loaded[1]);
        assertEquals(2, offers.getItemCount());
        assertEquals(3, slider.getCount());
    }

    /**
     * java.util.Timer names its threads Timer-N by default, so this counts the live timer threads
     * in the JVM.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
