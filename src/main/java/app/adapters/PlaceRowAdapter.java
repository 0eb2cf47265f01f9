/*
 * Fills the place_row layout for each Place in the adapter, one row per position. Each getView
 * call finds the row's views and sets the stop number, name, subtitle or description, photo and
 * favourite heart, then applies the configured fonts and sizes. Photos load through the shared
 * Volley ImageLoader, and favourite state is read from AppController on every bind. Each font
 * block is wrapped in a try, so a missing typeface or resource only logs and the default style
 * stays.
 */
package app.adapters;

import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.AppController;
import com.bribera.tourguide.TourActivity;
import com.bribera.tourguide.models.Place;

import app.installation.AppSettings;
import app.view.util.ViewUtils;

import java.util.List;

/**
 * A row per stop of the tour: stop number, photo, name, short description and the heart when the
 * place is a favourite. Recycled views keep the previous row's state, so every field that can
 * vary is set on both branches.
 */
public class PlaceRowAdapter extends ArrayAdapter<Place> {
    public final TourActivity context;
    public final String mediaBase;
    public final TourActivity tourActivity;

    public PlaceRowAdapter(TourActivity context, String mediaBase, List<Place> places, TourActivity tourActivity) {
        // Resource id 0 is passed because getView inflates place_row itself; the places list is
        // handed over as is and becomes the adapter's backing data, whereas TourListAdapter passes
        // a copy.
        super(context, 0, places);
        this.context = context;
        this.mediaBase = mediaBase;
        this.tourActivity = tourActivity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Place place = getItem(position);
        if (convertView == null) {
            // Inflated with attachToRoot false because the list attaches the returned row itself;
            // only new rows are inflated, and reused rows are rebound below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.place_row, parent, false);
        }
        TextView stopNumberView = convertView.findViewById(R.id.place_row_textViewStopNumber);
        NetworkImageView imageView = convertView.findViewById(R.id.place_row_imageView);
        TextView nameView = convertView.findViewById(R.id.place_row_textViewName);
        TextView descriptionView = convertView.findViewById(R.id.place_row_textViewDescription);
        ImageView favoriteView = convertView.findViewById(R.id.place_row_imageFavorite);

        stopNumberView.setText(String.valueOf(place.getStopNumber()));
        nameView.setText(place.getName());

        // A blank subtitle falls back to the description flattened to one line
        String subtitle = place.getSubtitle() == null ? "" : place.getSubtitle().trim();
        descriptionView.setText(subtitle.isEmpty() ? place.getDescriptionText() : subtitle);

        if (place.getImage() == null || place.getImage().getFilename() == null || place.getImage().getFilename().isEmpty()) {
            // Clears any bitmap left from the row this view showed before.
            imageView.setImageResource(0);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // For mediaBase "base/", filename "falls" and extension "jpg" the url is
            // "base/falls_large.jpg", so mediaBase must already end with any separator it needs.
            imageView.setImageUrl(mediaBase + place.getImage().getFilename() + "_large." + place.getImage().getExtension(),
                    AppController.getInstance().getImageLoader());
        }

        // GONE rather than INVISIBLE, so a row without the heart gives up its space.
        favoriteView.setVisibility(AppController.getInstance().isFavorite(context, place.getId()) ? View.VISIBLE : View.GONE);

        try {
            Typeface primaryFont = ViewUtils.loadTypeface(getContext(), AppSettings.primaryFont);
            stopNumberView.setTypeface(primaryFont, Typeface.NORMAL);
            nameView.setTypeface(primaryFont, Typeface.NORMAL);
            // The integer resource is taken as scaled pixels, the unit setTextSize(float) uses.
            nameView.setTextSize(context.getResources().getInteger(R.integer.tour_list_tour_name_font_size));
        } catch (Exception e) {
            Log.e("PlaceRowAdapter", e.getMessage());
        }

        try {
            descriptionView.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.secondaryFont), Typeface.NORMAL);
            descriptionView.setTextSize(context.getResources().getInteger(R.integer.tour_list_description_font_size));
        } catch (Exception e) {
            Log.e("PlaceRowAdapter", e.getMessage());
        }

        return convertView;
    }
}
