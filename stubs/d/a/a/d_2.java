// Stand-in for PrettyDialog's button (obfuscated name d.a.a.d_2): a rounded, coloured row holding
// its label i (in typeface j); a tap runs its action.
package d.a.a;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class d_2 extends LinearLayout {
    /** The label. */
    public TextView i;
    /** The label's typeface (null: the default). */
    public Typeface j;

    /** A button labelled text, colours as resource ids, that runs onClick when tapped. */
    public d_2(Context context, String text, int textColorRes, int backgroundColorRes, Runnable onClick) {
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

        i = new TextView(context);
        i.setText(text);
        i.setTextColor(context.getResources().getColor(textColorRes));
        i.setGravity(Gravity.CENTER);
        int pad = (int) (12 * dp);
        i.setPadding(pad, pad, pad, pad);
        addView(i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> onClick.run());
    }
}
