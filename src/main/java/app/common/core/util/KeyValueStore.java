/*
 * Wraps one SharedPreferences file, "app_store", behind static get and put calls and the shared
 * Store instance. Each call looks the file up again through the application, so this class caches
 * nothing. A null value deletes its key and writes use apply. getGifts decodes a cached gift list
 * from JSON with Gson, falling back to an empty list. getGlobalConfig is read through PrefsHelper
 * instead of Store.
 */
package app.common.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.branezo.liveapp.MyApplication;
import com.branezo.liveapp.base.model.GlobalConfig;
import com.branezo.liveapp.ui.live.model.GiftBean;
import com.branezo.liveapp.ui.live.model.GiftListResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.live.core.util.PrefsHelper;

/**
 * The app's one key-value store (settings, token, user, cached lists), kept in SharedPreferences.
 */
public class KeyValueStore {

    /** Writes take effect at once. */
    public static final Store sharedPreferences = new Store();

    /**
     * Returns null when the key is absent.
     */
    public static String get(String key) {
        return sharedPreferences.getString(key, null);
    }

    /** A null value removes the key. */
    public static void put(String key, String value) {
        sharedPreferences.putString(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sharedPreferences.getBoolean(key, def);
    }

    public static GlobalConfig getGlobalConfig() {
        return PrefsHelper.getGlobalConfig();
    }

    /** The gift list MainActivity saved, or an empty list. */
    public static List<GiftBean> getGifts() {
        // A parse failure, a missing key (Gson returns null for null input) or a response without
        // a list all give a new empty list, so callers never get null.
        try {
            GiftListResponse response = new Gson().fromJson(get("key_local_gift"), GiftListResponse.class);
            if (response != null && response.getList() != null) {
                return response.getList();
            }
        } catch (Exception ignored) {
        }
        return new ArrayList<>();
    }

    public static class Store {

        /**
         * Looked up on each call; the platform hands back the same instance for the same name.
         */
        private SharedPreferences preferences() {
            return MyApplication.instance.getSharedPreferences("app_store", Context.MODE_PRIVATE);
        }

        public String getString(String key, String def) {
            return preferences().getString(key, def);
        }

        public boolean getBoolean(String key, boolean def) {
            return preferences().getBoolean(key, def);
        }

        public void putString(String key, String value) {
            // Removing the key instead of storing null keeps getString returning its default for
            // that key.
            if (value == null) {
                preferences().edit().remove(key).apply();
            } else {
                // apply changes memory at once and writes to disk in the background, with no
                // result.
                preferences().edit().putString(key, value).apply();
            }
        }

        public void putBoolean(String key, boolean value) {
            preferences().edit().putBoolean(key, value).apply();
        }
    }
}
