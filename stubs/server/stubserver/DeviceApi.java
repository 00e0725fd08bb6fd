// Part of the stub backend standing in for the app's server: device lists, lockers, repair records.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.State.i;
import static stubserver.State.l;
import static stubserver.State.s;
import static stubserver.StubServer.array;
import static stubserver.StubServer.failA;
import static stubserver.StubServer.failB;
import static stubserver.StubServer.okA;
import static stubserver.StubServer.okB;
import static stubserver.StubServer.page;

class DeviceApi {

    static void register(StubServer s) {
        s.on("manager/Store/getFacilityAbnormalByUserId", DeviceApi::abnormalList);
        s.on("manager/Store/getWeakCurrentByUserId", DeviceApi::weakCurrent);
        s.on("manager/Store/getFitnessFacilityByUserId", DeviceApi::fitness);
        s.on("manager/Store/getFacilityLockerByUserId", DeviceApi::lockers);
        s.on("manager/Store/lockerListForHistory", DeviceApi::lockerHistory);
        s.on("manager/Store/equipmentDetail", DeviceApi::equipmentDetail);
        s.on("manager/Store/equipmentApply", DeviceApi::equipmentApply);
        s.on("manager/Store/saveEquipment", DeviceApi::saveEquipment);
        s.on("manager/Store/equipmentUpdate", DeviceApi::equipmentUpdate);
        s.on("manager/Store/notarizeAdd", DeviceApi::notarizeAdd);
        s.on("manager/User/abnormalDetail", DeviceApi::abnormalDetail);
    }

    /** Open abnormal records on the facilities of the manager's stores, newest first. */
    static JsonObject abnormalList(State st, StubServer.Req r) {
        if (st.manager(r.i("userId")) == null) {
            return failB("用户不存在");
        }
        List<Integer> stores = st.storeIds(r.i("userId"), 0, r.s("storeName"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.t("abnormals")) {
            if (State.open(a) && stores.contains(st.storeOfAbnormal(a))) {
                rows.add(a);
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) {
            JsonObject f = st.byId("facilities", i(a, "facilityId"));
            JsonObject c = st.code(i(f, "kind"), s(a, "code"));
            JsonObject o = new JsonObject();
            o.addProperty("id", i(a, "id"));
            o.addProperty("abnormalId", i(a, "id"));
            o.addProperty("facilityId", i(f, "id"));
            o.addProperty("facilityPic", st.img("facility_" + i(f, "id")));
            o.addProperty("storeName", st.storeName(i(f, "storeId")));
            o.addProperty("uploadTime", State.fmt(l(a, "t")));
            o.addProperty("facilityName", s(f, "name"));
            o.addProperty("facilityNo", s(f, "no"));
            o.addProperty("abnormalCode", s(a, "code"));
            o.addProperty("abnormalDescribe", s(c, "describe"));
            o.addProperty("handlePlan", s(c, "plan"));
            o.addProperty("dealStatus", i(a, "dealStatus"));
            out.add(o);
        }
        return okB("成功", array(out));
    }

    static JsonObject weakCurrent(State st, StubServer.Req r) {
        return facilities(st, r, 2);
    }

    static JsonObject fitness(State st, StubServer.Req r) {
        return facilities(st, r, 1);
    }

    /** Facilities of one kind in the manager's stores, with facilityStatus 2 while a record is open. */
    private static JsonObject facilities(State st, StubServer.Req r, int kind) {
        if (st.manager(r.i("userId")) == null) {
            return failB("用户不存在");
        }
        List<Integer> stores = st.storeIds(r.i("userId"), 0, r.s("storeName"));
        JsonArray out = new JsonArray();
        for (JsonObject f : st.t("facilities")) {
            if (i(f, "kind") == kind && stores.contains(i(f, "storeId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("facilityId", i(f, "id"));
                o.addProperty("facilityName", s(f, "name"));
                o.addProperty("facilityNo", s(f, "no"));
                o.addProperty("facilityPic", st.img("facility_" + i(f, "id")));
                o.addProperty("storeName", st.storeName(i(f, "storeId")));
                o.addProperty("facilityStatus", st.runStatus(i(f, "id")));
                out.add(o);
            }
        }
        return okB("成功", out);
    }

    /** The use of a locker that has not ended, or null. */
    private static JsonObject currentUse(State st, int lockerId) {
        for (JsonObject u : st.t("lockerUses")) {
            if (i(u, "lockerId") == lockerId && !u.has("mins")) {
                return u;
            }
        }
        return null;
    }

    /** LockerBean rows; doorStatus 2 with the occupant while in use, else 1 and userInfo []. */
    static JsonObject lockers(State st, StubServer.Req r) {
        if (st.manager(r.i("userId")) == null) {
            return failA("用户不存在");
        }
        List<Integer> stores = st.storeIds(r.i("userId"), 0, r.s("storeName"));
        JsonArray out = new JsonArray();
        for (JsonObject lk : st.t("lockers")) {
            if (!stores.contains(i(lk, "storeId"))) {
                continue;
            }
            JsonObject f = st.byId("facilities", i(lk, "facilityId"));
            JsonObject use = currentUse(st, i(lk, "id"));
            JsonObject o = new JsonObject();
            o.addProperty("lockersId", i(lk, "id"));
            o.addProperty("doorNo", i(lk, "doorNo"));
            o.addProperty("storeId", i(lk, "storeId"));
            o.addProperty("storeName", st.storeName(i(lk, "storeId")));
            o.addProperty("facilityId", i(f, "id"));
            o.addProperty("facilityName", s(f, "name"));
            o.addProperty("facilityStatus", st.runStatus(i(f, "id")));
            o.addProperty("doorStatus", use == null ? 1 : 2);
            o.addProperty("endTime", "");
            if (use == null) {
                o.addProperty("beginTime", "");
                o.add("userInfo", new JsonArray());
            } else {
                JsonObject user = st.userInfo(i(use, "userId"));
                o.addProperty("beginTime", State.fmt(l(use, "t")));
                o.addProperty("userId", i(use, "userId"));
                o.addProperty("nickName", s(user, "nickname"));
                o.addProperty("telPhone", s(user, "mobile"));
                o.add("userInfo", user);
            }
            out.add(o);
        }
        return okA("成功", out);
    }

    static JsonObject lockerHistory(State st, StubServer.Req r) {
        JsonObject lk = st.byId("lockers", r.i("lockerId"));
        if (lk == null) {
            return failA("储物柜不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : st.t("lockerUses")) {
            if (i(u, "lockerId") == i(lk, "id")) {
                rows.add(u);
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : rows) {
            JsonObject user = st.userInfo(i(u, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", i(u, "id"));
            o.addProperty("lockersId", i(lk, "id"));
            o.addProperty("doorNo", String.valueOf(i(lk, "doorNo")));
            o.addProperty("facilityNo", s(lk, "code"));
            o.addProperty("createTime", l(u, "t"));
            o.addProperty("userId", i(u, "userId"));
            o.addProperty("userNickname", s(user, "nickname"));
            o.add("userInfo", user);
            o.addProperty("useStatus", u.has("mins") ? 2 : 1);
            out.add(o);
        }
        return okA("成功", page(out, r.i("page"), r.i("size")));
    }

    /** The facility and its handling log (EquipdetailBean). */
    static JsonObject equipmentDetail(State st, StubServer.Req r) {
        JsonObject f = st.byId("facilities", r.i("equipmentId"));
        if (f == null) {
            return failB("设备不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : st.t("handles")) {
            if (i(h, "facilityId") == i(f, "id")) {
                rows.add(h);
            }
        }
        State.newestFirst(rows, "t");
        JsonArray handle = new JsonArray();
        for (JsonObject h : rows) {
            JsonObject a = st.byId("abnormals", i(h, "abnormalId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", i(h, "id"));
            o.addProperty("facilityId", i(f, "id"));
            o.addProperty("abnormalId", i(a, "id"));
            o.addProperty("abnormalCode", s(a, "code"));
            o.addProperty("abnormalDesc", s(st.code(i(f, "kind"), s(a, "code")), "describe"));
            o.addProperty("handleAgent", s(h, "agent"));
            o.addProperty("handleResult", s(h, "result"));
            o.addProperty("handleCode", "");
            o.addProperty("handleType", 1);
            o.addProperty("createTime", State.fmt(l(h, "t")));
            o.addProperty("updateTime", l(h, "t"));
            handle.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("facility", st.facilityJson(f, false));
        data.add("handle", handle);
        return okB("成功", data);
    }

    /** The facility's store and area, and the abnormal-code catalogue of its kind (XiuRecord). */
    static JsonObject equipmentApply(State st, StubServer.Req r) {
        JsonObject f = st.byId("facilities", r.i("equipmentId"));
        if (f == null) {
            return failB("设备不存在");
        }
        JsonObject store = new JsonObject();
        store.addProperty("storeArea", st.area(st.byId("stores", i(f, "storeId"))));
        store.addProperty("storeName", st.storeName(i(f, "storeId")));
        store.addProperty("facilityKindStr", State.kindStr(i(f, "kind")));
        store.addProperty("facilityName", s(f, "name"));
        store.addProperty("facilityNo", s(f, "no"));
        JsonArray codes = new JsonArray();
        for (JsonObject c : st.t("codes")) {
            if (i(c, "kind") == i(f, "kind")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(c, "id"));
                o.addProperty("abnormalCode", s(c, "code"));
                o.addProperty("abnormalDescribe", s(c, "describe"));
                codes.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("store", store);
        data.add("facility", codes);
        return okB("成功", data);
    }

    /** Opens an abnormal record for the facility (the form always sends store 0). */
    static JsonObject saveEquipment(State st, StubServer.Req r) {
        JsonObject m = st.manager(r.i("manageId"));
        JsonObject f = st.byId("facilities", r.i("facilityId"));
        if (m == null) {
            return failB("用户不存在");
        }
        if (f == null) {
            return failB("设备不存在");
        }
        if (i(st.byId("stores", i(f, "storeId")), "manageId") != i(m, "id")) {
            return failB("该设备不属于您管理的门店");
        }
        if (st.code(i(f, "kind"), r.s("abnormalCode").trim()) == null) {
            return failB("请选择异常类型");
        }
        String detail = r.s("abnormalDetail").trim();
        if (detail.isEmpty()) {
            return failB("请填写异常描述");
        }
        JsonObject a = new JsonObject();
        a.addProperty("facilityId", i(f, "id"));
        a.addProperty("manageId", i(m, "id"));
        a.addProperty("code", r.s("abnormalCode").trim());
        a.addProperty("detail", detail);
        a.addProperty("dealStatus", 1);
        st.add("abnormals", a);
        JsonArray history = new JsonArray();
        a.add("history", history);
        history.add(st.historyEntry(a, m, l(a, "t"), detail, ""));
        return okB("上报成功", null);
    }

    /** Completes a record: dealStatus 3, a history row and a handling-log row. */
    static JsonObject equipmentUpdate(State st, StubServer.Req r) {
        JsonObject a = st.byId("abnormals", r.i("id"));
        if (a == null) {
            return failA("记录不存在");
        }
        if (!State.open(a)) {
            return failA("该报修已完成");
        }
        JsonObject m = st.manager(i(st.byId("stores", st.storeOfAbnormal(a)), "manageId"));
        String result = r.s("handleResult").trim();
        long now = System.currentTimeMillis();
        a.addProperty("dealStatus", 3);
        a.addProperty("updateTime", now);
        a.getAsJsonArray("history").add(st.historyEntry(a, m, now, result, ""));
        JsonObject h = new JsonObject();
        h.addProperty("facilityId", i(a, "facilityId"));
        h.addProperty("abnormalId", i(a, "id"));
        h.addProperty("agent", s(m, "ownerName"));
        h.addProperty("result", result);
        st.add("handles", h);
        return okA("提交成功", null);
    }

    /** The manager's confirmation of a record: a history row, and the record goes to 处理中. */
    static JsonObject notarizeAdd(State st, StubServer.Req r) {
        JsonObject a = st.byId("abnormals", r.i("abnormalId"));
        if (a == null) {
            return failA("记录不存在");
        }
        String text = r.s("abnormalDescribe").trim();
        if (text.isEmpty()) {
            return failA("请填写异常描述");
        }
        JsonObject m = st.manager(i(st.byId("stores", st.storeOfAbnormal(a)), "manageId"));
        long now = System.currentTimeMillis();
        a.addProperty("dealStatus", 2);
        a.addProperty("updateTime", now);
        a.getAsJsonArray("history").add(st.historyEntry(a, m, now, text, ""));
        return okA("提交成功", null);
    }

    /** AbnormalDetailBean with facilityInfo and history (also read as AppDetailsBean). */
    static JsonObject abnormalDetail(State st, StubServer.Req r) {
        JsonObject a = st.byId("abnormals", r.i("id"));
        if (a == null) {
            return failA("记录不存在");
        }
        JsonObject f = st.byId("facilities", i(a, "facilityId"));
        JsonObject store = st.byId("stores", i(f, "storeId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", i(a, "id"));
        o.addProperty("storeId", i(store, "id"));
        o.addProperty("storeName", s(store, "name"));
        o.addProperty("areaInfo", st.area(store));
        o.addProperty("facilityId", i(f, "id"));
        o.addProperty("facilityName", s(f, "name"));
        o.addProperty("abnormalCode", s(a, "code"));
        o.addProperty("abnormalType", s(st.code(i(f, "kind"), s(a, "code")), "type"));
        o.addProperty("abnormalPic", st.pics("abnormal_" + i(a, "id"), i(a, "pics")));
        o.addProperty("abnormalDescribe", s(a, "detail"));
        o.addProperty("abnormalDetail", s(a, "detail"));
        o.addProperty("dealStatus", i(a, "dealStatus"));
        o.addProperty("handleStatus", i(a, "dealStatus"));
        o.addProperty("readStatus", 1);
        o.addProperty("manageId", i(a, "manageId"));
        o.addProperty("source", i(a, "manageId") > 0 ? 1 : 0);
        o.addProperty("businessStatus", st.businessStatus(i(store, "id")));
        o.addProperty("time", State.fmt(l(a, "t")));
        o.addProperty("createTime", l(a, "t"));
        o.addProperty("updateTime", State.has(a, "updateTime") ? l(a, "updateTime") : l(a, "t"));
        o.add("facilityInfo", st.facilityJson(f, true));
        o.add("history", a.getAsJsonArray("history"));
        return okA("成功", o);
    }
}
