// Stand-in for the app's backend server: an HTTP server on 127.0.0.1 (see the class comment).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend service (not the real one): a small HTTP server on 127.0.0.1
 * that does each call of ApiService for real over in-memory state loaded from seed.json, and
 * answers {code, msg, data} (code 0 = ok, 401 = needs a logged-in user). It also serves what the
 * app fetches by plain URL: generated PNGs for every image, uploaded files, a WAV stream per room,
 * the update description (/app.html) with its package, and the static web pages.
 * SMS codes are sent nowhere: tests read them with smsCode(mobile, type).
 */
public class BackendServer {

    private static final Gson GSON = new Gson();
    /** The app's fixed key and IV for the verification token (UserViewModel.requestSmsCode). */
    private static final String TOKEN_KEY = "YOUR_AES_KEY_16B", TOKEN_IV = "YOUR_AES_IV_16B_";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final HttpServer http;
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();

    private JsonObject seed;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> anchors = new LinkedHashMap<>();
    private final Map<Long, JsonObject> rooms = new LinkedHashMap<>();
    private final Map<Long, JsonObject> matches = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> dynamicKeys = new HashMap<>();
    private final Set<String> verTokens = new HashSet<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    private final Map<Integer, Set<Long>> subscriptions = new HashMap<>();
    private final Map<Integer, LinkedHashMap<Long, String>> history = new HashMap<>();
    private final Map<String, Integer> taskCounts = new HashMap<>();
    private final Map<Integer, List<JsonObject>> coinRecords = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<Long, List<JsonObject>> chat = new HashMap<>();
    private final Map<Long, Set<Integer>> mutedUsers = new HashMap<>();
    private final Map<Long, Set<Integer>> kicked = new HashMap<>();
    private long nextMessageId;
    private int nextUserId;
    private int nextRecordId;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::handle);
        reset();
        routes();
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1, loaded with the seed. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:port/" */
    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets every change and reloads the seed. */
    public synchronized void reset() {
        String text;
        try (InputStreamReader in = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                sb.append(buf, 0, n);
            }
            text = sb.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // "$/" in the seed stands for this server's address
        seed = JsonParser.parseString(text.replace("\"$/", "\"" + base)).getAsJsonObject();
        for (Map<?, ?> m : Arrays.asList(users, anchors, rooms, matches, tokens, dynamicKeys, smsCodes, follows,
                subscriptions, history, taskCounts, coinRecords, uploads, chat, mutedUsers, kicked)) {
            m.clear();
        }
        verTokens.clear();
        feedback.clear();
        down = false;
        nextMessageId = 0;
        nextRecordId = 0;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            users.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        nextUserId = users.keySet().stream().max(Integer::compare).orElse(0) + 1;
        for (JsonElement e : seed.getAsJsonArray("anchors")) {
            anchors.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            seed.getAsJsonObject("roomDefaults").entrySet().forEach(d -> room.add(d.getKey(), d.getValue()));
            JsonObject anchor = anchors.get(room.get("anchorId").getAsInt());
            room.addProperty("nickName", anchor.get("nickName").getAsString());
            room.addProperty("icon", anchor.get("iconUrl").getAsString());
            room.addProperty("userId", anchor.get("id").getAsInt());
            room.addProperty("cover", base + "img/cover/" + room.get("id").getAsLong() + ".png");
            room.addProperty("pcPullUrl", base + "stream/" + room.get("id").getAsLong() + ".wav");
            room.addProperty("pullUrl", room.get("pcPullUrl").getAsString());
            rooms.put(room.get("id").getAsLong(), room);
        }
        for (JsonElement e : seed.getAsJsonArray("matches")) {
            matches.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("chat")) {
            JsonObject m = e.getAsJsonObject();
            addEvent(m.get("roomId").getAsLong(), m.get("type").getAsString(), m.get("content").getAsString(),
                    m.has("user") ? m.getAsJsonObject("user") : null, null);
        }
    }

    // ---- hooks for tests ----

    /** While true every API call answers HTTP 503, as an unreachable backend would; reset() clears it. */
    public volatile boolean down;

    /** Takes every banner down, as an operator would (no endpoint does it). */
    public synchronized void hideBanners() {
        seed.getAsJsonArray("banners").forEach(b -> b.getAsJsonObject().addProperty("isEnable", 0));
    }

    /** Publishes a new app version, as an operator would (no endpoint does it). */
    public synchronized void publishUpdate(String version, int forceUpdate) {
        seed.getAsJsonObject("update").addProperty("latestVersion", version);
        seed.getAsJsonObject("update").addProperty("force_update", forceUpdate);
    }

    /** The last SMS code made for (mobile, type), or null. */
    public synchronized String smsCode(String mobile, int type) {
        return smsCodes.get(mobile + "#" + type);
    }

    /** A copy of the user's record (passwd in plain text), or null. */
    public synchronized JsonObject user(String mobile) {
        JsonObject u = byMobile(mobile);
        return u == null ? null : u.deepCopy();
    }

    public synchronized int gold(String mobile) {
        return byMobile(mobile).get("gold").getAsInt();
    }

    /** Ids of the anchors the user follows. */
    public synchronized Set<Integer> follows(String mobile) {
        return new HashSet<>(set(follows, byMobile(mobile).get("id").getAsInt()));
    }

    /** Ids of the matches the user subscribed to. */
    public synchronized Set<Long> subscriptions(String mobile) {
        return new HashSet<>(set(subscriptions, byMobile(mobile).get("id").getAsInt()));
    }

    /** Room ids of the user's browsing history, newest first. */
    public synchronized List<Long> history(String mobile) {
        List<Long> ids = new ArrayList<>(history.computeIfAbsent(byMobile(mobile).get("id").getAsInt(), k -> new LinkedHashMap<>()).keySet());
        Collections.reverse(ids);
        return ids;
    }

    /** "type:content" of every chat event of the room, oldest first. */
    public synchronized List<String> messages(long roomId) {
        List<String> list = new ArrayList<>();
        chat.getOrDefault(roomId, new ArrayList<>()).forEach(m -> list.add(m.get("type").getAsString() + ":" + m.get("content").getAsString()));
        return list;
    }

    /** What the operators do: gives the user coins, with a coin record named taskName. */
    public synchronized void reward(String mobile, String taskName, int reward) {
        credit(byMobile(mobile), reward, 0, taskName, null);
    }

    /** Copies of every feedback received: userId, content, contactType, contact, images (URLs of the uploads). */
    public synchronized List<JsonObject> feedback() {
        List<JsonObject> list = new ArrayList<>();
        feedback.forEach(f -> list.add(f.deepCopy()));
        return list;
    }

    /**
     * What the room's staff does: type userShutUp / userFree / kicked (mobile names the user),
     * roomShutUp / roomFree, streamInfo (the stream ends) or system (mobile is the notice text).
     * Every viewer hears of a user's mute; only a kick goes to the kicked user alone.
     */
    public synchronized void roomEvent(long roomId, String type, String mobile) {
        JsonObject room = rooms.get(roomId);
        JsonObject u = type.startsWith("user") || type.equals("kicked") ? byMobile(mobile) : null;
        Integer userId = u == null ? null : u.get("id").getAsInt();
        switch (type) {
            case "userShutUp": set(mutedUsers, roomId).add(userId); break;
            case "userFree": set(mutedUsers, roomId).remove(userId); break;
            case "kicked": set(kicked, roomId).add(userId); break;
            case "roomShutUp": room.addProperty("roomForbidState", 1); break;
            case "roomFree": room.addProperty("roomForbidState", 0); break;
            case "streamInfo": room.addProperty("currentState", 1); break;
            default: break;
        }
        addEvent(roomId, type, type.equals("system") ? mobile : type, u == null ? null : chatUser(u), type.equals("kicked") ? userId : null);
    }

    // ---- HTTP ----

    private interface Route {
        Object run(Req q) throws Fail;
    }

    private static class Fail extends Exception {
        final int code;
        final Object data;

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }

        Fail(String msg) {
            this(1, msg, null);
        }
    }

    private static class Part {
        String name, filename;
        byte[] data;
    }

    /** One request: query and JSON body fields, multipart parts, and the caller's token. */
    private class Req {
        final Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        List<Part> parts = new ArrayList<>();
        String token;

        String str(String key) {
            if (query.containsKey(key)) {
                return query.get(key);
            }
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String need(String key) throws Fail {
            String v = str(key);
            if (v == null || v.isEmpty()) {
                throw new Fail(400, "缺少参数：" + key, null);
            }
            return v;
        }

        long num(String key) throws Fail {
            try {
                return (long) Double.parseDouble(need(key));
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误：" + key, null);
            }
        }

        JsonObject userOrNull() {
            Integer id = token == null ? null : tokens.get(token);
            return id == null ? null : users.get(id);
        }

        JsonObject user() throws Fail {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new Fail(401, "请先登录", null);
            }
            return u;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] in = ex.getRequestBody().readAllBytes();
            if (down && path.startsWith("api/")) {
                ex.sendResponseHeaders(503, -1);
                return;
            }
            String type = "application/json; charset=utf-8";
            byte[] out;
            synchronized (this) {
                if (path.startsWith("api/")) {
                    out = api(path, ex, in).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("img/")) {
                    type = "image/png";
                    out = png(path.hashCode());
                } else if (uploads.containsKey(path)) {
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                    out = uploads.get(path);
                } else if (path.startsWith("stream/")) {
                    type = "audio/wav";
                    out = wav();
                } else if (path.equals("app.html")) {
                    out = seed.get("update").toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("download/app.apk")) {
                    type = "application/vnd.android.package-archive";
                    out = apk();
                } else if (seed.getAsJsonObject("pages").has(path)) {
                    type = "text/html; charset=utf-8";
                    String title = seed.getAsJsonObject("pages").get(path).getAsString();
                    out = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                            + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                } else {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private String api(String path, HttpExchange ex, byte[] in) {
        JsonObject envelope = new JsonObject();
        try {
            Route route = routes.get(path.substring(4));
            if (route == null) {
                throw new Fail(404, "接口不存在：" + path, null);
            }
            Req q = new Req();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        q.query.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                    }
                }
            }
            q.token = ex.getRequestHeaders().getFirst("token");
            String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/")) {
                q.parts = multipart(in, contentType);
            } else if (contentType.contains("json") && in.length > 0) {
                JsonElement json = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                q.body = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            }
            Object data = route.run(q);
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "success");
            envelope.add("data", GSON.toJsonTree(data));
        } catch (Fail f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("msg", f.getMessage());
            if (f.data != null) {
                envelope.add("data", GSON.toJsonTree(f.data));
            }
        } catch (RuntimeException e) {
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "服务器错误：" + e);
        }
        return envelope.toString();
    }

    // ---- the calls ----

    private void routes() {
        // start and main screen
        routes.put("config/global", q -> seed.get("config"));
        routes.put("navigate/list", q -> list(seed.get("navigates")));
        routes.put("gift/list", q -> seed.get("gifts"));
        routes.put("app/update", q -> seed.get("update"));

        // home, search, attention
        routes.put("channel/home", q -> {
            JsonArray banners = new JsonArray();
            sorted(seed.getAsJsonArray("banners")).stream().filter(b -> b.get("isEnable").getAsInt() == 1).forEach(banners::add);
            JsonArray sections = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("navigates")) {
                int navId = e.getAsJsonObject().get("id").getAsInt();
                if (navId != 0) {
                    JsonObject s = obj("navId", navId, "navName", e.getAsJsonObject().get("name").getAsString(),
                            "icon", base + "img/nav/" + navId + ".png");
                    s.add("roomList", roomList(q, r -> r.get("navigateId").getAsInt() == navId));
                    sections.add(s);
                }
            }
            JsonObject data = new JsonObject();
            data.add("banner", banners);
            data.add("roomList", sections);
            return data;
        });
        routes.put("match/recommend", q -> {
            JsonArray list = new JsonArray();
            matches.values().stream().filter(m -> m.getAsJsonArray("anchors").size() > 0)
                    .sorted(Comparator.comparing((JsonObject m) -> m.get("state").getAsInt() != 1).thenComparing(this::matchTime))
                    .forEach(m -> {
                        JsonObject item = match(m, q.userOrNull());
                        item.addProperty("roomId", anchors.get(m.getAsJsonArray("anchors").get(0).getAsInt()).get("roomId").getAsLong());
                        list.add(item);
                    });
            return list(list);
        });
        routes.put("channel/rooms", q -> {
            long navId = q.num("navigateId");
            return list(roomList(q, r -> navId == 0 || r.get("navigateId").getAsInt() == navId));
        });
        routes.put("search", q -> {
            String word = q.need("word");
            if (q.userOrNull() != null) {
                progress(q.userOrNull(), "search");
            }
            return list(roomList(q, r -> (r.get("title").getAsString() + r.get("nickName").getAsString()
                    + r.get("navName").getAsString() + r.get("leagueName").getAsString()).toLowerCase().contains(word.toLowerCase())));
        });
        routes.put("search/hot-words", q -> {
            JsonArray list = new JsonArray();
            sorted(seed.getAsJsonArray("hotWords")).stream().filter(w -> w.get("isEnable").getAsInt() == 1).forEach(list::add);
            return list(list);
        });
        routes.put("room/hot", q -> {
            JsonArray list = new JsonArray();
            rooms.values().stream().sorted(Comparator.comparing((JsonObject r) -> -r.get("showNum").getAsInt()))
                    .forEach(r -> list.add(historyItem(r, q.userOrNull())));
            return list(list);
        });
        routes.put("anchor/followed", q -> {
            JsonArray list = new JsonArray();
            set(follows, q.user().get("id").getAsInt()).forEach(id -> list.add(anchor(anchors.get(id))));
            return list(list);
        });
        routes.put("anchor/follow", q -> {
            JsonObject u = q.user();
            JsonObject a = anchorOf(q);
            if (set(follows, u.get("id").getAsInt()).add(a.get("id").getAsInt())) {
                a.addProperty("attentionNum", a.get("attentionNum").getAsInt() + 1);
                progress(u, "attention");
            }
            return true;
        });
        routes.put("anchor/unfollow", q -> {
            JsonObject a = anchorOf(q);
            if (set(follows, q.user().get("id").getAsInt()).remove(a.get("id").getAsInt())) {
                a.addProperty("attentionNum", a.get("attentionNum").getAsInt() - 1);
            }
            return true;
        });

        // match
        routes.put("match/list", q -> {
            long navId = q.num("navigateId");
            JsonArray days = new JsonArray();
            for (int day = 0; day < 3; day++) {
                LocalDate date = LocalDate.now().plusDays(day);
                JsonArray list = new JsonArray();
                final int d = day;
                matches.values().stream().filter(m -> m.get("day").getAsInt() == d
                                && (navId == 0 || m.get("navigateId").getAsInt() == navId))
                        .sorted(Comparator.comparing(this::matchTime)).forEach(m -> list.add(match(m, q.userOrNull())));
                JsonObject item = obj("date", date.toString(), "week", WEEK[date.getDayOfWeek().getValue() - 1], "num", list.size());
                item.add("list", list);
                days.add(item);
            }
            return list(days);
        });
        routes.put("match/subscribe", q -> {
            JsonObject u = q.user();
            JsonObject m = matches.get(q.num("matchId"));
            if (m == null) {
                throw new Fail("比赛不存在");
            }
            Set<Long> subs = set(subscriptions, u.get("id").getAsInt());
            if (q.num("subscribe") == 1) {
                subs.add(q.num("matchId"));
            } else {
                subs.remove(q.num("matchId"));
            }
            JsonArray list = new JsonArray();
            list.add(match(m, u));
            return list(list);
        });
        routes.put("match/subscribed", q -> {
            JsonObject u = q.user();
            JsonArray list = new JsonArray();
            matches.values().stream().filter(m -> set(subscriptions, u.get("id").getAsInt()).contains(m.get("id").getAsLong()))
                    .sorted(Comparator.comparing(this::matchTime)).forEach(m -> list.add(match(m, u)));
            return list(list);
        });

        // live room
        routes.put("room/info", q -> room(roomOf(q), q.userOrNull()));
        routes.put("room/others", q -> {
            long roomId = q.num("roomId");
            return list(roomList(q, r -> r.get("id").getAsLong() != roomId && r.get("currentState").getAsInt() == 0));
        });
        routes.put("history/add", q -> {
            JsonObject u = q.user();
            long roomId = roomOf(q).get("id").getAsLong();
            LinkedHashMap<Long, String> h = history.computeIfAbsent(u.get("id").getAsInt(), k -> new LinkedHashMap<>());
            h.remove(roomId);
            h.put(roomId, LocalDateTime.now().format(TIME));
            progress(u, "history");
            return true;
        });
        routes.put("task/reward", q -> {
            JsonObject u = q.user();
            if (!"watchVideo".equals(q.str("mark")) || q.num("time") < seed.getAsJsonObject("config").get("videoWatchTime").getAsInt()) {
                throw new Fail("观看时长不足");
            }
            return progress(u, "watchVideo");
        });
        routes.put("anchor/info", q -> {
            JsonObject room = roomOf(q);
            JsonObject a = anchors.get(room.get("anchorId").getAsInt());
            return obj("id", a.get("id").getAsLong(), "iconUrl", a.get("iconUrl").getAsString(), "nickName", a.get("nickName").getAsString(),
                    "finalShowNum", room.get("finalShowNum").getAsString(), "attentionNum", a.get("attentionNum").getAsInt());
        });
        routes.put("anchor/matches", q -> {
            long anchorId = q.num("anchorId");
            JsonArray list = new JsonArray();
            matches.values().stream().filter(m -> m.getAsJsonArray("anchors").contains(new JsonPrimitive(anchorId)))
                    .sorted(Comparator.comparing(this::matchTime)).forEach(m -> list.add(match(m, q.userOrNull())));
            return list(list);
        });

        // chat
        routes.put("chat/enter", q -> {
            long roomId = roomOf(q).get("id").getAsLong();
            JsonObject u = q.userOrNull();
            if (u != null) {
                addEvent(roomId, "welcome", "欢迎" + u.get("nickName").getAsString() + "进入直播间", chatUser(u), null);
            }
            List<JsonObject> log = chat.computeIfAbsent(roomId, k -> new ArrayList<>());
            JsonArray list = new JsonArray();
            log.stream().filter(m -> m.get("type").getAsString().matches("text|welcome|system|image"))
                    .skip(Math.max(0, log.size() - 50)).forEach(list::add);
            return events(roomId, list, u);
        });
        routes.put("chat/messages", q -> {
            long roomId = roomOf(q).get("id").getAsLong();
            long after = q.num("afterId");
            JsonObject u = q.userOrNull();
            JsonArray list = new JsonArray();
            chat.computeIfAbsent(roomId, k -> new ArrayList<>()).stream()
                    .filter(m -> m.get("id").getAsLong() > after && (!m.has("to") || u != null && m.get("to").getAsInt() == u.get("id").getAsInt()))
                    .forEach(list::add);
            return events(roomId, list, u);
        });
        routes.put("chat/send", q -> {
            JsonObject room = rooms.get(q.num("roomId"));
            JsonObject u = q.userOrNull();
            String content = q.str("content");
            int userId = u == null ? 0 : u.get("id").getAsInt();
            Object[] refusal = room == null ? new Object[]{-3, "直播间不存在"}
                    : u == null || set(kicked, q.num("roomId")).contains(userId) ? new Object[]{2, "请先登录"}
                    : set(mutedUsers, q.num("roomId")).contains(userId) ? new Object[]{0, "您已被禁言"}
                    : room.get("roomForbidState").getAsInt() == 1 ? new Object[]{1, "直播间已开启全员禁言"}
                    : content == null || content.trim().isEmpty() ? new Object[]{-2, "消息不能为空"}
                    : content.length() > 50 ? new Object[]{-1, "消息过长"} : null;
            if (refusal != null) {
                throw new Fail(u == null ? 401 : 403, (String) refusal[1], refusal[0]);
            }
            return addEvent(q.num("roomId"), "text", content, chatUser(u), null).get("id").getAsLong();
        });
        routes.put("chat/gift", q -> {
            JsonObject u = q.user();
            long roomId = roomOf(q).get("id").getAsLong();
            JsonObject gift = null;
            for (JsonElement e : seed.getAsJsonObject("gifts").getAsJsonArray("list")) {
                gift = e.getAsJsonObject().get("id").getAsLong() == q.num("giftId") ? e.getAsJsonObject() : gift;
            }
            if (gift == null) {
                throw new Fail("礼物不存在");
            }
            int price = gift.get("gold").getAsInt();
            if (u.get("gold").getAsInt() < price) {
                throw new Fail(1, "金币不足", obj("success", false, "gold", price));
            }
            u.addProperty("gold", u.get("gold").getAsInt() - price);
            addEvent(roomId, "gift", gift.get("id").getAsInt() + "_" + u.get("id").getAsInt(), chatUser(u), null);
            return obj("success", true, "gold", price);
        });

        // account
        routes.put("user/dynamic-key", q -> {
            String key = randomText(16), iv = randomText(16);
            dynamicKeys.put(iv, key);
            return obj("key", key, "iv", iv);
        });
        routes.put("user/ver-token", q -> {
            String chet = randomText(24);
            verTokens.add(chet);
            return obj("chet", chet);
        });
        routes.put("sms/send", q -> {
            String mobile = q.need("mobile");
            if (!verTokens.remove(decrypt(q.need("chet"), TOKEN_KEY, TOKEN_IV))) {
                throw new Fail("验证已失效，请重新验证");
            }
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail("手机号格式不正确");
            }
            long type = q.num("type");
            if (type == 1 && byMobile(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            if (type != 1 && byMobile(mobile) == null) {
                throw new Fail("该手机号未注册");
            }
            smsCodes.put(mobile + "#" + type, String.format("%06d", random.nextInt(1000000)));
            return true;
        });
        routes.put("sms/verify", q -> {
            checkCode(q.need("mobile"), 2, q.str("verifyCode"), false);
            return true;
        });
        routes.put("user/login", q -> {
            String mobile = q.need("mobile");
            JsonObject u = byMobile(mobile);
            if (q.num("type") == 0) {
                String passwd = decrypt(q.need("passwd"), keyOf(q), q.need("iv"));
                if (u == null || u.get("passwd").getAsString().isEmpty() || !u.get("passwd").getAsString().equals(passwd)) {
                    throw new Fail("手机号或密码错误");
                }
            } else {
                checkCode(mobile, 3, q.str("verifyCode"), true);
                if (u == null) {
                    throw new Fail("该手机号未注册");
                }
            }
            return login(u);
        });
        routes.put("user/register", q -> {
            String mobile = q.need("mobile");
            String nick = q.str("nickName");
            checkCode(mobile, 1, q.str("verifyCode"), true);
            String passwd = decrypt(q.need("passwd"), keyOf(q), q.need("iv"));
            if (byMobile(mobile) != null) {
                throw new Fail("该手机号已注册");
            }
            if (nick != null && !nick.isEmpty() && byNick(nick) != null) {
                throw new Fail("昵称已被占用");
            }
            int id = nextUserId++;
            JsonObject u = obj("id", id, "mobile", mobile, "passwd", passwd,
                    "nickName", nick == null || nick.isEmpty() ? "球迷" + mobile.substring(7) : nick, "motto", "",
                    "iconUrl", base + "img/avatar/" + id + ".png", "auditState", 1, "gold", 0, "score", 0, "level", 1,
                    "levelScore", 100, "signNum", 0, "lastSignDate", "");
            users.put(id, u);
            return login(u);
        });
        routes.put("user/check-nickname", q -> {
            if (byNick(q.need("nickName")) != null) {
                throw new Fail(1, "昵称已被占用", false);
            }
            return true;
        });
        routes.put("user/reset-password", q -> {
            String mobile = q.need("mobile");
            checkCode(mobile, 2, q.str("verifyCode"), true);
            String passwd = decrypt(q.need("passwd"), q.need("key"), q.need("iv"));
            if (!passwd.equals(decrypt(q.need("confirmPassword"), q.need("key"), q.need("iv")))) {
                throw new Fail("两次输入的密码不一致");
            }
            JsonObject u = byMobile(mobile);
            if (u == null) {
                throw new Fail("该手机号未注册");
            }
            u.addProperty("passwd", passwd);
            return true;
        });
        routes.put("user/set-password", q -> {
            JsonObject u = q.user();
            if (!u.get("passwd").getAsString().isEmpty()) {
                throw new Fail("已设置过密码，请使用修改密码");
            }
            u.addProperty("passwd", decrypt(q.need("passwd"), keyOf(q), q.need("iv")));
            return true;
        });
        routes.put("user/change-password", q -> {
            JsonObject u = q.user();
            String key = keyOf(q);
            if (!u.get("passwd").getAsString().equals(decrypt(q.need("oldPasswd"), key, q.need("iv")))) {
                throw new Fail("原密码错误");
            }
            u.addProperty("passwd", decrypt(q.need("passwd"), key, q.need("iv")));
            return true;
        });
        routes.put("user/logout", q -> {
            if (q.token != null) {
                tokens.remove(q.token);
            }
            return true;
        });

        // mine
        routes.put("user/info", q -> {
            JsonObject u = q.user().deepCopy();
            u.addProperty("passwd", u.get("passwd").getAsString().isEmpty() ? "" : "******");
            u.addProperty("integral", u.get("score").getAsInt());
            // the newest icon is the approved one until another is uploaded
            if (!u.has("iconUrlNew")) {
                u.addProperty("iconUrlNew", u.get("iconUrl").getAsString());
            }
            return u;
        });
        routes.put("user/level", q -> levelInfo(q.user()));
        routes.put("user/sign-in", q -> {
            JsonObject u = q.user();
            String last = u.get("lastSignDate").getAsString();
            if (last.equals(LocalDate.now().toString())) {
                throw new Fail(1, "今天已经签到过了", levelInfo(u));
            }
            int streak = last.equals(LocalDate.now().minusDays(1).toString()) ? u.get("signNum").getAsInt() + 1 : 1;
            JsonArray rewards = seed.getAsJsonArray("signRewards");
            int reward = rewards.get((streak - 1) % rewards.size()).getAsInt();
            u.addProperty("signNum", streak);
            u.addProperty("lastSignDate", LocalDate.now().toString());
            u.addProperty("score", u.get("score").getAsInt() + reward);
            while (u.get("score").getAsInt() >= u.get("levelScore").getAsInt()) {
                u.addProperty("level", u.get("level").getAsInt() + 1);
                u.addProperty("levelScore", u.get("levelScore").getAsInt() + 100 * u.get("level").getAsInt());
            }
            credit(u, reward, 0, "连续签到第" + streak + "天", null);
            progress(u, "signIn");
            return levelInfo(u);
        });
        routes.put("task/sign-list", q -> {
            JsonObject u = q.user();
            JsonObject level = levelInfo(u);
            boolean today = level.get("signState").getAsInt() == 1;
            boolean alive = today || u.get("lastSignDate").getAsString().equals(LocalDate.now().minusDays(1).toString());
            JsonArray rewards = seed.getAsJsonArray("signRewards");
            int done = !alive ? 0 : today ? (u.get("signNum").getAsInt() - 1) % rewards.size() + 1 : u.get("signNum").getAsInt() % rewards.size();
            JsonArray strip = new JsonArray();
            for (int day = 1; day <= rewards.size(); day++) {
                strip.add(obj("day", day, "gold", rewards.get(day - 1).getAsInt(), "state", day <= done ? 1 : 0));
            }
            JsonObject data = obj("gold", u.get("gold").getAsInt(), "isSign", today ? 1 : 0, "signNum", done);
            data.add("signList", strip);
            return data;
        });
        routes.put("task/list", q -> {
            JsonObject u = q.userOrNull();
            JsonArray sections = new JsonArray();
            for (JsonElement s : seed.getAsJsonArray("taskSections")) {
                JsonObject section = obj("sectionName", s.getAsJsonObject().get("sectionName").getAsString());
                JsonArray tasks = new JsonArray();
                for (JsonElement t : s.getAsJsonObject().getAsJsonArray("taskList")) {
                    JsonObject task = t.getAsJsonObject().deepCopy();
                    int finished = u == null ? 0 : taskCounts.getOrDefault(taskKey(u, s.getAsJsonObject(), task), 0);
                    task.addProperty("finishNum", finished);
                    task.addProperty("state", finished >= task.get("maxNum").getAsInt() ? 1 : 0);
                    tasks.add(task);
                }
                section.add("taskList", tasks);
                sections.add(section);
            }
            return list(sections);
        });
        routes.put("task/records", q -> {
            List<JsonObject> records = coinRecords.getOrDefault(q.user().get("id").getAsInt(), new ArrayList<>());
            int page = (int) Math.max(1, q.num("page")), size = (int) Math.max(1, q.num("pageSize"));
            JsonArray list = new JsonArray();
            for (int i = records.size() - 1 - (page - 1) * size; i >= 0 && list.size() < size; i--) {
                list.add(records.get(i));
            }
            JsonObject data = obj("next", records.size() > page * size ? page + 1 : 0);
            data.add("list", list);
            return data;
        });
        routes.put("user/icon", q -> {
            JsonObject u = q.user();
            String url = store(part(q, "file"));
            // no reviewer here: the new icon is approved at once
            u.addProperty("iconUrlNew", url);
            u.addProperty("iconUrl", url);
            u.addProperty("auditState", 1);
            progress(u, "editInfo");
            return url;
        });
        routes.put("user/nickname", q -> {
            JsonObject u = q.user();
            String nick = q.need("nickName").trim();
            if (nick.length() < 4 || nick.length() > 20) {
                throw new Fail("昵称长度需为4-20个字符");
            }
            JsonObject other = byNick(nick);
            if (other != null && other != u) {
                throw new Fail("昵称已被占用");
            }
            u.addProperty("nickName", nick);
            progress(u, "editInfo");
            return true;
        });
        routes.put("user/motto", q -> {
            JsonObject u = q.user();
            String motto = q.str("motto") == null ? "" : q.str("motto");
            if (motto.length() > 20) {
                throw new Fail("签名不能超过20个字");
            }
            u.addProperty("motto", motto);
            progress(u, "editInfo");
            return true;
        });
        routes.put("user/gender", q -> {
            JsonObject u = q.user();
            long gender = q.num("gender");
            if (gender != 1 && gender != 2) {
                throw new Fail("性别参数错误");
            }
            if (u.has("gender") && !u.get("gender").isJsonNull()) {
                throw new Fail("性别只能修改一次");
            }
            u.addProperty("gender", gender);
            progress(u, "editInfo");
            return true;
        });
        routes.put("upload/images", q -> {
            JsonArray list = new JsonArray();
            for (Part p : q.parts) {
                if ("files".equals(p.name)) {
                    list.add(store(p));
                }
            }
            if (list.size() == 0) {
                throw new Fail("没有收到图片");
            }
            return list(list);
        });
        routes.put("feedback", q -> {
            JsonObject u = q.user();
            String content = q.need("content");
            JsonObject f = obj("userId", u.get("id").getAsInt(), "content", content, "contactType", q.str("contactType"),
                    "contact", q.str("contact"), "createTime", LocalDateTime.now().format(TIME));
            f.add("images", q.body.has("images") ? q.body.get("images") : new JsonArray());
            feedback.add(f);
            progress(u, "feedback");
            return true;
        });
        routes.put("history/list", q -> {
            JsonObject u = q.user();
            List<Long> ids = new ArrayList<>(history.computeIfAbsent(u.get("id").getAsInt(), k -> new LinkedHashMap<>()).keySet());
            Collections.reverse(ids);
            int page = (int) Math.max(1, q.num("page")), size = (int) Math.max(1, q.num("pageSize"));
            JsonArray list = new JsonArray();
            ids.stream().skip((long) (page - 1) * size).limit(size).forEach(id -> list.add(historyItem(rooms.get(id), u)));
            JsonObject data = obj("next", ids.size() > page * size ? page + 1 : 0);
            data.add("list", list);
            return data;
        });
        routes.put("history/delete", q -> {
            JsonObject u = q.user();
            JsonElement ids = q.body.get("roomIds");
            if (ids == null || !ids.isJsonArray()) {
                throw new Fail(400, "缺少参数：roomIds", null);
            }
            LinkedHashMap<Long, String> h = history.computeIfAbsent(u.get("id").getAsInt(), k -> new LinkedHashMap<>());
            ids.getAsJsonArray().forEach(id -> h.remove(id.getAsLong()));
            return true;
        });
    }

    // ---- state helpers ----

    private static <K, V> Set<V> set(Map<K, Set<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    private static JsonObject list(JsonElement list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static List<JsonObject> sorted(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparing(o -> o.get("orderNum").getAsInt()));
        return list;
    }

    private JsonObject byMobile(String mobile) {
        return users.values().stream().filter(u -> u.get("mobile").getAsString().equals(mobile)).findFirst().orElse(null);
    }

    private JsonObject byNick(String nick) {
        return users.values().stream().filter(u -> u.get("nickName").getAsString().equals(nick)).findFirst().orElse(null);
    }

    private JsonObject roomOf(Req q) throws Fail {
        JsonObject room = rooms.get(q.num("roomId"));
        if (room == null) {
            throw new Fail("直播间不存在");
        }
        return room;
    }

    private JsonObject anchorOf(Req q) throws Fail {
        JsonObject a = anchors.get((int) q.num("attentionId"));
        if (a == null) {
            throw new Fail("主播不存在");
        }
        return a;
    }

    private String keyOf(Req q) throws Fail {
        String key = dynamicKeys.remove(q.need("iv"));
        if (key == null) {
            throw new Fail("密钥已失效，请重试");
        }
        return key;
    }

    private void checkCode(String mobile, int type, String code, boolean useUp) throws Fail {
        if (code == null || !code.equals(smsCodes.get(mobile + "#" + type))) {
            throw new Fail(10006, "验证码错误", null);
        }
        if (useUp) {
            smsCodes.remove(mobile + "#" + type);
        }
    }

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id").getAsInt());
        return obj("userId", u.get("id").getAsLong(), "token", token);
    }

    private JsonObject levelInfo(JsonObject u) {
        return obj("id", u.get("id").getAsInt(), "nickName", u.get("nickName").getAsString(), "score", u.get("score").getAsInt(),
                "levelScore", u.get("levelScore").getAsInt(), "level", u.get("level").getAsInt(),
                "signState", u.get("lastSignDate").getAsString().equals(LocalDate.now().toString()) ? 1 : 0,
                "gold", u.get("gold").getAsInt(), "signNum", (u.get("signNum").getAsInt() - 1) % seed.getAsJsonArray("signRewards").size() + 1);
    }

    private String taskKey(JsonObject u, JsonObject section, JsonObject task) {
        return u.get("id").getAsInt() + ":" + task.get("id").getAsInt() + ":"
                + (section.get("daily").getAsBoolean() ? LocalDate.now().toString() : "");
    }

    /** One more finish of the user's task with this mark, paid with its reward; false once it is done. */
    private boolean progress(JsonObject u, String mark) {
        for (JsonElement s : seed.getAsJsonArray("taskSections")) {
            for (JsonElement t : s.getAsJsonObject().getAsJsonArray("taskList")) {
                JsonObject task = t.getAsJsonObject();
                if (task.get("mark").getAsString().equals(mark)) {
                    String key = taskKey(u, s.getAsJsonObject(), task);
                    int finished = taskCounts.getOrDefault(key, 0);
                    if (finished >= task.get("maxNum").getAsInt()) {
                        return false;
                    }
                    taskCounts.put(key, finished + 1);
                    credit(u, task.get("reward").getAsInt(), task.get("id").getAsInt(), task.get("taskName").getAsString(), s.getAsJsonObject());
                    return true;
                }
            }
        }
        return false;
    }

    private void credit(JsonObject u, int reward, int taskId, String taskName, JsonObject section) {
        u.addProperty("gold", u.get("gold").getAsInt() + reward);
        coinRecords.computeIfAbsent(u.get("id").getAsInt(), k -> new ArrayList<>()).add(obj("id", ++nextRecordId,
                "userId", u.get("id").getAsInt(), "userName", u.get("nickName").getAsString(), "taskId", taskId,
                "taskName", taskName, "taskDesc", taskName, "sectionId", section == null ? 0 : section.get("id").getAsInt(),
                "sectionName", section == null ? "签到" : section.get("sectionName").getAsString(),
                "groupName", section == null ? "签到" : section.get("sectionName").getAsString(),
                "reward", reward, "createTime", LocalDateTime.now().format(TIME)));
    }

    private JsonObject room(JsonObject r, JsonObject u) {
        JsonObject room = r.deepCopy();
        int userId = u == null ? 0 : u.get("id").getAsInt();
        room.addProperty("isAttention", u != null && set(follows, userId).contains(r.get("anchorId").getAsInt()) ? 1 : 0);
        room.addProperty("userForbidState", u != null && set(mutedUsers, r.get("id").getAsLong()).contains(userId) ? 1 : 0);
        room.addProperty("attentionNum", anchors.get(r.get("anchorId").getAsInt()).get("attentionNum").getAsInt());
        return room;
    }

    private JsonArray roomList(Req q, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        rooms.values().stream().filter(filter).forEach(r -> list.add(room(r, q.userOrNull())));
        return list;
    }

    private JsonObject historyItem(JsonObject r, JsonObject u) {
        JsonObject item = room(r, u);
        item.addProperty("roomId", r.get("id").getAsInt());
        item.addProperty("watchNum", r.get("showNum").getAsInt());
        return item;
    }

    private JsonObject anchor(JsonObject a) {
        return obj("id", a.get("id").getAsInt(), "roomId", a.get("roomId").getAsInt(), "nickname", a.get("nickName").getAsString(),
                "iconUrl", a.get("iconUrl").getAsString(),
                "playState", rooms.get(a.get("roomId").getAsLong()).get("currentState").getAsInt() == 0 ? 1 : 0);
    }

    private String matchTime(JsonObject m) {
        return LocalDate.now().plusDays(m.get("day").getAsInt()) + " " + m.get("time").getAsString() + ":00";
    }

    private JsonObject match(JsonObject m, JsonObject u) {
        JsonObject match = obj("id", m.get("id").getAsLong(), "leagueName", m.get("leagueName").getAsString(),
                "navigateId", m.get("navigateId").getAsLong(), "matchTime", matchTime(m),
                "date", LocalDate.now().plusDays(m.get("day").getAsInt()).toString(), "showTime", m.get("time").getAsString(),
                "state", m.get("state").getAsInt(), "playState", m.get("state").getAsInt() == 1 ? 1 : 0,
                "homeName", m.get("homeName").getAsString(), "guestName", m.get("guestName").getAsString(),
                "homeLogo", base + "img/logo/" + m.get("id").getAsLong() + "h.png",
                "guestLogo", base + "img/logo/" + m.get("id").getAsLong() + "g.png",
                "homeScore", m.has("homeScore") ? m.get("homeScore").getAsInt() : 0,
                "guestScore", m.has("guestScore") ? m.get("guestScore").getAsInt() : 0,
                "isAttention", u != null && set(subscriptions, u.get("id").getAsInt()).contains(m.get("id").getAsLong()) ? 1 : 0);
        JsonArray list = new JsonArray();
        m.getAsJsonArray("anchors").forEach(id -> list.add(anchor(anchors.get(id.getAsInt()))));
        match.add("anchorList", list);
        return match;
    }

    private JsonObject chatUser(JsonObject u) {
        return obj("userId", u.get("id").getAsInt(), "nickName", u.get("nickName").getAsString(), "userType", 1);
    }

    /** Appends a chat event; "to" limits it to one user. */
    private JsonObject addEvent(long roomId, String type, String content, JsonObject user, Integer to) {
        JsonObject m = obj("id", ++nextMessageId, "roomId", roomId, "type", type, "content", content);
        if (user != null) {
            m.add("user", user);
        }
        if (to != null) {
            m.addProperty("to", to);
        }
        chat.computeIfAbsent(roomId, k -> new ArrayList<>()).add(m);
        return m;
    }

    private JsonObject events(long roomId, JsonArray list, JsonObject u) {
        JsonObject data = obj("lastId", nextMessageId, "roomForbidState", rooms.get(roomId).get("roomForbidState").getAsInt(),
                "userForbidState", u != null && set(mutedUsers, roomId).contains(u.get("id").getAsInt()) ? 1 : 0);
        data.add("list", list);
        return data;
    }

    private String randomText(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /** Reverses the app's EncryptUtils: AES/CBC/PKCS5Padding, Base64 input. */
    private static String decrypt(String base64, String key, String iv) throws Fail {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail("数据解密失败");
        }
    }

    // ---- files ----

    private Part part(Req q, String name) throws Fail {
        for (Part p : q.parts) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        throw new Fail("没有收到文件");
    }

    private String store(Part p) {
        String name = p.filename == null ? "" : p.filename.toLowerCase();
        String path = "upload/" + (uploads.size() + 1) + (name.endsWith(".png") ? ".png" : ".jpg");
        uploads.put(path, p.data);
        return base + path;
    }

    private static List<Part> multipart(byte[] body, String contentType) {
        byte[] boundary = ("--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, boundary, headerEnd);
            if (next < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            Matcher m = name.matcher(headers);
            p.name = m.find() ? m.group(1) : null;
            m = file.matcher(headers);
            p.filename = m.find() ? m.group(1) : null;
            p.data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A 48x48 PNG of one colour, picked from the hash of its path. */
    private static byte[] png(int hash) throws IOException {
        int size = 48, rgb = (hash & 0x7F7F7F) + 0x303030;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int x = 0; x < size; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        byte[] header = {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0};
        for (Object[] chunk : new Object[][]{{"IHDR", header}, {"IDAT", raw.toByteArray()}, {"IEND", new byte[0]}}) {
            byte[] type = ((String) chunk[0]).getBytes(StandardCharsets.ISO_8859_1), data = (byte[]) chunk[1];
            CRC32 crc = new CRC32();
            crc.update(type);
            crc.update(data);
            d.writeInt(data.length);
            d.write(type);
            d.write(data);
            d.writeInt((int) crc.getValue());
        }
        return out.toByteArray();
    }

    /** One second of a quiet 440 Hz tone, 8 kHz 8-bit mono: the rooms' stream. */
    private static byte[] wav() {
        int rate = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + rate).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + rate).put("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(rate);
        for (int i = 0; i < rate; i++) {
            b.put((byte) (128 + 20 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    /** The update package: a placeholder archive. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("update package placeholder served by the backend stand-in".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
