/*
 * Saves the navigate list and the global config as Gson JSON strings in the app's key-value store
 * and reads the config back. A null value is stored as null, and text that cannot be parsed reads
 * back as null.
 */
package app.live.core.util;

import com.branezo.liveapp.base.model.GlobalConfig;
import com.branezo.liveapp.ui.home.model.Navigate;
import com.google.gson.Gson;

import java.util.List;

import app.common.core.util.KeyValueStore;

/**
 * The start-up data (navigate list, global config) in the app's store.
 */
public class PrefsHelper {

    public static final KeyValueStore.Store prefs = KeyValueStore.sharedPreferences;

    public static void saveNavigateList(List<Navigate> list) {
        // A null list stores a null string, not an empty JSON array.
        prefs.putString("key_navigate_list", list == null ? null : new Gson().toJson(list));
    }

    public static void saveGlobalConfig(GlobalConfig config) {
        prefs.putString("key_global_config", config == null ? null : new Gson().toJson(config));
    }

    public static GlobalConfig getGlobalConfig() {
        try {
            // A missing key passes null to fromJson, which Gson returns as null; malformed JSON
            // throws and is caught below, which also gives null.
            return new Gson().fromJson(prefs.getString("key_global_config", null), GlobalConfig.class);
        } catch (Exception e) {
            return null;
        }
    }
}
