/*
 * Shows a web page in a WebView under a title bar, with both the page address and the title taken
 * from the starting intent's "url" and "title" extras. onCreate binds the views, sets the title,
 * then calls initWebView, which configures the WebView, loads the address and installs a client
 * that keeps navigation inside this view and cancels loads that hit SSL errors. The back icon
 * closes the screen.
 */
package com.alrilia.repair.module.ctoewebview;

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

public class CtoeWebviewActivity extends BaseActivity {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.wb_preview)
    WebView wbview;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ctoe_webview);
        ButterKnife.bind(this);
        tvTabTitle.setText("客服中心");
        // The address is read before initWebView runs because initWebView passes it straight to
        // loadUrl.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        // Replaces the fixed text set two lines above with the caller's "title" extra.
        tvTabTitle.setText(title);
        initWebView();
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        WebSettings mWebSettings = wbview.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from API 19 (KitKat); older devices fall back to NORMAL.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }else{
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Together with the wide viewport, the page honours its viewport meta tag and is zoomed
        // out to fit the screen width.
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);

        wbview.loadUrl(url);
        wbview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded into this same WebView; returning true tells the
                // WebView the host handled it, so links do not open an external browser.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Refuse pages with invalid certificates
                handler.cancel();
            }
        });
    }

    /**
     * Only the back icon is routed here, and it just finishes the activity.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
