/*
 * Wraps PrettyDialog with the app's colors, fonts and sizes. The constructor styles the title and
 * message from resources and AppSettings and hides the close and header icon views. addButton
 * appends to buttonRow, and show applies the button font and size to every button just before
 * displaying. Buttons must therefore be added before show to be styled.
 */
package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;

import com.bribera.ExperienceTennessee.R;

import app.installation.AppSettings;
import libs.mjn.prettydialog.PrettyDialog;
import libs.mjn.prettydialog.PrettyDialogButton;

/**
 * Themed prettydialog.
 */
public class ThemedDialog extends PrettyDialog {

  public ThemedDialog(Context context) {
    super(context);
    setTitleColor(R.color.whitelabel_dialog_title_color);
    setMessageColor(R.color.whitelabel_dialog_text_color);
    Typeface fontTitle = Typeface.createFromAsset(context.getAssets(), AppSettings.primaryFont);
    titleView.setTypeface(fontTitle);
    int fontSizeTitle = context.getResources().getInteger(R.integer.dialog_title_font_size);
    titleView.setTextSize(fontSizeTitle);
    Typeface fontText = Typeface.createFromAsset(context.getAssets(), AppSettings.secondaryFont);
    messageView.setTypeface(fontText);
    int fontSizeTxt = context.getResources().getInteger(R.integer.dialog_text_font_size);
    messageView.setTextSize(fontSizeTxt);
    closeView.setVisibility(View.GONE);
    iconView.setVisibility(View.GONE);
  }

  /**
   * Tints the header icon with the colour resource.
   */
  public void setAccentColor(int colorRes) {
    // MULTIPLY scales the icon's pixels by the color. The constructor hides the icon view, so the
    // tint appears only if the view is shown again.
    iconView.setColorFilter(context.getResources().getColor(colorRes), PorterDuff.Mode.MULTIPLY);
  }

  public void setTitleText(String title) {
    titleView.setText(title);
  }

  public void setMessageText(String message) {
    messageView.setText(message);
  }

  /**
   * Adds a button to the row; colours are resource ids. A tap runs the callback.
   */
  public void addButton(String text, int textColorRes, int backgroundColorRes, final ActionCallback callback) {
    // callback::execute adapts ActionCallback to the listener PrettyDialogButton takes, so a tap
    // runs execute().
    buttonRow.addView(new PrettyDialogButton(context, text, textColorRes, backgroundColorRes, callback::execute));
  }

  @Override
  public void show() {
    Typeface fontButton = Typeface.createFromAsset(getContext().getAssets(), AppSettings.buttonFont);
    // Every child of buttonRow must be a PrettyDialogButton or the cast throws ClassCastException.
    for (int i = 0; i < buttonRow.getChildCount(); i++) {
      PrettyDialogButton btn = (PrettyDialogButton) buttonRow.getChildAt(i);
      btn.typeface = fontButton;
      btn.textView.setTypeface(fontButton);
      btn.requestLayout();
    }

    // A second pass over the same children applies the size, then requests layout again so each
    // button is re-measured with its new text size.
    int fontSizeBtn = getContext().getResources().getInteger(R.integer.dialog_button_font_size);
    for (int i = 0; i < buttonRow.getChildCount(); i++) {
      PrettyDialogButton btn = (PrettyDialogButton) buttonRow.getChildAt(i);
      btn.textView.setTextSize(fontSizeBtn);
      btn.requestLayout();
    }
    super.show();
  }
}
