package com.branezo.liveapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.core.util.GiftRepository;
import backend.BackendServer;

/**
 * Tests run the app under its own Application against the backend stand-in on 127.0.0.1, which the
 * app finds through its host setting key_base_url.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

    protected static BackendServer server;

    @Before
    public void pointAppAtServer() {
        if (server == null) {
            server = BackendServer.start();
        }
        server.reset();
        GiftRepository.put("key_base_url", server.url());
        MyApplication.instance.initBaseUrl();
    }

    /** Runs the main looper until the condition holds; requests answer on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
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
