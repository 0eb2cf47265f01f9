package app.listeners;

import com.bribera.tourguide.PlaceActivity;

/**
 * Logs response
 */
public class PlaceResponseLogger implements c.a.b.o.b_2 {
    public PlaceResponseLogger(final PlaceActivity placeActivity) {}

    @Override
    public void onResponse(final Object response) {
        c.a.b.u.d("Response:%n %s", (String) response);
    }
}
