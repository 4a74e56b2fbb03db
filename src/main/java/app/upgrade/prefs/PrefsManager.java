package app.upgrade.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradanex.upgrade.UpdateResult;
import com.google.gson.Gson;

/**
 * The update module's store: the version being downloaded ("version.result") with its download
 * id ("version.download_id"), and other ids by key.
 */
public class PrefsManager {

    public final SharedPreferences preferences;

    private PrefsManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("upgrade", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        return new PrefsManager(context);
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putUpdateResult(UpdateResult result, long downloadId) {
        preferences.edit().putString("version.result", new Gson().toJson(result)).putLong("version.download_id", downloadId).apply();
    }

    /** The saved version, or an empty one (no version) when none is saved. */
    public UpdateResult getSavedResult() {
        UpdateResult result = new Gson().fromJson(preferences.getString("version.result", null), UpdateResult.class);
        return result == null ? new UpdateResult() : result;
    }
}
