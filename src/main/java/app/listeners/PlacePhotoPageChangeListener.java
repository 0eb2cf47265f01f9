/*
 * Updates the place screen's photo counter when a page is selected; the other two callbacks do
 * nothing.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.bribera.tourguide.PlaceActivity;

/**
 * "Photo n of N" on the place screen as its photo pager turns
 */
public class PlacePhotoPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PlaceActivity placeActivity;
    public PlacePhotoPageChangeListener(final PlaceActivity placeActivity) {
        this.placeActivity = placeActivity;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so selecting the second of five photos shows "Photo 2 of 5";
        // the total is read from imageUrls on each change.
        placeActivity.photoCountView.setText(String.format("Photo %d of %d", position + 1, placeActivity.imageUrls.size()));
    }
    @Override
    public void onPageScrollStateChanged(int state) {}
}
