// Part of the stub backend standing in for the app's server: complaints, fault reports, security alarms.
package stubserver;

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

class PendingApi {

    static void register(StubServer s) {
        s.on("manager/Order/getAppealList", PendingApi::appealList);
        s.on("manager/Order/appealDetail", PendingApi::appealDetail);
        s.on("manager/Order/abnormalDeclareList", PendingApi::faultList);
        s.on("manager/Order/abnormalDeclareDetail", PendingApi::faultDetail);
        s.on("manager/Order/abnormalDeclareUpdate", PendingApi::faultUpdate);
        s.on("manager/Store/getMonitoringListByParam", PendingApi::monitoring);
        s.on("manager/Store/getStrangerList", PendingApi::strangers);
    }

    /** ComplainBean / ComplainDesBean: the appeal with its overtime order's times and money. */
    private static JsonObject appeal(State st, JsonObject ap) {
        JsonObject order = st.byId("orders", i(ap, "orderId"));
        int storeId = i(order, "storeId");
        int exceed = st.exceedMinute(order);
        JsonObject o = new JsonObject();
        o.addProperty("id", i(ap, "id"));
        o.addProperty("orderId", i(order, "id"));
        o.addProperty("storeId", storeId);
        o.addProperty("storeName", st.storeName(storeId));
        o.addProperty("manageId", i(st.byId("stores", storeId), "manageId"));
        o.addProperty("userId", i(order, "userId"));
        o.add("userInfo", st.userInfo(i(order, "userId")));
        o.addProperty("beyondMin", exceed);
        o.addProperty("beyondMoney", exceed * State.EXCEED_PER_MIN);
        o.addProperty("dealStatus", i(ap, "dealStatus"));
        o.addProperty("appealState", s(ap, "state"));
        o.addProperty("createTime", l(ap, "t"));
        o.addProperty("updateTime", l(ap, "t"));
        o.addProperty("startTime", l(order, "startTime"));
        o.addProperty("endTime", l(order, "endTime"));
        if (State.has(order, "enterTime")) {
            o.addProperty("enterTime", l(order, "enterTime"));
        }
        if (State.has(order, "leaveTime")) {
            o.addProperty("leaveTime", l(order, "leaveTime"));
        }
        o.addProperty("realLeaveTime", State.has(order, "leaveTime") ? l(order, "leaveTime") : l(ap, "t"));
        return o;
    }

    /** Appeals of the manager's stores with the requested dealStatus (0 = untreated), newest first. */
    static JsonObject appealList(State st, StubServer.Req r) {
        if (st.manager(r.i("manageId")) == null) {
            return failA("用户不存在");
        }
        List<Integer> stores = st.storeIds(r.i("manageId"), 0, r.s("storeName"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ap : st.t("appeals")) {
            if (stores.contains(i(st.byId("orders", i(ap, "orderId")), "storeId"))
                    && (!r.has("dealStatus") || i(ap, "dealStatus") == r.i("dealStatus"))) {
                rows.add(ap);
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ap : rows) {
            out.add(appeal(st, ap));
        }
        return okA("成功", page(out, r.i("page"), r.i("size")));
    }

    static JsonObject appealDetail(State st, StubServer.Req r) {
        JsonObject ap = st.byId("appeals", r.i("id"));
        return ap == null ? failA("申诉不存在") : okA("成功", appeal(st, ap));
    }

    /** FaultBean / FaultDesBean: a member's fault report on a facility. */
    private static JsonObject fault(State st, JsonObject fa) {
        JsonObject f = st.byId("facilities", i(fa, "facilityId"));
        int storeId = i(f, "storeId");
        JsonObject o = new JsonObject();
        o.addProperty("id", i(fa, "id"));
        o.addProperty("storeId", storeId);
        o.addProperty("storeName", st.storeName(storeId));
        o.addProperty("manageId", i(st.byId("stores", storeId), "manageId"));
        o.addProperty("facilityId", i(f, "id"));
        o.addProperty("facilityName", s(f, "name"));
        o.addProperty("facilityType", i(f, "kind"));
        o.addProperty("abnormalCode", s(fa, "code"));
        o.addProperty("abnormalType", s(st.code(i(f, "kind"), s(fa, "code")), "describe"));
        o.addProperty("abnormalDescribe", s(fa, "detail"));
        o.addProperty("abnormalPic", st.pics("fault_" + i(fa, "id"), i(fa, "pics")));
        o.addProperty("userId", i(fa, "userId"));
        o.add("userInfo", st.userInfo(i(fa, "userId")));
        o.addProperty("dealStatus", i(fa, "dealStatus"));
        o.addProperty("dealCode", i(fa, "dealCode"));
        o.addProperty("abnormalDealStatus", i(fa, "abnormalDealStatus"));
        o.addProperty("createTime", l(fa, "t"));
        return o;
    }

    /** All fault reports of the manager's stores (handled ones too), newest first. */
    static JsonObject faultList(State st, StubServer.Req r) {
        if (st.manager(r.i("manageId")) == null) {
            return failA("用户不存在");
        }
        List<Integer> stores = st.storeIds(r.i("manageId"), 0, r.s("storeName"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject fa : st.t("faults")) {
            if (stores.contains(i(st.byId("facilities", i(fa, "facilityId")), "storeId"))) {
                rows.add(fa);
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fa : rows) {
            out.add(fault(st, fa));
        }
        return okA("成功", page(out, r.i("page"), r.i("size")));
    }

    static JsonObject faultDetail(State st, StubServer.Req r) {
        JsonObject fa = st.byId("faults", r.i("id"));
        return fa == null ? failA("报告不存在") : okA("成功", fault(st, fa));
    }

    /** dealCode 1 valid, 2 invalid: the report becomes handled (dealStatus 2). */
    static JsonObject faultUpdate(State st, StubServer.Req r) {
        JsonObject fa = st.byId("faults", r.i("id"));
        if (fa == null) {
            return failA("报告不存在");
        }
        int code = r.i("dealCode");
        if (code != 1 && code != 2) {
            return failA("处理结果无效");
        }
        fa.addProperty("dealStatus", 2);
        fa.addProperty("dealCode", code);
        fa.addProperty("abnormalDealStatus", code == 1 ? 1 : 0);
        return okA("处理成功", null);
    }

    /** MonitorNewBean of an alarm. */
    private static JsonObject alarm(State st, JsonObject a) {
        int storeId = i(a, "storeId");
        JsonObject o = new JsonObject();
        o.addProperty("id", i(a, "id"));
        o.addProperty("userId", 0);
        o.addProperty("storeId", storeId);
        o.addProperty("storeName", st.storeName(storeId));
        o.addProperty("manageId", i(st.byId("stores", storeId), "manageId"));
        o.addProperty("alarmType", i(a, "alarmType"));
        o.addProperty("alarmCode", s(a, "code"));
        o.addProperty("alarmDesc", s(a, "desc"));
        o.addProperty("safetyName", s(a, "camera"));
        o.addProperty("safetyType", s(a, "safetyType"));
        o.addProperty("picUrl", st.img("alarm_" + i(a, "id")));
        o.addProperty("status", i(a, "status"));
        o.addProperty("createTime", l(a, "t"));
        o.addProperty("updateTime", l(a, "t"));
        return o;
    }

    /**
     * With page: a page of the alarms of the manager's stores (storeId 0 = all); without it
     * (monitorList) a bare list of the store's alarms. alarmType above 0 filters.
     */
    static JsonObject monitoring(State st, StubServer.Req r) {
        boolean paged = r.has("page");
        List<Integer> stores = new ArrayList<>();
        if (paged) {
            if (st.manager(r.i("userId")) == null) {
                return failA("用户不存在");
            }
            stores = st.storeIds(r.i("userId"), r.i("storeId"), r.s("storeName"));
        } else if (st.byId("stores", r.i("storeId")) == null) {
            return failB("门店不存在");
        } else {
            stores.add(r.i("storeId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : st.t("alarms")) {
            if (stores.contains(i(a, "storeId")) && (r.i("alarmType") <= 0 || i(a, "alarmType") == r.i("alarmType"))) {
                rows.add(a);
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : rows) {
            out.add(alarm(st, a));
        }
        return paged ? okA("成功", page(out, r.i("page"), r.i("size"))) : okB("成功", array(out));
    }

    /** StrangerBean: a face at the door that did not match the booking member's face. */
    static JsonObject strangers(State st, StubServer.Req r) {
        if (st.manager(r.i("userId")) == null) {
            return failA("用户不存在");
        }
        List<Integer> stores = st.storeIds(r.i("userId"), r.i("storeId"), r.s("storeName"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sg : st.t("strangers")) {
            JsonObject order = st.byId("orders", i(sg, "orderId"));
            if (stores.contains(i(order, "storeId"))) {
                JsonObject o = new JsonObject();
                long at = State.has(order, "enterTime") ? l(order, "enterTime") : l(order, "startTime");
                o.addProperty("id", i(sg, "id"));
                o.addProperty("storeId", i(order, "storeId"));
                o.addProperty("storeName", st.storeName(i(order, "storeId")));
                o.addProperty("orderId", i(order, "id"));
                o.addProperty("orderSn", l(order, "createTime"));
                o.addProperty("userId", i(order, "userId"));
                o.add("userInfo", st.userInfo(i(order, "userId")));
                o.addProperty("originalFace", st.img("user_" + i(order, "userId")));
                o.addProperty("newFace", st.img("face_" + i(sg, "id")));
                o.addProperty("alarmName", "陌生人告警");
                o.addProperty("alarmCode", "S100");
                o.addProperty("alarmType", "人脸比对");
                o.addProperty("alarmDesc", s(sg, "desc"));
                o.addProperty("dealStatus", i(sg, "dealStatus"));
                o.addProperty("startTime", l(order, "startTime"));
                o.addProperty("endTime", l(order, "endTime"));
                o.addProperty("createTime", at);
                o.addProperty("updateTime", at);
                rows.add(o);
            }
        }
        State.newestFirst(rows, "createTime");
        return okA("成功", page(rows, r.i("page"), r.i("size")));
    }
}
