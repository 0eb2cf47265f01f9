/*
 * Shows a web page in a full-screen WebView with JavaScript on. The URL comes from the "URL"
 * extra, and the user agent has a suffix appended. loadPage sends an extra Referer header only on
 * its first successful call and plain loads after that. The menu can open the URL in an external
 * browser or close the screen, and setTitle restyles the action bar title with the primary font.
 */
package com.bribera.tourguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import app.listeners.AppConfig;
import app.listeners.BaseActivity;
import app.listeners.BrowserWebViewClient;
import app.installation.AppSettings;
import app.font.FontSpan;

import com.bribera.ExperienceTennessee.R;

import java.util.HashMap;
import java.util.Map;

public class BrowserActivity extends BaseActivity {
    public String url;
    public boolean firstLoad = true;

    public WebView webView;

    //region Initialization

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        layoutFullscreen = true;
        super.onCreate(savedInstanceState);
        AppController appController = (AppController)this.getApplication();
        try {
            SpannableString s = new SpannableString(AppConfig.appName);
            // The title uses the primary font at size 21. Any failure, such as a missing action
            // bar or font, is swallowed and the default title stays.
            s.setSpan(new FontSpan(this, AppSettings.primaryFont, 21), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_browser);

        this.webView = findViewById(R.id.browser_webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Keeps the WebView's default user agent and adds a suffix to it.
        this.webView.getSettings().setUserAgentString(this.webView.getSettings().getUserAgentString() +" + Trailmark Travel App");
        this.webView.setWebViewClient(new BrowserWebViewClient(this));

        try {
            // Without the extra, url stays null and loadPage does nothing.
            if (getIntent().getSerializableExtra("URL") != null) {
                this.url = (String) getIntent().getSerializableExtra("URL");
            }
            loadPage();
        } catch (Exception e) {
            Log.e("BrowserActivity", "Unable to load url: " + e.getMessage());
        }
    }
    //endregion

    //region Helper Methods
    public final void loadPage() {
        if (url != null && !url.isEmpty()) {
            // The finally clears firstLoad even if the header load throws and the plain fallback
            // runs, so the Referer header is tried only once.
            if (firstLoad) {
                try {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://trailmark.example");
                    this.webView.loadUrl(url, extraHeaders);
                } catch (Exception e) {
                    this.webView.loadUrl(url);
                }
                finally {
                    firstLoad = false;
                }
            } else {
                this.webView.loadUrl(url);
            }
        }

    }
    //endregion

    //region Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_browser, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.menu_browser_open_external) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
        if (id == R.id.menu_browser_close || id == R.id.menu_browser_close_alt) {
            this.finish();
        }
        // Even when an item was handled above, the base class still gets the click, and its result
        // is returned.
        return super.onOptionsItemSelected(item);
    }
    //endregion

    @Override
    public void setTitle(CharSequence title) {
        // Lets any title change made through setTitle, for example by the web view client, show in
        // the same font as in onCreate.
        super.setTitle(title);
        try {
            SpannableString s = new SpannableString(title);
            s.setSpan(new FontSpan(this, AppSettings.primaryFont, 21), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(s);
        } catch (Exception e) {

        }
    }
}
