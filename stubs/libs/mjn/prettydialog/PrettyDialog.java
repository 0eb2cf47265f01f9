// Stand-in for mjn's PrettyDialog: a Dialog built in code: a header icon and a close icon, a title, a
// message, and the row that holds its PrettyDialogButtons.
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
    public Context context;
    /** The button row (vertical); each child is a PrettyDialogButton. */
    public LinearLayout buttonRow;
    /** Header icon. */
    public ImageView iconView;
    /** Header close icon: a tap dismisses the dialog. */
    public ImageView closeView;
    public TextView titleView;
    public TextView messageView;

    public PrettyDialog(Context context) {
        super(context);
        this.context = context;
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
        iconView = new ImageView(context);
        iconView.setImageResource(android.R.drawable.ic_dialog_info);
        header.addView(iconView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeView.setOnClickListener(v -> dismiss());
        header.addView(closeView);
        root.addView(header);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextSize(18);
        titleView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(titleView);
        setTitleColor(null);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setTextColor(context.getResources().getColor(R.color.pdlg_color_black));
        messageView.setPadding(0, 0, 0, pad);
        root.addView(messageView);

        buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttonRow);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The title in that colour resource (null: black). */
    public PrettyDialog setTitleColor(Integer colorRes) {
        titleView.setTextColor(context.getResources().getColor(colorRes == null ? R.color.pdlg_color_black : colorRes));
        return this;
    }

    /** The message in that colour resource (null: black). */
    public PrettyDialog setMessageColor(Integer colorRes) {
        messageView.setTextColor(context.getResources().getColor(colorRes == null ? R.color.pdlg_color_black : colorRes));
        return this;
    }
}
