// Part of the stub backend standing in for the app's server: login, password, My tab, warning tab, stores, scan.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static stubserver.State.i;
import static stubserver.State.s;
import static stubserver.StubServer.failA;
import static stubserver.StubServer.failB;
import static stubserver.StubServer.okA;
import static stubserver.StubServer.okB;

class AccountApi {

    static void register(StubServer s) {
        s.on("manager/User/login", AccountApi::login);
        s.on("manager/User/revisePwd", AccountApi::revisePwd);
        s.on("manager/User/myDetail", AccountApi::myDetail);
        s.on("manager/User/warning", AccountApi::warning);
        s.on("manager/Store/detail", AccountApi::stores);
        s.on("manager/Store/updataStoreStatus", AccountApi::storeStatus);
        s.on("manager/Sweep/index", AccountApi::scan);
    }

    /** By ownerAccount or ownerPhone, and password. */
    static JsonObject login(State st, StubServer.Req r) {
        String user = r.s("username");
        for (JsonObject m : st.t("managers")) {
            if ((s(m, "ownerAccount").equals(user) || s(m, "ownerPhone").equals(user))
                    && s(m, "password").equals(r.s("password"))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i(m, "id"));
                o.addProperty("ownerAccount", s(m, "ownerAccount"));
                o.addProperty("ownerName", s(m, "ownerName"));
                o.addProperty("ownerPhone", s(m, "ownerPhone"));
                o.addProperty("avatar", st.img("avatar_" + i(m, "id")));
                o.addProperty("createTime", State.l(m, "t"));
                o.addProperty("updateTime", State.l(m, "t"));
                return okA("登录成功", o);
            }
        }
        return failA("用户名或密码错误");
    }

    static JsonObject revisePwd(State st, StubServer.Req r) {
        JsonObject m = st.manager(r.i("userId"));
        if (m == null) {
            return failA("用户不存在");
        }
        if (!s(m, "password").equals(r.s("oldPwd"))) {
            return failA("原密码错误");
        }
        String pwd = r.s("newPwd");
        if (pwd.length() < 6 || pwd.length() > 24) {
            return failA("新密码须为6-24位");
        }
        m.addProperty("password", pwd);
        return okA("密码修改成功", null);
    }

    /** storeCount: the manager's stores; applyCount: the manager's unfinished applications. */
    static JsonObject myDetail(State st, StubServer.Req r) {
        int id = r.i("ownerId");
        if (st.manager(id) == null) {
            return failB("用户不存在");
        }
        int apply = 0;
        for (JsonObject a : st.t("abnormals")) {
            apply += i(a, "manageId") == id && State.open(a) ? 1 : 0;
        }
        for (JsonObject e : st.t("emergencies")) {
            apply += i(e, "manageId") == id && i(e, "dealResult") == 0 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("storeCount", st.storesOf(id).size());
        o.addProperty("applyCount", apply);
        return okB("成功", o);
    }

    /** The per-store counts summed over the manager's stores; pendingNum becomes treated. */
    static JsonObject warning(State st, StubServer.Req r) {
        int id = r.i("userId");
        if (st.manager(id) == null) {
            return failB("用户不存在");
        }
        int[] sum = new int[6];
        String[] keys = {"facility", "emergency", "security", "order", "stockout", "pendingNum"};
        for (JsonObject store : st.storesOf(id)) {
            JsonObject c = st.counts(i(store, "id"));
            for (int k = 0; k < keys.length; k++) {
                sum[k] += i(c, keys[k]);
            }
        }
        JsonObject o = new JsonObject();
        for (int k = 0; k < 5; k++) {
            o.addProperty(keys[k], sum[k]);
        }
        o.addProperty("treated", sum[5]);
        return okB("成功", o);
    }

    /** getStores (with storeName) reads an APIResponse; gotoRequest (userId only) a StoresBean. */
    static JsonObject stores(State st, StubServer.Req r) {
        int id = r.i("userId");
        boolean typeA = r.has("storeName");
        if (st.manager(id) == null) {
            return typeA ? failA("用户不存在") : failB("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject store : st.storesOf(id)) {
            if (!State.matches(s(store, "name"), r.s("storeName"))) {
                continue;
            }
            int storeId = i(store, "id");
            JsonObject o = new JsonObject();
            o.addProperty("storeId", storeId);
            o.addProperty("storeName", s(store, "name"));
            o.addProperty("storeStatus", i(store, "status"));
            o.addProperty("storePic", st.img("store_" + storeId));
            for (Map.Entry<String, JsonElement> e : st.counts(storeId).entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            list.add(o);
        }
        return typeA ? okA("成功", list) : okB("成功", list);
    }

    static JsonObject storeStatus(State st, StubServer.Req r) {
        JsonObject store = st.byId("stores", r.i("storeId"));
        if (store == null) {
            return failB("门店不存在");
        }
        store.addProperty("status", r.i("status"));
        return okB("操作成功", null);
    }

    /** A facilityNo or locker code of one of the manager's stores succeeds; every scan is logged. */
    static JsonObject scan(State st, StubServer.Req r) {
        JsonObject m = st.manager(r.i("userId"));
        if (m == null) {
            return failA("用户不存在");
        }
        String code = r.s("qrCode").trim();
        String what = null;
        int storeId = 0;
        for (JsonObject f : st.t("facilities")) {
            if (!code.isEmpty() && s(f, "no").equalsIgnoreCase(code)) {
                storeId = i(f, "storeId");
                what = s(f, "name") + " " + s(f, "no");
            }
        }
        for (JsonObject lk : st.t("lockers")) {
            if (!code.isEmpty() && s(lk, "code").equalsIgnoreCase(code)) {
                storeId = i(lk, "storeId");
                what = i(lk, "doorNo") + "号储物柜";
            }
        }
        JsonObject scan = new JsonObject();
        scan.addProperty("userId", i(m, "id"));
        scan.addProperty("qrCode", code);
        JsonObject reply;
        if (what == null) {
            reply = failA("未识别的二维码");
        } else if (i(st.byId("stores", storeId), "manageId") != i(m, "id")) {
            reply = failA("该二维码不属于您管理的门店");
        } else {
            reply = okA("识别成功：" + st.storeName(storeId) + " " + what, null);
        }
        scan.addProperty("ok", "200".equals(s(reply, "code")));
        st.add("scans", scan);
        return reply;
    }
}
