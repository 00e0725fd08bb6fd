// Part of the stub backend standing in for the app's server: a store's members and a member's details.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.State.i;
import static stubserver.State.l;
import static stubserver.State.s;
import static stubserver.StubServer.failB;
import static stubserver.StubServer.okB;

class MemberApi {

    static void register(StubServer s) {
        s.on("manager/User/userList", MemberApi::userList);
        s.on("manager/User/userDetail", MemberApi::userDetail);
        s.on("manager/User/detailByUserId", MemberApi::sport);
    }

    /** Orders of the store booked for today or still in the store: 1 在店, 2 离店, 3 未到店, 4 超时. */
    static JsonObject userList(State st, StubServer.Req r) {
        int storeId = r.i("storeId");
        if (st.byId("stores", storeId) == null) {
            return failB("门店不存在");
        }
        long today = State.dayStart(System.currentTimeMillis());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.t("orders")) {
            if (i(o, "storeId") == storeId
                    && (State.dayStart(l(o, "startTime")) == today || State.inStore(o))) {
                rows.add(o);
            }
        }
        State.newestFirst(rows, "startTime");
        JsonArray out = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject user = st.userInfo(i(o, "userId"));
            int status = !State.has(o, "enterTime") ? 3 : State.has(o, "leaveTime") ? 2 : st.overtime(o) ? 4 : 1;
            JsonObject b = new JsonObject();
            b.addProperty("userId", i(o, "userId"));
            b.addProperty("userName", s(user, "nickname"));
            b.addProperty("userPic", s(user, "head_img"));
            b.addProperty("inStoreTime", State.has(o, "enterTime") ? State.fmt(l(o, "enterTime")) : "");
            b.addProperty("orderTime", State.fmt(l(o, "startTime")));
            b.addProperty("orderStatus", status);
            b.addProperty("overtimeTime", st.exceedMinute(o) + "分钟");
            out.add(b);
        }
        return okB("成功", out);
    }

    /** The member's profile; orderStatus 1 while the membership runs, 2 once it has expired. */
    static JsonObject userDetail(State st, StubServer.Req r) {
        JsonObject m = st.byId("members", r.i("userId"));
        if (m == null) {
            return failB("会员不存在");
        }
        long lastIn = 0;
        for (JsonObject o : st.t("orders")) {
            if (i(o, "userId") == i(m, "id") && State.has(o, "enterTime")) {
                lastIn = Math.max(lastIn, l(o, "enterTime"));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", i(m, "id"));
        o.addProperty("head_img", st.img("user_" + i(m, "id")));
        o.addProperty("nickname", s(m, "nickname"));
        o.addProperty("sex", i(m, "sex"));
        o.addProperty("birthday", s(m, "birthday"));
        o.addProperty("inStoreTime", lastIn > 0 ? State.fmt(lastIn) : "");
        o.addProperty("orderStatus", l(m, "cardEnd") > System.currentTimeMillis() ? 1 : 2);
        o.addProperty("mobile", s(m, "mobile"));
        o.addProperty("creditScore", i(m, "creditScore"));
        o.addProperty("balance", State.yuan(i(m, "balance")));
        o.addProperty("registerTime", State.fmt(l(m, "registerTime")));
        return okB("成功", o);
    }

    /** Visits (orders the member came to): count, minutes spent, and the list with times as ms text. */
    static JsonObject sport(State st, StubServer.Req r) {
        JsonObject m = st.byId("members", r.i("userId"));
        if (m == null) {
            return failB("会员不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        long minutes = 0;
        for (JsonObject o : st.t("orders")) {
            if (i(o, "userId") == i(m, "id") && State.has(o, "enterTime")) {
                rows.add(o);
                minutes += (st.out(o) - l(o, "enterTime")) / State.MIN;
            }
        }
        State.newestFirst(rows, "startTime");
        JsonArray list = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject b = new JsonObject();
            b.addProperty("startTime", String.valueOf(l(o, "startTime")));
            b.addProperty("endTime", String.valueOf(l(o, "endTime")));
            b.addProperty("storeName", st.storeName(i(o, "storeId")));
            list.add(b);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sportTimes", rows.size());
        data.addProperty("sportLength", minutes);
        data.add("orderInfoList", list);
        return okB("成功", data);
    }
}
