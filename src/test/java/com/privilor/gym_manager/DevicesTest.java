/*
 * Robolectric tests of the device-exceptions screen opened from the warning tab, run against the
 * stub server. openDevices logs in, builds PhoneExceationActivity from the intent the tile
 * started, and keeps its controller so tests can pause, resume or recreate it. tab() clicks a
 * title, takes the pager's current fragment and waits for its loading overlay to hide. rows() and
 * items() then build each row through the adapter itself, so rows beyond the screen are counted
 * too. Tests that change data check the result again after a reload from the server, not only in
 * the local list.
 */
package com.privilor.gym_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.privilor.gym_manager.activity.DetailsRepairActivity;
import com.privilor.gym_manager.activity.LockerHistoryActivity;
import com.privilor.gym_manager.activity.MainActivity;
import com.privilor.gym_manager.activity.PhoneDetailsActivity;
import com.privilor.gym_manager.activity.PhoneExceationActivity;
import com.privilor.gym_manager.activity.RepairAbnormalActivity;
import com.privilor.gym_manager.activity.RepairDesActivity;
import com.privilor.gym_manager.fragment.tabFragment.PhoneExceaFrag;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Device exceptions: the four device lists, repair, fault confirmation, details, repair requests, lockers. */
public class DevicesTest extends AppTest {

    /**
     * Set by openDevices, which every test calls first.
     */
    private MainActivity main;
    /**
     * details() starts from this controller's activity, so it needs openDevices to have run.
     */
    private ActivityController<PhoneExceationActivity> devices;

    /** Logs in and taps the warning tab's 设备异常 tile; the screen opens on tab 设备异常. */
    private PhoneExceationActivity openDevices() {
        main = login();
        main.findViewById(R.id.equip_abnormal).performClick();
        Intent it = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneExceationActivity.class.getName(), it.getComponent().getClassName());
        devices = Robolectric.buildActivity(PhoneExceationActivity.class, it).setup();
        return devices.get();
    }

    /** Taps the tab with this title and returns its page once its list has loaded. */
    private static View tab(PhoneExceationActivity a, String title) {
        findTexts(a.findViewById(R.id.cate_tabLayout), title).get(0).performClick();
        ViewPager pager = a.findViewById(R.id.video_viewPager);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // The page's view exists only once the pager has attached the fragment after the click.
        waitUntil(() -> f.getView() != null);
        return loaded(f.getView());
    }

    /** Waits until the page's loading overlay is gone. */
    private static View loaded(View page) {
        // The overlay hides when a load ends, whether it returned rows or not.
        waitUntil(() -> page.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return page;
    }

    /** The rows of a ListView page as views (tab 0 uses swipeList, tabs 1 and 2 phoneList). */
    private static List<View> rows(View page, int listId) {
        ListView list = page.findViewById(listId);
        List<View> rows = new ArrayList<>();
        // A hidden list, which is what an empty result shows, yields no rows, even if its adapter
        // still holds old data.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A null convertView makes the adapter inflate a fresh, detached row. Clicks on
                // these rows do not reach the ListView, so details() uses performItemClick
                // instead.
                rows.add(list.getAdapter().getView(i, null, list));
            }
        }
        return rows;
    }

    /** The items of a shown RecyclerView (the lockers grid, records, uses), bound as it binds them. */
    @SuppressWarnings("unchecked")
    private static List<View> items(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        List<View> items = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        // Visibility is tested on each pass, so a hidden RecyclerView gives an empty list. View
        // type 0 is used for every position.
        for (int i = 0; rv.getVisibility() == View.VISIBLE && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(holder, i);
            items.add(holder.itemView);
        }
        return items;
    }

    /** The row holding this text. */
    private static View row(List<View> rows, String text) {
        for (View row : rows) {
            if (!findTexts(row, text).isEmpty()) return row;
        }
        // A missing row fails the test with the text that was sought.
        throw new AssertionError("no row with " + text);
    }

    /** The texts of these views, joined by "|". */
    private static String texts(Activity a, int... ids) {
        StringBuilder sb = new StringBuilder();
        // The separator goes before every text but the first, so ids A and B give "A|B".
        for (int id : ids) sb.append(sb.length() > 0 ? "|" : "").append(text(a, id));
        return sb.toString();
    }

    /** Pulls the page down, as the refresh gesture does at the list's top. */
    private static View pulled(View page) {
        // pull performs the refresh gesture, and loaded then waits for the reload it starts.
        pull(page.findViewById(R.id.swipe_refresh));
        return loaded(page);
    }

    /** Taps a row of tab 弱电设备 or 健身设备 and returns the detail screen once loaded. */
    private PhoneDetailsActivity details(View page, String rowText) {
        ListView list = page.findViewById(R.id.phoneList);
        List<View> rows = rows(page, R.id.phoneList);
        int pos = rows.indexOf(row(rows, rowText));
        // The row's index in the adapter serves as both position and id for the item click.
        list.performItemClick(rows.get(pos), pos, pos);
        PhoneDetailsActivity d = (PhoneDetailsActivity) next(devices.get(), PhoneDetailsActivity.class);
        // The id field fills only when the detail request returns.
        waitUntil(() -> text(d, R.id.idNumTv).length() > 0);
        return d;
    }

    /** The warning tab's facility badge on a freshly opened main screen. */
    private static String facilityBadge(MainActivity m) {
        // The badge stays empty until the counts arrive.
        waitUntil(() -> text(m, R.id.facTv).length() > 0);
        return text(m, R.id.facTv);
    }

    @Test
    public void browsesTheFourListsOfTheManagersStores() {
        PhoneExceationActivity a = openDevices();
        // The badge count of 5 matches the 5 rows of tab 设备异常 below.
        assertEquals("5", facilityBadge(main));
        List<View> abnormal = rows(tab(a, "设备异常"), R.id.swipeList);
        assertEquals(5, abnormal.size());
        // Newest first: the controller that went offline 30 minutes ago, with the catalogue's advice.
        assertEquals("海淀店", text(abnormal.get(0), R.id.storeNameTv));
        assertEquals("门禁控制器  WC-HD-002        201  设备离线", text(abnormal.get(0), R.id.excTv));
        assertEquals("处理建议：检查网线与交换机端口，重启设备", text(abnormal.get(0), R.id.suggestTv));

        List<View> weak = rows(tab(a, "弱电设备"), R.id.phoneList);
        assertEquals(7, weak.size());
        assertEquals("异常", text(row(weak, "ID:9"), R.id.excTv));
        assertEquals("正常", text(row(weak, "ID:5"), R.id.excTv));
        assertEquals("监控摄像头", text(row(weak, "ID:5"), R.id.storeTitle));
        assertEquals(6, rows(tab(a, "健身设备"), R.id.phoneList).size());

        List<View> lockers = items(tab(a, "储物柜"), R.id.rv_list);
        assertEquals(10, lockers.size());
        View inUse = lockers.get(0);
        assertEquals("占用", text(inUse, R.id.lockers_status));
        assertEquals("王芳  13912340001", text(inUse, R.id.locker_people));
        // The occupied locker's time is checked only for its format, since it depends on when the
        // data was seeded.
        assertTrue(text(inUse, R.id.locker_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("空置", text(lockers.get(1), R.id.lockers_status));
        assertEquals(View.VISIBLE, lockers.get(1).findViewById(R.id.tv_history).getVisibility());
    }

    @Test
    public void searchFiltersEveryTabByStoreNameAndAnUnknownStoreShowsTheEmptyView() {
        PhoneExceationActivity a = openDevices();
        // The user searches once the pages on hand have loaded.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Every page already on hand finishes its first load before searching. Otherwise that
            // load could land after, and overwrite, the filtered result.
            if (f instanceof PhoneExceaFrag) loaded(f.getView());
        }
        search(a.findViewById(R.id.et_search), "海淀");
        // The shown page may still be loading the filtered result, so it is waited on again.
        View page = loaded(tab(a, "设备异常"));
        assertEquals(2, rows(page, R.id.swipeList).size());
        for (View row : rows(page, R.id.swipeList)) assertEquals("海淀店", text(row, R.id.storeNameTv));
        assertEquals(3, rows(tab(a, "弱电设备"), R.id.phoneList).size());
        assertEquals(2, rows(tab(a, "健身设备"), R.id.phoneList).size());
        List<View> lockers = items(tab(a, "储物柜"), R.id.rv_list);
        assertEquals(4, lockers.size());
        for (View card : lockers) assertEquals("海淀店", text(card, R.id.lockers_name));

        // Another manager's store is not among this manager's: every tab shows the empty view.
        search(a.findViewById(R.id.et_search), "西湖");
        for (String title : new String[]{"储物柜", "健身设备", "弱电设备", "设备异常"}) {
            View p = loaded(tab(a, title));
            assertEquals(title, View.VISIBLE, p.findViewById(R.id.null_and_empty).getVisibility());
        }
    }

    @Test
    public void markingAnAbnormalDeviceRepairedClosesItsRecord() throws Exception {
        PhoneExceationActivity a = openDevices();
        View page = tab(a, "设备异常");
        // btnOne marks the device repaired, and the row leaves the local list as soon as the
        // server accepts.
        row(rows(page, R.id.swipeList), "门禁控制器").findViewById(R.id.btnOne).performClick();
        waitForToast("修复成功");
        assertEquals(4, rows(page, R.id.swipeList).size());
        // Reloaded from the server, the record stays closed.
        List<View> reloaded = rows(pulled(page), R.id.swipeList);
        assertEquals(4, reloaded.size());
        for (View row : reloaded) assertFalse(text(row, R.id.excTv).contains("门禁控制器"));
        // The device behind the closed record now reads as normal in tab 弱电设备 too, after a
        // refresh.
        assertEquals("正常", text(row(rows(pulled(tab(a, "弱电设备")), R.id.phoneList), "ID:9"), R.id.excTv));
        // A new main screen fetches fresh counts, and the facility badge drops from 5 to 4.
        assertEquals("4", facilityBadge(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void confirmingAFaultSendsTheDescriptionAndReloadsTheList() {
        PhoneExceationActivity a = openDevices();
        View page = tab(a, "设备异常");
        row(rows(page, R.id.swipeList), "门禁控制器").findViewById(R.id.btnTwo).performClick();
        RepairAbnormalActivity r = (RepairAbnormalActivity) next(a, RepairAbnormalActivity.class);
        waitUntil(() -> text(r, R.id.tv_repair_area).length() > 0);
        assertEquals("故障报修|北京市海淀区|海淀店|门禁控制器|弱电设备|9|网络故障|201", texts(r, R.id.tv_title, R.id.tv_repair_area,
                R.id.tv_repair_store, R.id.tv_repair_device_name, R.id.tv_repair_device_type, R.id.tv_repair_device_id,
                R.id.tv_repair_abnormal_type, R.id.tv_repair_abnormal_code));

        // A blank description is refused before any request.
        ((EditText) r.findViewById(R.id.et_abnormal_detail)).setText("   ");
        r.findViewById(R.id.bt_repair_commit).performClick();
        assertEquals("请填写异常描述", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());

        // Registered before submitting, so the list's reload after the form closes can be
        // detected. The one-element array lets the anonymous observer set the flag.
        final boolean[] reloaded = {false};
        ((ListView) page.findViewById(R.id.swipeList)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        ((EditText) r.findViewById(R.id.et_abnormal_detail)).setText("交换机端口松动，已重新插好");
        // The main looper is flushed so the typed description is processed before submit reads it.
        idle();
        r.findViewById(R.id.bt_repair_commit).performClick();
        waitUntil(r::isFinishing);
        waitUntil(() -> reloaded[0]);
        // The record stays open on tab 设备异常, and its history (as 我的活动 shows it) holds the text.
        assertEquals(5, rows(loaded(page), R.id.swipeList).size());
        // The intent is built with the extras for record 4 with dealStatus 2, to read the history
        // that the confirmation added.
        Intent it = new Intent(a, RepairDesActivity.class).putExtra("id", 4).putExtra("dealStatus", 2).putExtra("tab", "1");
        RepairDesActivity des = Robolectric.buildActivity(RepairDesActivity.class, it).setup().get();
        View root = des.getWindow().getDecorView();
        // The history gains a second entry, which holds the submitted description.
        waitUntil(() -> items(root, R.id.rv_report_history).size() == 2);
        assertEquals(1, findTexts(items(root, R.id.rv_report_history).get(1), "交换机端口松动，已重新插好").size());
    }

    @Test
    public void deviceDetailsShowTheDeviceAndItsHandlingRecords() {
        PhoneExceationActivity a = openDevices();
        PhoneDetailsActivity d = details(tab(a, "健身设备"), "动感单车");
        assertEquals("2|正常|报修|动感单车|英派斯|朝阳店|健身设备", texts(d, R.id.idNumTv, R.id.catchTv, R.id.repairTv,
                R.id.nameTv, R.id.companyTv, R.id.storeTv, R.id.typeTv));
        // Its one handling record: the fault it had and who accepted the repair.
        List<View> records = items(d.getWindow().getDecorView(), R.id.detail_recy);
        assertEquals(1, records.size());
        assertEquals(1, findTexts(records.get(0), "103 运行时有异响").size());
        assertEquals(1, findTexts(records.get(0), "张伟").size());

        // An abnormal device shows 处理中, and its link opens nothing.
        PhoneDetailsActivity busy = details(tab(a, "健身设备"), "ID:1");
        assertEquals("异常", text(busy, R.id.catchTv));
        assertEquals("处理中", text(busy, R.id.repairTv));
        busy.findViewById(R.id.repairTv).performClick();
        // Clicking the busy link starts no activity.
        assertNull(shadowOf(busy).getNextStartedActivity());
    }

    @Test
    public void requestingARepairOpensAnAbnormalRecordForTheDevice() {
        PhoneExceationActivity a = openDevices();
        View weak = tab(a, "弱电设备");
        PhoneDetailsActivity d = details(weak, "ID:5");
        d.findViewById(R.id.repairTv).performClick();
        DetailsRepairActivity form = (DetailsRepairActivity) next(d, DetailsRepairActivity.class);
        waitUntil(() -> text(form, R.id.areaTv).length() > 0);
        assertEquals("北京市朝阳区|朝阳店|弱电设备|监控摄像头|WC-CY-002", texts(form, R.id.areaTv, R.id.storeTv,
                R.id.deviceTypeTv, R.id.deviceNameTv, R.id.deviceIdTv));

        // Each missing field is refused with its own toast.
        form.findViewById(R.id.submit_application).performClick();
        assertEquals("请选择异常类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rl_abnormalType).performClick();
        // pick(1) takes the second entry of the picker the row opened. Its code fills in with the
        // type.
        pick(1);
        assertEquals("画面黑屏|202", texts(form, R.id.abnormalTypeTv, R.id.excecodeTv));
        // The main looper is flushed so the picked type is applied before the next submit.
        idle();
        form.findViewById(R.id.submit_application).performClick();
        assertEquals("请填写异常描述", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.et_abnormalsub)).setText("摄像头画面全黑");
        idle();
        form.findViewById(R.id.submit_application).performClick();
        waitForToast("上传成功");
        assertTrue(form.isFinishing());
        // The detail screen that opened the form updates itself once the request succeeds.
        waitUntil(() -> "处理中".equals(text(d, R.id.repairTv)));
        assertEquals("异常", text(d, R.id.catchTv));
        // Tab 弱电设备 reloads (bus 118); tab 设备异常 reloads when the screen comes back.
        waitUntil(() -> "异常".equals(text(row(rows(weak, R.id.phoneList), "ID:5"), R.id.excTv)));
        // Pausing and resuming makes tab 设备异常 reload. The new record then appears first, making 6
        // rows.
        devices.pause().resume();
        View abnormal = tab(a, "设备异常");
        List<View> rows = rows(abnormal, R.id.swipeList);
        assertEquals(6, rows.size());
        assertEquals("监控摄像头  WC-CY-002        202  画面黑屏", text(rows.get(0), R.id.excTv));
        assertEquals("朝阳店", text(rows.get(0), R.id.storeNameTv));
    }

    @Test
    public void lockerCardOpensItsLatestUses() {
        PhoneExceationActivity a = openDevices();
        List<View> lockers = items(tab(a, "储物柜"), R.id.rv_list);
        // The first card is the occupied locker shown above.
        lockers.get(0).performClick();
        LockerHistoryActivity h = (LockerHistoryActivity) next(a, LockerHistoryActivity.class);
        assertEquals("1号柜", text(h, R.id.tv_title));
        waitUntil(() -> items(h.getWindow().getDecorView(), R.id.rv_list).size() > 0);
        List<View> uses = items(h.getWindow().getDecorView(), R.id.rv_list);
        assertEquals(4, uses.size());
        // Newest first: the member using it now, then yesterday's two and the one before.
        View first = uses.get(0);
        assertEquals("王芳|13912340001", text(first, R.id.tv_top_right) + "|" + text(first, R.id.tv_bottom_right));
        assertTrue((text(first, R.id.tv_top_left) + " " + text(first, R.id.tv_bottom_left))
                .matches("\\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("黄磊", text(uses.get(1), R.id.tv_top_right));
        assertEquals("孙丽", text(uses.get(3), R.id.tv_top_right));

        // A locker never used shows the empty view.
        lockers.get(5).performClick();
        LockerHistoryActivity none = (LockerHistoryActivity) next(a, LockerHistoryActivity.class);
        waitUntil(() -> none.findViewById(R.id.null_and_empty).getVisibility() == View.VISIBLE);
        assertEquals("6号柜", text(none, R.id.tv_title));
    }

    @Test
    public void abnormalTypeRowIsInertWhenTheRepairFormFailedToLoad() {
        PhoneDetailsActivity d = details(tab(openDevices(), "弱电设备"), "ID:5");
        // With the server stopped, the form's data request fails. The abnormal-type row then has
        // no choices to open.
        server.stop();
        d.findViewById(R.id.repairTv).performClick();
        DetailsRepairActivity form = (DetailsRepairActivity) next(d, DetailsRepairActivity.class);
        waitForToast("请求失败");
        form.findViewById(R.id.rl_abnormalType).performClick();
        // Clicking the row fills in no type.
        assertEquals("", text(form, R.id.abnormalTypeTv));
    }

    @Test
    public void searchAfterTheScreenIsRecreatedFiltersTheShownTab() {
        openDevices();
        // Turning the device recreates the screen; the pager shows the fragments the manager restored.
        PhoneExceationActivity a = devices.recreate().get();
        View page = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneExceaFrag && "0".equals(f.getArguments().getString("tab"))) page = f.getView();
        }
        assertEquals(5, rows(loaded(page), R.id.swipeList).size());
        search(a.findViewById(R.id.et_search), "海淀");
        // Search filters the restored fragment that the pager shows, from 5 rows to 2.
        assertEquals(2, rows(loaded(page), R.id.swipeList).size());
    }
}
