package app.setup;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.bribera.tourguide.BrowserActivity;

/**
 * A {@link ClickableSpan} which opens its link in {@link BrowserActivity}.
 */
public final class BrowserLinkSpan extends ClickableSpan {

  public final Context context;
  public final URLSpan span;

  /**
   * The wrapped URLSpan is used only to read its URL.
   */
  public BrowserLinkSpan(Context context, URLSpan span) {
    super();
    this.context = context;
    this.span = span;
  }

  /**
   * Perform the click event to open the link.
   */
  @Override
  public void onClick(View view) {
    // Opens the link in the in-app browser, passing the address in the "URL" extra.
    Intent webLink = new Intent(context, BrowserActivity.class);
    webLink.putExtra("URL", span.getURL());
    context.startActivity(webLink);
  }

}
