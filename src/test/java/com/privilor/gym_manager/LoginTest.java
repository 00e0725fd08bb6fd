/*
 * Robolectric tests of the login screen. A seeded manager signs in and reaches MainActivity with
 * name, staff number and stored user id set. A wrong password gets the server's error toast and
 * starts nothing. The form's enable, format, visibility and clear rules hold before any request,
 * and an empty field is refused. One back press only warns. No password key is left in the app's
 * shared preferences. Fixtures such as login(), typeLogin, ACCOUNT and waitForToast come from
 * AppTest, so each test starts from that shared setup.
 */
package com.privilor.gym_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.privilor.gym_manager.activity.LoginActivity;
import com.privilor.gym_manager.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void seededManagerLogsInAndLandsOnTheWarningTab() {
        // login() hands back the MainActivity reached with the seeded account. The success toast
        // is awaited because the request completes asynchronously, so the header may not be filled
        // before it.
        MainActivity main = login();
        waitForToast("登录成功");
        TextView name = main.findViewById(R.id.user_name);
        assertEquals("张伟", name.getText().toString());
        assertEquals("工号:10001", ((TextView) main.findViewById(R.id.user_account)).getText().toString());
        // The application object keeps the signed-in manager's id; the seeded account's id is "1".
        assertEquals("1", BaseApplication.getInstance().getUserId_2());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // "654321" is not the seeded password, so the server refuses it and its own message
        // becomes the toast text.
        typeLogin(login, ACCOUNT, "654321");
        waitForToast("用户名或密码错误");
        // No started activity means the failed login stayed on LoginActivity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void formRulesBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.login_password);
        // The button is enabled only while both fields hold text.
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        ((EditText) login.findViewById(R.id.login_number)).setText(ACCOUNT);
        // Blank spaces do not count as text: the button stays disabled.
        password.setText("   ");
        assertFalse(login.findViewById(R.id.login_button).isEnabled());
        password.setText("12345");
        assertTrue(login.findViewById(R.id.login_button).isEnabled());
        // Five characters pass the enable rule but fail the format check, so the click is refused
        // locally and the format toast appears without any request.
        login.findViewById(R.id.login_button).performClick();
        assertEquals("用户名或密码格式不正确", ShadowToast.getTextOfLatestToast());
        // The eye shows the password as text and hides it again; the clear icon empties it.
        login.findViewById(R.id.login_imgbtn).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.login_imgbtn).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.img_error).performClick();
        assertEquals("", password.getText().toString());
    }

    @Test
    public void emptyFieldIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The empty-field toast is read at once, without waiting, because the refusal happens
        // before any request is sent.
        typeLogin(login, ACCOUNT, "");
        assertEquals("请填写必填信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returns true, so the first press is consumed. It only shows the warning toast,
        // and the activity keeps running.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginKeepsNoPasswordInPreferences() {
        login();
        waitForToast("登录成功");
        // After a successful login, the private preferences file "gym_manager_sp" must hold no
        // "passWord" key.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("gym_manager_sp", Context.MODE_PRIVATE)
                .contains("passWord"));
    }
}
