// Stand-in for mjn's PrettyDialog: a Dialog built in code: header icons f and g (g closes the
// dialog), title j, message k, and the row e that holds its d.a.a.d_2 buttons.
package libs.mjn.prettydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.libraries.places.R;

public class PrettyDialog extends Dialog {
    /** The context the dialog was made with. */
    public Context m;
    /** The button row (vertical); each child is a d.a.a.d_2. */
    public LinearLayout e;
    /** Header icon. */
    public ImageView f;
    /** Header close icon: a tap dismisses the dialog. */
    public ImageView g;
    /** Title. */
    public TextView j;
    /** Message. */
    public TextView k;

    public PrettyDialog(Context context) {
        super(context);
        m = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * dp);
        root.setBackground(background);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        f = new ImageView(context);
        f.setImageResource(android.R.drawable.ic_dialog_info);
        header.addView(f, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        g = new ImageView(context);
        g.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        g.setOnClickListener(v -> dismiss());
        header.addView(g);
        root.addView(header);

        j = new TextView(context);
        j.setGravity(Gravity.CENTER_HORIZONTAL);
        j.setTextSize(18);
        j.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(j);
        f(null);

        k = new TextView(context);
        k.setGravity(Gravity.CENTER_HORIZONTAL);
        k.setTextColor(context.getResources().getColor(R.color.pdlg_color_black));
        k.setPadding(0, 0, 0, pad);
        root.addView(k);

        e = new LinearLayout(context);
        e.setOrientation(LinearLayout.VERTICAL);
        root.addView(e);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** setTitleColor: the title in that colour resource (null: black). */
    public PrettyDialog f(Integer colorRes) {
        j.setTextColor(m.getResources().getColor(colorRes == null ? R.color.pdlg_color_black : colorRes));
        return this;
    }
}
