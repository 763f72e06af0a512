/*
 * Shows one notice in a WebView. It reads the notice id and title from the intent extras that
 * InformationActivity sets, and loads the notice page built from TLConstants.HOST_ADDRESS and that
 * id. Link navigation stays inside the same WebView, and pages with SSL errors are not loaded.
 */
package com.alrilia.repair.module.information.activity;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.constants.TLConstants;

public class InformationDetailActivity extends BaseActivity {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.wb_preview)
    WebView wbview;
    private String noticeId;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctoe_webview);
        ButterKnife.bind(this);
        // This fixed title is replaced a few lines below by the title extra.
        tvTabTitle.setText("客服中心");
        noticeId = getIntent().getStringExtra("orderid");
        title = getIntent().getStringExtra("title");
        // The id is added to the query string exactly as received. For an id of 42, the path ends
        // in api/Web/notice_info?id=42.
        url = TLConstants.HOST_ADDRESS + "api/Web/notice_info?id=" + noticeId;
        tvTabTitle.setText(title);
        initWebView();
    }

    /**
     * Settings are applied before loadUrl, so the first page load already uses them.
     */
    private void initWebView(){
        WebSettings webSettings = wbview.getSettings();
        //允许JS执行
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        //适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        //将页面调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //Url
        wbview.loadUrl(url);
        // 禁止调用系统/第三方浏览器
        wbview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /**
                 * 在此处拦截url,实现页面的跳转
                 */
                view.loadUrl(url);
                return true;
            }

            // Cancelling stops loading any page whose certificate check fails, and the user gets
            // no prompt.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
