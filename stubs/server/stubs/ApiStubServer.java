/*
 * Stand-in for the LiveHD API server, which can't be had here. It serves, on 127.0.0.1, the
 * endpoints the app calls, computed from the data file livehd-stub-data.json (rooms, channels,
 * banners, users, tasks, props, update versions). Sign-in sets the session cookie M; the user's balances and tasks are kept
 * per user while the server runs. It starts the chat stand-in, whose address it hands out with
 * a room's data, and relays the chat, bamboos and props sent through it there. It also serves the
 * update check and package, and takes crash reports whose pt_sign matches their fields. The app's URLs stay as written: start() makes this server the JVM's HTTP proxy
 * (http.proxyHost / http.proxyPort), so every http:// request of the app reaches it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiStubServer implements HttpHandler {
    private static final int HOT_LIVE_COUNT = 8;
    private static ApiStubServer running;
    /** The package file the update downloads. */
    private static final String PACKAGE = new String(new char[4096]).replace('\0', 'P');
    /** Paths that need a signed-in user (session cookie M). */
    private static final Set<String> SIGNED_IN = new HashSet<>(Arrays.asList("/ajax_get_token", "/ajax_get_balance",
            "/ajax_task_list", "/ajax_claim_task", "/ajax_get_follow_rooms", "/ajax_has_followed", "/ajax_follow_room",
            "/ajax_send_bamboos", "/ajax_send_prop", "/ajax_send_group_msg"));
    /** The register page: its form signs up, then hands the new user to the app's "pandatv". */
    private static final String REGISTER_PAGE = "<html><body><form id=f>"
            + "<input name=account><input name=password type=password><input name=nickName>"
            + "<button>注册</button></form><script>document.getElementById('f').onsubmit=function(e){"
            + "e.preventDefault();var x=new XMLHttpRequest();x.open('POST','/ajax_register');"
            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
            + "x.onload=function(){var r=JSON.parse(x.responseText);"
            + "if(r.errno==0)pandatv.registerSucc(JSON.stringify(r.data));};"
            + "x.send(new URLSearchParams(new FormData(this)).toString());};</script></body></html>";

    /** The data file's contents; a test may change them (the update versions, say). */
    public final JsonObject data;
    /** The crash reports accepted, and every attempt to post one. */
    public final List<Map<String, String>> crashReports = new CopyOnWriteArrayList<>();
    public final AtomicInteger crashPosts = new AtomicInteger();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> tasks = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ChatStubServer chat = new ChatStubServer();
    /** Set by a test to make every answer fail with this HTTP status; 0 answers normally. */
    public volatile int failWith;

    private ApiStubServer() throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                ApiStubServer.class.getResourceAsStream("/livehd-stub-data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts the server once per JVM and points the JVM's HTTP proxy at it. */
    public static synchronized ApiStubServer start() throws IOException {
        if (running == null) {
            running = new ApiStubServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
        }
        running.failWith = 0;
        return running;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Object answer = null;
        if ("/scenedot/index".equals(exchange.getRequestURI().getPath())) {
            crashPosts.incrementAndGet();
        }
        if (failWith == 0) {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            q.putAll(query(body));
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            JsonObject user = cookie == null ? null : sessions.get(cookie.replaceAll(".*\\bM=([^;]*).*", "$1"));
            answer = answer(exchange, exchange.getRequestURI().getPath(), q, user);
        }
        byte[] body = answer == null ? new byte[0] : (answer instanceof String ? (String) answer
                : new Gson().toJson((JsonElement) answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (answer instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? (failWith != 0 ? failWith : 404) : 200,
                body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(HttpExchange exchange, String path, Map<String, String> q, JsonObject user) {
        switch (path) {
            case "/ajax_login":
                for (JsonElement e : data.getAsJsonArray("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (u.get("account").getAsString().equals(q.get("account"))
                            && u.get("password").getAsString().equals(q.get("password"))) {
                        JsonObject reply = result(profile(u, exchange));
                        reply.addProperty("authseq", q.get("authseq"));
                        return reply;
                    }
                }
                return error(1, "账号或密码错误");
            case "/ajax_register":
                JsonObject created = new JsonObject();
                created.addProperty("account", q.get("account"));
                created.addProperty("password", q.get("password"));
                created.addProperty("rid", 60000 + data.getAsJsonArray("users").size() + 1);
                created.addProperty("userName", q.get("account"));
                created.addProperty("nickName", q.get("nickName"));
                for (String key : new String[] {"avatar", "email", "mobile"}) created.addProperty(key, "");
                created.addProperty("bamboos", 0);
                created.addProperty("maobi", 0);
                data.getAsJsonArray("users").add(created);
                JsonObject registered = profile(created, exchange);
                registered.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
                registered.addProperty("modifyTime", registered.get("time").getAsString());
                return result(registered);
            case "/register":
                return REGISTER_PAGE;
            case "/ajax_force_update":
                JsonObject force = new JsonObject();
                force.add("version", data.getAsJsonObject("update").get("force"));
                return result(force);
            case "/ajax_latest_version":
                JsonObject latest = new JsonObject();
                latest.add("version", data.getAsJsonObject("update").get("latest"));
                latest.addProperty("size", String.valueOf(PACKAGE.length()));
                latest.add("log", data.getAsJsonObject("update").get("log"));
                latest.addProperty("path", "http://api.streaming.example/download/livehd.apk");
                return latest;
            case "/download/livehd.apk":
                return PACKAGE;
            case "/scenedot/index":
                String union = q.get("client_type") + "," + q.get("machine_fingerprint") + "," + q.get("operation_version")
                        + "," + q.get("mid") + "," + q.get("app_version") + "," + q.get("eventid") + "," + q.get("event_userid")
                        + "," + q.get("event_roomid") + "," + q.get("event_customType") + "," + q.get("event_customContext")
                        + "," + q.get("event_time") + "," + q.get("error_type") + q.get("pt_time") + "3125";
                if (!md5(union).equals(q.get("pt_sign"))) return "-1";
                crashReports.add(q);
                return "{\"errno\":0}";
            case "/ajax_get_room_info":
                JsonObject room = room(q.get("roomid"));
                return room == null ? error(1, "房间不存在") : result(roomInfo(room, user));
            case "/ajax_get_props":
                JsonObject props = new JsonObject();
                props.add("allData", data.get("props"));
                return result(props);
            case "/ajax_get_bamboo_list":
                JsonObject bambooGifts = new JsonObject();
                bambooGifts.add("allData", data.get("bamboo_gifts"));
                return result(bambooGifts);
        }
        if (path.startsWith("/live/")) {
            String[] stream = path.substring("/live/".length()).replace(".flv", "").split("_");
            JsonObject live = room(stream[0]);
            boolean answers = live != null && live.get("live").getAsBoolean()
                    && live.getAsJsonArray("streams").contains(new JsonPrimitive(stream[1]));
            return answers ? "FLV" : null;
        }
        if (SIGNED_IN.contains(path) && user == null) {
            return error(200, "请先登录");
        }
        switch (path) {
            case "/ajax_get_token":
                JsonObject token = new JsonObject();
                token.add("rid", user.get("rid"));
                token.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
                token.addProperty("token", Integer.toHexString((user.get("rid").getAsString() + token.get("time")).hashCode()));
                user.add("token", token.get("token"));
                return result(token);
            case "/ajax_get_follow_rooms":
                JsonArray followed = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("rooms")) {
                    JsonObject room = e.getAsJsonObject();
                    if (user.getAsJsonArray("follows").contains(room.get("id"))
                            && room.get("live").getAsBoolean() == "live".equals(q.get("status"))) {
                        followed.add(room);
                    }
                }
                return result(page(followed, q));
            case "/ajax_send_prop":
                if (!q.containsKey("pt_sign") || !q.get("pt_sign").equals(user.has("token") ? user.get("token").getAsString() : null)) {
                    return error(401, "请重新登录");
                }
                for (JsonElement e : data.getAsJsonArray("props")) {
                    JsonObject prop = e.getAsJsonObject();
                    if (prop.get("gid").getAsString().equals(q.get("gid"))) {
                        int price = prop.get("price").getAsInt();
                        if (price > user.get("maobi").getAsInt()) return error(1, "猫币不足");
                        user.addProperty("maobi", user.get("maobi").getAsInt() - price);
                        JsonObject broadcast = new JsonObject();
                        broadcast.addProperty("type", "broadcast");
                        JsonObject announcer = new JsonObject();
                        announcer.addProperty("nickName", user.get("nickName").getAsString() + " 送出 " + prop.get("name").getAsString());
                        broadcast.add("from", announcer);
                        chat.relay(q.get("roomid"), broadcast.toString());
                        return result(new JsonPrimitive(true));
                    }
                }
                return error(1, "没有这个礼物");
            case "/ajax_send_group_msg":
                chat.relay(q.get("roomid"), message("chat", user, room(q.get("roomid")), q.get("content")));
                return result(new JsonPrimitive(true));
            case "/ajax_has_followed":
                return result(new JsonPrimitive(user.getAsJsonArray("follows").contains(new JsonPrimitive(q.get("roomid")))));
            case "/ajax_follow_room":
                JsonArray follows = user.getAsJsonArray("follows");
                JsonPrimitive roomId = new JsonPrimitive(q.get("roomid"));
                boolean wanted = "1".equals(q.get("follow"));
                boolean changed = follows.contains(roomId) != wanted;
                if (changed) {
                    if (wanted) follows.add(roomId); else follows.remove(roomId);
                    JsonObject target = room(q.get("roomid"));
                    target.addProperty("fans", target.get("fans").getAsInt() + (wanted ? 1 : -1));
                }
                return result(new JsonPrimitive(changed));
            case "/ajax_send_bamboos":
                if (!q.containsKey("pt_sign") || !q.get("pt_sign").equals(user.has("token") ? user.get("token").getAsString() : null)) {
                    return error(401, "请重新登录");
                }
                int amount = Integer.parseInt(q.get("bamboos"));
                if (amount <= 0 || amount > user.get("bamboos").getAsInt()) return error(1, "竹子不足");
                user.addProperty("bamboos", user.get("bamboos").getAsInt() - amount);
                JsonObject host = room(q.get("roomid"));
                host.addProperty("host_bamboos", String.valueOf(host.get("host_bamboos").getAsLong() + amount));
                chat.relay(q.get("roomid"), message("bamboo", user, host, String.valueOf(amount)));
                return result(new JsonPrimitive(String.valueOf(amount)));
            case "/ajax_get_balance":
                JsonObject balance = new JsonObject();
                balance.addProperty("bamboos", user.get("bamboos").getAsString());
                balance.addProperty("maobi", user.get("maobi").getAsString());
                return result(balance);
            case "/ajax_task_list":
                JsonObject wrapper = new JsonObject();
                wrapper.add("items", tasksOf(user));
                return result(wrapper);
            case "/ajax_claim_task":
                for (JsonElement e : tasksOf(user)) {
                    JsonObject task = e.getAsJsonObject();
                    if (task.get("my_task_id").getAsString().equals(q.get("my_task_id"))) {
                        if (!"2".equals(task.get("done").getAsString())) return error(1, "任务未完成");
                        task.addProperty("done", "3");
                        user.addProperty("bamboos", user.get("bamboos").getAsInt() + task.get("bamboo").getAsInt());
                        return result(task.get("bamboo"));
                    }
                }
                return error(1, "没有这个任务");
            case "/ajax_get_banners":
                return result(data.get("banners"));
            case "/ajax_hot_lives":
                JsonArray hot = new JsonArray();
                for (JsonElement room : liveRooms(null)) {
                    if (hot.size() < HOT_LIVE_COUNT) hot.add(hotLiveItem(room.getAsJsonObject()));
                }
                return result(hot);
            case "/ajax_live_lists":
                return result(page(liveRooms(null), q));
            case "/ajax_get_live_list_by_cate":
                return result(page(liveRooms(q.get("cate")), q));
            case "/ajax_get_all_subcate":
                JsonObject channels = new JsonObject();
                channels.add("items", data.get("channels"));
                return result(channels);
            case "/ajax_search":
                JsonArray found = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("rooms")) {
                    JsonObject room = e.getAsJsonObject();
                    String text = (room.get("name").getAsString() + " " + room.get("nickname").getAsString()).toLowerCase();
                    if (room.get("live").getAsBoolean() == "live".equals(q.get("status"))
                            && text.contains(q.get("keyword").toLowerCase())) {
                        found.add(room);
                    }
                }
                JsonObject results = page(found, q);
                for (JsonElement e : results.getAsJsonArray("items")) {
                    e.getAsJsonObject().add("roomid", e.getAsJsonObject().get("id"));
                    e.getAsJsonObject().add("nickname", e.getAsJsonObject().getAsJsonObject("userinfo").get("nickName"));
                }
                return result(results);
            default:
                return null;
        }
    }

    private JsonObject room(String id) {
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A chat payload from user in room: the host is the room's owner. */
    private static String message(String type, JsonObject user, JsonObject room, String content) {
        JsonObject from = new JsonObject();
        from.addProperty("rid", user.get("rid").getAsString());
        from.add("nickName", user.get("nickName"));
        from.addProperty("role", user.get("rid").getAsString().equals(room.get("userid").getAsString()) ? "owner" : "");
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("from", from);
        message.addProperty("content", content);
        return message.toString();
    }

    /** A room as entering it tells: host, room, video (address and qualities) and chat login. */
    private JsonObject roomInfo(JsonObject room, JsonObject user) {
        JsonObject host = new JsonObject();
        host.add("rid", room.get("userid"));
        host.add("name", room.get("nickname"));
        host.add("avatar", room.get("avatar"));
        host.add("bamboos", room.get("host_bamboos"));
        JsonObject info = new JsonObject();
        info.add("name", room.get("name"));
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            if (channel.getAsJsonObject().get("ename").equals(room.get("cate"))) {
                info.add("classification", channel.getAsJsonObject().get("cname"));
            }
        }
        info.addProperty("person_num", room.get("person_num").getAsString());
        info.addProperty("fans", room.get("fans").getAsString());
        JsonObject video = new JsonObject();
        video.addProperty("status", room.get("live").getAsBoolean() ? "2" : "3");
        video.addProperty("address", "http://live.streaming.example/live/" + room.get("id").getAsString());
        video.add("streams", room.get("streams"));
        JsonObject enter = new JsonObject();
        enter.add("hostinfo", host);
        enter.add("roominfo", info);
        enter.add("videoinfo", video);
        JsonObject chatInfo = new JsonObject();
        chatInfo.addProperty("address", chat.address());
        JsonArray groups = new JsonArray();
        groups.add(room.get("id"));
        chatInfo.add("groups", groups);
        String rid = user == null ? "0" : user.get("rid").getAsString();
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        chatInfo.addProperty("rid", rid);
        chatInfo.addProperty("ts", ts);
        chatInfo.addProperty("authtype", "4");
        chatInfo.addProperty("sign", ChatStubServer.sign(rid, ts, "4"));
        enter.add("chatinfo", chatInfo);
        return enter;
    }

    /** Starts a session for user: sets its cookie and answers its profile. */
    private JsonObject profile(JsonObject user, HttpExchange exchange) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, user);
        exchange.getResponseHeaders().add("Set-Cookie", "M=" + session + "; Path=/; Domain=streaming.example");
        JsonObject profile = new JsonObject();
        for (String key : new String[] {"rid", "nickName", "userName", "avatar", "email", "mobile"}) {
            profile.add(key, user.get(key));
        }
        return profile;
    }

    /** The user's own copy of the tasks, my_task_id = rid-id. */
    private JsonArray tasksOf(JsonObject user) {
        String rid = user.get("rid").getAsString();
        if (!tasks.containsKey(rid)) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                task.addProperty("my_task_id", rid + "-" + task.get("id").getAsString());
                copy.add(task);
            }
            tasks.put(rid, copy);
        }
        return tasks.get(rid);
    }

    /** Live rooms, of one channel when cate is given, most viewers first (the data file's order). */
    private JsonArray liveRooms(String cate) {
        JsonArray rooms = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("live").getAsBoolean() && (cate == null || cate.equals(room.get("cate").getAsString()))) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /** One page (pageno from 1, pagenum items) as a ListItemsWrapper of LiveItems. */
    private static JsonObject page(JsonArray rooms, Map<String, String> q) {
        int pageNo = Integer.parseInt(q.get("pageno"));
        int pageNum = Integer.parseInt(q.get("pagenum"));
        JsonArray items = new JsonArray();
        for (int i = (pageNo - 1) * pageNum; i < Math.min(rooms.size(), pageNo * pageNum); i++) {
            items.add(liveItem(rooms.get(i).getAsJsonObject()));
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("items", items);
        wrapper.addProperty("total", rooms.size());
        wrapper.addProperty("count", items.size());
        return wrapper;
    }

    private static JsonObject liveItem(JsonObject room) {
        JsonObject item = new JsonObject();
        item.add("id", room.get("id"));
        item.add("name", room.get("name"));
        item.addProperty("person_num", room.get("person_num").getAsString());
        JsonObject user = new JsonObject();
        user.addProperty("rid", room.get("userid").getAsLong());
        user.add("nickName", room.get("nickname"));
        item.add("userinfo", user);
        JsonObject pictures = new JsonObject();
        pictures.add("img", room.get("img"));
        item.add("pictures", pictures);
        return item;
    }

    private static JsonObject hotLiveItem(JsonObject room) {
        JsonObject item = new JsonObject();
        item.add("roomid", room.get("id"));
        item.addProperty("person_num", room.get("person_num").getAsString());
        for (String key : new String[] {"name", "nickname", "userid", "img", "bigimg"}) {
            item.add(key, room.get(key));
        }
        return item;
    }

    private static JsonObject result(JsonElement payload) {
        JsonObject result = new JsonObject();
        result.addProperty("errno", 0);
        result.addProperty("errmsg", "");
        result.add("data", payload);
        return result;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(int errno, String errmsg) {
        JsonObject result = new JsonObject();
        result.addProperty("errno", errno);
        result.addProperty("errmsg", errmsg);
        return result;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    q.put(pair.substring(0, Math.max(eq, 0)), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return q;
    }
}
