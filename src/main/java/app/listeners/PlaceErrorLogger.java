package app.listeners;

import com.bribera.tourguide.PlaceActivity;

/**
 * Logs error
 */
public class PlaceErrorLogger implements c.a.b.o.a_2 {
    public PlaceErrorLogger(final PlaceActivity placeActivity) {
    }

    @Override
    public void onErrorResponse(final c.a.b.t error) {
        c.a.b.u.c("Error: ", error.getMessage());
    }
}
