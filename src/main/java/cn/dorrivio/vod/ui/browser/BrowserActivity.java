package cn.dorrivio.vod.ui.browser;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.base.BaseActivity;

/** Shows the page given by the extra "url" under the title given by the extra "title". */
public class BrowserActivity extends BaseActivity {
    public TextView titleView;
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.tvTitle);
        titleView.setText(getIntent().getStringExtra("title"));
        webView = findViewById(R.id.webView);
        // Links open in this page rather than in another browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
