/*
 * Lets script in a WebActivity's page open the store user list: the page calls jumpStoreUser with
 * a store id, which is put on an Intent as the "storeId" extra.
 */
package com.privilor.gym_manager.activity.web.js;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.privilor.gym_manager.activity.StoreUserActivity;
import com.privilor.gym_manager.activity.web.JsController;
import com.privilor.gym_manager.activity.web.WebActivity;

/**
 * 文件描述：跳转其他窗口的js (jsbridge)
 */

public class JumpWindowJs extends JsController.BaseJsImpl {
    public JumpWindowJs(WebActivity webActivity, WebView webView) {
        super(webActivity, webView);
    }

    /**
     * 跳转至门店用户列表
     */
    @JavascriptInterface
    public void jumpStoreUser(String stroeId) {
        // Page script calls this on the WebView's JavaBridge thread, not the UI thread; the method
        // only builds and starts an Intent.
        Intent it = new Intent(getWebActivity(), StoreUserActivity.class);
        it.putExtra("storeId", stroeId);
        getWebActivity().startActivity(it);
    }
}
