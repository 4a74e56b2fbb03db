package app.core.base.config;

/**
 * The backend's base URL. MyApplication replaces the default with the "key_base_url" setting;
 * clients read it when they are made.
 */
public class UrlConfig {

    private static String baseUrl = "https://prod.example/";

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
