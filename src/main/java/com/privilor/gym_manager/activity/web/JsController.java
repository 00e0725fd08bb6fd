package com.privilor.gym_manager.activity.web;

import android.webkit.WebView;

/**
 * 网页与原生的桥：把每个 BaseJsImpl 以给定的名字挂到 WebView 上，页面脚本用 window.名字.方法() 调用。
 */
public class JsController {
    private WebView webView;

    public JsController(WebView webView) {
        this.webView = webView;
    }

    /**
     * Only methods marked @JavascriptInterface are visible to the page. A later object added under
     * the same name replaces the earlier one.
     */
    public void addJs(BaseJsImpl js, String name) {
        webView.addJavascriptInterface(js, name);
    }

    /**
     * Base of the bridge objects. Their methods are called on a WebView background thread, not the
     * main thread.
     */
    public static abstract class BaseJsImpl {
        private WebActivity webActivity;

        /**
         * webView is the view the object is registered on; the bridge objects only need the activity.
         */
        public BaseJsImpl(WebActivity webActivity, WebView webView) {
            this.webActivity = webActivity;
        }

        protected WebActivity getWebActivity() {
            return webActivity;
        }
    }
}
