package app.listeners;

import android.view.View;

import com.bribera.tourguide.AppController;
import com.bribera.tourguide.PlaceActivity;

import app.view.util.ViewUtils;

import java.util.List;

/**
 * Adds the place to the saved favourites or removes it, then updates the heart.
 */
public class FavoriteToggleClickListener implements View.OnClickListener {
    public final PlaceActivity placeActivity;

    public FavoriteToggleClickListener(final PlaceActivity placeActivity) {
        this.placeActivity = placeActivity;
    }

    @Override
    public void onClick(final View v) {
        List<Integer> favoriteIds = AppController.getInstance().getFavoriteIds(placeActivity);
        Integer placeId = placeActivity.place.getId();
        // remove(Object), not remove(int index)
        if (!favoriteIds.remove(placeId)) {
            favoriteIds.add(placeId);
        }
        ViewUtils.saveFavoritePlaces(placeActivity, favoriteIds);
        placeActivity.updateFavoriteButton();
    }
}
