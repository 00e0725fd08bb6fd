/*
 * Exercises the stores tab of MainActivity and the screens its cards open: counts and open or
 * closed icons, the icons' intents with their storeId extras, search and refresh, the web page
 * bridge to member lists and details, income totals checked against detail rows, and notices with
 * their read state and badge. storeList clicks the tab and hands off to list, which polls until
 * the adapter holds an exact count and lays the list out; card, rowOf and sum then read what is
 * shown. Notice tests change read state on the server, which pull and noticeBadge reload to check.
 */
package com.privilor.gym_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilor.gym_manager.activity.ConsumeDetailActivity;
import com.privilor.gym_manager.activity.IncomeActivity;
import com.privilor.gym_manager.activity.LoginActivity;
import com.privilor.gym_manager.activity.MainActivity;
import com.privilor.gym_manager.activity.MeetConditionActivity;
import com.privilor.gym_manager.activity.OrderActivity;
import com.privilor.gym_manager.activity.PendingActivity;
import com.privilor.gym_manager.activity.PhoneExceationActivity;
import com.privilor.gym_manager.activity.StoreMonitorNewActivity;
import com.privilor.gym_manager.activity.StoreNoticeActivity;
import com.privilor.gym_manager.activity.StoreUserActivity;
import com.privilor.gym_manager.activity.UserDetailsActivity;
import com.privilor.gym_manager.activity.VendingNewActivity;
import com.privilor.gym_manager.activity.web.WebActivity;
import com.privilor.gym_manager.activity.web.js.JumpWindowJs;
import com.privilor.gym_manager.fragment.StoreNewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import java.math.BigDecimal;
import java.time.Duration;

public class StoresTest extends AppTest {

    /** The stores tab of main once it shows this many cards, laid out. */
    private static RecyclerView storeList(MainActivity main, int cards) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.main_second_tab).performClick();
        // An exact card count is expected: 3 for the default account, 1 for account 10002.
        return list(main, R.id.rv_store_list, cards);
    }

    /** The list once its adapter holds this many items (-1: any), laid out. */
    private static RecyclerView list(Activity a, int id, int items) {
        waitUntil(() -> {
            RecyclerView rv = a.findViewById(id);
            // -2 marks a list or adapter not yet there, so it matches no expected count, not even
            // 0 or the any case.
            int n = rv == null || rv.getAdapter() == null ? -2 : rv.getAdapter().getItemCount();
            // Below zero the wait ends at more than one item, some row beside a footer; otherwise
            // the count must equal items exactly, so 0 waits for an emptied list.
            return items < 0 ? n > 1 : n == items;
        });
        return laidOut((RecyclerView) a.findViewById(id));
    }

    private static View card(RecyclerView rv, int i) {
        // No layout is done here; callers pass lists that list() has just laid out, or null would
        // come back for unbound positions.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The list row holding the view. */
    private static View rowOf(View v) {
        // Climbs parents until the view directly under a RecyclerView; the view must sit inside a
        // list row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Sum of the "￥12.50" amounts shown in the rows of a list. */
    private static BigDecimal sum(View root) {
        BigDecimal total = BigDecimal.ZERO;
        // Each text holding the sign is parsed after dropping its first character, so "￥12.50"
        // adds 12.50; every such text under root must be a plain amount.
        for (TextView t : findTexts(root, "￥")) {
            total = total.add(new BigDecimal(t.getText().toString().substring(1)));
        }
        return total;
    }

    private static StoreNewFragment storesFragment(MainActivity main) {
        // Found by tag so the tests can call onRefresh on it directly instead of a pull gesture.
        return (StoreNewFragment) main.getSupportFragmentManager().findFragmentByTag("StoreNewFragment");
    }

    @Test
    public void storeCardsShowLiveCountsAndOpenTheStoresScreens() {
        MainActivity main = login();
        RecyclerView rv = storeList(main, 3);
        View chaoyang = card(rv, 0);
        assertEquals("朝阳店", text(chaoyang, R.id.tv_store_name));
        // Two members in 朝阳店 and three unread notices on its badge; 望京店 shows the closed icon and
        // hides tv_num_6.
        assertEquals("在店人数：2人", text(chaoyang, R.id.tv_store_online));
        assertEquals("3", text(chaoyang, R.id.tv_num_3));
        assertEquals(R.drawable.store_open, shadowOf(((ImageView) chaoyang.findViewById(R.id.iv_status_store))
                .getDrawable()).getCreatedFromResId());
        View wangjing = card(rv, 2);
        assertEquals("望京店", text(wangjing, R.id.tv_store_name));
        assertEquals(R.drawable.store_close, shadowOf(((ImageView) wangjing.findViewById(R.id.iv_status_store))
                .getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, wangjing.findViewById(R.id.tv_num_6).getVisibility());
        // Each icon opens its screen with the card's store: a String for income, an int elsewhere.
        int[] icons = {R.id.store_tv1, R.id.store_tv3, R.id.store_tv4, R.id.store_tv5, R.id.store_tv6,
                R.id.store_tv7, R.id.store_tv8, R.id.store_tv9};
        // screens[k] is the activity expected from icons[k]; both arrays must keep the same length
        // and order.
        Class<?>[] screens = {IncomeActivity.class, StoreNoticeActivity.class, PhoneExceationActivity.class,
                OrderActivity.class, VendingNewActivity.class, MeetConditionActivity.class,
                StoreMonitorNewActivity.class, PendingActivity.class};
        View haidian = card(rv, 1);
        for (int k = 0; k < icons.length; k++) {
            haidian.findViewById(icons[k]).performClick();
            // getNextStartedActivity also takes the intent off the queue, so each click is checked
            // against the one it started.
            Intent it = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[k].getName(), it.getComponent().getClassName());
            // Income alone gets storeId as the String "2"; the int 2 is checked for notices,
            // vending, security and pending, while k 2, 3 and 5 are checked by class only.
            if (k == 0) {
                assertEquals("2", it.getStringExtra("storeId"));
            } else if (k == 1 || k == 4 || k == 6 || k == 7) {
                assertEquals(2, it.getIntExtra("storeId", -1));
            }
        }
    }

    @Test
    public void searchFiltersByNameRefreshKeepsItAndNoMatchShowsTheEmptyView() {
        MainActivity main = login();
        storeList(main, 3);
        search(main.findViewById(R.id.et_search), "海淀");
        RecyclerView rv = list(main, R.id.rv_store_list, 1);
        assertEquals("海淀店", text(card(rv, 0), R.id.tv_store_name));
        // onRefresh is called directly; the filter survives it and one card remains.
        storesFragment(main).onRefresh();
        rv = list(main, R.id.rv_store_list, 1);
        assertEquals("海淀店", text(card(rv, 0), R.id.tv_store_name));
        search(main.findViewById(R.id.et_search), "西湖");
        // Waits for an emptied list, then the empty view must be shown.
        list(main, R.id.rv_store_list, 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.null_and_empty).getVisibility());
        // Clearing the box brings back all three cards and hides the empty view.
        search(main.findViewById(R.id.et_search), "");
        list(main, R.id.rv_store_list, 3);
        assertEquals(View.GONE, main.findViewById(R.id.null_and_empty).getVisibility());
    }

    @Test
    public void badgesAboveNinetyNineShowAnEllipsis() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, "10002", PASSWORD);
        MainActivity main = (MainActivity) next(login, MainActivity.class);
        View xihu = card(storeList(main, 1), 0);
        assertEquals("西湖店", text(xihu, R.id.tv_store_name));
        assertEquals("…", text(xihu, R.id.tv_num_5));
        assertEquals("1", text(xihu, R.id.tv_num_3));
    }

    @Test
    public void storePageBridgeListsMembersAndAMemberOpensTheirDetails() {
        MainActivity main = login();
        // Tapping the card body, not an icon, opens the web page for store 1 and status 2.
        card(storeList(main, 3), 0).performClick();
        Activity web = next(main, WebActivity.class);
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("http://web.portal.example/manager/dist/#/condition/s=1&status=2",
                shadowOf(page).getLastLoadedUrl());
        // The page's script calls window.android.jumpStoreUser(storeId).
        ((JumpWindowJs) shadowOf(page).getJavascriptInterface("android")).jumpStoreUser("1");
        Activity users = next(web, StoreUserActivity.class);
        // -1 accepts any list with more than one item, as the member count is not fixed here.
        RecyclerView rv = list(users, R.id.userRecy, -1);
        // Rows are found by member name through rowOf, so their order does not matter.
        View wang = rowOf(findTexts(rv, "王芳").get(0));
        assertEquals("在店", text(wang, R.id.status_btn));
        View li = rowOf(findTexts(rv, "李强").get(0));
        assertEquals("超时", text(li, R.id.status_btn));
        assertEquals("已超时 60分钟", text(li, R.id.overtime_tv));
        // Only the label and the start of the year are checked, not the time itself.
        assertTrue(text(li, R.id.endTimeTv).startsWith("到店时间20"));

        wang.performClick();
        Activity details = next(users, UserDetailsActivity.class);
        waitUntil(() -> text(details, R.id.NameTv).equals("王芳"));
        assertEquals("1992-03-14", text(details, R.id.timeTv));
        assertTrue(text(details, R.id.cententTv).startsWith("最近一次到店时间：20"));
        assertEquals(View.GONE, details.findViewById(R.id.overtimeTV).getVisibility());
        laidOut(details.findViewById(R.id.video_viewPager));
        waitUntil(() -> text(details, R.id.walletTv).equals("128.50") && text(details, R.id.amountTv).equals("3次"));
        assertEquals("13912340001", text(details, R.id.phoneTv));
        assertEquals("96", text(details, R.id.creditTv));
        assertEquals("227min", text(details, R.id.mintueTv));
        // Three visits, and getChildCount confirms all three rows are attached after layout.
        assertEquals(3, list(details, R.id.storeuserRecy, 3).getChildCount());
    }

    /** Opens one half of the income card; its rows must add up to the amount and count the half shows. */
    private static ConsumeDetailActivity detailsOf(IncomeActivity income, int half, int amount, int count) {
        RecyclerView card = laidOut((RecyclerView) income.findViewById(R.id.mIncomeRecy));
        // Both figures are read before the click, from the card the detail will be checked
        // against.
        String money = text(card, amount);
        String times = text(card, count);
        card.findViewById(half).performClick();
        ConsumeDetailActivity details = (ConsumeDetailActivity) next(income, ConsumeDetailActivity.class);
        // "3笔" gives 3 rows; the list is then awaited at rows + 1 items because of the footer.
        int rows = Integer.parseInt(times.replace("笔", ""));
        RecyclerView rv = list(details, R.id.rv_consume_list, rows + 1);
        // setScale(2) prints the sum with two decimals, e.g. 12.5 as 12.50, to match the card's
        // amount text.
        assertEquals(money, "￥" + sum(rv).setScale(2));
        return details;
    }

    @Test
    public void incomeShowsYesterdaysMoneyInYuanAndCentsBackedByItsRows() {
        MainActivity main = login();
        card(storeList(main, 3), 0).findViewById(R.id.store_tv1).performClick();
        IncomeActivity income = (IncomeActivity) next(main, IncomeActivity.class);
        // One card in the income list, holding both halves.
        list(income, R.id.mIncomeRecy, 1);
        ConsumeDetailActivity vending = detailsOf(income, R.id.ll_money_vending, R.id.VendingamountTv,
                R.id.VendingorderpayTv);
        assertEquals("售货机收益明细", text(vending, R.id.tv_title));
        View bar = rowOf(findTexts(vending.findViewById(R.id.rv_consume_list), "朝阳店—蛋白棒").get(0));
        assertEquals("￥12.50", text(bar, R.id.tv_top_right));
        assertEquals("13912340003", text(bar, R.id.tv_bottom_left));
        ConsumeDetailActivity gym = detailsOf(income, R.id.ll_money_gym, R.id.amountTv, R.id.orderpayTv);
        assertEquals("健身房收益明细", text(gym, R.id.tv_title));
        // Start and end labels name the same single day.
        assertEquals(text(gym, R.id.tv_start_day), text(gym, R.id.tv_end_day));
        // Every row lies on the day the labels name.
        for (TextView t : findTexts(gym.findViewById(R.id.rv_consume_list), "20")) {
            if (t.getId() == R.id.tv_bottom_right) {
                assertTrue(t.getText().toString().startsWith(text(gym, R.id.tv_start_day)));
            }
        }
    }

    @Test
    public void weekCountsFromMondayAndSearchNarrowsTheRows() {
        MainActivity main = login();
        card(storeList(main, 3), 0).findViewById(R.id.store_tv1).performClick();
        IncomeActivity income = (IncomeActivity) next(main, IncomeActivity.class);
        list(income, R.id.mIncomeRecy, 1);
        // The count is blanked so that the week's reply shows by filling it again.
        ((TextView) laidOut((View) income.findViewById(R.id.mIncomeRecy)).findViewById(R.id.VendingorderpayTv)).setText("");
        income.findViewById(R.id.tv_week).performClick();
        // The emptied count filling again shows the week's reply has been drawn.
        waitUntil(() -> !text(laidOut((View) income.findViewById(R.id.mIncomeRecy)), R.id.VendingorderpayTv).isEmpty());
        ConsumeDetailActivity vending = detailsOf(income, R.id.ll_money_vending, R.id.VendingamountTv,
                R.id.VendingorderpayTv);
        String from = text(vending, R.id.tv_start_day);
        String to = text(vending, R.id.tv_end_day);
        RecyclerView rv = list(vending, R.id.rv_consume_list, -1);
        for (TextView t : findTexts(rv, "20")) {
            if (t.getId() == R.id.tv_bottom_right) {
                // The first ten characters are the date; string order matches date order only
                // while both sides use the same zero-padded year-month-day form as the labels.
                String day = t.getText().toString().substring(0, 10);
                assertTrue(day.compareTo(from) >= 0 && day.compareTo(to) <= 0);
            }
        }
        search(vending.findViewById(R.id.et_search), "海淀");
        waitUntil(() -> vending.findViewById(R.id.null_and_empty).getVisibility() == View.VISIBLE);
        // One item left: the footer beside the empty view.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** The notices of the first store card, from a fresh store list. */
    private static StoreNoticeActivity notices(MainActivity main) {
        card(storeList(main, 3), 0).findViewById(R.id.store_tv3).performClick();
        StoreNoticeActivity notices = (StoreNoticeActivity) next(main, StoreNoticeActivity.class);
        // Ten notices and the footer make 11.
        list(notices, R.id.rv_message_list, 11);
        return notices;
    }

    /** Whether the notice in row i is shown as unread. */
    private static boolean unread(Activity notices, int i) {
        RecyclerView rv = laidOut((RecyclerView) notices.findViewById(R.id.rv_message_list));
        TextView title = card(rv, i).findViewById(R.id.tv_message_title);
        // A row counts as unread when its title uses the text_ff33 colour.
        return title.getCurrentTextColor() == notices.getResources().getColor(R.color.text_ff33);
    }

    /** Pulls the notice list down and waits for page 1 again. */
    private static void pull(StoreNoticeActivity notices) {
        ((SwipeRefreshLayout.OnRefreshListener) notices.getSupportFragmentManager()
                .findFragmentById(R.id.fl_notice)).onRefresh();
        // The fragment in fl_notice is used as the refresh listener and triggered directly, then
        // page 1's 11 items are awaited.
        list(notices, R.id.rv_message_list, 11);
    }

    /** The first card's notice badge after pulling the store list down. */
    private static TextView noticeBadge(MainActivity main) {
        storesFragment(main).onRefresh();
        // The notice badge is tv_num_3 on the first card.
        return card(list(main, R.id.rv_store_list, 3), 0).findViewById(R.id.tv_num_3);
    }

    @Test
    public void noticesPageMarkUnreadAndReadingOneLowersTheBadge() {
        MainActivity main = login();
        StoreNoticeActivity notices = notices(main);
        // The right header button reads 全部已读 (read all).
        assertEquals("全部已读", text(notices, R.id.tv_right));
        assertTrue(unread(notices, 0) && unread(notices, 1) && unread(notices, 2));
        assertFalse(unread(notices, 3));
        // Scrolling to the end loads page 2: the 11th notice, then nothing more.
        RecyclerView rv = notices.findViewById(R.id.rv_message_list);
        // One drag from y 1500 to 1000 with a shared timestamp; the one-second idle then lets the
        // page-2 load run.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 1500}, {MotionEvent.ACTION_MOVE, 1000},
                {MotionEvent.ACTION_UP, 1000}}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 500, e[1], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Eleven notices plus the footer.
        list(notices, R.id.rv_message_list, 12);
        assertEquals(1, findTexts(rv, "无更多数据").size());

        card(rv, 0).findViewById(R.id.rl_message).performClick();
        WebView page = next(notices, WebActivity.class).findViewById(R.id.web_view);
        // The first row opens notice 1 in WebActivity, titled 公告详情.
        assertEquals("http://h5.example/app/dist/#/noticedetail/1", shadowOf(page).getLastLoadedUrl());
        assertEquals("公告详情", text((View) page.getParent(), R.id.tv_title));
        // The second row is marked read by its button; its colour changes at once, before the
        // server has the read.
        card(rv, 1).findViewById(R.id.btn_message_read).performClick();
        assertFalse(unread(notices, 1));
        // Both reads go out in the background; a reload shows them once the server has them.
        waitUntil(() -> {
            pull(notices);
            return !unread(notices, 0) && !unread(notices, 1);
        });
        assertTrue(unread(notices, 2));
        // The badge started at 3 unread; two reads leave 1, and the third row stays unread.
        assertEquals("1", noticeBadge(main).getText().toString());
    }

    @Test
    public void readAllGreysEveryRowAndClearsTheBadge() {
        MainActivity main = login();
        StoreNoticeActivity notices = notices(main);
        notices.findViewById(R.id.tv_right).performClick();
        // Rows turn grey before any reload; the pull after it checks the server agrees.
        waitUntil(() -> !unread(notices, 0));
        assertFalse(unread(notices, 1) || unread(notices, 2));
        pull(notices);
        assertFalse(unread(notices, 0) || unread(notices, 1) || unread(notices, 2));
        // With no unread notices the badge is hidden rather than showing 0.
        assertEquals(View.GONE, noticeBadge(main).getVisibility());
    }

    @Test
    public void aSearchTheServerRefusesLeavesNoCardBehind() {
        MainActivity main = login();
        RecyclerView rv = storeList(main, 3);
        // The user id is switched to one the server refuses, so the next search is answered with
        // the 用户不存在 (user does not exist) toast.
        BaseApplication.getInstance().setUserId("99");
        search(main.findViewById(R.id.et_search), "海淀");
        waitForToast("用户不存在");
        laidOut(rv);
        // Clicks store_tv3 on every card still attached; the check after it needs the adapter
        // emptied, not only the views.
        for (int i = 0; i < rv.getChildCount(); i++) {
            rv.getChildAt(i).findViewById(R.id.store_tv3).performClick();
        }
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
