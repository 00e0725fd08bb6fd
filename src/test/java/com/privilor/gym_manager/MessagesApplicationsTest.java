/*
 * Robolectric tests of the Messages tab and the applications screen reached from the My tab.
 * Message tests sign in and open the Messages tab. They check the unread and read title colours,
 * paging, the footer, opening a detail page, marking rows read, and read-all. Where a change
 * should reach the server, they compare counts in serverRows("messages") before and after.
 * Application tests open ApplicantActivity. They read its two ViewPager pages as
 * "description|status" strings and filter them by store search and by date ranges chosen in
 * PickerViewActivity. They also follow a repair through its detail screen to completion and back
 * to the My tab's open count. changed() is the shared way to wait for a reload to finish.
 */
package com.privilor.gym_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.JsonObject;
import com.privilor.gym_manager.activity.ApplicantActivity;
import com.privilor.gym_manager.activity.ApplyForActivity;
import com.privilor.gym_manager.activity.MainActivity;
import com.privilor.gym_manager.activity.PickerViewActivity;
import com.privilor.gym_manager.activity.RepairDesActivity;
import com.privilor.gym_manager.activity.web.WebActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

/** Issue 8: the Messages tab (system and station messages, read all) and My tab's applications. */
public class MessagesApplicationsTest extends AppTest {

    /**
     * Opaque ARGB title colours: the darker grey marks an unread message and the lighter grey a
     * read one.
     */
    private static final int UNREAD = 0xFF333333;
    private static final int READ = 0xFF999999;

    /** Taps a bottom tab of MainActivity, past PerfectClickListener's 1 s guard. */
    private static void tab(MainActivity main, int id) {
        // Advancing the shadow clock by two seconds puts each tap past the click guard, so
        // consecutive tab taps in one test are not swallowed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(id).performClick();
        idle();
    }

    /** Taps the XTabLayout tab with this title. */
    private static void tab(Activity a, String title) {
        for (TextView t : findTexts(a.getWindow().getDecorView(), title)) {
            // Only TextViews whose parent is the XTabLayout are tapped. The same title shown
            // elsewhere in the window is left alone.
            if (t.getParent() instanceof XTabLayout) t.performClick();
        }
        idle();
    }

    /** The laid-out row at position, scrolled into view; null if the list is shorter. */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // The wait ends either when the row is laid out or when the position lies past the
        // adapter's end. In the second case findViewByPosition returns null, which callers such as
        // rows() treat as a list changing under them.
        waitUntil(() -> position >= rv.getAdapter().getItemCount() || rv.getLayoutManager().findViewByPosition(position) != null);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    // ---- Messages ----

    /** The list on page `page` of the Messages tab (0 system, 1 station). */
    private static RecyclerView messageList(MainActivity main, int page) {
        Fragment messages = main.getSupportFragmentManager().findFragmentByTag("MessageFragment");
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<page>", so the page
        // fragment is found by that tag inside the Messages fragment's child manager.
        return messages.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_message_frag + ":" + page)
                .getView().findViewById(R.id.rv_message_list);
    }

    private static int titleColor(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_message_title)).getCurrentTextColor();
    }

    private static String footer(RecyclerView rv) {
        // The last adapter item is the footer row, whose tips_message text tells whether more
        // pages follow.
        return text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.tips_message);
    }

    private MainActivity messagesTab() {
        MainActivity main = login();
        tab(main, R.id.main_three_tab);
        // Each list counts its footer as one item, so more than one item on both pages means real
        // rows have arrived.
        waitUntil(() -> messageList(main, 0).getAdapter().getItemCount() > 1 && messageList(main, 1).getAdapter().getItemCount() > 1);
        return main;
    }

    /** Pull to refresh on one message page, waiting for its rows to come back. */
    private static RecyclerView refreshed(MainActivity main, int page) {
        RecyclerView rv = messageList(main, page);
        // The pull goes to the list's parent view, and the wait again requires rows beyond the
        // footer.
        pull((View) rv.getParent());
        waitUntil(() -> rv.getAdapter().getItemCount() > 1);
        return rv;
    }

    /** A finger drag up the list that stops, so scrolling goes idle; then 600 ms pass. */
    private static void dragUp(RecyclerView rv) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 300 and moves up 200 px within 40 ms. It then holds still
        // until it lifts at 1000 ms, so there is no fling and the scroll comes to rest.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0, 300}, {MotionEvent.ACTION_MOVE, 20, 200},
                {MotionEvent.ACTION_MOVE, 40, 100}, {MotionEvent.ACTION_UP, 1000, 100}};
        for (int[] m : moves) rv.dispatchTouchEvent(MotionEvent.obtain(t, t + m[1], m[0], 50, m[2], 0));
        // The 600 ms of looper time let the delayed load-more request go out and its reply be
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps a message row: WebActivity opens its detail page. */
    private static void open(MainActivity main, RecyclerView rv, int position, int id) {
        row(rv, position).findViewById(R.id.rl_message).performClick();
        WebActivity web = (WebActivity) next(main, WebActivity.class);
        assertEquals("消息详情", text(web, R.id.tv_title));
        // The detail URL ends with the message's id, so the id argument ties the tapped row to the
        // server record.
        assertEquals("http://h5.example/app/dist/#/messagedetail/" + id,
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** How many of the server's messages are read (status 1). */
    private int readOnServer() {
        int n = 0;
        // Each message object counts once when its "status" is 1, so the result is the number of
        // read messages now stored on the server.
        for (JsonObject m : serverRows("messages")) n += m.get("status").getAsInt() == 1 ? 1 : 0;
        return n;
    }

    @Test
    public void systemMessagesPageOpenAndMarkRead() {
        MainActivity main = messagesTab();
        RecyclerView rv = messageList(main, 0);
        int read = readOnServer();
        // 12 system messages, 4 unread: page 1 holds 10 and the footer promises more.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("系统升级通知", text(row(rv, 0), R.id.tv_message_title));
        assertEquals(UNREAD, titleColor(rv, 0));
        assertEquals(READ, titleColor(rv, 4));
        assertEquals("正在加载更多...", footer(rv));
        dragUp(rv);
        // After the drag, the second page brings the last two messages: 12 rows plus the footer
        // make 13.
        waitUntil(() -> rv.getAdapter().getItemCount() == 13);
        assertEquals("无更多数据", footer(rv));
        // Tapping opens the detail page; 已读 in the swipe menu greys the row at once.
        open(main, rv, 0, 1);
        row(rv, 1).findViewById(R.id.btn_message_read).performClick();
        idle();
        assertEquals(READ, titleColor(rv, 1));
        // Both were marked read on the server: a reload shows them read, the rest unchanged.
        waitUntil(() -> readOnServer() == read + 2);
        RecyclerView again = refreshed(main, 0);
        assertEquals(READ, titleColor(again, 0));
        assertEquals(READ, titleColor(again, 1));
        assertEquals(UNREAD, titleColor(again, 2));
    }

    @Test
    public void stationMessagesAreMessagesToo() {
        MainActivity main = messagesTab();
        int read = readOnServer();
        tab(main, "站内消息");
        RecyclerView rv = messageList(main, 1);
        // Five items are four station messages plus the footer; "无更多数据" shows they all fit on one
        // page.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("朝阳店本周客流报告", text(row(rv, 0), R.id.tv_message_title));
        assertEquals("无更多数据", footer(rv));
        assertEquals(UNREAD, titleColor(rv, 0));
        assertEquals(UNREAD, titleColor(rv, 1));
        assertEquals(READ, titleColor(rv, 2));
        // The first station message's detail URL carries id 13.
        open(main, rv, 0, 13);
        row(rv, 1).findViewById(R.id.btn_message_read).performClick();
        idle();
        assertEquals(READ, titleColor(rv, 1));
        waitUntil(() -> readOnServer() == read + 2);
        RecyclerView again = refreshed(main, 1);
        assertEquals(READ, titleColor(again, 0));
        assertEquals(READ, titleColor(again, 1));
    }

    @Test
    public void readAllGreysBothTabs() {
        MainActivity main = messagesTab();
        // tv_right is the read-all action in MainActivity's title bar. The wait ends once the
        // first system row has turned grey.
        main.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> titleColor(messageList(main, 0), 0) == READ);
        for (int page = 0; page < 2; page++) {
            tab(main, page == 0 ? "系统消息" : "站内消息");
            for (int k = 0; k < 2; k++) {
                // Each page is checked twice: first as already shown, then after a
                // pull-to-refresh. The second pass proves the read state comes from the server and
                // not only from the local list.
                RecyclerView rv = k == 0 ? messageList(main, page) : refreshed(main, page);
                // The loop stops before the last index because that item is the footer, which has
                // no message title.
                for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
                    assertEquals("page " + page + " row " + i, READ, titleColor(rv, i));
                }
            }
        }
    }

    // ---- My applications ----

    private ApplicantActivity applications(MainActivity main) {
        tab(main, R.id.main_four_tab);
        // Exactly one "我的活动" label must sit inside the entry row before it is tapped.
        assertEquals(1, findTexts(main.findViewById(R.id.re_applicant_activity), "我的活动").size());
        main.findViewById(R.id.re_applicant_activity).performClick();
        ApplicantActivity applicant = (ApplicantActivity) next(main, ApplicantActivity.class);
        // Both pages must have loaded before tests read them; page 1 is filled even while page 0
        // is showing.
        waitUntil(() -> list(applicant, 0).getAdapter().getItemCount() > 0 && list(applicant, 1).getAdapter().getItemCount() > 0);
        return applicant;
    }

    /** Page `page` of ApplicantActivity (0 维修, 1 应急) and its list. */
    private static View page(ApplicantActivity a, int page) {
        // Same FragmentPagerAdapter tag rule as messageList, using the ApplicantActivity pager's
        // id.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.video_viewPager + ":" + page).getView();
    }

    private static RecyclerView list(ApplicantActivity a, int page) {
        return page(a, page).findViewById(R.id.myApplyList);
    }

    /** Each row as "description|status" (none while the empty view shows); null mid-update. */
    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // When the list is not visible, the empty view is showing, and an empty list is returned
        // rather than null.
        if (rv.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View r = row(rv, i);
            // row() returns null when the adapter shrank during the loop, so null marks a list
            // caught mid-update.
            if (r == null) return null;
            out.add(text(r, R.id.applicantTv) + "|" + text(r, R.id.detailTv));
        }
        return out;
    }

    /** Waits for a reload of the list to show other rows than before, read the same twice, and returns them. */
    private static List<String> changed(RecyclerView rv, List<String> before) {
        List<List<String>> now = new ArrayList<>();
        waitUntil(() -> {
            now.add(0, rows(rv));
            // Each poll prepends a fresh read. Success needs a complete read that differs from
            // before and matches the previous read, so a list still being replaced is not taken as
            // the result.
            return now.get(0) != null && !now.get(0).equals(before) && now.size() > 1 && now.get(0).equals(now.get(1));
        });
        return now.get(0);
    }

    @Test
    public void myApplicationsListBothKindsAndSearch() {
        ApplicantActivity applicant = applications(login());
        List<String> repairs = rows(list(applicant, 0));
        assertEquals(5, repairs.size());
        assertEquals("早高峰多名会员刷脸无法通过|处理中", repairs.get(0));
        assertEquals("显示屏开机后无任何显示|待处理", repairs.get(1));
        // The submit time's date part varies with the run, but the seeded time of day is fixed at
        // 09:20:00.
        assertTrue(text(row(list(applicant, 0), 0), R.id.detaTv).matches("\\d{4}-\\d{2}-\\d{2} 09:20:00"));
        tab(applicant, "应急");
        List<String> reports = rows(list(applicant, 1));
        assertEquals(15, reports.size());
        assertEquals("前台门禁无法开启，会员滞留门外|待处理", reports.get(0));
        // Searching a store filters both tabs.
        search((EditText) applicant.findViewById(R.id.et_search), "海淀");
        // With the store search "海淀", the emergency page drops from 15 rows to 5, and the repair
        // page from 5 rows to 1.
        List<String> hdReports = changed(list(applicant, 1), reports);
        assertEquals(5, hdReports.size());
        assertEquals("更衣室天花板漏水，地面湿滑|处理中", hdReports.get(0));
        assertEquals(1, changed(list(applicant, 0), repairs).size());
        // An emergency reported on its own screen shows up on a pull.
        ApplyForActivity report = Robolectric.buildActivity(ApplyForActivity.class).setup().get();
        // The report screen is built on its own and used only after its loading view is gone. The
        // store list it picks from must be loaded first.
        waitUntil(() -> report.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        report.findViewById(R.id.rl_stores).performClick();
        // Position 1 on the store wheel is the store picked for the new report.
        pick(1);
        ((EditText) report.findViewById(R.id.et_abnormalsub)).setText("前台空调漏水");
        report.findViewById(R.id.submit_application).performClick();
        waitForToast("上传成功");
        pull((View) list(applicant, 1).getParent());
        // The new report joins the five filtered rows, so the page shows six with it first.
        List<String> after = changed(list(applicant, 1), hdReports);
        assertEquals(6, after.size());
        assertEquals("前台空调漏水|待处理", after.get(0));
    }

    /** Picks a date on the open day or month picker: one wheel position per field. */
    private static void pickDate(Calendar c, boolean withDay) {
        // The year wheel starts 40 years before the current year. A date in the current year is
        // position 40, one in the previous year position 39.
        int year = c.get(Calendar.YEAR) - (Calendar.getInstance().get(Calendar.YEAR) - 40);
        // Calendar.MONTH is already zero-based, while days are shifted down by one, so the 1st of
        // a month is position 0.
        if (withDay) pick(year, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) - 1);
        else pick(year, c.get(Calendar.MONTH));
    }

    /** Opens the picker from the repair tab, lets `choose` fill it, and hands its result back. */
    private static void pickRange(ApplicantActivity applicant, Consumer<PickerViewActivity> choose) {
        page(applicant, 0).findViewById(R.id.top_layout).performClick();
        PickerViewActivity picker = (PickerViewActivity) next(applicant, PickerViewActivity.class);
        choose.accept(picker);
        picker.findViewById(R.id.finishTv).performClick();
        // Robolectric does not carry the picker's result back on its own. The result code and
        // intent are delivered to ApplicantActivity by hand before idling.
        shadowOf(applicant).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void dayRangeAndMonthFilterTheList() {
        ApplicantActivity applicant = applications(login());
        RecyclerView rv = list(applicant, 0);
        List<String> all = rows(rv);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
        pickRange(applicant, picker -> {
            picker.findViewById(R.id.startTimeEd).performClick();
            pickDate(yesterday, true);
            picker.findViewById(R.id.endTimeEd).performClick();
            pickDate(yesterday, true);
        });
        // A day range is labelled "start至end"; here both ends are yesterday.
        assertEquals(day + "至" + day, text(page(applicant, 0), R.id.dataTv));
        // Only one repair was submitted yesterday, and it is the in-progress row seen first in the
        // full list.
        List<String> oneDay = changed(rv, all);
        assertEquals(1, oneDay.size());
        assertEquals("早高峰多名会员刷脸无法通过|处理中", oneDay.get(0));
        // A month: its first to last day. 40 days back is never yesterday's month.
        Calendar back = Calendar.getInstance();
        back.add(Calendar.DAY_OF_MONTH, -40);
        pickRange(applicant, picker -> {
            picker.findViewById(R.id.monthTv).performClick();
            picker.findViewById(R.id.monthEd).performClick();
            pickDate(back, false);
        });
        // Month mode labels the range as yyyy-MM only.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(back.getTime()), text(page(applicant, 0), R.id.dataTv));
        List<String> month = changed(rv, oneDay);
        assertTrue(month.toString(), month.contains("急停按钮按下后单车仍在转动|待处理"));
        // The month forty days back contains the other seeded repair and not yesterday's, so the
        // filter swapped the rows rather than adding to them.
        assertFalse(month.contains("早高峰多名会员刷脸无法通过|处理中"));
    }

    /** My tab's count of open applications ("N个"), 0 while hidden. */
    private static int applyCount(MainActivity main) {
        View count = main.findViewById(R.id.tv_applyCount);
        // The label has the form "N个": removing "个" leaves the number, so "3个" gives 3. A hidden
        // count is taken as 0.
        return count.getVisibility() == View.VISIBLE ? Integer.parseInt(text(main, R.id.tv_applyCount).replace("个", "")) : 0;
    }

    /** Opens row `position` of an applications page. */
    private static RepairDesActivity detail(ApplicantActivity applicant, int page, int position) {
        row(list(applicant, page), position).performClick();
        RepairDesActivity des = (RepairDesActivity) next(applicant, RepairDesActivity.class);
        // Tests read the detail screen only after its loading view is gone, meaning the record has
        // arrived.
        waitUntil(() -> des.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return des;
    }

    @Test
    public void completingAnOpenRepair() {
        MainActivity main = login();
        ApplicantActivity applicant = applications(main);
        // The My tab's count loads separately from the list, so it is awaited before being
        // recorded as the starting value.
        waitUntil(() -> applyCount(main) > 0);
        int open = applyCount(main);
        // Row 1 of the repair page is a pending (待处理) repair, the state in which it can be
        // completed.
        RepairDesActivity des = detail(applicant, 0, 1);
        assertEquals("维修申报详情", text(des, R.id.tv_title));
        assertEquals("待处理", text(des, R.id.waitdealTv));
        assertEquals("海淀店", text(des, R.id.storeTv));
        assertEquals("跑步机", text(des, R.id.equipNameTv));
        RecyclerView history = des.findViewById(R.id.rv_report_history);
        View first = row(history, 0);
        assertEquals("显示屏开机后无任何显示", text(first, R.id.abnormaldescriptionTv));
        // The first history entry carries exactly one attached image.
        assertEquals(1, ((RecyclerView) first.findViewById(R.id.rv_report_image)).getAdapter().getItemCount());
        List<String> before = rows(list(applicant, 0));
        des.findViewById(R.id.bt_completed).performClick();
        waitForToast("提交成功");
        // A successful completion closes the detail screen.
        assertTrue(des.isFinishing());
        // Bus 116 reloads the repair list: the record now reads 已完成.
        assertEquals("显示屏开机后无任何显示|已完成", changed(list(applicant, 0), before).get(1));
        // Back on the My tab, the count of open applications follows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Pausing and resuming MainActivity makes the My tab reload, and the open count drops by
        // the one repair just completed.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitUntil(() -> applyCount(main) == open - 1);
    }

    @Test
    public void completeShownOnlyForOpenRepairs() {
        ApplicantActivity applicant = applications(login());
        RepairDesActivity inProgress = detail(applicant, 0, 0);
        assertEquals("处理中", text(inProgress, R.id.waitdealTv));
        // An in-progress repair (处理中) also offers the complete button; only a completed one hides
        // it.
        assertEquals(View.VISIBLE, inProgress.findViewById(R.id.bt_completed).getVisibility());
        RepairDesActivity done = detail(applicant, 0, 2);
        assertEquals("已完成", text(done, R.id.waitdealTv));
        assertEquals(View.GONE, done.findViewById(R.id.bt_completed).getVisibility());
        // An emergency report: its own detail, no device block and no button.
        tab(applicant, "应急");
        RepairDesActivity report = detail(applicant, 1, 1);
        assertEquals("应急上报详情", text(report, R.id.tv_title));
        assertEquals("海淀店", text(report, R.id.storeTv));
        // An emergency report shows its store's business state in the status field instead of a
        // repair state.
        assertEquals("营业中", text(report, R.id.waitdealTv));
        assertEquals(View.GONE, report.findViewById(R.id.ll_device_report).getVisibility());
        assertEquals(View.GONE, report.findViewById(R.id.bt_completed).getVisibility());
        RecyclerView history = report.findViewById(R.id.rv_report_history);
        // Two history entries; the second holds the follow-up note.
        assertEquals(2, history.getAdapter().getItemCount());
        assertEquals("已通知物业维修，放置警示牌", text(row(history, 1), R.id.abnormaldescriptionTv));
    }
}
