// Stand-in for AndroidX's SwipeRefreshLayout: holds one scrolling child; pulling down past the
// spinner's end offset while the child is at its top shows a spinner and fires the refresh listener.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
    /** OnRefreshListener: a() is onRefresh, called when a pull starts a refresh. */
    public interface h {
        void a();
    }

    /** Whether the spinner scales in (kept as state; the spinner here does not scale). */
    public boolean r;
    /** Spinner start offset (px from the top). */
    public int y;
    /** Spinner end offset (px from the top): where it rests while refreshing, and the pull needed. */
    public int z;
    /** Whether custom offsets were set. */
    public boolean J;
    /** Whether a refresh is showing. */
    public boolean c;

    private h listener;
    private final ProgressBar spinner;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        z = (int) (64 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setElevation(100);
        spinner.setVisibility(View.GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(h listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        c = refreshing;
        if (refreshing) {
            spinner.setTranslationY(z);
            spinner.setVisibility(View.VISIBLE);
        } else {
            h();
        }
    }

    public void setProgressViewOffset(boolean scale, int start, int end) {
        r = scale;
        y = start;
        z = end;
        J = true;
        h();
        c = false;
    }

    /** reset: hides the spinner back at its start offset. */
    public void h() {
        spinner.setVisibility(View.GONE);
        spinner.setTranslationY(y);
    }

    private boolean childAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != spinner) {
                return !child.canScrollVertically(-1);
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || c || !childAtTop()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || c) {
            return false;
        }
        float pulled = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                spinner.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
                spinner.setTranslationY(y + Math.max(0, Math.min(pulled, z - y)));
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled >= z) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.a();
                    }
                } else {
                    h();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                h();
                return true;
        }
        return true;
    }
}
