/*
 * Shows help in a WebView: it reads an integer flag from the launching intent, using 0 when it is
 * absent, and loads an HTML page packaged in the app's assets.
 */
package jp.co.selnebex.pis.dodododo;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class HelpActivity extends AppCompatActivity {
    CMyCommonUtility m_cmyUtil = new CMyCommonUtility();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        Intent  intent = getIntent();
        int iFlg = intent.getIntExtra(m_cmyUtil.EXTRA_DATA_HELP_FLG_KEY, 0);

        final WebView webView = findViewById(R.id.wvHelp);
        // Setting a WebViewClient keeps link navigation inside this view instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());

        if(iFlg == m_cmyUtil.TARGET_QR_FLG){
            webView.loadUrl("file:///android_asset/qr_help.html");
        }
        else {
            webView.loadUrl("file:///android_asset/qr_help.html");
        }
        webView.getSettings().setJavaScriptEnabled(true);
    }

}
