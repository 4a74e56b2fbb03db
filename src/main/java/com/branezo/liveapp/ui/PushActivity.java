/*
 * Handles a tapped push notification. onMessage first opens the main screen, then parses the
 * "body" extra as JSON. For an "extra" object whose notification_type is "live", it also opens the
 * live room given by roomId. Errors inside the parsing block are caught and printed, so finish()
 * still runs after them.
 */
package com.branezo.liveapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.common.core.util.AppUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.branezo.liveapp.R;
import com.branezo.liveapp.ui.live.LiveRoomActivity;
import com.umeng.message.UmengNotifyClickActivity;

public class PushActivity extends UmengNotifyClickActivity {
    public static String TAG = PushActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        // 跳转首页
        startActivity(new Intent(this, MainActivity.class));

        String messageBody = intent.getStringExtra("body");
        Log.w(TAG, messageBody);
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(messageBody).getAsJsonObject();
            // The cast throws if "extra" is not a JSON object, which the catch below absorbs. A
            // missing "extra" is only logged.
            JsonObject extraObject = (JsonObject) jsonObject.get("extra");
            if (extraObject != null) {
                Log.w(TAG, "解析Extra success");
                String msgType = getJsonString(extraObject, "notification_type");
                Log.w(TAG, "解析msgType " + msgType);
                if (!TextUtils.isEmpty(msgType)) {
                    switch (msgType) {
                        case "live":
                            // roomId is read as a string and converted with AppUtils.parseInt, so
                            // both a quoted and a numeric JSON value reach LiveRoomActivity.
                            String roomIdText = getJsonString(extraObject, "roomId");
                            int roomId = AppUtils.parseInt(roomIdText);
                            LiveRoomActivity.start(this, roomId);
                            break;
                        case "main":
                        // "main" and any other type rely on the main screen opened earlier.
                        default:
                            Log.w(TAG, "进入首页 ");
                            break;
                    }
                }
            } else {
                Log.w(TAG, "解析Extra fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Returns "" when the key is missing. A non-primitive value, JSON null included, makes the
     * cast throw, which onMessage's try block catches.
     */
    public final String getJsonString(JsonObject extraObject, String key) {
        String value;

        JsonPrimitive valueJson = (JsonPrimitive) extraObject.get(key);
        if (null == valueJson) {
            value = "";
        } else {
            value = valueJson.getAsString();
        }

        return value;
    }

}
