/*
 * Drives the security and pending screens through Robolectric, tapping home tiles and store cards
 * and checking rows, pictures, counts and footers against the server held in the inherited server
 * field. The static helpers build on each other: page waits for a pager tab's first reply, row and
 * footer read laid-out holders, and touch feeds synthetic MotionEvents to drag lists or swipe
 * rows. Most paged lists here end in one extra footer row, so a count of 11 means ten data rows.
 * The fault tests mark reports on the server, and the later badge, reload and stamp checks read
 * that state back.
 */
package com.privilor.gym_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.privilor.gym_manager.activity.ComplainDetailActivity;
import com.privilor.gym_manager.activity.LoginActivity;
import com.privilor.gym_manager.activity.MainActivity;
import com.privilor.gym_manager.activity.PendingActivity;
import com.privilor.gym_manager.activity.ReportDetailActivity;
import com.privilor.gym_manager.activity.StoreMonitorActivity;
import com.privilor.gym_manager.activity.StoreMonitorNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.StubServer;

public class PendingSecurityTest extends AppTest {

    /** The list on pager page i of a two-tab screen, once its first reply has been shown. */
    private static RecyclerView page(FragmentActivity a, int i) {
        laidOut(a.getWindow().getDecorView());
        // Index i follows the order getFragments() reports; the tests treat 0 as the first tab and
        // 1 as the second.
        View root = a.getSupportFragmentManager().getFragments().get(i).getView();
        RecyclerView rv = root.findViewById(R.id.rv_message_list);
        // Ready once more than the footer row is there (count above 1) or the empty view shows, so
        // a tab with no results does not stall the wait.
        waitUntil(() -> rv.getAdapter().getItemCount() > 1 || root.findViewById(R.id.null_and_empty).getVisibility() == View.VISIBLE);
        return laidOut(rv);
    }

    private static View row(RecyclerView rv, int i) {
        // Lays the list out again first, since findViewHolderForAdapterPosition gives null for
        // positions without a bound holder; position i must fit in what layout shows.
        return laidOut(rv).findViewHolderForAdapterPosition(i).itemView;
    }

    /** The footer's text: the adapters add one row after the data. */
    private static String footer(RecyclerView rv) {
        // The footer is the last adapter position, e.g. 11 items put it at position 10.
        return text(row(rv, rv.getAdapter().getItemCount() - 1), R.id.tips_message);
    }

    /** Every data row's text in the given view (the footer excluded). */
    private static void assertEveryRow(RecyclerView rv, int id, String expected) {
        // Stops one short of getItemCount() to skip the footer; each row goes through row(), so
        // all data rows must fit on screen after layout.
        for (int i = 0; i < rv.getAdapter().getItemCount() - 1; i++) {
            assertEquals(expected, text(row(rv, i), id));
        }
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Each event gets the current uptime as both down and event time, with x and y in v's own
        // coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Drags the list up and lets go with its last row in view, then waits for the delayed load. */
    private static void dragToEnd(RecyclerView rv, int rows) {
        // A 600-pixel upward drag in two moves, released at once, brings the last row into view;
        // the 1100 ms idle on the main looper then lets the delayed load run.
        touch(rv, MotionEvent.ACTION_DOWN, 500, 900);
        touch(rv, MotionEvent.ACTION_MOVE, 500, 600);
        touch(rv, MotionEvent.ACTION_MOVE, 500, 300);
        touch(rv, MotionEvent.ACTION_UP, 500, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // rows counts data rows only; with the footer, dragToEnd(rv, 12) waits for 13 items.
        waitUntil(() -> rv.getAdapter().getItemCount() == rows + 1);
        // Laid out again so row() and footer() see the rows the new page added.
        laidOut(rv);
    }

    /** Swipes a row to the left; true if its menu stays open. */
    private static boolean swipeOpens(View row) {
        // Starts near the right edge at x 1000 and moves 900 pixels left along the line y 20.
        touch(row, MotionEvent.ACTION_DOWN, 1000, 20);
        touch(row, MotionEvent.ACTION_MOVE, 600, 20);
        touch(row, MotionEvent.ACTION_MOVE, 100, 20);
        touch(row, MotionEvent.ACTION_UP, 100, 20);
        // An open menu leaves the row scrolled sideways; a closed or locked row is back at 0.
        return row.getScrollX() > 0;
    }

    /** Waits until Glide has shown the picture it was asked for in this ImageView. */
    private static void assertPictureShown(ImageView iv) {
        waitUntil(() -> {
            // A fresh target reads the request Glide stored on the view; null means no load was
            // started for it.
            Request r = new DrawableImageViewTarget(iv).getRequest();
            // isComplete is true only once the resource has finished loading, not while running or
            // after a failure.
            return r != null && r.isComplete();
        });
    }

    /** Logs in and keeps MainActivity's controller, so the warning tab can be resumed again. */
    private ActivityController<MainActivity> mainController() {
        // Goes through the login screen by hand instead of login() so the MainActivity controller
        // is at hand for the later pause and resume.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, ACCOUNT, PASSWORD);
        // Polls until the login screen has asked to start the next activity; that intent is then
        // used to build MainActivity.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** Taps the stores tab and returns store card i (朝阳店, 海淀店, 望京店). */
    private static View storeCard(MainActivity main, int i) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.main_second_tab).performClick();
        // Three cards are expected, in the order named above; the list may not exist before the
        // tab's fragment is attached, hence the null check.
        waitUntil(() -> {
            RecyclerView rv = main.findViewById(R.id.rv_store_list);
            return rv != null && rv.getAdapter().getItemCount() == 3;
        });
        return row(laidOut((RecyclerView) main.findViewById(R.id.rv_store_list)), i);
    }

    private static String stamp(ReportDetailActivity detail) {
        ImageView iv = detail.findViewById(R.id.iv_effective);
        // Returns one of three words: hidden when the stamp image is not visible, otherwise 有效
        // (valid) or 无效 (invalid) by whether the drawable came from ic_effective.
        return iv.getVisibility() != View.VISIBLE ? "hidden"
                : shadowOf(iv.getDrawable()).getCreatedFromResId() == R.drawable.ic_effective ? "有效" : "无效";
    }

    /**
     * Both tabs of the security screen are checked from the home tile, then again from card 1
     * (海淀店), where every alarm and stranger row must name that store.
     */
    @Test
    public void securityTileShowsStrangersAndAlarmPicturesOfEveryStore() {
        MainActivity main = login();
        main.findViewById(R.id.security_exceptions).performClick();
        FragmentActivity monitor = (FragmentActivity) next(main, StoreMonitorNewActivity.class);
        assertEquals(1, findTexts(monitor.getWindow().getDecorView(), "陌生人入场").size());
        assertEquals(1, findTexts(monitor.getWindow().getDecorView(), "安全画面").size());

        RecyclerView strangers = page(monitor, 0);
        // Ten stranger rows plus the footer.
        assertEquals(11, strangers.getAdapter().getItemCount());
        View s = row(strangers, 0);
        assertEquals("陈静 13912340005 海淀店", text(s, R.id.tv_stranger_user_name) + " "
                + text(s, R.id.tv_stranger_user_phone) + " " + text(s, R.id.tv_stranger_store_name));
        // Only the dash in the time text is checked, not the times around it.
        assertTrue(text(s, R.id.tv_stranger_order_time).contains("—"));
        assertPictureShown(s.findViewById(R.id.iv_stranger_head_old));
        assertPictureShown(s.findViewById(R.id.iv_stranger_head_new));

        // The second tab is reached through page() as well, which waits on that fragment's own
        // reply.
        RecyclerView alarms = page(monitor, 1);
        assertEquals(11, alarms.getAdapter().getItemCount());
        View a = row(alarms, 0);
        assertEquals("朝阳店", text(a, R.id.tv_monitor_store_name));
        assertEquals("夜间区域入侵", text(a, R.id.tv_monitor_alarm_desc));
        // Alarms are not grouped by store: the second row comes from another store than the first.
        assertEquals("海淀店", text(row(alarms, 1), R.id.tv_monitor_store_name));
        assertPictureShown(a.findViewById(R.id.iv_monitor_pic));

        // A store card's security icon opens the same screen for that store only.
        storeCard(main, 1).findViewById(R.id.store_tv8).performClick();
        FragmentActivity one = (FragmentActivity) next(main, StoreMonitorNewActivity.class);
        RecyclerView itsAlarms = page(one, 1);
        // Four 海淀店 alarms plus the footer.
        assertEquals(5, itsAlarms.getAdapter().getItemCount());
        assertEveryRow(itsAlarms, R.id.tv_monitor_store_name, "海淀店");
        assertEveryRow(page(one, 0), R.id.tv_stranger_store_name, "海淀店");
    }

    /**
     * The monitor icon store_tv2 on card 0 opens the older monitor screen with storeId 1; its grid
     * holds six cells and, unlike the paged lists, no footer.
     */
    @Test
    public void storeCardMonitorIconOpensThatStoresAlarmPictures() {
        MainActivity main = login();
        storeCard(main, 0).findViewById(R.id.store_tv2).performClick();
        Activity monitor = next(main, StoreMonitorActivity.class);
        // With the extra missing the default 0 would come back and fail the check.
        assertEquals(1, monitor.getIntent().getIntExtra("storeId", 0));
        RecyclerView rv = monitor.findViewById(R.id.mOnitorRecy);
        // Waits for the first reply; the exact count is then checked.
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        assertEquals(6, rv.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) assertEquals("朝阳店", text(row(rv, i), R.id.nameTv));
        assertPictureShown(row(rv, 0).findViewById(R.id.video_backImg));
        // Two a row: the second cell sits beside the first, the third below it.
        assertEquals(row(rv, 0).getTop(), row(rv, 1).getTop());
        assertTrue(row(rv, 1).getLeft() > row(rv, 0).getLeft() && row(rv, 2).getTop() > row(rv, 0).getTop());
    }

    @Test
    public void pendingTileListsComplaintsAndOpensOneWithItsOvertimeMoney() {
        MainActivity main = login();
        main.findViewById(R.id.ll_pending_warning).performClick();
        FragmentActivity pending = (FragmentActivity) next(main, PendingActivity.class);
        RecyclerView complaints = page(pending, 0);
        // Ten complaints plus the footer.
        assertEquals(11, complaints.getAdapter().getItemCount());
        View c = row(complaints, 0);
        assertEquals("杨帆13912340006", text(c, R.id.tv_top_left));
        // The 35 minutes shown in the row come back in the detail, where the money is worked out
        // from them.
        assertEquals("超时35分钟", text(c, R.id.tv_top_right));
        assertEquals("海淀店", text(c, R.id.tv_bottom_right));

        // The detail opens from the inner layout rl_complain, not from the row view itself.
        c.findViewById(R.id.rl_complain).performClick();
        Activity detail = next(pending, ComplainDetailActivity.class);
        // Polled because the detail fills in only after its own request returns.
        waitUntil(() -> "杨帆".equals(text(detail.getWindow().getDecorView(), R.id.tv_report_user_name)));
        assertEquals("35分钟", text(detail.getWindow().getDecorView(), R.id.tv_application_beyond_time));
        // 35 minutes at 1.50 a minute: the cents stay.
        assertEquals("￥52.50", text(detail.getWindow().getDecorView(), R.id.tv_application_beyond_money));
    }

    /**
     * Marks the first fault report valid and follows the effect through the row, the home badge, a
     * fresh list and the detail screen.
     */
    @Test
    public void markingAFaultReportValidLocksItAndLowersThePendingCount() {
        ActivityController<MainActivity> home = mainController();
        MainActivity main = home.get();
        TextView badge = main.findViewById(R.id.tv_num_pending);
        // Fifteen pending items before anything is handled; one handled report should leave 14.
        waitUntil(() -> "15".equals(badge.getText().toString()));

        main.findViewById(R.id.ll_pending_warning).performClick();
        FragmentActivity pending = (FragmentActivity) next(main, PendingActivity.class);
        // Tab 1 holds the fault reports: four reports and the footer make 5.
        RecyclerView faults = page(pending, 1);
        assertEquals(5, faults.getAdapter().getItemCount());
        View r = row(faults, 0);
        assertEquals("跑步机", text(r, R.id.tv_top_left));
        // A bold title marks an unhandled report; it turns normal once handled.
        assertEquals(Typeface.BOLD, ((TextView) r.findViewById(R.id.tv_top_left)).getTypeface().getStyle());
        // The swipe must open the row's menu before bt_valid inside it can be clicked.
        assertTrue(swipeOpens(r));
        r.findViewById(R.id.bt_valid).performClick();
        // The row is looked up again after layout, since the reply may rebind position 0 to
        // another holder.
        waitUntil(() -> ((TextView) row(laidOut(faults), 0).findViewById(R.id.tv_top_left)).getTypeface().getStyle() == Typeface.NORMAL);
        View handled = row(faults, 0);
        assertEquals("(待处理)", text(handled, R.id.tv_top_status));
        // A handled row no longer opens its menu.
        assertFalse(swipeOpens(handled));

        // The count of 14 is waited for after a pause and resume of MainActivity, done through the
        // kept controller.
        home.pause().resume();
        waitUntil(() -> "14".equals(badge.getText().toString()));

        // A fresh list agrees, and the row opens the report with its pictures and the stamp.
        main.findViewById(R.id.ll_pending_warning).performClick();
        FragmentActivity again = (FragmentActivity) next(main, PendingActivity.class);
        View reloaded = row(page(again, 1), 0);
        // The reloaded row is still normal weight, so the handled state comes from the server and
        // not only from the old adapter.
        assertEquals(Typeface.NORMAL, ((TextView) reloaded.findViewById(R.id.tv_top_left)).getTypeface().getStyle());
        reloaded.findViewById(R.id.view_item_fault).performClick();
        ReportDetailActivity detail = (ReportDetailActivity) next(again, ReportDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        RecyclerView pics = detail.findViewById(R.id.rv_pic_report);
        // Two pictures; the screen is read once the picture list holds both.
        waitUntil(() -> pics.getAdapter().getItemCount() == 2);
        assertEquals("朝阳店", text(root, R.id.tv_report_store));
        assertEquals("跑步机", text(root, R.id.tv_report_device_name));
        assertEquals("跑着跑着跑带突然打滑，差点摔倒", text(root, R.id.tv_report_abnormal_des));
        assertEquals(3, ((StaggeredGridLayoutManager) pics.getLayoutManager()).getSpanCount());
        // The valid stamp matches the bt_valid click made earlier.
        assertEquals("有效", stamp(detail));
        // Laid out so row(pics, 1) has a holder to click.
        laidOut(pics);
        row(pics, 1).findViewById(R.id.picture).performClick();
        ViewGroup content = detail.findViewById(android.R.id.content);
        // The viewer is taken as the last child of the content frame, where the click on the
        // second picture is expected to have added it.
        ImageWatcher watcher = (ImageWatcher) content.getChildAt(content.getChildCount() - 1);
        assertTrue(watcher.isShowing());
        // Only the end of the path is compared, so the server's host and port do not matter.
        assertTrue(watcher.getShowingUrl().endsWith("/img/fault_1_2.png"));
    }

    @Test
    public void invalidFaultGetsTheInvalidStampAndAnUnhandledOneNone() {
        MainActivity main = login();
        main.findViewById(R.id.ll_pending_warning).performClick();
        FragmentActivity pending = (FragmentActivity) next(main, PendingActivity.class);
        RecyclerView faults = page(pending, 1);
        row(faults, 1).findViewById(R.id.view_item_fault).performClick();
        ReportDetailActivity before = (ReportDetailActivity) next(pending, ReportDetailActivity.class);
        // Waits on the device name so stamp() reads the filled screen, not the bare layout.
        waitUntil(() -> "划船机".equals(text(before.getWindow().getDecorView(), R.id.tv_report_device_name)));
        assertEquals("hidden", stamp(before));

        assertTrue(swipeOpens(row(faults, 1)));
        row(faults, 1).findViewById(R.id.bt_invalid).performClick();
        waitUntil(() -> ((TextView) row(laidOut(faults), 1).findViewById(R.id.tv_top_left)).getTypeface().getStyle() == Typeface.NORMAL);
        // Unlike a valid report, an invalid one gets no (待处理) status label.
        assertEquals("", text(row(faults, 1), R.id.tv_top_status));
        row(faults, 1).findViewById(R.id.view_item_fault).performClick();
        ReportDetailActivity after = (ReportDetailActivity) next(pending, ReportDetailActivity.class);
        waitUntil(() -> "划船机".equals(text(after.getWindow().getDecorView(), R.id.tv_report_device_name)));
        assertEquals("无效", stamp(after));
    }

    @Test
    public void listsLoadMoreToTheEndAndSearchByStore() {
        MainActivity main = login();
        main.findViewById(R.id.security_exceptions).performClick();
        FragmentActivity monitor = (FragmentActivity) next(main, StoreMonitorNewActivity.class);
        RecyclerView alarms = page(monitor, 1);
        // The footer offers more at first; dragToEnd then waits for 13 items, twelve alarms across
        // two pages plus the footer, after which it says there is no more.
        assertEquals("正在加载更多...", footer(alarms));
        dragToEnd(alarms, 12);
        assertEquals("无更多数据", footer(alarms));

        // One search box filters both tabs; a store without strangers shows the empty view.
        search(monitor.findViewById(R.id.et_search), "望京");
        // Two 望京店 alarms plus the footer.
        waitUntil(() -> alarms.getAdapter().getItemCount() == 3);
        assertEveryRow(laidOut(alarms), R.id.tv_monitor_store_name, "望京店");
        View strangersPage = monitor.getSupportFragmentManager().getFragments().get(0).getView();
        // 望京 has no strangers, so only the empty view on that tab is waited for.
        waitUntil(() -> strangersPage.findViewById(R.id.null_and_empty).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.ll_pending_warning).performClick();
        FragmentActivity pending = (FragmentActivity) next(main, PendingActivity.class);
        RecyclerView complaints = page(pending, 0);
        // Twelve complaints in all: page 2 adds two to the first ten.
        dragToEnd(complaints, 12);
        assertEquals("无更多数据", footer(complaints));
        search(pending.findViewById(R.id.et_search), "海淀");
        // Five 海淀店 complaints plus the footer.
        waitUntil(() -> complaints.getAdapter().getItemCount() == 6);
        assertEveryRow(laidOut(complaints), R.id.tv_bottom_right, "海淀店");
    }

    @Test
    public void aStrangerPageThatFailedLoadsOnTheNextScroll() {
        MainActivity main = login();
        main.findViewById(R.id.security_exceptions).performClick();
        FragmentActivity monitor = (FragmentActivity) next(main, StoreMonitorNewActivity.class);
        RecyclerView strangers = page(monitor, 0);
        // The port is kept so the server can come back on it after the stop.
        int port = server.port();
        server.stop();
        // The drag is done by hand, not with dragToEnd, whose wait for a larger count would never
        // end while the request fails.
        laidOut(strangers);
        touch(strangers, MotionEvent.ACTION_DOWN, 500, 900);
        touch(strangers, MotionEvent.ACTION_MOVE, 500, 300);
        touch(strangers, MotionEvent.ACTION_UP, 500, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // The failed page load shows this network-error toast.
        waitForToast("网络异常，请稍后重试");
        server = StubServer.start(port);
        // Laid out tall again, so the drag ends at the last row without a fling.
        dragToEnd(laidOut(strangers), 11);
        assertEquals("无更多数据", footer(strangers));
    }
}
