package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;

import com.bribera.ExperienceTennessee.R;

import app.installation.AppSettings;
import libs.mjn.prettydialog.PrettyDialog;

/**
 * Themed prettydialog.
 */
public class ThemedDialog extends PrettyDialog {

  public ThemedDialog(Context context) {
    super(context);
    // Styling is set once here. Button styling waits for show() so it covers buttons added after
    // construction.
    f(R.color.whitelabel_dialog_title_color);
    Integer textColor = R.color.whitelabel_dialog_text_color;
    k.setTextColor(
        m.getResources().getColor(textColor == null ? R.color.pdlg_color_black : textColor.intValue()));
    Typeface fontTitle = Typeface.createFromAsset(context.getAssets(), AppSettings.primaryFont);
    j.setTypeface(fontTitle);
    int fontSizeTitle = context.getResources().getInteger(R.integer.dialog_title_font_size);
    j.setTextSize(fontSizeTitle);
    Typeface fontText = Typeface.createFromAsset(context.getAssets(), AppSettings.secondaryFont);
    k.setTypeface(fontText);
    int fontSizeTxt = context.getResources().getInteger(R.integer.dialog_text_font_size);
    k.setTextSize(fontSizeTxt);
    g.setVisibility(View.GONE);
    f.setVisibility(View.GONE);
  }

  /**
   * Tints the header icon with the colour resource.
   */
  public void setAccentColor(int colorRes) {
    f.setColorFilter(m.getResources().getColor(colorRes), PorterDuff.Mode.MULTIPLY);
  }

  public void setTitleText(String title) {
    j.setText(title);
  }

  public void setMessageText(String message) {
    k.setText(message);
  }

  /**
   * Adds a button to the row; colours are resource ids. A tap runs the callback.
   */
  public void addButton(String text, int textColorRes, int backgroundColorRes, final ActionCallback callback) {
    e.addView(new d.a.a.d_2(m, text, textColorRes, backgroundColorRes, callback::execute));
  }

  @Override
  public void show() {
    Typeface fontButton = Typeface.createFromAsset(getContext().getAssets(), AppSettings.buttonFont);
    // Every child of e must be a d.a.a.d_2 or the cast throws ClassCastException.
    for (int i = 0; i < e.getChildCount(); i++) {
      d.a.a.d_2 btn = (d.a.a.d_2) e.getChildAt(i);
      btn.j = fontButton;
      btn.i.setTypeface(fontButton);
      btn.requestLayout();
    }

    int fontSizeBtn = getContext().getResources().getInteger(R.integer.dialog_button_font_size);
    for (int i = 0; i < e.getChildCount(); i++) {
      d.a.a.d_2 btn = (d.a.a.d_2) e.getChildAt(i);
      btn.i.setTextSize(fontSizeBtn);
      btn.requestLayout();
    }
    // Fonts and sizes are applied before super.show() so the first frame already uses them.
    super.show();
  }
}
