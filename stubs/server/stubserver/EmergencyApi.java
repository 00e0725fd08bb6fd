// Part of the stub backend standing in for the app's server: emergencies and the manager's applications.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.State.i;
import static stubserver.State.l;
import static stubserver.State.s;
import static stubserver.StubServer.failA;
import static stubserver.StubServer.failB;
import static stubserver.StubServer.okA;
import static stubserver.StubServer.okB;
import static stubserver.StubServer.page;

class EmergencyApi {

    static void register(StubServer s) {
        s.on("manager/Store/abnormalReport", EmergencyApi::catalogue);
        s.on("manager/Store/saveEmergency", EmergencyApi::save);
        s.on("manager/Store/emergency", EmergencyApi::openList);
        s.on("manager/Store/emergencyUpdate", EmergencyApi::update);
        s.on("manager/User/myApply", EmergencyApi::myApply);
        s.on("manager/User/abnormalApply", EmergencyApi::abnormalApply);
        s.on("manager/User/applyDetail", EmergencyApi::detail);
    }

    private static JsonArray idDetail(State st, String table) {
        JsonArray out = new JsonArray();
        for (JsonObject row : st.t(table)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(row, "id"));
            o.addProperty("detail", s(row, "detail"));
            out.add(o);
        }
        return out;
    }

    /** ApplyForBean: the catalogues, and the manager's stores and their areas. */
    static JsonObject catalogue(State st, StubServer.Req r) {
        int id = r.i("userId");
        if (st.manager(id) == null) {
            return failB("用户不存在");
        }
        JsonArray codes = new JsonArray();
        for (JsonObject c : st.t("emergencyCodes")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(c, "id"));
            o.addProperty("abnormalCode", s(c, "code"));
            o.addProperty("abnormalDescribe", s(c, "describe"));
            codes.add(o);
        }
        JsonArray stores = new JsonArray();
        JsonArray areas = new JsonArray();
        List<Integer> areaIds = new ArrayList<>();
        for (JsonObject store : st.storesOf(id)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i(store, "id"));
            o.addProperty("storeName", s(store, "name"));
            stores.add(o);
            if (!areaIds.contains(i(store, "areaId"))) {
                areaIds.add(i(store, "areaId"));
                JsonObject a = new JsonObject();
                a.addProperty("id", i(store, "areaId"));
                a.addProperty("detail", st.area(store));
                areas.add(a);
            }
        }
        JsonObject data = new JsonObject();
        data.add("abnormalList", codes);
        data.add("abnormalType", idDetail(st, "emergencyTypes"));
        data.add("area", areas);
        data.add("storeList", stores);
        data.add("declareType", idDetail(st, "declareTypes"));
        return okB("成功", data);
    }

    /** Records an emergency for the picked store (by id, else by name) of the manager. */
    static JsonObject save(State st, StubServer.Req r) {
        JsonObject m = st.manager(r.i("manageId"));
        if (m == null) {
            return failB("用户不存在");
        }
        JsonObject store = null;
        for (JsonObject one : st.storesOf(i(m, "id"))) {
            if (r.i("storeId") > 0 ? i(one, "id") == r.i("storeId") : s(one, "name").equals(r.s("storeName").trim())) {
                store = one;
            }
        }
        if (store == null) {
            return failB("请选择门店");
        }
        String detail = r.s("abnormalDetail").trim();
        if (detail.isEmpty()) {
            return failB("请填写异常描述");
        }
        JsonObject e = new JsonObject();
        e.addProperty("storeId", i(store, "id"));
        e.addProperty("manageId", i(m, "id"));
        e.addProperty("declareType", r.i("declareType"));
        e.addProperty("abnormalType", r.i("abnormalType"));
        e.addProperty("code", r.s("abnormalCode"));
        e.addProperty("detail", detail);
        e.addProperty("status", 1);
        e.addProperty("dealStatus", 1);
        e.addProperty("dealResult", 0);
        st.add("emergencies", e);
        JsonArray history = new JsonArray();
        e.add("history", history);
        history.add(st.historyEntry(e, m, l(e, "t"), detail, ""));
        return okB("上报成功", null);
    }

    /** EmergencyBean. */
    private static JsonObject item(State st, JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(e, "id"));
        o.addProperty("storeId", i(e, "storeId"));
        o.addProperty("storeName", st.storeName(i(e, "storeId")));
        o.addProperty("manageId", i(e, "manageId"));
        o.addProperty("status", i(e, "status"));
        o.addProperty("dealStatus", i(e, "dealStatus"));
        o.addProperty("dealResult", i(e, "dealResult"));
        o.addProperty("declareType", i(e, "declareType"));
        o.addProperty("abnormalType", i(e, "abnormalType"));
        o.addProperty("abnormalCode", s(e, "code"));
        o.addProperty("abnormalDetail", s(e, "detail"));
        o.addProperty("createTime", l(e, "t"));
        o.addProperty("updateTime", State.has(e, "updateTime") ? l(e, "updateTime") : l(e, "t"));
        return o;
    }

    /** Open emergencies (dealResult 0) of the manager's stores, newest first. */
    static JsonObject openList(State st, StubServer.Req r) {
        if (st.manager(r.i("userId")) == null) {
            return failA("用户不存在");
        }
        List<Integer> stores = st.storeIds(r.i("userId"), 0, r.s("storeName"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : st.t("emergencies")) {
            if (i(e, "dealResult") == 0 && stores.contains(i(e, "storeId"))) {
                rows.add(e);
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : rows) {
            out.add(item(st, e));
        }
        return okA("成功", page(out, r.i("page"), r.i("size")));
    }

    /**
     * Restore (dealStatus 3, dealResult 2: the store opens again) or delete (1, 1); with only id
     * the emergency is set to dealStatus 3. Either way a history row is added.
     */
    static JsonObject update(State st, StubServer.Req r) {
        JsonObject e = st.byId("emergencies", r.i("id"));
        if (e == null) {
            return failB("记录不存在");
        }
        String text;
        if (r.has("dealResult")) {
            e.addProperty("dealStatus", r.i("dealStatus"));
            e.addProperty("dealResult", r.i("dealResult"));
            text = r.i("dealResult") == 2 ? "门店已恢复营业" : "应急已关闭";
            if (r.i("dealResult") == 2) {
                st.byId("stores", i(e, "storeId")).addProperty("status", 2);
            }
        } else {
            e.addProperty("dealStatus", 3);
            text = "应急已处理";
        }
        long now = System.currentTimeMillis();
        e.addProperty("updateTime", now);
        JsonObject m = st.manager(i(st.byId("stores", i(e, "storeId")), "manageId"));
        e.getAsJsonArray("history").add(st.historyEntry(e, m, now, text, ""));
        return okB("提交成功", null);
    }

    /** MyApplyBean.DataBean rows of the manager's own applications in a day range and store search. */
    private static JsonObject applications(State st, StubServer.Req r, String table) {
        int id = r.i("userId");
        if (st.manager(id) == null) {
            return failA("用户不存在");
        }
        long from = State.parseDay(r.s("startTime"), false);
        long to = State.parseDay(r.s("endTime"), true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : st.t(table)) {
            int storeId = row.has("storeId") ? i(row, "storeId") : st.storeOfAbnormal(row);
            if (i(row, "manageId") == id && State.inRange(l(row, "t"), from, to)
                    && State.matches(st.storeName(storeId), r.s("storeName"))) {
                rows.add(row);
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            int storeId = row.has("storeId") ? i(row, "storeId") : st.storeOfAbnormal(row);
            JsonObject o = new JsonObject();
            o.addProperty("id", i(row, "id"));
            o.addProperty("dealStatus", i(row, "dealStatus"));
            o.addProperty("storeName", st.storeName(storeId));
            o.addProperty("abnormalDetail", s(row, "detail"));
            o.addProperty("time", State.fmt(l(row, "t")));
            out.add(o);
        }
        return okA("成功", page(out, r.i("page"), r.i("size")));
    }

    static JsonObject myApply(State st, StubServer.Req r) {
        return applications(st, r, "emergencies");
    }

    static JsonObject abnormalApply(State st, StubServer.Req r) {
        return applications(st, r, "abnormals");
    }

    /** EmergencyDetailBean with its history. */
    static JsonObject detail(State st, StubServer.Req r) {
        JsonObject e = st.byId("emergencies", r.i("id"));
        if (e == null) {
            return failA("记录不存在");
        }
        JsonObject o = item(st, e);
        o.addProperty("businessStatus", st.businessStatus(i(e, "storeId")));
        o.add("history", e.getAsJsonArray("history"));
        return okA("成功", o);
    }
}
