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
    public interface OnRefreshListener {
        /** Called when a pull starts a refresh. */
        void onRefresh();
    }

    /** Whether the spinner scales in (kept as state; the spinner here does not scale). */
    private boolean scale;
    /** Spinner start offset (px from the top). */
    private int originalOffsetTop;
    /** Spinner end offset (px from the top): where it rests while refreshing, and the pull needed. */
    private int spinnerOffsetEnd;
    /** Whether custom offsets were set. */
    private boolean usingCustomStart;
    /** Whether a refresh is showing. */
    private boolean refreshing;

    private OnRefreshListener listener;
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
        spinnerOffsetEnd = (int) (64 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setElevation(100);
        spinner.setVisibility(View.GONE);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            spinner.setTranslationY(spinnerOffsetEnd);
            spinner.setVisibility(View.VISIBLE);
        } else {
            reset();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setProgressViewOffset(boolean scale, int start, int end) {
        this.scale = scale;
        originalOffsetTop = start;
        spinnerOffsetEnd = end;
        usingCustomStart = true;
        reset();
        refreshing = false;
    }

    /** Hides the spinner back at its start offset. */
    private void reset() {
        spinner.setVisibility(View.GONE);
        spinner.setTranslationY(originalOffsetTop);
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
        if (!isEnabled() || refreshing || !childAtTop()) {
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
        if (!isEnabled() || refreshing) {
            return false;
        }
        float pulled = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                spinner.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
                spinner.setTranslationY(originalOffsetTop + Math.max(0, Math.min(pulled, spinnerOffsetEnd - originalOffsetTop)));
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (pulled >= spinnerOffsetEnd) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    reset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                reset();
                return true;
        }
        return true;
    }
}
