/*
 * Robolectric tests of the warning-tab features: emergencies in MeetConditionActivity, abnormal
 * orders in OrderActivity, and vending slot stock in VendingNewActivity. home() signs in and keeps
 * MainActivity's controller in the home field. badge() later pauses and resumes it so the warning
 * badges reload after a change. Child screens return results through returnTo, and paging is
 * triggered by a stopped scroll followed by a one-second idle. Changes are verified by the lists'
 * counts and rows, by the badges, and in one test by the emergency rows stored on the server.
 */
package com.privilor.gym_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privilor.gym_manager.activity.ApplyForActivity;
import com.privilor.gym_manager.activity.LoginActivity;
import com.privilor.gym_manager.activity.MainActivity;
import com.privilor.gym_manager.activity.MeetConditionActivity;
import com.privilor.gym_manager.activity.OrderActivity;
import com.privilor.gym_manager.activity.PickerViewActivity;
import com.privilor.gym_manager.activity.VendingNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Emergencies, abnormal orders by date and store, and vending stock (issue 5). */
public class OperationsTest extends AppTest {
    /**
     * Set by home() and used by badge(), so badge() may only be called after home() in the same
     * test.
     */
    private ActivityController<MainActivity> home;

    /** Logs in like login(), keeping MainActivity's controller so it can be resumed again. */
    private MainActivity home() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, ACCOUNT, PASSWORD);
        // The login request is asynchronous, so the wait lasts until LoginActivity has started its
        // next activity. That intent is then used to build MainActivity.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return home.get();
    }

    /** Back on the warning tab: MainActivity resumes and reloads its badges; waits for this one's text. */
    private void badge(int id, String text) {
        // Pausing and resuming through the kept controller triggers the badge reload. The wait
        // then compares the badge text until it matches.
        home.pause().resume();
        waitUntil(() -> text.equals(((TextView) home.get().findViewById(id)).getText().toString()));
    }

    /** Texts of the views with this id in the rows, top to bottom. */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only attached children are read, meaning rows laid out on screen. Children without
            // the id, such as a footer, are skipped.
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    private static List<String> meetRows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with getView(i, null, list), so rows scrolled off screen are
            // read too. A button clicked on such a view acts for that adapter position.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** A finger stops scrolling the RecyclerView: dragging, then idle. */
    private static void scrollStops(RecyclerView rv) {
        // The private setScrollState is called by reflection to pass through dragging and then
        // idle. Scroll listeners see the same state change a finger's drag and release produce,
        // without real touch events.
        ReflectionHelpers.callInstanceMethod(rv, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_DRAGGING));
        ReflectionHelpers.callInstanceMethod(rv, "setScrollState", ClassParameter.from(int.class, RecyclerView.SCROLL_STATE_IDLE));
    }

    /** Opens a day wheel from the picker screen and picks the day. */
    private static void pickDay(PickerViewActivity picker, int fieldId, Calendar day) {
        picker.findViewById(fieldId).performClick();
        // The year wheel starts 40 years back, so a day in the current year is position 40. The
        // month is zero-based and the day is shifted down by one.
        pick(day.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR) + 40, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c;
    }

    private static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static void returnTo(Activity caller, int requestCode, Activity done) {
        assertTrue(done.isFinishing());
        // The result is delivered by hand under the caller's request code. The screen must have
        // finished first, or its result code would not be final.
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    private MeetConditionActivity emergencies() {
        MainActivity main = home();
        main.findViewById(R.id.emer_situation).performClick();
        MeetConditionActivity meet = (MeetConditionActivity) next(main, MeetConditionActivity.class);
        ListView list = meet.findViewById(R.id.regiSwipeList);
        // Ten rows are the first page of emergencies.
        waitUntil(() -> list.getAdapter().getCount() == 10);
        return meet;
    }

    @Test
    public void emergenciesLoadTenAPageNewestFirstAndFilterByStore() {
        MeetConditionActivity meet = emergencies();
        ListView list = meet.findViewById(R.id.regiSwipeList);
        assertEquals("前台门禁无法开启，会员滞留门外", meetRows(list, R.id.alarmTv).get(0));
        assertEquals("朝阳店", meetRows(list, R.id.storeName).get(0));
        // Scrolling stops on the tenth row: a second later page 2 brings the last three.
        laidOut(list);
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // One second of looper time lets the delayed load of page 2 start. Ten plus three gives 13
        // rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> list.getAdapter().getCount() == 13);
        assertEquals("门店临时停水，暂停营业", meetRows(list, R.id.alarmTv).get(12));
        // Pull to refresh starts again at page 1.
        pull(meet.findViewById(R.id.swipe_refresh));
        waitUntil(() -> list.getAdapter().getCount() == 10);
        search(meet.findViewById(R.id.et_search), "海淀");
        // Four emergencies belong to the 海淀 store. A store with no emergencies empties the list
        // and shows the empty view.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        for (String store : meetRows(list, R.id.storeName)) assertEquals("海淀店", store);
        View empty = meet.findViewById(R.id.null_and_empty);
        assertFalse(empty.getVisibility() == View.VISIBLE);
        search(meet.findViewById(R.id.et_search), "西湖");
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void restoringOrDeletingClosesTheEmergency() {
        MeetConditionActivity meet = emergencies();
        // Thirteen open emergencies are seeded, matching the 13 rows across both pages.
        badge(R.id.emeTv, "13");
        ListView list = meet.findViewById(R.id.regiSwipeList);
        // Restoring row 0 removes it from the list once the server confirms.
        list.getAdapter().getView(0, null, list).findViewById(R.id.restore_btn).performClick();
        waitForToast("提交成功");
        waitUntil(() -> list.getAdapter().getCount() == 9);
        // Clearing recorded toasts lets the next waitForToast match the second confirmation
        // instead of the first one still on record.
        ShadowToast.reset();
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_btn).performClick();
        waitForToast("提交成功");
        waitUntil(() -> list.getAdapter().getCount() == 8);
        pull(meet.findViewById(R.id.swipe_refresh));
        waitUntil(() -> list.getAdapter().getCount() == 10);
        List<String> rows = meetRows(list, R.id.alarmTv);
        // After a reload, neither closed emergency comes back. The badge falls by two to 11.
        assertFalse(rows.contains("前台门禁无法开启，会员滞留门外"));
        assertFalse(rows.contains("更衣室天花板漏水，地面湿滑"));
        badge(R.id.emeTv, "11");
    }

    @Test
    public void reportingAnEmergencyAddsItToTheList() {
        MeetConditionActivity meet = emergencies();
        TextView register = meet.findViewById(R.id.registerTv);
        assertEquals("登记", register.getText().toString());
        register.performClick();
        ApplyForActivity apply = (ApplyForActivity) next(meet, ApplyForActivity.class);
        apply.findViewById(R.id.submit_application).performClick();
        // Submitting before any store is chosen is refused locally with a toast.
        assertEquals("请选择商铺", ShadowToast.getTextOfLatestToast());
        TextView store = apply.findViewById(R.id.storeTv);
        // The store picker is filled from abnormalReport with the manager's stores.
        waitUntil(() -> {
            apply.findViewById(R.id.rl_stores).performClick();
            // The store list loads asynchronously. The row is tapped again until a picker dialog
            // is actually showing.
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        pick(1);
        assertEquals("海淀店", store.getText().toString());
        apply.findViewById(R.id.submit_application).performClick();
        assertEquals("请填写异常描述", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.et_abnormalsub)).setText("  泳池水质浑浊，暂停开放  ");
        apply.findViewById(R.id.submit_application).performClick();
        waitForToast("上传成功");
        // Request code 0 is the one the emergency screen expects for the report form's result.
        returnTo(meet, 0, apply);
        ListView list = meet.findViewById(R.id.regiSwipeList);
        // The new report goes to the top of the first page, and the page still shows ten rows.
        waitUntil(() -> list.getAdapter().getCount() == 10
                && "泳池水质浑浊，暂停开放".equals(meetRows(list, R.id.alarmTv).get(0)));
        assertEquals("海淀店", meetRows(list, R.id.storeName).get(0));
        // The new emergency raises the badge from 13 to 14.
        badge(R.id.emeTv, "14");
    }

    private OrderActivity orders() {
        MainActivity main = home();
        main.findViewById(R.id.abnormal_orders).performClick();
        OrderActivity order = (OrderActivity) next(main, OrderActivity.class);
        // Six items are five orders plus the footer.
        waitUntil(() -> ((RecyclerView) order.findViewById(R.id.orderRecy)).getAdapter().getItemCount() == 6);
        return order;
    }

    /** Scrolling stops on the footer; a second later the next page is in. */
    private static void loadMore(OrderActivity order, int rows) {
        // Casting before laidOut lets the laid-out list be used at once. The wait then expects
        // rows plus the footer, so passing 10 waits for 11 items.
        RecyclerView rv = laidOut((RecyclerView) order.findViewById(R.id.orderRecy));
        scrollStops(rv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> rv.getAdapter().getItemCount() == rows + 1);
        laidOut(rv);
    }

    @Test
    public void overtimeOrdersPageByFiveAndANewSearchStartsAtPageOne() {
        OrderActivity order = orders();
        RecyclerView rv = laidOut((RecyclerView) order.findViewById(R.id.orderRecy));
        assertEquals(1, findTexts(rv, "正在加载更多...").size());
        loadMore(order, 10);
        loadMore(order, 15);
        // Page 3 of 3: the footer tells there is no more, and stopping again loads nothing.
        assertEquals(1, findTexts(rv, "无更多数据").size());
        scrollStops(rv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> true);
        // Fifteen orders and the footer make 16; the extra stop requested no fourth page.
        assertEquals(16, rv.getAdapter().getItemCount());
        // A search after paging shows page 1 of the new filter, not old rows plus its page 3.
        search(order.findViewById(R.id.et_search), "海淀");
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        laidOut(rv);
        // Each name is checked as a substring of the three allowed names, so only 海淀 orders pass.
        for (String name : texts(rv, R.id.nameTv)) assertTrue(name, "杨帆 周婷 陈静".contains(name));
        search(order.findViewById(R.id.et_search), "");
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        loadMore(order, 10);
        pull(order.findViewById(R.id.swipe_refresh));
        // Clearing the search resets to page 1, paging adds a second page, and a pull goes back to
        // page 1 with six items.
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
    }

    @Test
    public void dateRangeRefusesStartAfterEndAndMonthModeTakesTheWholeMonth() {
        OrderActivity order = orders();
        loadMore(order, 10);
        order.findViewById(R.id.picker_view).performClick();
        PickerViewActivity picker = (PickerViewActivity) next(order, PickerViewActivity.class);
        TextView start = picker.findViewById(R.id.startTimeEd);
        // The end is picked first, two days ago. A start of yesterday then falls after it.
        pickDay(picker, R.id.endTimeEd, daysAgo(2));
        pickDay(picker, R.id.startTimeEd, daysAgo(1));
        assertEquals("开始时间需小于结束时间", ShadowToast.getTextOfLatestToast());
        // The rejected start is not kept: the field stays empty.
        assertEquals("", start.getText().toString());
        pickDay(picker, R.id.startTimeEd, daysAgo(10));
        picker.findViewById(R.id.finishTv).performClick();
        // Request code 1 is the one the order screen expects for the picker's result.
        returnTo(order, 1, picker);
        assertEquals(day(daysAgo(10)) + "至" + day(daysAgo(2)), ((TextView) order.findViewById(R.id.dataTv)).getText().toString());
        RecyclerView rv = order.findViewById(R.id.orderRecy);
        // Five items are four orders in the range plus the footer, and the paged rows are dropped.
        waitUntil(() -> rv.getAdapter().getItemCount() == 5);
        laidOut(rv);
        assertEquals("[李强, 陈静, 吴刚, 刘洋]", texts(rv, R.id.nameTv).toString());
        // Month mode: the month of forty days ago, first to last day.
        order.findViewById(R.id.picker_view).performClick();
        picker = (PickerViewActivity) next(order, PickerViewActivity.class);
        picker.findViewById(R.id.monthTv).performClick();
        picker.findViewById(R.id.monthEd).performClick();
        Calendar month = daysAgo(40);
        // The year position is 40 plus the difference between that year and the current year; the
        // month is zero-based.
        pick(40 - Calendar.getInstance().get(Calendar.YEAR) + month.get(Calendar.YEAR), month.get(Calendar.MONTH));
        picker.findViewById(R.id.finishTv).performClick();
        returnTo(order, 1, picker);
        // The first seven characters of yyyy-MM-dd give yyyy-MM, the label month mode shows.
        String label = day(month).substring(0, 7);
        assertEquals(label, ((TextView) order.findViewById(R.id.dataTv)).getText().toString());
        waitUntil(() -> !texts(laidOut(rv), R.id.yuTimeTv).isEmpty()
                && texts(rv, R.id.nameTv).contains("吴刚"));
        // Every booking time shown starts with the chosen month.
        for (String booked : texts(rv, R.id.yuTimeTv)) assertTrue(booked, booked.startsWith(label));
    }

    private VendingNewActivity vending(MainActivity main) {
        main.findViewById(R.id.early_warning).performClick();
        VendingNewActivity vending = (VendingNewActivity) next(main, VendingNewActivity.class);
        // Ten slots load first.
        waitUntil(() -> ((RecyclerView) vending.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 10);
        // The goods picker offers the goods list, which loads beside the slots.
        waitUntil(() -> !((List<?>) ReflectionHelpers.getField(vending, "arrayGoodNamelist")).isEmpty());
        return vending;
    }

    private static View slot(VendingNewActivity vending, int i) {
        // i is a child index of the laid-out list, so it reaches only rows currently on screen.
        return laidOut((RecyclerView) vending.findViewById(R.id.rv_list)).getChildAt(i);
    }

    /** A cell's text, or "" while the row is the footer of a list being reloaded. */
    private static String cell(View row, int id) {
        TextView cell = row == null ? null : (TextView) row.findViewById(id);
        return cell == null ? "" : cell.getText().toString();
    }

    private static boolean red(View row) {
        return ((TextView) row.findViewById(R.id.tv_good_stock)).getCurrentTextColor()
                == row.getResources().getColor(R.color.red_ff42);
    }

    @Test
    public void changingASlotsGoodsThenStockIsSavedAndMovesTheStockoutCount() {
        MainActivity main = home();
        assertEquals("服务预警", findTexts(main.findViewById(R.id.early_warning), "预警").get(0).getText().toString());
        // Four slots are counted at or under their warning level before any change.
        badge(R.id.stockTv, "4");
        VendingNewActivity vending = vending(main);
        View row = slot(vending, 0);
        assertEquals("朝阳店 1 农夫山泉 ￥2.00 12 5", cell(row, R.id.tv_vending_store_name) + " " + cell(row, R.id.tv_slot)
                + " " + cell(row, R.id.tv_good_name) + " " + cell(row, R.id.tv_good_price) + " "
                + cell(row, R.id.tv_good_stock) + " " + cell(row, R.id.tv_good_warning_num));
        assertEquals("￥12.50", cell(slot(vending, 3), R.id.tv_good_price));
        row.findViewById(R.id.rl_good).performClick();
        pick(5);
        waitForToast("修改成功");
        ShadowToast.reset();
        // The row is fetched again after the first change, since the list may have rebuilt its
        // views.
        slot(vending, 0).findViewById(R.id.rl_stock).performClick();
        pick(2);
        waitForToast("修改成功");
        pull(vending.findViewById(R.id.refresh_list));
        // After the pull, the slot must show stock 2.
        waitUntil(() -> "2".equals(cell(slot(vending, 0), R.id.tv_good_stock)));
        row = slot(vending, 0);
        assertEquals("蛋白棒 ￥12.50", cell(row, R.id.tv_good_name) + " " + cell(row, R.id.tv_good_price));
        // Stock 2 is now at or under the slot's warning level, so the stock shows red and the
        // badge rises to 5.
        assertTrue(red(row));
        badge(R.id.stockTv, "5");
    }

    @Test
    public void storeCardShowsOneStoreAndStockAtOrUnderTheWarningLevelIsRed() {
        MainActivity main = home();
        // Two idle seconds pass before the tab tap, so the click guard does not swallow it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.main_second_tab).performClick();
        waitUntil(() -> main.findViewById(R.id.rv_store_list) != null
                && laidOut((RecyclerView) main.findViewById(R.id.rv_store_list)).getChildCount() == 3);
        ((RecyclerView) main.findViewById(R.id.rv_store_list)).getChildAt(1).findViewById(R.id.store_tv6).performClick();
        VendingNewActivity vending = (VendingNewActivity) next(main, VendingNewActivity.class);
        waitUntil(() -> ((RecyclerView) vending.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 5);
        // Each of the first four slots belongs to 海淀店.
        for (int i = 0; i < 4; i++) assertEquals("海淀店", cell(slot(vending, i), R.id.tv_vending_store_name));
        // Slot 2 holds 2 with warning level 4: red; slot 1 holds 20 over 5: not red.
        assertTrue(red(slot(vending, 1)));
        assertFalse(red(slot(vending, 0)));
        // Stock equal to the warning level is still red.
        slot(vending, 0).findViewById(R.id.rl_warn).performClick();
        // Setting the warning level to 20 makes it equal to the slot's stock of 20.
        pick(20);
        waitForToast("修改成功");
        pull(vending.findViewById(R.id.refresh_list));
        waitUntil(() -> "20".equals(cell(slot(vending, 0), R.id.tv_good_warning_num)));
        assertTrue(red(slot(vending, 0)));
        // After the change the badge reads 5.
        badge(R.id.stockTv, "5");
    }

    @Test
    public void reportSendsThePickedDeclareTypeAndAbnormalCode() {
        MeetConditionActivity meet = emergencies();
        meet.findViewById(R.id.registerTv).performClick();
        ApplyForActivity apply = (ApplyForActivity) next(meet, ApplyForActivity.class);
        // The declare types load asynchronously. The row is tapped until a picker dialog is
        // showing.
        waitUntil(() -> {
            apply.findViewById(R.id.rl_declareType).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        pick(2);
        apply.findViewById(R.id.rl_abnormalType).performClick();
        pick(3);
        // Type position 2 shows "安全事件", and abnormal type position 3 shows "人员受伤" with code 4.
        assertEquals("安全事件|人员受伤|4", text(apply, R.id.suggTypeTv) + "|" + text(apply, R.id.abnormalTypeTv)
                + "|" + text(apply, R.id.exceCodeTv));
        apply.findViewById(R.id.rl_stores).performClick();
        pick(1);
        ((EditText) apply.findViewById(R.id.et_abnormalsub)).setText("会员在器械区摔倒");
        apply.findViewById(R.id.submit_application).performClick();
        waitForToast("上传成功");
        List<JsonObject> rows = serverRows("emergencies");
        JsonObject sent = rows.get(rows.size() - 1);
        // The newest emergency stored on the server carries declareType 3 and the code "4" shown
        // on the form.
        assertEquals("3|4", sent.get("declareType").getAsInt() + "|" + sent.get("code").getAsString());
    }

    @Test
    public void emergencyRowsShowTheirStatusAndEachReplyRemovesItsOwnRow() throws InterruptedException {
        MeetConditionActivity meet = emergencies();
        ListView list = meet.findViewById(R.id.regiSwipeList);
        assertEquals("[待处理, 处理中]", meetRows(list, R.id.canTv).subList(0, 2).toString());
        // The second row is swiped while the first one's reply waits: each reply removes its own row.
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        idle();
        first.findViewById(R.id.restore_btn).performClick();
        // Its reply is in the main looper's queue, not yet handled, when the second row is swiped.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(20);
        second.findViewById(R.id.delete_btn).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 8);
        // Both original top rows are gone, and what was the third row is now first.
        assertEquals("力量区突然停电，器械无法使用", meetRows(list, R.id.alarmTv).get(0));
        // With the server gone, a swipe tells of the network and keeps the row.
        server.stop();
        list.getAdapter().getView(0, null, list).findViewById(R.id.restore_btn).performClick();
        waitForToast(meet.getString(R.string.network_error_tip));
        assertEquals(8, list.getAdapter().getCount());
    }
}
