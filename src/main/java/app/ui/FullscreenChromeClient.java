/*
 * Moves an HTML5 video between a WebView and fullscreen. onShowCustomView adds the supplied view
 * to contentContainer, hides originalView, the action bar and the status bar, and lets the
 * orientation follow the sensor. onHideCustomView reverses each step and locks portrait.
 * customView holds the added view between the two calls so it can be removed.
 */
package app.ui;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * ChromeClient for HTML5 videos to become full screen.
 */
public class FullscreenChromeClient extends WebChromeClient {

  public View customView;
  public LinearLayout.LayoutParams customViewParams =
      new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT
      );
  public AppCompatActivity activity;
  public ViewGroup contentContainer;
  public ViewGroup originalView;

  public FullscreenChromeClient(
      AppCompatActivity activity, ViewGroup contentContainer, ViewGroup originalView) {
    this.activity = activity;
    this.contentContainer = contentContainer;
    this.originalView = originalView;
  }

  // Called when leaving fullscreen mode
  @Override
  public void onHideCustomView() {
    super.onHideCustomView();

    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    if (activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().show();
    }
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    originalView.setVisibility(View.VISIBLE);
    // Removes the view stored by onShowCustomView, then drops the reference so the video view is
    // not held after fullscreen ends.
    contentContainer.removeView(customView);
    customView = null;
  }

  // Called when entering fullscreen mode
  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    super.onShowCustomView(view, callback);

    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

    if (activity.getSupportActionBar() != null) {
      activity.getSupportActionBar().hide();
    }
    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    customView = view;
    // customViewParams makes the video fill the container in both directions.
    view.setLayoutParams(customViewParams);
    contentContainer.addView(view);
    originalView.setVisibility(View.GONE);
  }

}
