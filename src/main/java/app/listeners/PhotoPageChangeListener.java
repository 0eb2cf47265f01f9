/*
 * Keeps TourActivity's photo counter in step with the photo pager; only page selection matters, so
 * the scroll callbacks do nothing.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.bribera.tourguide.TourActivity;

/**
 * PhotoPageChangeListener
 */
public class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final TourActivity tourActivity;
    public PhotoPageChangeListener(final TourActivity tourActivity) {
        this.tourActivity = tourActivity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageSelected(int position) {
        // Pager positions start at 0, so selecting position 2 with 5 photo URLs shows Photo 3 of
        // 5.
        tourActivity.photoCountLabel.setText(String.format("Photo %d of %d", position + 1, tourActivity.photoUrls.size()));
    }
    @Override
    public void onPageScrollStateChanged(int state) {}
}
