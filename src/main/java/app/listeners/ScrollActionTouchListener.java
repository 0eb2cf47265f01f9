package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.bribera.tourguide.TourActivity;

/**
 * Consumes scroll events on the view it is attached to.
 */
public class ScrollActionTouchListener implements View.OnTouchListener
{
    public ScrollActionTouchListener(TourActivity activity)
    {
    }

    /**
     * Consumes the event if it is a scroll (a drag).
     * @param v View
     * @param event MotionEvent
     * @return true if the event was a drag
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return (event.getAction() == MotionEvent.ACTION_MOVE);
    }
}
