/*
 * Robolectric tests drive the manager app's main screen end to end against the stub server held in
 * the inherited `server` field. Each test logs in through LoginActivity and builds MainActivity
 * from the intent the login started. It then clicks views and checks toasts, started activities,
 * shown fragments and popups. Replies arrive asynchronously, so every read of server-filled views
 * first waits on a condition. Tests that stop or replace `server` start it again on the same port,
 * because later requests still go to that port.
 */
package com.privilor.gym_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.activity.CaptureActivity;
import com.privilor.gym_manager.activity.LoginActivity;
import com.privilor.gym_manager.activity.MainActivity;
import com.privilor.gym_manager.activity.MeetConditionActivity;
import com.privilor.gym_manager.activity.ModificationPasswordActivity;
import com.privilor.gym_manager.activity.OrderActivity;
import com.privilor.gym_manager.activity.PendingActivity;
import com.privilor.gym_manager.activity.PersonalInformationActivity;
import com.privilor.gym_manager.activity.PhoneExceationActivity;
import com.privilor.gym_manager.activity.StoreMonitorNewActivity;
import com.privilor.gym_manager.activity.VendingNewActivity;
import com.privilor.gym_manager.activity.web.WebActivity;
import com.privilor.gym_manager.adapter.FaultReportAdapter;
import com.privilor.gym_manager.fragment.FaultReportFragment;
import com.privilor.gym_manager.fragment.MessageFragment;
import com.privilor.gym_manager.fragment.MyFragment;
import com.privilor.gym_manager.fragment.StoreNewFragment;
import com.privilor.gym_manager.fragment.WarningFragment;
import com.privilor.gym_manager.utils.scanutil.ZXutil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Warning tab, bottom tabs, scan, My tab, personal information and password, update notice. */
public class DashboardTest extends AppTest {
    /**
     * Ids are in the order that badges() reports and that the expected lists in the tests follow.
     * A new tile's id must go in the same position in every one of them.
     */
    private static final int[] BADGES = {R.id.facTv, R.id.emeTv, R.id.orderTv, R.id.stockTv, R.id.secTv, R.id.tv_num_pending};

    /** Logs a seeded manager in; the controller lets a test pause and resume MainActivity. */
    private static ActivityController<MainActivity> loginAs(String account) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, account, PASSWORD);
        // Login finishes only after the server replies, so the started intent is polled for.
        // getNextStartedActivity then consumes it and hands its extras to MainActivity.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** The warning badges in tile order (devices, emergencies, orders, stock, security, pending); null when hidden. */
    private static List<String> badges(Activity main) {
        // Only the first badge is waited for. The others are read in the same pass, so they are
        // assumed to be filled by then. A badge that is not VISIBLE reads as null rather than as
        // its stale text.
        waitUntil(() -> main.findViewById(R.id.facTv).getVisibility() == View.VISIBLE);
        List<String> out = new ArrayList<>();
        for (int id : BADGES) {
            TextView t = main.findViewById(id);
            out.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : null);
        }
        return out;
    }

    /** Taps a bottom tab past PerfectClickListener's 1 s guard. */
    private static void tab(MainActivity main, int id) {
        // Moving the virtual clock 2 s puts every tap beyond the 1 s window. Without it, a second
        // tap within the same virtual second would be ignored. Idling the main looper then runs
        // the fragment show/hide transaction.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View myTab(MainActivity main) {
        tab(main, R.id.main_four_tab);
        // The fragment is found by its simple class name as tag, so MainActivity must add it under
        // that tag.
        return main.getSupportFragmentManager().findFragmentByTag(MyFragment.class.getSimpleName()).getView();
    }

    @Test
    public void warningTabShowsTheCountsAndEachTileOpensItsScreen() {
        MainActivity main = login();
        assertEquals(Arrays.asList("5", "13", "15", "4", "23", "15"), badges(main));
        int[] tiles = {R.id.equip_abnormal, R.id.emer_situation, R.id.abnormal_orders, R.id.early_warning,
                R.id.security_exceptions, R.id.ll_pending_warning};
        List<Class<? extends Activity>> screens = Arrays.asList(PhoneExceationActivity.class, MeetConditionActivity.class,
                OrderActivity.class, VendingNewActivity.class, StoreMonitorNewActivity.class, PendingActivity.class);
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // next() consumes the intent each click started, so each tile is checked against its
            // own screen and not against an earlier one.
            next(main, screens.get(i));
        }
    }

    @Test
    public void countsOverNinetyNineAreCappedZeroHidesAndFailuresShowTheMessage() {
        // Account 10002 is seeded with counts above 99 in two categories, which render as "…".
        ActivityController<MainActivity> c = loginAs("10002");
        MainActivity main = c.get();
        // Only security and order are capped.
        assertEquals(Arrays.asList("1", "1", "…", "1", "…", "1"), badges(main));
        // Marking the manager's one fault report valid in the pending centre clears the pending badge.
        main.findViewById(R.id.ll_pending_warning).performClick();
        FragmentActivity pending = (FragmentActivity) next(main, PendingActivity.class);
        laidOut(pending.getWindow().getDecorView());
        RecyclerView rv = null;
        for (Fragment f : pending.getSupportFragmentManager().getFragments()) {
            // Every fragment is scanned and the last FaultReportFragment's list is kept. If none
            // is found, rv stays null and the test fails below.
            rv = f instanceof FaultReportFragment ? f.getView().findViewById(R.id.rv_message_list) : rv;
        }
        FaultReportAdapter rows = (FaultReportAdapter) rv.getAdapter();
        // More than one row is waited for, so position 0 is bound before its button is clicked.
        waitUntil(() -> rows.getItemCount() > 1);
        // laidOut makes the RecyclerView create holders, and findViewHolderForAdapterPosition(0)
        // needs one.
        laidOut(rv).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_valid).performClick();
        // A dealStatus of 2 in the adapter's data shows that the server's reply to the valid click
        // has been applied.
        waitUntil(() -> rows.getData().get(0).dealStatus == 2);
        // Pausing and resuming makes MainActivity fetch the counts again. The pending badge hides
        // because the count is now zero.
        c.pause().resume();
        waitUntil(() -> main.findViewById(R.id.tv_num_pending).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("1", "1", "…", "1", "…", null), badges(main));
        // A failure code shows the server's message.
        BaseApplication.getInstance().setUserId("99");
        // With user id 99, which the stub does not know, the count request on setup gets a failure
        // code.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitForToast("用户不存在");
    }

    @Test
    public void bottomTabsShowOneFragmentEachAndBackOnceWarns() {
        MainActivity main = login();
        int[] tabs = {R.id.main_first_warning, R.id.main_second_tab, R.id.main_three_tab, R.id.main_four_tab};
        int[] marks = {R.id.main_first_tab_warning, R.id.main_second_tab_store, R.id.main_three_tab_message, R.id.main_four_tab_my,
                R.id.main_first_tab_tv, R.id.main_second_tvstore, R.id.main_three_tv_message, R.id.main_four_tv_my};
        List<Class<? extends Fragment>> fragments = Arrays.asList(WarningFragment.class, StoreNewFragment.class,
                MessageFragment.class, MyFragment.class);
        // The order 1, 2, 3, 0, 2 visits every tab and comes back to ones already created. This
        // checks that revisiting re-shows the existing fragment.
        for (int shown : new int[]{1, 2, 3, 0, 2}) {
            tab(main, tabs[shown]);
            for (int k = 0; k < 4; k++) {
                assertEquals(k == shown, main.findViewById(marks[k]).isSelected());
                // marks holds the four icons first and then the four labels, so k + 4 is the label
                // of tab k.
                assertEquals(k == shown, main.findViewById(marks[k + 4]).isSelected());
            }
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (fragments.contains(f.getClass())) {
                    assertEquals(f.getClass() == fragments.get(shown), !f.isHidden());
                }
            }
        }
        int tabFragments = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tabFragments += fragments.contains(f.getClass()) ? 1 : 0;
        }
        // Exactly four tab fragments after five switches proves that revisits added no duplicates.
        assertEquals(4, tabFragments);
        // The second press would end the process (System.exit), so only the first is tried.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void scanningAKnownCodeSucceedsAndOtherCodesRearmTheScanner() {
        MainActivity main = login();
        main.findViewById(R.id.warning_scan).performClick();
        // The started screen is built as ZXutil and driven through its CaptureActivity field ids
        // for the code field and decode button.
        CaptureActivity scan = (CaptureActivity) next(main, ZXutil.class);
        EditText code = scan.findViewById(scan.codeFieldId);
        View decode = scan.findViewById(scan.decodeButtonId);
        decode.performClick();
        // An empty field fails without a request, so the toast is read at once. The later codes
        // need the server's answer, so they wait.
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast());
        code.setText("QR-UNKNOWN-1");
        decode.performClick();
        waitForToast("未识别的二维码");
        // An unrecognised code clears the field and leaves the scanner open for another try.
        assertEquals("", code.getText().toString());
        assertFalse(scan.isFinishing());
        code.setText("LK-CY-01");
        decode.performClick();
        waitForToast("成功");
        assertTrue(scan.isFinishing());
    }

    @Test
    public void myTabShowsTheManagerAndCountsAndOpensMyStores() {
        MainActivity main = login();
        View my = myTab(main);
        assertEquals("张伟", text(my, R.id.user_name));
        assertEquals("工号:10001", text(my, R.id.user_account));
        // The counts come from a separate request after the tab shows, so the store count is
        // waited for before reading either count.
        waitUntil(() -> my.findViewById(R.id.tv_storeCount).getVisibility() == View.VISIBLE);
        assertEquals("3个", text(my, R.id.tv_storeCount));
        assertEquals("16个", text(my, R.id.tv_applyCount));
        assertEquals(1, findTexts(my, "我的活动").size());
        my.findViewById(R.id.mystoreTv).performClick();
        Activity web = next(main, WebActivity.class);
        assertEquals("我的店铺", text(web.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("http://h5.gym.example/app/dist/#/mystore/m=1",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void passwordChangeChecksTheOldPasswordAndTheNextLoginNeedsTheNewOne() {
        MainActivity main = login();
        myTab(main).findViewById(R.id.personal_center_iv_icon).performClick();
        Activity info = next(main, PersonalInformationActivity.class);
        View root = info.getWindow().getDecorView();
        assertEquals("张伟", text(root, R.id.tv_personal_name));
        assertEquals("10001", text(root, R.id.tv_personal_account));
        assertEquals("13800000001", text(root, R.id.tv_personal_phone));
        info.findViewById(R.id.rl_modify_password).performClick();
        Activity pwd = next(info, ModificationPasswordActivity.class);
        EditText old = pwd.findViewById(R.id.et_modify_pwd_old);
        EditText neu = pwd.findViewById(R.id.et_modify_pwd_new);
        View submit = pwd.findViewById(R.id.submit_application);
        // Submit is enabled only while both trimmed fields hold text.
        assertFalse(submit.isEnabled());
        old.setText("111111");
        neu.setText("  ");
        assertFalse(submit.isEnabled());
        neu.setText("654321");
        assertTrue(submit.isEnabled());
        // The field typed into holds the focus that submit reads to close the keyboard (Robolectric keeps it apart).
        shadowOf(pwd).setCurrentFocus(old);
        submit.performClick();
        // The wrong old password is answered by the server. The screen stays open so the user can
        // retry.
        waitForToast("原密码错误");
        assertFalse(pwd.isFinishing());
        old.setText(PASSWORD);
        submit.performClick();
        waitForToast("密码修改成功");
        assertTrue(pwd.isFinishing());
        // The new password is kept in memory only, never in the preferences file.
        assertFalse(RuntimeEnvironment.getApplication()
                .getSharedPreferences("gym_manager_sp", Context.MODE_PRIVATE).contains("passWord"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, ACCOUNT, PASSWORD);
        // The stub now refuses the old password and accepts only the changed one, so the change
        // reached the server.
        waitForToast("用户名或密码错误");
        typeLogin(login, ACCOUNT, "654321");
        next(login, MainActivity.class);
    }

    @Test
    public void updateNoticeShowsItsPointsAndOpensTheApkAddress() {
        int port = server.port();
        server.stop();
        // The restarted stub is given the true flag. As the assertions show, its login reply then
        // carries update information.
        server = StubServer.start(port, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, ACCOUNT, PASSWORD);
        // The notice is a PopupWindow, not an activity, so it is found through the application
        // shadow's latest popup.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = notice.getContentView();
        assertTrue(notice.isShowing());
        assertEquals("发现新版本 2.0.0", text(content, R.id.app_update_title));
        assertTrue(text(content, R.id.app_update_content).contains("修复已知问题"));
        // The reply with updateInfo shows only the notice: the login does not go on.
        assertNull(shadowOf(login).peekNextStartedActivity());
        content.findViewById(R.id.app_update_confirm).performClick();
        // Confirming starts an ACTION_VIEW intent from the login screen with the apk address as
        // its data.
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://download.gym.example/app/gym_manager.apk", open.getDataString());
    }

    @Test
    public void myCountsThatArriveAfterTheScreenIsGoneAreDropped() throws IOException {
        // The controller is kept so the activity can be destroyed while the My tab's request is in
        // flight.
        ActivityController<MainActivity> c = loginAs(ACCOUNT);
        // The main screen's first requests must finish before the stub stops. Otherwise they would
        // reach the bare socket instead.
        badges(c.get());
        int port = server.port();
        server.stop();
        // A bare socket bound on the stub's loopback port accepts the request but answers only
        // when the test chooses. The 5 s timeout makes accept throw instead of hanging if no
        // request comes.
        try (ServerSocket slow = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"))) {
            slow.setSoTimeout(5000);
            View my = myTab(c.get());
            // This blocks until the My tab's counts request connects.
            Socket call = slow.accept();
            // The activity is fully destroyed before any bytes are sent, so the reply can only
            // reach a dead screen.
            c.pause().stop().destroy();
            // The server answers only now.
            try (OutputStream out = call.getOutputStream()) {
                // A hand-written HTTP reply with Connection: close carries counts that would make
                // the store count visible if they were applied.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nConnection: close\r\n\r\n"
                        + "{\"code\":200,\"data\":{\"storeCount\":3,\"applyCount\":16}}").getBytes(StandardCharsets.UTF_8));
            } catch (IOException hungUp) {
                // The app has already dropped the request.
            }
            long end = System.currentTimeMillis() + 1000;
            // One wall-clock second lets any late callback run before the view is checked.
            waitUntil(() -> System.currentTimeMillis() > end);
            assertEquals(View.GONE, my.findViewById(R.id.tv_storeCount).getVisibility());
        }
        // The try block has already closed the bare socket, so the port is free for the stub
        // again.
        server = StubServer.start(port);
    }
}
