// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nhdata.common.other.xutils.HttpUtils;

/**
 * Shows the page at extra "URL" under a top bar inflated from the app layout "TOP_BAR_ID";
 * "TITLE" goes on the TextView "TITLE_TEXTVIEW_ID", and the view "BACK_VIEW_ID" (image
 * "BACK_VIEW_BG_ID") closes the screen. Like every request, the page comes from the backend.url setting when set.
 */
public class WebViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        int topBarId = intent.getIntExtra("TOP_BAR_ID", 0);
        if (topBarId != 0) {
            View topBar = getLayoutInflater().inflate(topBarId, root, false);
            root.addView(topBar);
            View back = topBar.findViewById(intent.getIntExtra("BACK_VIEW_ID", 0));
            if (back != null) {
                int backBgId = intent.getIntExtra("BACK_VIEW_BG_ID", 0);
                if (backBgId != 0) {
                    if (back instanceof ImageView) {
                        ((ImageView) back).setImageResource(backBgId);
                    } else {
                        back.setBackgroundResource(backBgId);
                    }
                }
                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            View title = topBar.findViewById(intent.getIntExtra("TITLE_TEXTVIEW_ID", 0));
            if (title instanceof TextView) {
                ((TextView) title).setText(intent.getStringExtra("TITLE"));
            }
        }

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = intent.getStringExtra("URL");
        if (url != null) {
            webView.loadUrl(HttpUtils.toBackend(url));
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
