// Part of the stub backend standing in for the app's server: store notices and the manager's messages.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.State.i;
import static stubserver.State.l;
import static stubserver.State.s;
import static stubserver.StubServer.failA;
import static stubserver.StubServer.okA;
import static stubserver.StubServer.page;

class MessageApi {

    static void register(StubServer s) {
        s.on("manager/Store/noticeList", MessageApi::noticeList);
        s.on("manager/Store/noticeDetail", MessageApi::noticeRead);
        s.on("manager/Store/noticeReadAll", MessageApi::noticeReadAll);
        s.on("api/Message/messageList", MessageApi::messageList);
        s.on("api/Message/detail", MessageApi::messageRead);
        s.on("api/Message/signReadedByUser", MessageApi::messageReadAll);
    }

    /** MessageListBean.Content; notices carry readStatus, messages status (2 unread, 1 read). */
    private static JsonObject content(JsonObject row, boolean notice) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(row, "id"));
        o.addProperty("messageId", i(row, "id"));
        o.addProperty("title", s(row, "title"));
        o.addProperty("content", s(row, "content"));
        o.addProperty("createTime", l(row, "t"));
        o.addProperty("updateTime", l(row, "t"));
        if (notice) {
            o.addProperty("storeId", i(row, "storeId"));
            o.addProperty("readStatus", i(row, "readStatus"));
        } else {
            o.addProperty("userId", i(row, "userId"));
            o.addProperty("userType", 1);
            o.addProperty("messageType", i(row, "type"));
            o.addProperty("status", i(row, "status"));
        }
        return o;
    }

    static JsonObject noticeList(State st, StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : st.t("notices")) {
            if (i(n, "storeId") == r.i("storeId")) {
                rows.add(n);
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : rows) {
            out.add(content(n, true));
        }
        return okA("成功", page(out, r.i("page"), r.i("size")));
    }

    static JsonObject noticeRead(State st, StubServer.Req r) {
        JsonObject n = st.byId("notices", r.i("id"));
        if (n == null) {
            return failA("公告不存在");
        }
        n.addProperty("readStatus", 1);
        return okA("已读", content(n, true));
    }

    static JsonObject noticeReadAll(State st, StubServer.Req r) {
        if (st.byId("stores", r.i("storeId")) == null) {
            return failA("门店不存在");
        }
        for (JsonObject n : st.t("notices")) {
            if (i(n, "storeId") == r.i("storeId")) {
                n.addProperty("readStatus", 1);
            }
        }
        return okA("全部已读", null);
    }

    /** Messages of the manager (userType 1) of one type: 1 system, 2 station. */
    static JsonObject messageList(State st, StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        if ("1".equals(r.s("userType"))) {
            for (JsonObject m : st.t("messages")) {
                if (i(m, "userId") == r.i("userId") && i(m, "type") == r.i("messageType")) {
                    rows.add(m);
                }
            }
        }
        State.newestFirst(rows, "t");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) {
            out.add(content(m, false));
        }
        return okA("成功", page(out, r.i("page"), r.i("size")));
    }

    static JsonObject messageRead(State st, StubServer.Req r) {
        JsonObject m = st.byId("messages", r.i("id"));
        if (m == null) {
            return failA("消息不存在");
        }
        m.addProperty("status", 1);
        return okA("已读", content(m, false));
    }

    static JsonObject messageReadAll(State st, StubServer.Req r) {
        if (st.manager(r.i("userId")) == null || !"1".equals(r.s("userType"))) {
            return failA("用户不存在");
        }
        for (JsonObject m : st.t("messages")) {
            if (i(m, "userId") == r.i("userId")) {
                m.addProperty("status", 1);
            }
        }
        return okA("全部已读", null);
    }
}
