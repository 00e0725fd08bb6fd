/*
 * Lets the user change their password: an old and a new password field each have a clear icon and
 * an eye icon, and two text watchers keep the submit button disabled until both trimmed fields
 * hold text. Submitting hides the keyboard, shows the loading view and sends the old password, the
 * new password and the application's user id to the reset-password endpoint. The request runs on
 * an IO thread and its reply is handled on the main thread. Each eye icon flips its own flag, so
 * the two fields switch between masked and plain text independently.
 */
package com.privilor.gym_manager.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ModificationPasswordActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView iv_modification_password_back;
    private EditText etPwdOld,etPwdNew;
    private ImageView ivOldClear,ivOldEye,ivNewClear,ivNewEye;
    private Button btSubmit;
    /**
     * True while the matching field shows plain text; both start false, so the first tap on an eye
     * icon switches its field to plain text.
     */
    private Boolean isShowOldPwd = false,isShowNewPwd = false;

    @Override
    protected int initContentView()
    {
        return R.layout.activity_modification_password;
    }

    @Override
    protected void initViews()
    {
        super.initViews();
        initView();
    }



    private void initView()
    {
        iv_modification_password_back = (ImageView) findViewById(R.id.iv_modification_password_back);
        etPwdOld = (EditText) findViewById(R.id.et_modify_pwd_old);
        etPwdNew = (EditText) findViewById(R.id.et_modify_pwd_new);
        ivOldClear = (ImageView) findViewById(R.id.password_old_text_clear);
        ivNewClear = (ImageView) findViewById(R.id.password_new_text_clear);
        ivOldEye = (ImageView) findViewById(R.id.password_old_text_show);
        ivNewEye = (ImageView) findViewById(R.id.password_new_text_show);
        btSubmit = (Button) findViewById(R.id.submit_application);
        //设置点击事件
        iv_modification_password_back.setOnClickListener(this);
        ivOldClear.setOnClickListener(this);
        ivNewClear.setOnClickListener(this);
        ivOldEye.setOnClickListener(this);
        ivNewEye.setOnClickListener(this);
        btSubmit.setOnClickListener(this);

        // Starts disabled; only the text watchers enable it, once both fields are non-empty after
        // trimming.
        btSubmit.setEnabled(false);

        //设置输入文本框监听，控制清楚按钮显示
        etPwdOld.addTextChangedListener(mOldPwdWatcher);
        etPwdNew.addTextChangedListener(mNewPwdWatcher);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.submit_application:
                closeInput();
                subMitPwd();
                break;
            case R.id.iv_modification_password_back:
                finish();
                break;
            case R.id.password_old_text_clear:
                etPwdOld.setText("");
                break;
            case R.id.password_old_text_show:
                // The old and new fields use separate toggle methods because each reads and flips
                // its own flag.
                changePwdState(etPwdOld, ivOldEye);
                break;
            case R.id.password_new_text_clear:
                etPwdNew.setText("");
                break;
            case R.id.password_new_text_show:
                changeNewPwdState(etPwdNew, ivNewEye);
                break;
            default:
                break;
        }
    }

    //提交密码
    private void subMitPwd()
    {
        // The loading view shown here is hidden again in both the success and the error consumer.
        loadingView.show();
        // Both passwords are trimmed before sending, so leading and trailing spaces are dropped: "
        // abc " is sent as "abc".
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).resetPwd(getTrimText(etPwdOld),getTrimText(etPwdNew),BaseApplication.getInstance().getUserId_2()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<APIResponse>()
        {
            @Override
            public void accept(APIResponse loginBean) throws Exception
            {
                // The reply first goes through HttpResultProcess, and the loading view is then
                // hidden whatever the outcome.
                HttpResultProcess.process(loginBean, mActivity);
                loadingView.hide();
                if (loginBean.isSuccess()) {
                    // On success the trimmed new password replaces the one in the application
                    // object (it is kept in memory only). The screen then closes.
                    BaseApplication.getInstance().setPassWord(getTrimText(etPwdNew));
                    finish();
                }
                // The server's message is shown as a long toast in every case, and on success this
                // comes after finish() has been called.
                Toast.makeText(ModificationPasswordActivity.this, loginBean.message, Toast.LENGTH_LONG).show();
                
            }

        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                loadingView.hide();
                LogUtil.e(throwable);
                // On a thrown error nothing changes except the log and a short fixed toast, so
                // both fields keep their text for another try.
                Toast.makeText(ModificationPasswordActivity.this,"修改密码失败",Toast.LENGTH_SHORT).show();
            }
        }));
    }


    /**
     * 旧密码图标按钮，明文暗文图标切换
     * @param etPwd
     * @param ivEye
     */
    private void changePwdState(EditText etPwd ,ImageView ivEye)
    {
        // A true flag means the field is currently plain, so it goes back to masked dots with the
        // closed eye; otherwise HideReturnsTransformationMethod shows the text and the open eye.
        if (isShowOldPwd)
        {
            isShowOldPwd = false;
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEye.setImageResource(R.drawable.ic_eye_close);
        } else
        {
            isShowOldPwd = true;
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEye.setImageResource(R.drawable.ic_eye_open);
        }
    }

    /**
     * 新密码图标按钮，明文暗文图标切换
     * @param etPwd
     * @param ivEye
     */
    private void changeNewPwdState(EditText etPwd ,ImageView ivEye)
    {
        // Same toggle as the old-password one, but driven by isShowNewPwd.
        if (isShowNewPwd)
        {
            isShowNewPwd = false;
            etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivEye.setImageResource(R.drawable.ic_eye_close);
        } else
        {
            isShowNewPwd = true;
            etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivEye.setImageResource(R.drawable.ic_eye_open);
        }
    }

    /**
     * Shared by the watchers and the submit path, so text made only of spaces counts as empty in
     * both.
     */
    private String getTrimText(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * Texts变化监听事件
     *
     */
    TextWatcher mOldPwdWatcher = new TextWatcher(){
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
        }

        @Override
        public void afterTextChanged(Editable s){
            // The clear icon uses the untrimmed length, so a field holding only spaces shows its
            // clear icon while submit stays disabled.
            if (s.length() > 0){
                ivOldClear.setVisibility(View.VISIBLE);
            }else{
                ivOldClear.setVisibility(View.INVISIBLE);
            }

            // Both fields are checked, not just this one, because an edit in either can complete
            // or break the pair: old "a" with new "" leaves submit disabled.
            if (!TextUtils.isEmpty(getTrimText(etPwdOld)) && !TextUtils.isEmpty(getTrimText(etPwdNew)))
            {
                btSubmit.setBackgroundResource(R.drawable.bg_next);
                btSubmit.setEnabled(true);
            }else {
                btSubmit.setBackgroundResource(R.drawable.bg_submit_blue_trans);
                btSubmit.setEnabled(false);
            }

        }
    };

    TextWatcher mNewPwdWatcher = new TextWatcher(){
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){
        }

        @Override
        public void afterTextChanged(Editable s){
            if (s.length() > 0){
                ivNewClear.setVisibility(View.VISIBLE);
            }else{
                ivNewClear.setVisibility(View.INVISIBLE);
            }

            // Same rule as the old-password watcher, so the button state is the same whichever
            // field changed last.
            if (!TextUtils.isEmpty(getTrimText(etPwdOld)) && !TextUtils.isEmpty(getTrimText(etPwdNew)))
            {
                btSubmit.setBackgroundResource(R.drawable.bg_next);
                btSubmit.setEnabled(true);
            }else {
                btSubmit.setBackgroundResource(R.drawable.bg_submit_blue_trans);
                btSubmit.setEnabled(false);
            }

        }
    };

    //隐藏键盘
    private void closeInput()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the view that currently has focus.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }
}
