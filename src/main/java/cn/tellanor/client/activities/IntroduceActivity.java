/*
 * Shows the page named by the url extra in a WebView; IntroduceWebChromeClient and
 * IntroduceKeyListener are attached before loading starts.
 */
package cn.tellanor.client.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import cn.tellanor.client.utils.LoadingDialog;
import cn.tellanor.shafa36.R;

/**
 * 显示 extra "url" 的网页
 */
public class IntroduceActivity extends Activity {
    /**
     * Created in onCreate before the page loads; package-visible so helper classes given this
     * activity can reach it.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        loadingDialog = new LoadingDialog(this);
        WebView webView = (WebView) findViewById(R.id.introduce_webview);
        webView.setWebChromeClient(new IntroduceWebChromeClient(this));
        webView.setOnKeyListener(new IntroduceKeyListener(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
