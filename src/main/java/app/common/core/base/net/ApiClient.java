/*
 * Builds a Retrofit ApiService over a single OkHttpClient that every instance shares, and wraps
 * the account calls whose bodies need encrypted passwords. Each instance reads UrlConfig's base
 * URL once, when it is constructed. The shared client's interceptor reads the stored token on
 * every request and adds it only when the request has no token header yet. So calls given
 * getHeaders keep that header, while calls without a header map still get the token. The password
 * methods encrypt with the caller's key and iv, then send the JSON through toRequestBody with an
 * empty query map.
 */
package app.common.core.base.net;

import android.text.TextUtils;

import com.branezo.liveapp.base.model.BaseResponseBean;
import com.branezo.liveapp.ui.mine.model.LoginResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.common.core.util.KeyValueStore;
import app.core.base.config.UrlConfig;
import app.live.common.util.EncryptUtils;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: one ApiService for the base URL that UrlConfig holds when the client is
 * made. Every request carries the stored token in the "token" header.
 */
public class ApiClient {

    /**
     * Built on the first construction and then shared by every ApiClient, so all services use the
     * same interceptor and connection pool.
     */
    private static OkHttpClient httpClient;

    public ApiService service;

    public ApiClient() {
        // Retrofit requires the base URL to end with "/", and the "api/..." paths in ApiService
        // are resolved against it; a later change to UrlConfig reaches only clients made
        // afterwards.
        service = new Retrofit.Builder()
                .baseUrl(UrlConfig.getBaseUrl())
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized so that two clients built at the same time cannot each create their own
     * OkHttpClient.
     */
    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request.Builder builder = chain.request().newBuilder();
                String token = KeyValueStore.get("key_token");
                // A token header that is already set, such as the one getHeaders puts in the
                // header map, is kept; an empty or missing stored token adds nothing.
                if (!TextUtils.isEmpty(token) && chain.request().header("token") == null) {
                    builder.header("token", token);
                }
                return chain.proceed(builder.build());
            }).build();
        }
        return httpClient;
    }

    /**
     * Always "1"; getHeaders sends it as the channelId header.
     */
    public static String getChannelId() {
        return "1";
    }

    /** The channel, and the token as it is when the call is made. */
    public Map<String, Object> getHeaders() {
        Map<String, Object> headers = new HashMap<>();
        headers.put("channelId", getChannelId());
        String token = KeyValueStore.get("key_token");
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        return headers;
    }

    public RequestBody toRequestBody(JSONObject json) {
        // The JSON text is sent as the body with the UTF-8 JSON content type.
        return RequestBody.create(json.toString(), MediaType.get("application/json; charset=utf-8"));
    }

    /** type 0: secret is the password, encrypted with key and iv; type 1: secret is the SMS code. */
    public Observable<BaseResponseBean<LoginResponse>> login(String phone, String secret, int type, String key, String iv) {
        JSONObject body = new JSONObject();
        try {
            body.put("mobile", phone);
            body.put("type", type);
            // Example: type 0 gives {mobile, type, iv, passwd}; any other type, such as 1, gives
            // {mobile, type, verifyCode}.
            if (type == 0) {
                body.put("iv", iv);
                body.put("passwd", EncryptUtils.encrypt(secret, key, iv));
            } else {
                body.put("verifyCode", secret);
            }
        } catch (JSONException e) {
            // On a JSONException the stack trace is printed and the request still goes out with
            // the fields put so far.
            e.printStackTrace();
        }
        return service.login(getHeaders(), toRequestBody(body), new HashMap<>());
    }

    /** First password of a user who has none; oldPassword is not used. */
    public Observable<BaseResponseBean<Boolean>> setPassword(String oldPassword, String password, String key, String iv) {
        JSONObject body = new JSONObject();
        try {
            body.put("iv", iv);
            body.put("passwd", EncryptUtils.encrypt(password, key, iv));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service.setPassword(getHeaders(), toRequestBody(body), new HashMap<>());
    }

    public Observable<BaseResponseBean<Boolean>> changePassword(String oldPassword, String password, String key, String iv) {
        JSONObject body = new JSONObject();
        try {
            body.put("iv", iv);
            // Both passwords are encrypted with the same key and iv, and only iv goes into the
            // body.
            body.put("oldPasswd", EncryptUtils.encrypt(oldPassword, key, iv));
            body.put("passwd", EncryptUtils.encrypt(password, key, iv));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return service.changePassword(getHeaders(), toRequestBody(body), new HashMap<>());
    }
}
