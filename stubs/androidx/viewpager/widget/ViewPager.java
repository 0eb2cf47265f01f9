// Stand-in for AndroidX's ViewPager: shows the current page of its PagerAdapter; a horizontal
// swipe or setCurrentItem moves to a neighbouring page and tells the page change listeners.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private List<OnPageChangeListener> onPageChangeListeners;

    private PagerAdapter adapter;
    private int current;
    private Object currentItem;
    private final int touchSlop;
    private float downX, downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            destroyCurrent();
            this.adapter.pager = null;
        }
        this.adapter = adapter;
        current = 0;
        if (adapter != null) {
            adapter.pager = this;
            // Only the current page is built; the library also builds offscreen neighbours, one on
            // each side by default.
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (onPageChangeListeners == null) {
            onPageChangeListeners = new ArrayList<>();
        }
        onPageChangeListeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        destroyCurrent();
        current = item;
        populate();
        if (onPageChangeListeners != null) {
            for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
                // Only onPageSelected is called; the library also reports onPageScrolled and
                // onPageScrollStateChanged and scrolls smoothly instead of jumping.
                listener.onPageSelected(item);
            }
        }
    }

    void dataSetChanged() {
        // Always rebuilds the page; the library asks getItemPosition and keeps the pages it
        // reports as unchanged.
        destroyCurrent();
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        populate();
    }

    private void destroyCurrent() {
        if (currentItem != null) {
            adapter.destroyItem(this, current, currentItem);
            currentItem = null;
        }
    }

    private void populate() {
        if (adapter.getCount() > 0) {
            currentItem = adapter.instantiateItem(this, current);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (dx < -touchSlop) {
                    // A swipe moves at most one page and is judged by distance alone; the library
                    // also weighs fling velocity.
                    setCurrentItem(current + 1);
                } else if (dx > touchSlop) {
                    setCurrentItem(current - 1);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }
}
