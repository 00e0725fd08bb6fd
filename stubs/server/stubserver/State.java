// Part of the stub backend standing in for the app's server: the in-memory state, loaded from seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of rows (one JsonObject per row) keyed by table name, as in seed.json. Time fields of the
 * seed are written relative to now ("-40m", "-3h", "-1d 18:00", "+60d") and become epoch ms here.
 */
class State {
    static final long MIN = 60000L;
    static final long DAY = 24 * 60 * MIN;
    /** Booked time costs 0.5 元 a minute, overtime 1.5 元 a minute (in fen). */
    static final int PRICE_PER_MIN = 50;
    static final int EXCEED_PER_MIN = 150;

    private static final Pattern SPEC = Pattern.compile("([+-])(\\d+)([dhm])(?: (\\d{1,2}):(\\d{2}))?");

    final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final String imgBase;
    /** Load time: members still in a store are timed up to it, so repeated reads agree. */
    final long now = System.currentTimeMillis();

    State(String imgBase) {
        this.imgBase = imgBase;
        JsonObject seed = readSeed();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            tables.put(e.getKey(), rows);
            for (JsonElement el : e.getValue().getAsJsonArray()) {
                expand(el.getAsJsonObject(), rows, now);
            }
            for (JsonObject row : rows) {
                if (!row.has("id")) {
                    row.addProperty("id", nextId(e.getKey()));
                }
            }
        }
        for (JsonObject o : t("orders")) {
            long start = l(o, "start");
            o.addProperty("startTime", start);
            o.addProperty("endTime", start + i(o, "mins") * MIN);
            o.addProperty("createTime", start - 2 * 60 * MIN);
            if (o.has("in")) {
                long enter = start + i(o, "in") * MIN;
                o.addProperty("enterTime", enter);
                if (o.has("stay")) {
                    o.addProperty("leaveTime", enter + i(o, "stay") * MIN);
                }
            }
        }
        for (JsonObject a : t("abnormals")) {
            JsonArray history = new JsonArray();
            a.add("history", history);
            history.add(historyEntry(a, manager(i(a, "manageId")),
                    l(a, "t"), s(a, "detail"), pics("abnormal_" + i(a, "id"), i(a, "pics"))));
            addNotes(a);
        }
        for (JsonObject em : t("emergencies")) {
            for (String k : new String[]{"declareType", "abnormalType", "status", "dealStatus"}) {
                if (!em.has(k)) {
                    em.addProperty(k, 1);
                }
            }
            JsonArray history = new JsonArray();
            em.add("history", history);
            history.add(historyEntry(em, manager(i(em, "manageId")), l(em, "t"), s(em, "detail"), ""));
            addNotes(em);
        }
    }

    private static JsonObject readSeed() {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json");
        try {
            if (in == null) {
                in = new FileInputStream("stubs/server/stubserver/seed.json");
            }
            try (JsonReader r = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                r.setLenient(true); // the seed starts with a // comment line
                return new JsonParser().parse(r).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json not found", e);
        }
    }

    /**
     * Adds a seed row, resolving its time specs. A row with "repeat": n stands for n rows, each
     * "every" minutes older than the one before; an array value gives the i-th row its i-th item.
     */
    private static void expand(JsonObject src, List<JsonObject> rows, long now) {
        int n = src.has("repeat") ? src.get("repeat").getAsInt() : 1;
        long every = src.has("every") ? src.get("every").getAsLong() * MIN : 0;
        for (int k = 0; k < n; k++) {
            JsonObject row = new JsonObject();
            for (Map.Entry<String, JsonElement> e : src.entrySet()) {
                String key = e.getKey();
                JsonElement v = e.getValue();
                if (key.equals("repeat") || key.equals("every")) {
                    continue;
                }
                if (n > 1 && v.isJsonArray()) {
                    JsonArray arr = v.getAsJsonArray();
                    v = arr.get(k % arr.size());
                }
                row.add(key, times(v, now, k * every));
            }
            rows.add(row);
        }
    }

    /** The value with every time spec in it (nested ones too) turned into epoch ms, minus shift. */
    private static JsonElement times(JsonElement v, long now, long shift) {
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
            Matcher m = SPEC.matcher(v.getAsString());
            return m.matches() ? new JsonPrimitive(resolve(m, now) - shift) : v;
        }
        if (v.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement el : v.getAsJsonArray()) {
                out.add(times(el, now, shift));
            }
            return out;
        }
        if (v.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                out.add(e.getKey(), times(e.getValue(), now, shift));
            }
            return out;
        }
        return v;
    }

    private static long resolve(Matcher m, long now) {
        long sign = m.group(1).equals("-") ? -1 : 1;
        long amount = Long.parseLong(m.group(2));
        String unit = m.group(3);
        if (unit.equals("m")) {
            return now + sign * amount * MIN;
        }
        if (unit.equals("h")) {
            return now + sign * amount * 60 * MIN;
        }
        if (m.group(4) == null) {
            return now + sign * amount * DAY;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(now));
        c.add(Calendar.DAY_OF_MONTH, (int) (sign * amount));
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(4)));
        c.set(Calendar.MINUTE, Integer.parseInt(m.group(5)));
        return c.getTimeInMillis();
    }

    /** Seed "notes" of an abnormal record or an emergency become history rows by the store's manager. */
    private void addNotes(JsonObject row) {
        if (!row.has("notes")) {
            return;
        }
        int storeId = row.has("storeId") ? i(row, "storeId") : storeOfAbnormal(row);
        JsonObject who = manager(i(byId("stores", storeId), "manageId"));
        for (JsonElement el : row.getAsJsonArray("notes")) {
            JsonObject note = el.getAsJsonObject();
            row.getAsJsonArray("history").add(historyEntry(row, who, l(note, "t"), s(note, "text"), ""));
        }
        row.remove("notes");
    }

    // ---- tables ----

    List<JsonObject> t(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    JsonObject byId(String table, int id) {
        for (JsonObject o : t(table)) {
            if (i(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    int nextId(String table) {
        int max = 0;
        for (JsonObject o : t(table)) {
            max = Math.max(max, i(o, "id"));
        }
        return max + 1;
    }

    /** Gives the row the next id and the current time, and appends it. */
    JsonObject add(String table, JsonObject row) {
        row.addProperty("id", nextId(table));
        row.addProperty("t", System.currentTimeMillis());
        t(table).add(row);
        return row;
    }

    // ---- field access ----

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static int i(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsInt() : 0;
    }

    static long l(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsLong() : 0L;
    }

    static String s(JsonObject o, String k) {
        return has(o, k) ? o.get(k).getAsString() : "";
    }

    // ---- time ----

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static long dayStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Monday 00:00 of the week holding ms. */
    static long weekStart(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(dayStart(ms));
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DAY_OF_MONTH, -back);
        return c.getTimeInMillis();
    }

    /**
     * Reads a date bound: "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" or epoch ms; "" or junk gives -1.
     * A bare day is taken whole: its start, or with end set its last millisecond.
     */
    static long parseDay(String text, boolean end) {
        String v = text == null ? "" : text.trim();
        if (v.isEmpty()) {
            return -1;
        }
        try {
            if (v.matches("\\d{9,}")) {
                return Long.parseLong(v);
            }
            if (v.length() > 10) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v).getTime();
            }
            long start = new SimpleDateFormat("yyyy-MM-dd").parse(v).getTime();
            return end ? start + DAY - 1 : start;
        } catch (Exception e) {
            return -1;
        }
    }

    static boolean inRange(long ms, long from, long to) {
        return (from < 0 || ms >= from) && (to < 0 || ms <= to);
    }

    /** Newest first by the given time field. */
    static void newestFirst(List<JsonObject> rows, final String field) {
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(l(b, field), l(a, field));
            }
        });
    }

    /** Case-insensitive substring match of a search text; "" matches everything. */
    static boolean matches(String name, String search) {
        String q = search == null ? "" : search.trim().toLowerCase();
        return q.isEmpty() || name.toLowerCase().contains(q);
    }

    static String yuan(int fen) {
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    // ---- images ----

    String img(String name) {
        return imgBase + name + ".png";
    }

    /** n picture URLs named prefix_1 .. prefix_n, joined by ";" as the app splits them. */
    String pics(String prefix, int n) {
        StringBuilder sb = new StringBuilder();
        for (int k = 1; k <= n; k++) {
            sb.append(k > 1 ? ";" : "").append(img(prefix + "_" + k));
        }
        return sb.toString();
    }

    // ---- managers and stores ----

    JsonObject manager(int id) {
        return byId("managers", id);
    }

    List<JsonObject> storesOf(int manageId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : t("stores")) {
            if (i(st, "manageId") == manageId) {
                out.add(st);
            }
        }
        return out;
    }

    /** The manager's stores whose name holds the search text; storeId above 0 keeps only that one. */
    List<Integer> storeIds(int manageId, int storeId, String storeName) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject st : storesOf(manageId)) {
            if ((storeId <= 0 || i(st, "id") == storeId) && matches(s(st, "name"), storeName)) {
                out.add(i(st, "id"));
            }
        }
        return out;
    }

    String storeName(int storeId) {
        return s(byId("stores", storeId), "name");
    }

    String area(JsonObject store) {
        return s(byId("areas", i(store, "areaId")), "detail");
    }

    /** 2 while the store is open, 1 while it is closed (EmergencyDetailBean.businessStatus). */
    int businessStatus(int storeId) {
        return i(byId("stores", storeId), "status") == 2 ? 2 : 1;
    }

    // ---- facilities ----

    static String kindStr(int kind) {
        return kind == 1 ? "健身设备" : kind == 2 ? "弱电设备" : "其他设备";
    }

    JsonObject code(int kind, String code) {
        for (JsonObject c : t("codes")) {
            if (i(c, "kind") == kind && s(c, "code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** A record is open while dealStatus is 1 (待处理) or 2 (处理中). */
    static boolean open(JsonObject abnormal) {
        return i(abnormal, "dealStatus") != 3;
    }

    /** 2 (abnormal) while the facility has an open abnormal record, else 1 (normal). */
    int runStatus(int facilityId) {
        for (JsonObject a : t("abnormals")) {
            if (i(a, "facilityId") == facilityId && open(a)) {
                return 2;
            }
        }
        return 1;
    }

    int storeOfAbnormal(JsonObject a) {
        return i(byId("facilities", i(a, "facilityId")), "storeId");
    }

    /** FacilityBean keys (createTime as ms when timeAsMs, as text for EquipdetailBean). */
    JsonObject facilityJson(JsonObject f, boolean timeAsMs) {
        JsonObject o = new JsonObject();
        int id = i(f, "id");
        int repaired = 0;
        int count = 0;
        for (JsonObject a : t("abnormals")) {
            if (i(a, "facilityId") == id) {
                count++;
                repaired += open(a) ? 0 : 1;
            }
        }
        o.addProperty("id", id);
        o.addProperty("storeId", i(f, "storeId"));
        o.addProperty("firmStoreId", i(f, "storeId"));
        o.addProperty("storeName", storeName(i(f, "storeId")));
        o.addProperty("facilityNo", s(f, "no"));
        o.addProperty("facilityName", s(f, "name"));
        o.addProperty("facilityKind", i(f, "kind"));
        o.addProperty("facilityKindStr", kindStr(i(f, "kind")));
        o.addProperty("facilityFirm", s(f, "firm"));
        o.addProperty("facilityType", s(f, "model"));
        o.addProperty("facilityPosition", s(f, "position"));
        o.addProperty("facilityVsersion", "V1.0");
        o.addProperty("runStatus", runStatus(id));
        o.addProperty("abnormalCount", count);
        o.addProperty("repairedCount", repaired);
        if (timeAsMs) {
            o.addProperty("createTime", l(f, "t"));
        } else {
            o.addProperty("createTime", fmt(l(f, "t")));
        }
        o.addProperty("updateTime", l(f, "t"));
        return o;
    }

    // ---- members and orders ----

    /** UserInfoBean keys of a member; a missing member gives an empty object. */
    JsonObject userInfo(int userId) {
        JsonObject m = byId("members", userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("userId", userId);
        o.addProperty("user_id", String.valueOf(userId));
        o.addProperty("nickname", s(m, "nickname"));
        o.addProperty("mobile", s(m, "mobile"));
        o.addProperty("head_img", img("user_" + userId));
        o.addProperty("sex", String.valueOf(i(m, "sex")));
        o.addProperty("birthday", s(m, "birthday"));
        o.addProperty("creditScore", i(m, "creditScore"));
        return o;
    }

    /** When the member left, or the load time while still in the store. */
    long out(JsonObject order) {
        return has(order, "leaveTime") ? l(order, "leaveTime") : now;
    }

    /** Minutes past the booked end (0 for a member who never came in). */
    int exceedMinute(JsonObject order) {
        if (!has(order, "enterTime")) {
            return 0;
        }
        return (int) Math.max(0, (out(order) - l(order, "endTime")) / MIN);
    }

    boolean overtime(JsonObject order) {
        return exceedMinute(order) > 0;
    }

    static boolean inStore(JsonObject order) {
        return has(order, "enterTime") && !has(order, "leaveTime");
    }

    static int payMoney(JsonObject order) {
        return i(order, "mins") * PRICE_PER_MIN;
    }

    // ---- per-store counts ----

    JsonObject counts(int storeId) {
        int facility = 0;
        for (JsonObject a : t("abnormals")) {
            facility += open(a) && storeOfAbnormal(a) == storeId ? 1 : 0;
        }
        int emergency = 0;
        for (JsonObject e : t("emergencies")) {
            emergency += i(e, "storeId") == storeId && i(e, "dealResult") == 0 ? 1 : 0;
        }
        int order = 0;
        int online = 0;
        for (JsonObject o : t("orders")) {
            if (i(o, "storeId") == storeId) {
                order += overtime(o) ? 1 : 0;
                online += inStore(o) ? 1 : 0;
            }
        }
        int stockout = 0;
        for (JsonObject sl : t("slots")) {
            if (i(byId("facilities", i(sl, "facilityId")), "storeId") == storeId
                    && i(sl, "surplus") <= i(sl, "warnNum")) {
                stockout++;
            }
        }
        int security = 0;
        for (JsonObject a : t("alarms")) {
            security += i(a, "storeId") == storeId && i(a, "status") == 0 ? 1 : 0;
        }
        for (JsonObject st : t("strangers")) {
            security += i(byId("orders", i(st, "orderId")), "storeId") == storeId && i(st, "dealStatus") == 0 ? 1 : 0;
        }
        int pending = 0;
        for (JsonObject ap : t("appeals")) {
            pending += i(byId("orders", i(ap, "orderId")), "storeId") == storeId && i(ap, "dealStatus") == 0 ? 1 : 0;
        }
        for (JsonObject f : t("faults")) {
            pending += i(byId("facilities", i(f, "facilityId")), "storeId") == storeId && i(f, "dealStatus") != 2 ? 1 : 0;
        }
        int notices = 0;
        for (JsonObject n : t("notices")) {
            notices += i(n, "storeId") == storeId && i(n, "readStatus") == 2 ? 1 : 0;
        }
        JsonObject c = new JsonObject();
        c.addProperty("facility", facility);
        c.addProperty("emergency", emergency);
        c.addProperty("order", order);
        c.addProperty("stockout", stockout);
        c.addProperty("security", security);
        c.addProperty("pendingNum", pending);
        c.addProperty("announcementNum", notices);
        c.addProperty("online", online);
        return c;
    }

    // ---- history rows (ReportHistoryBean) ----

    /** One history row of an abnormal record or an emergency; who is the manager acting, or null. */
    JsonObject historyEntry(JsonObject row, JsonObject who, long time, String text, String pics) {
        JsonObject h = new JsonObject();
        JsonArray prev = row.getAsJsonArray("history");
        h.addProperty("id", prev == null ? 1 : prev.size() + 1);
        h.addProperty("abnormalId", i(row, "id"));
        h.addProperty("manageId", i(who, "id"));
        h.addProperty("manegeId", i(who, "id"));
        h.addProperty("manegeName", s(who, "ownerName"));
        h.addProperty("source", who == null ? "设备自动上报" : "店长 " + s(who, "ownerName"));
        h.addProperty("mobile", s(who, "ownerPhone"));
        h.addProperty("createTime", time);
        h.addProperty("updateTime", time);
        h.addProperty("abnormalCode", s(row, "code"));
        if (row.has("facilityId")) {
            JsonObject c = code(i(byId("facilities", i(row, "facilityId")), "kind"), s(row, "code"));
            h.addProperty("abnormalType", s(c, "type"));
        } else {
            h.addProperty("emergencyId", i(row, "id"));
            h.addProperty("abnormalType", s(byId("emergencyTypes", i(row, "abnormalType")), "detail"));
        }
        h.addProperty("abnormalDescribe", text);
        h.addProperty("abnormalDetail", text);
        h.addProperty("abnormalPic", pics);
        return h;
    }
}
