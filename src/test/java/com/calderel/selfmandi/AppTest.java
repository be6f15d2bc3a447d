package com.calderel.selfmandi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Config.SessionManager;
import com.calderel.selfmandi.Database.CartDatabase;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.shopserver.ShopServer;
import com.calderel.selfmandi.ui.CategoryActivity;
import com.calderel.selfmandi.ui.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * Runs each test as the app runs: the shop server from stubs/ on 127.0.0.1 (one for the JVM's
 * class loader, named to the app through the selfmandi.api.url setting before any app class
 * loads) and SplashActivity started, which holds the app-wide preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ShopServer server;

    @Before
    public void startApp() {
        synchronized (AppTest.class) {
            if (server == null) {
                server = ShopServer.start(0);
                System.setProperty("selfmandi.api.url", server.baseUrl());
            }
        }
        Robolectric.buildActivity(SplashActivity.class).create();
    }

    /** The Room singleton and its rows outlive a test; both go, so each test starts with an empty cart. */
    @After
    public void closeCart() throws Exception {
        Field instance = CartDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        CartDatabase db = (CartDatabase) instance.get(null);
        if (db != null) {
            Thread clear = new Thread(db::clearAllTables); // Room refuses it on the main (test) thread
            clear.start();
            clear.join();
            db.close();
            instance.set(null, null);
        }
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs a customer of shop-data.json in as LoginActivity does. */
    protected static void login(String id, String mobile, String name) {
        PrefManager.getInstance(context()).userLogin(new UserData(id, mobile, name, name + "@example.com", "200", "0", "100"));
        new SessionManager(context()).setLogin(true);
    }

    /** Types the text into CategoryActivity's search field and taps its search button. */
    protected static void search(CategoryActivity a, String text) {
        ((EditText) a.findViewById(R.id.searchview)).setText(text);
        a.findViewById(R.id.search).performClick();
    }

    /** Runs the steps with the shop server stopped, so the app's requests fail, then starts it again. */
    protected static void serverDown(Steps steps) throws Exception {
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        try {
            steps.run();
        } finally {
            server = ShopServer.start(port);
        }
    }

    protected interface Steps {
        void run() throws Exception;
    }

    /** Runs main-looper tasks until the condition holds, while the server or Room answers; ~10 s at most. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
