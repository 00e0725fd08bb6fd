package com.privilor.gym_manager.activity.web;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.MyBaseActivity;
import com.privilor.gym_manager.activity.web.js.JumpWindowJs;

/**
 * 网页页面：标题栏显示传入的标题，WebView 打开传入的地址，页面脚本可通过 "android" 桥调用原生方法。
 */
public class WebActivity extends MyBaseActivity {
    private ImageView ivBackTitle;
    private TextView tvTitle;
    private WebView webView;

    /**
     * Opens the page with an empty title.
     */
    public static void gotoWeb(Context context, String url) {
        gotoWeb(context, url, "");
    }

    /**
     * The context must be an Activity, because the intent carries no NEW_TASK flag.
     */
    public static void gotoWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ivBackTitle = (ImageView) findViewById(R.id.iv_back_title);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.web_view);

        // A missing title extra reads null, which setText shows as empty.
        tvTitle.setText(getIntent().getStringExtra("title"));
        ivBackTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Without a client, links the page opens would leave the app for the browser.
        webView.setWebViewClient(new WebViewClient());
        JsController jsController = new JsController(webView);
        jsController.addJs(new JumpWindowJs(this, webView), "android");
    }

    @Override
    protected void initData() {
        super.initData();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
