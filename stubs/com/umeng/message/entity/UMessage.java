// Stand-in for Umeng push's message entity (push service, not served): read from the message JSON
// {"body":{"title","text","after_open","custom"},"extra":{...}}.
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public String title;
    public String text;
    public String after_open;
    public String custom;
    public Map<String, String> extra;

    /**
     * Reads only title, text, after_open and custom from body, plus extra; Umeng's UMessage also
     * reads fields such as msg_id and display_type.
     */
    public UMessage(JSONObject json) throws JSONException {
        JSONObject body = json.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        after_open = body.optString("after_open");
        custom = body.optString("custom");
        JSONObject extraJson = json.optJSONObject("extra");
        if (extraJson != null) {
            extra = new HashMap<>();
            for (Iterator<String> keys = extraJson.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extraJson.getString(key));
            }
        }
    }
}
