// Part of the stub backend standing in for the app's server: HTTP plumbing, parsing, envelope, routing.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * A small HTTP server on 127.0.0.1 answering the app's relative paths (manager/..., api/...,
 * admin/...) from an in-memory {@link State} loaded fresh from seed.json at each start.
 * Replies are {code, message, data} with HTTP 200, business failures included.
 */
public class StubServer {

    /** One endpoint: computes the reply envelope from the state and the request. */
    interface Handler {
        JsonObject handle(State st, Req r);
    }

    /** The decoded query and form fields of one request. */
    static class Req {
        final Map<String, String> p = new HashMap<>();

        boolean has(String k) {
            return p.containsKey(k);
        }

        /** The raw value, "" when absent. */
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        /** The value as an int; absent or not a number gives 0. */
        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    /** When set, every reply carries updateInfo, so the app shows its update notice. */
    private boolean updateNotice;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        state = new State("http://127.0.0.1:" + server.getAddress().getPort() + "/img/");
        AccountApi.register(this);
        MessageApi.register(this);
        DeviceApi.register(this);
        EmergencyApi.register(this);
        OrderApi.register(this);
        PendingApi.register(this);
        MemberApi.register(this);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and starts with a fresh state from the seed. */
    public static StubServer start(int port) {
        return start(port, false);
    }

    /** As start(port); with updateNotice every reply carries updateInfo (AppUpdate keys). */
    public static StubServer start(int port, boolean updateNotice) {
        try {
            StubServer s = new StubServer(port);
            s.updateNotice = updateNotice;
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The bound port (useful after start(0)). */
    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) {
        int port = 8765;
        boolean updateNotice = false;
        for (String a : args) {
            if (a.equals("--update-notice")) {
                updateNotice = true;
            } else {
                port = Integer.parseInt(a);
            }
        }
        StubServer s = start(port, updateNotice);
        System.out.println("stub server on http://127.0.0.1:" + s.port() + "/ (manager 10001 / 123456)");
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("img/")) {
                String name = path.substring(4).replaceFirst("\\.png$", "");
                send(ex, 200, "image/png", png(name));
                return;
            }
            Req r = new Req();
            parse(ex.getRequestURI().getRawQuery(), r.p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.p);
            }
            Handler h = routes.get(path);
            JsonObject out;
            int status = 200;
            if (h == null) {
                status = 404;
                out = failA("接口不存在：" + path);
            } else {
                synchronized (state) {
                    out = h.handle(state, r);
                }
                if (updateNotice) {
                    out.add("updateInfo", updateInfo());
                }
            }
            send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(failA("服务器错误：" + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes a=1&b=%E6%9C%9D as UTF-8 (Retrofit sends no charset). */
    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        try {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The update notice: title, upgrade points and the apk address its button opens. */
    private static JsonObject updateInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("title", "发现新版本 2.0.0");
        o.addProperty("upgradePoint", "1. 首页预警数量实时刷新\n2. 修复已知问题");
        o.addProperty("apkUrl", "http://download.gym.example/app/gym_manager.apk");
        return o;
    }

    // ---- envelopes: A = APIResponse (code "200"), B = bare bean (code 200) ----

    static JsonObject okA(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    static JsonObject okB(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    static JsonObject failA(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "600");
        o.addProperty("message", message);
        return o;
    }

    static JsonObject failB(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 600);
        o.addProperty("message", message);
        return o;
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    /**
     * PageHelper-style page: pages from 1, pages = ceil(total/size) (0 when empty), every page but
     * the last exactly size long. size 0 or less puts all rows on page 1.
     */
    static JsonObject page(List<JsonObject> rows, int pageNum, int size) {
        int total = rows.size();
        if (size <= 0) {
            size = Math.max(total, 1);
            pageNum = 1;
        }
        pageNum = Math.max(pageNum, 1);
        int pages = (total + size - 1) / size;
        int from = Math.min((pageNum - 1) * size, total);
        int to = Math.min(from + size, total);
        List<JsonObject> list = new ArrayList<>(rows.subList(from, to));
        JsonObject o = new JsonObject();
        o.addProperty("pageNum", pageNum);
        o.addProperty("pageSize", size);
        o.addProperty("size", list.size());
        o.addProperty("startRow", list.isEmpty() ? 0 : from + 1);
        o.addProperty("endRow", list.isEmpty() ? 0 : to);
        o.addProperty("total", total);
        o.addProperty("pages", pages);
        o.addProperty("firstPage", pages > 0 ? 1 : 0);
        o.addProperty("lastPage", pages);
        o.addProperty("prePage", pageNum > 1 ? pageNum - 1 : 0);
        o.addProperty("nextPage", pageNum < pages ? pageNum + 1 : 0);
        o.addProperty("isFirstPage", pageNum == 1);
        o.addProperty("isLastPage", pageNum >= pages);
        o.addProperty("hasPreviousPage", pageNum > 1);
        o.addProperty("hasNextPage", pageNum < pages);
        o.addProperty("navigatePages", 8);
        JsonArray nums = new JsonArray();
        // The numbers are always 1 up to at most 8, unlike PageHelper's PageInfo, which centres
        // its eight navigate numbers on pageNum once there are more than eight pages;
        // navigateFirstPage and navigateLastPage below follow the same fixed 1-to-8 window.
        for (int k = 1; k <= pages && k <= 8; k++) {
            nums.add(k);
        }
        o.add("navigatepageNums", nums);
        o.addProperty("navigateFirstPage", pages > 0 ? 1 : 0);
        o.addProperty("navigateLastPage", Math.min(pages, 8));
        o.add("list", array(list));
        return o;
    }

    // ---- placeholder pictures ----

    private static final int[] COLOURS = {0x4A90D9, 0x50B36B, 0xE0A030, 0xD9534F, 0x8E6CC9, 0x3FA7A7, 0x7F8C8D};

    /** A 64x64 PNG of one solid colour chosen by the name. */
    static byte[] png(String name) throws IOException {
        int rgb = COLOURS[(name.hashCode() & 0x7fffffff) % COLOURS.length];
        int w = 64;
        byte[] raw = new byte[w * (1 + w * 3)];
        for (int y = 0; y < w; y++) {
            int row = y * (1 + w * 3);
            for (int x = 0; x < w; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
