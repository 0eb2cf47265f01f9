// Stand-in for AndroidX's PagerAdapter: supplies the pages a ViewPager shows.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    public abstract int getCount();

    /** Adds the page for position to container and returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page with that key object from container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** The pager showing this adapter rebuilds its page. */
    public void notifyDataSetChanged() {
        if (pager != null) {
            pager.dataSetChanged();
        }
    }
}
