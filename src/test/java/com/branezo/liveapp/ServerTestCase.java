package com.branezo.liveapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManagerGlobal;

import com.branezo.liveapp.ui.mine.model.DynamicKey;
import com.branezo.liveapp.ui.mine.model.LoginResponse;
import com.branezo.liveapp.ui.mine.model.UserInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.core.base.net.ApiClient;
import app.common.core.util.KeyValueStore;
import backend.BackendServer;
import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Tests run the app under its own Application against the backend stand-in on 127.0.0.1, which the
 * app finds through its host setting key_base_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected static BackendServer server;

    /** Where this test's answers reach the main thread; closed when it ends, so that a late answer doesn't land in the next test. */
    private final List<Scheduler.Worker> mainWorkers = new ArrayList<>();

    @Before
    public void pointAppAtServer() {
        Scheduler main = AndroidSchedulers.from(Looper.getMainLooper());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> new Scheduler() {
            @Override
            public Worker createWorker() {
                Worker worker = main.createWorker();
                synchronized (mainWorkers) {
                    mainWorkers.add(worker);
                }
                return worker;
            }
        });
        if (server == null) {
            server = BackendServer.start();
        }
        server.reset();
        KeyValueStore.put("key_base_url", server.url());
        MyApplication.instance.initBaseUrl();
    }

    /**
     * Runs what is left on the main looper, among it ButterKnife's re-enabling of clicks (a static
     * flag), then closes the test's windows: a late answer or image must not lay out a screen of
     * this test while the next one starts.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
        synchronized (mainWorkers) {
            mainWorkers.forEach(Scheduler.Worker::dispose);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
    }

    /** Logs a seed user in with password abc12345 the way the login screen does (token, user id, active time). */
    public static void login(String mobile) {
        ApiClient client = new ApiClient();
        DynamicKey key = client.service.requestDynamicKey(client.getHeaders(), new HashMap<>()).blockingFirst().getData();
        LoginResponse response = client.login(mobile, "abc12345", 0, key.getKey(), key.getIv()).blockingFirst().getData();
        KeyValueStore.put("key_token", response.getToken());
        UserInfo userInfo = new UserInfo();
        userInfo.setId(response.getUserId());
        MyApplication.instance.setUserInfo(userInfo);
        MyApplication.instance.markActiveTime();
    }

    /** Runs animations (the refresh header) until the condition holds, also after a late answer. */
    public static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
