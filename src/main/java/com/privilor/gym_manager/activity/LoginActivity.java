/*
 * Presents the account and password form and signs the user in through the login API. Text
 * watchers keep the login button disabled until both fields hold non-blank text, and a clear icon
 * and an eye icon manage the password field. On success it stores the username and an auto-login
 * flag in SPUtil, copies the returned account data into BaseApplication, opens MainActivity and
 * finishes. A second back press within two seconds exits the process. The pending login request is
 * disposed in onDestroy.
 */
package com.privilor.gym_manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.NewLoginBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.LogUtil;
import com.privilor.gym_manager.utils.SPUtil;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText login_number, login_password;  //用户输入框
    private Button btn_login;                       //登陆按钮
    private ImageView img_error, login_imgbtn;
    /**
     * Time of the last back press that showed the exit hint; 0 means the first press always shows
     * the hint.
     */
    private long exitTime = 0;
    /**
     * Tracks whether the password is shown as plain text and is flipped by each eye-icon tap.
     */
    private Boolean isShowPwd = false;
    private BaseApplication instance;
    /**
     * Kept so onDestroy can cancel an in-flight login before the callbacks touch a destroyed
     * screen.
     */
    private Disposable loginDisposable;             //登录请求，离开页面时取消

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        initview();
    }

    private void initview() {

        btn_login = (Button) findViewById(R.id.login_button);
        btn_login.setOnClickListener(this);
        // The button starts disabled; only the text watchers below can enable it.
        btn_login.setEnabled(false);

        login_number = (EditText) findViewById(R.id.login_number);
        login_password = (EditText) findViewById(R.id.login_password);
        login_imgbtn = (ImageView) findViewById(R.id.login_imgbtn);
        img_error = (ImageView) findViewById(R.id.img_error);

        img_error.setOnClickListener(this);
        login_imgbtn.setOnClickListener(this);

        instance = BaseApplication.getInstance();

        login_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the clear icon appears only if the password already has
                // non-blank text; losing focus always hides it.
                if (hasFocus) {
                    if (null != login_password) {
                        String nameText = login_password.getText().toString().trim();
                        if (TextUtils.isEmpty(nameText)) {
                            img_error.setVisibility(View.INVISIBLE);
                        } else {
                            img_error.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    img_error.setVisibility(View.INVISIBLE);
                }
            }
        });
        /**
         * 添加输入监听
         */
        login_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, including deleting the last character, makes the clear icon visible.
                img_error.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Both fields are checked after trimming, so whitespace-only input keeps the
                // button disabled and styled as inactive.
                if (TextUtils.isEmpty(getTrimText(login_password)) || TextUtils.isEmpty(getTrimText(login_number))) {
                    btn_login.setBackgroundResource(R.drawable.bg_submit_blue_trans);
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setBackgroundResource(R.drawable.bg_next);
                    btn_login.setEnabled(true);
                }

            }
        });
        login_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This repeats the password watcher's rule so an edit in either field re-evaluates
                // the button.
                if (TextUtils.isEmpty(getTrimText(login_password)) || TextUtils.isEmpty(getTrimText(login_number))) {
                    btn_login.setBackgroundResource(R.drawable.bg_submit_blue_trans);
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setBackgroundResource(R.drawable.bg_next);
                    btn_login.setEnabled(true);
                }

            }
        });

    }

    /**
     * 获取去过前后空格的内容
     *
     * @param tv
     * @return
     */
    private String getTrimText(TextView tv) {
        return tv.getText().toString().trim();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_error://清除密码
                login_password.setText("");
                // Must come after setText, because setText fires onTextChanged, which would
                // otherwise leave the icon visible.
                img_error.setVisibility(View.INVISIBLE);
                break;
            case R.id.login_imgbtn://是否显示密码
                changePwdState(login_password, login_imgbtn);
                break;
            case R.id.login_button://登陆
                login(login_number.getText().toString(), login_password.getText().toString());
                break;
            default:
                break;
        }
    }

    private void changePwdState(EditText etPwd, ImageView ivEye) {
        if (isShowPwd) {
            isShowPwd = false;
            // Masks the password again; the HideReturns method below shows the characters as
            // typed.
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEye.setImageResource(R.drawable.ic_eye_close);
        } else {
            isShowPwd = true;
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEye.setImageResource(R.drawable.ic_eye_open);
        }
    }

    private void login(final String userName, final String passWord) {
        // This check uses the untrimmed text, unlike the button rule, so the values are sent
        // exactly as typed, including any spaces.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
            Toast.makeText(this, "请填写必填信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepts passwords of 6 to 24 characters: length 6 proceeds, while 5 or 25 falls through
        // to the format toast.
        if (passWord.length() >= 6 && passWord.length() < 25) {

            loginDisposable = HttpUtils.getInstance().getApiServer(LoginApi.class).login(userName, passWord)
                    .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                    .observeOn(AndroidSchedulers
                            .mainThread())//请求完成后在主线程更显UI
                    .subscribe(new Consumer<APIResponse<NewLoginBean>>() {
                        @Override
                        public void accept(APIResponse<NewLoginBean> loginBean) throws Exception {
                            // A response that carries updateInfo is handed only to
                            // HttpResultProcess, and the success branch is skipped even when
                            // isSuccess would be true.
                            if (loginBean.updateInfo != null) {
                                HttpResultProcess.process(loginBean, LoginActivity.this);
                            } else if (loginBean.isSuccess()) {
                                // "isAuto" is stored as true together with the username on every
                                // successful login.
                                SPUtil.put(LoginActivity.this, "userName", userName);
                                SPUtil.put(LoginActivity.this, "isAuto", true);
                                BaseApplication.loginBean = loginBean.data;
                                // The password as typed and the returned owner fields are copied
                                // into the application object for use by other screens.
                                instance.setPassWord(passWord);
                                instance.setUserAccount(loginBean.data.ownerAccount);
                                instance.setUserId(loginBean.data.id + "");
                                instance.setUserName(loginBean.data.ownerName);
                                instance.setUserPhone(loginBean.data.ownerPhone);
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing removes the login screen from the back stack, so back
                                // from MainActivity does not return here.
                                finish();

                            } else {
                                Toast.makeText(LoginActivity.this, loginBean.message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parsing failures are logged and shown as a generic toast;
                            // the button stays enabled so the user can retry.
                            LogUtil.e(throwable);
                            ToastUtil.showToast(R.string.network_error_tip);
                        }

                    });
        } else {
            Toast.makeText(this, "用户名或密码格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) { //如果2S内没有再次点击，取消退出
            // For example, with exitTime at 0 a press at 10000 ms shows the hint and records
            // 10000; a press at 11500 ms is 1500 ms later and exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // After finish, System.exit ends the whole process, not just this activity.
                System.exit(0);
            }
            // Back presses are consumed, so the default back behaviour never runs on this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (loginDisposable != null) {
            // The field is null only if no login was attempted; disposing stops delivery of a late
            // response.
            loginDisposable.dispose();
        }
        super.onDestroy();
    }

}
