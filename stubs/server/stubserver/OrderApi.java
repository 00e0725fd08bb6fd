// Part of the stub backend standing in for the app's server: overtime orders, income, vending stock.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.State.i;
import static stubserver.State.l;
import static stubserver.State.s;
import static stubserver.StubServer.failA;
import static stubserver.StubServer.failB;
import static stubserver.StubServer.okA;
import static stubserver.StubServer.okB;
import static stubserver.StubServer.page;

class OrderApi {

    static void register(StubServer s) {
        s.on("manager/Order/overtime", OrderApi::overtime);
        s.on("manager/Store/getStoreIncomeDetail", OrderApi::income);
        s.on("manager/Order/orderListByStoreId", OrderApi::orderIncome);
        s.on("manager/Order/vendingListByStoreId", OrderApi::vendingIncome);
        s.on("manager/Store/vendingList", OrderApi::vendingList);
        s.on("admin/Operate/goodsList", OrderApi::goodsList);
        s.on("manager/Store/vendingUpdate", OrderApi::vendingUpdate);
        s.on("admin/Operate/recordAdd", OrderApi::recordAdd);
    }

    /** Overtime orders of the manager's stores booked in the day range, newest first (all Strings). */
    static JsonObject overtime(State st, StubServer.Req r) {
        if (st.manager(r.i("userId")) == null) {
            return failA("用户不存在");
        }
        List<Integer> stores = st.storeIds(r.i("userId"), 0, r.s("storeName"));
        long from = State.parseDay(r.s("startTime"), false);
        long to = State.parseDay(r.s("endTime"), true);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.t("orders")) {
            if (stores.contains(i(o, "storeId")) && st.overtime(o) && State.inRange(l(o, "startTime"), from, to)) {
                rows.add(o);
            }
        }
        State.newestFirst(rows, "startTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            JsonObject user = st.userInfo(i(o, "userId"));
            JsonObject b = new JsonObject();
            b.addProperty("id", i(o, "id"));
            b.addProperty("storeName", st.storeName(i(o, "storeId")));
            b.addProperty("username", s(user, "nickname"));
            b.addProperty("phone", s(user, "mobile"));
            b.addProperty("appointmentTime", State.fmt(l(o, "startTime")));
            b.addProperty("intoStore", State.fmt(l(o, "enterTime")));
            b.addProperty("overtime", st.exceedMinute(o) + "分钟");
            b.addProperty("money", State.yuan(st.exceedMinute(o) * State.EXCEED_PER_MIN));
            out.add(b);
        }
        return okA("成功", page(out, r.i("page"), r.i("size")));
    }

    /** [from, to] for type 1 (yesterday) or 2 (this week up to the end of today). */
    private static long[] range(int type) {
        long today = State.dayStart(System.currentTimeMillis());
        if (type == 2) {
            return new long[]{State.weekStart(today), today + State.DAY - 1};
        }
        return new long[]{today - State.DAY, today - 1};
    }

    /** IncomeListBean.Income rows of the store's gym orders created in the range. */
    private static List<JsonObject> orderRows(State st, int storeId, int type, String search) {
        long[] rg = range(type);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.t("orders")) {
            if (i(o, "storeId") == storeId && State.inRange(l(o, "createTime"), rg[0], rg[1])
                    && State.matches(st.storeName(storeId), search)) {
                rows.add(o);
            }
        }
        State.newestFirst(rows, "createTime");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) {
            int exceed = st.exceedMinute(o);
            JsonObject b = new JsonObject();
            b.addProperty("id", i(o, "id"));
            b.addProperty("storeId", storeId);
            b.addProperty("storeName", st.storeName(storeId));
            b.addProperty("userId", i(o, "userId"));
            b.add("userInfo", st.userInfo(i(o, "userId")));
            b.addProperty("payMoney", State.payMoney(o));
            b.addProperty("orderMoney", State.payMoney(o));
            b.addProperty("exceedMinute", exceed);
            b.addProperty("exceedMoney", exceed * State.EXCEED_PER_MIN);
            b.addProperty("overtimeStatus", exceed > 0 ? 2 : 1);
            b.addProperty("inStore", State.inStore(o) ? 1 : 0);
            b.addProperty("createTime", l(o, "createTime"));
            b.addProperty("payTime", l(o, "createTime"));
            b.addProperty("startTime", l(o, "startTime"));
            b.addProperty("endTime", l(o, "endTime"));
            out.add(b);
        }
        return out;
    }

    /** IncomeListBean.Income rows of the store's vending sales in the range. */
    private static List<JsonObject> saleRows(State st, int storeId, int type, String search) {
        long[] rg = range(type);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sale : st.t("sales")) {
            JsonObject f = st.byId("facilities", i(sale, "facilityId"));
            if (i(f, "storeId") == storeId && State.inRange(l(sale, "t"), rg[0], rg[1])
                    && State.matches(st.storeName(storeId), search)) {
                rows.add(sale);
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sale : rows) {
            JsonObject g = st.byId("goods", i(sale, "goodsId"));
            JsonObject f = st.byId("facilities", i(sale, "facilityId"));
            JsonObject b = new JsonObject();
            b.addProperty("id", i(sale, "id"));
            b.addProperty("storeId", storeId);
            b.addProperty("storeName", st.storeName(storeId));
            b.addProperty("facilityId", i(f, "id"));
            b.addProperty("facilityNo", s(f, "no"));
            b.addProperty("goodsId", i(g, "id"));
            b.addProperty("goodsName", s(g, "name"));
            b.addProperty("amount", 1);
            b.addProperty("payMoney", i(g, "price"));
            b.addProperty("exceedMoney", 0);
            b.addProperty("userId", i(sale, "userId"));
            b.add("userInfo", st.userInfo(i(sale, "userId")));
            b.addProperty("createTime", l(sale, "t"));
            b.addProperty("payTime", l(sale, "t"));
            out.add(b);
        }
        return out;
    }

    /** Sums and counts over exactly the rows the two income lists give for the same store and type. */
    static JsonObject income(State st, StubServer.Req r) {
        if (st.byId("stores", r.i("storeId")) == null) {
            return failB("门店不存在");
        }
        int type = r.i("type") == 2 ? 2 : 1;
        int orderMoney = 0;
        List<JsonObject> orders = orderRows(st, r.i("storeId"), type, "");
        for (JsonObject b : orders) {
            orderMoney += i(b, "payMoney") + i(b, "exceedMoney");
        }
        int vendingMoney = 0;
        List<JsonObject> sales = saleRows(st, r.i("storeId"), type, "");
        for (JsonObject b : sales) {
            vendingMoney += i(b, "payMoney");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderMoney", orderMoney);
        o.addProperty("orderTimes", orders.size());
        o.addProperty("vendingMoney", vendingMoney);
        o.addProperty("vendingTimes", sales.size());
        return okB("成功", o);
    }

    /** The range comes from type (the app sends the same day twice for yesterday). */
    static JsonObject orderIncome(State st, StubServer.Req r) {
        List<JsonObject> rows = orderRows(st, r.i("storeId"), r.i("type") == 2 ? 2 : 1, r.s("storeName"));
        return okA("成功", page(rows, r.i("page"), r.i("size")));
    }

    static JsonObject vendingIncome(State st, StubServer.Req r) {
        List<JsonObject> rows = saleRows(st, r.i("storeId"), r.i("type") == 2 ? 2 : 1, r.s("storeName"));
        return okA("成功", page(rows, r.i("page"), r.i("size")));
    }

    /** GoodsInfo of a catalogue row. */
    private static JsonObject goodsInfo(State st, JsonObject g) {
        int sold = 0;
        for (JsonObject sale : st.t("sales")) {
            sold += i(sale, "goodsId") == i(g, "id") ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", i(g, "id"));
        o.addProperty("goodsName", s(g, "name"));
        o.addProperty("goodsStandard", s(g, "standard"));
        o.addProperty("priceSaler", i(g, "price"));
        o.addProperty("priceBuyer", i(g, "cost"));
        o.addProperty("minPicUrl", st.img("goods_" + i(g, "id")));
        o.addProperty("maxPicUrl", st.img("goods_" + i(g, "id")));
        o.addProperty("saleNumber", sold);
        o.addProperty("goodsStatus", 0);
        o.addProperty("goodsType", 4);
        return o;
    }

    /** Every slot of the manager's stores (storeId 0 = all), as one page. */
    static JsonObject vendingList(State st, StubServer.Req r) {
        int manageId = r.i("userId");
        if (st.manager(manageId) == null) {
            return failA("用户不存在");
        }
        List<Integer> stores = st.storeIds(manageId, r.i("storeId"), r.s("storeName"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject sl : st.t("slots")) {
            if (stores.contains(i(st.byId("facilities", i(sl, "facilityId")), "storeId"))) {
                rows.add(sl);
            }
        }
        rows.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = Integer.compare(i(a, "facilityId"), i(b, "facilityId"));
                return c != 0 ? c : Integer.compare(i(a, "slotNo"), i(b, "slotNo"));
            }
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sl : rows) {
            JsonObject f = st.byId("facilities", i(sl, "facilityId"));
            JsonObject o = new JsonObject();
            o.addProperty("id", i(sl, "id"));
            o.addProperty("storeId", i(f, "storeId"));
            o.addProperty("storeName", st.storeName(i(f, "storeId")));
            o.addProperty("manageId", manageId);
            o.addProperty("facilityId", i(f, "id"));
            o.addProperty("facilityNo", s(f, "no"));
            o.addProperty("slotNo", i(sl, "slotNo"));
            o.addProperty("goodsId", i(sl, "goodsId"));
            o.addProperty("goodsSurplus", i(sl, "surplus"));
            o.addProperty("warnNum", i(sl, "warnNum"));
            o.addProperty("warnStatus", i(sl, "surplus") <= i(sl, "warnNum") ? 1 : 0);
            o.addProperty("createTime", l(f, "t"));
            o.addProperty("updateTime", State.has(sl, "updateTime") ? l(sl, "updateTime") : l(f, "t"));
            o.add("goodsInfo", goodsInfo(st, st.byId("goods", i(sl, "goodsId"))));
            out.add(o);
        }
        return okA("成功", page(out, 1, 0));
    }

    static JsonObject goodsList(State st, StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.t("goods")) {
            if (State.matches(s(g, "name"), r.s("goodsName"))) {
                out.add(goodsInfo(st, g));
            }
        }
        return okA("成功", page(out, r.i("page"), r.i("size")));
    }

    /**
     * Sets the slot's goods, stock and warning level. updateVending sends goodsId (APIResponse);
     * the older form sends goodsName instead and reads VendingUpdateBean.
     */
    static JsonObject vendingUpdate(State st, StubServer.Req r) {
        boolean typeA = r.has("goodsId");
        JsonObject sl = st.byId("slots", r.i("id"));
        if (sl == null) {
            return typeA ? failA("货道不存在") : failB("货道不存在");
        }
        JsonObject g = null;
        if (typeA) {
            g = st.byId("goods", r.i("goodsId"));
        } else {
            for (JsonObject one : st.t("goods")) {
                if (s(one, "name").equals(r.s("goodsName"))) {
                    g = one;
                }
            }
        }
        if (g == null && typeA) {
            return failA("商品不存在");
        }
        if (g != null) {
            sl.addProperty("goodsId", i(g, "id"));
        }
        if (r.has("warnNum")) {
            sl.addProperty("warnNum", r.i("warnNum"));
        }
        if (r.has("goodsSurplus")) {
            sl.addProperty("surplus", r.i("goodsSurplus"));
        }
        sl.addProperty("updateTime", System.currentTimeMillis());
        return typeA ? okA("修改成功", null) : okB("修改成功", null);
    }

    /** Appends the request to the slot operation log. */
    static JsonObject recordAdd(State st, StubServer.Req r) {
        JsonObject op = new JsonObject();
        for (String k : r.p.keySet()) {
            op.addProperty(k, r.s(k));
        }
        st.add("vendingOps", op);
        return okA("记录成功", null);
    }
}
