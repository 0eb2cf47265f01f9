// Stand-in for PrettyDialog's button: a rounded, coloured row holding its label (in its typeface); a
// tap runs its action.
package libs.mjn.prettydialog;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PrettyDialogButton extends LinearLayout {
    /** The label. */
    public TextView textView;
    /** The label's typeface (null: the default). */
    public Typeface typeface;

    /** A button labelled text, colours as resource ids, that runs onClick when tapped. */
    public PrettyDialogButton(Context context, String text, int textColorRes, int backgroundColorRes, Runnable onClick) {
        super(context);
        float dp = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(backgroundColorRes));
        background.setCornerRadius(4 * dp);
        setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (8 * dp);
        setLayoutParams(params);

        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(context.getResources().getColor(textColorRes));
        textView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * dp);
        textView.setPadding(pad, pad, pad, pad);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> onClick.run());
    }
}
