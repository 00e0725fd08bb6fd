package com.privilor.gym_manager;

import android.app.Application;

import com.privilor.gym_manager.bean.NewLoginBean;
import com.privilor.gym_manager.utils.ToastUtil;

/**
 * Holds the logged-in manager for the whole process.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * Set by LoginActivity after a successful login; lives only in memory.
     */
    public static NewLoginBean loginBean;

    private String userId;
    private String userAccount;
    private String userName;
    private String userPhone;
    private String passWord;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtil.init(this);
    }

    /**
     * The id that setUserId stored, the manager's numeric id as text.
     */
    public String getUserId_2() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
