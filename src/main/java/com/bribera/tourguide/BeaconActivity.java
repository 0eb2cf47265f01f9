/*
 * Shows an HTML message, passed in the "MESSAGE" extra, in a WebView inside a window sized to 80%
 * of the screen height, with a close button. A missing or blank message ends the activity before
 * any view is wired.
 */
package com.bribera.tourguide;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import app.listeners.BaseActivity;
import app.listeners.BeaconWebViewClient;
import app.listeners.BeaconCloseClickListener;

import com.bribera.ExperienceTennessee.R;

public class BeaconActivity extends BaseActivity {
    public String message;

    public WebView webView;
    public Button closeButton;

    //region Initialization

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon);

        try {
            DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
            int height = displaymetrics.heightPixels;

            WindowManager.LayoutParams params = getWindow().getAttributes();
            // For example, a 2000-pixel-tall screen gives a window 1600 pixels high. A failure is
            // logged and the window keeps its default size.
            params.height = (int) (displaymetrics.heightPixels * 0.80);
            getWindow().setAttributes(params);
        } catch (Exception e) {
            Log.e("BeaconActivity", e.getMessage());
        }

        try {
            String msg = (String) getIntent().getSerializableExtra("MESSAGE");
            // A null extra throws NullPointerException here. It is caught like a blank message, so
            // both cases log, finish and return.
            if (msg.trim().isEmpty()) {
                throw new Exception("Invalid beacon message");
            }
            this.message = msg;
        } catch (Exception e) {
            Log.e("BeaconActivity", e.getMessage());
            finish();
            return;
        }

        this.closeButton = findViewById(R.id.beacon_buttonClose);
        this.webView = findViewById(R.id.beacon_webView);
        this.webView.setWebViewClient(new BeaconWebViewClient(this));
        this.closeButton.setOnClickListener(new BeaconCloseClickListener(this));
        // The message is loaded as inline HTML with no base URL, and BeaconWebViewClient handles
        // its navigation.
        this.webView.loadDataWithBaseURL(null, message, "text/html; charset=utf-8", "utf-8", null);
    }
    //endregion
}
