/*
 * Stand-in for the LiveHD API server, which can't be had here. It serves, on 127.0.0.1, the
 * endpoints the app calls, computed from the data file livehd-stub-data.json (rooms, channels,
 * banners). The app's URLs stay as written: start() makes this server the JVM's HTTP proxy
 * (http.proxyHost / http.proxyPort), so every http:// request of the app reaches it.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiStubServer implements HttpHandler {
    private static final int HOT_LIVE_COUNT = 8;
    private static ApiStubServer running;

    private final JsonObject data;
    private final HttpServer server;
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
        JsonElement answer = null;
        if (failWith == 0) {
            answer = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
        }
        byte[] body = answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? (failWith != 0 ? failWith : 404) : 200,
                body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement answer(String path, Map<String, String> q) {
        switch (path) {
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
            default:
                return null;
        }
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
