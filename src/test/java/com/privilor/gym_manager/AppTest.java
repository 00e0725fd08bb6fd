package com.privilor.gym_manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.privilor.gym_manager.activity.LoginActivity;
import com.privilor.gym_manager.activity.MainActivity;
import com.privilor.gym_manager.fragment.tabFragment.PhoneExceaFrag;
import com.weigan.loopview.LoopView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: each test gets a fresh stub server on the port HttpUtils.BASE_URL names, and
 * drives the screens as a user would, following the intents the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String ACCOUNT = "10001";
    protected static final String PASSWORD = "123456";
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(8765);
        // Each test is a fresh start of the app, whose statics begin unset.
        PhoneExceaFrag.isRefresh = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The rows of one of the stub server's tables, as it holds them now. */
    protected List<JsonObject> serverRows(String table) {
        return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server, "state"), "t",
                ClassParameter.from(String.class, table));
    }

    /** Runs the main looper until the condition holds; requests complete on io threads meanwhile. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the toast shown last has this text. */
    protected static void waitForToast(final String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types into the login screen and taps 登录. */
    protected static void typeLogin(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.login_number)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Logs the seeded manager in and returns MainActivity, started from LoginActivity's intent. */
    protected MainActivity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeLogin(login, ACCOUNT, PASSWORD);
        return (MainActivity) next(login, MainActivity.class);
    }

    /** The activity that `from` started last, built from that intent and brought to the resumed state. */
    protected static Activity next(Activity from, Class<? extends Activity> expected) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs what is posted to the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses IME search in a search box, as the keyboard's search key does. The box is the screen's
     * focus, as while typing (Robolectric reports a focus only when told; the screens read it).
     */
    protected static void search(EditText box, String text) {
        Context context = box.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        shadowOf((Activity) context).setCurrentFocus(box);
        box.requestFocus();
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Pulls a SwipeRefreshLayout down, as a finger would (its listener has no public getter). */
    protected static void pull(View refreshLayout) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refreshLayout, "mListener")).onRefresh();
    }

    /** Sets each wheel of the picker dialog shown last to the given position, in order, and confirms. */
    protected static void pick(int... positions) {
        // The dialog is drawn before the finger reaches it (ButterKnife's debounce needs that too).
        idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<LoopView> wheels = new ArrayList<>();
        collect(root, wheels);
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setCurrentPosition(positions[i]);
        }
        findTexts(root, "确定").get(0).performClick();
        idle();
    }

    private static void collect(View v, List<LoopView> out) {
        if (v instanceof LoopView) out.add((LoopView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Measures and lays out a view on a tall screen, so a list creates its rows. */
    protected static <V extends View> V laidOut(V v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 40000);
        return v;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Every TextView under root whose text contains the given text. */
    protected static List<TextView> findTexts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findTexts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }
}
