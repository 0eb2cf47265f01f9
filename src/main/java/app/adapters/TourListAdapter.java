/*
 * Binds directory_row for each place and filters the rows by name. The constructor gives
 * ArrayAdapter a copy of the places and keeps the original list in places. getFilter's Filter
 * searches that original, and publishResults replaces the copy's contents. getView sets the name,
 * subtitle or description, the photo or a no-photo label, the distance from AppController's last
 * location, then the fonts. The distance and each font group have their own try, so one failure
 * logs and leaves the rest applied.
 */
package app.adapters;

import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.AppController;
import com.bribera.tourguide.DirectoryActivity;
import com.bribera.tourguide.models.Place;

import app.installation.AppSettings;
import app.setup.DistanceUnits;
import app.view.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A row per place of a directory: photo, name, distance and short description. The rows shown
 * are a copy of the tour's places, so filtering never changes the tour itself.
 */
public class TourListAdapter extends ArrayAdapter<Place> {
    public final DirectoryActivity context;
    public final List<Place> places;
    public final String mediaBase;
    public Filter nameFilter;

    public TourListAdapter(DirectoryActivity context, List<Place> places, String mediaBase) {
        // The copy is what clear and addAll change during filtering, so places stays the
        // unfiltered source of every search.
        super(context, 0, new ArrayList<Place>(places));
        this.context = context;
        this.places = places;
        this.mediaBase = mediaBase;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Place place = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.directory_row, parent, false);
        }
        NetworkImageView imageView = convertView.findViewById(R.id.directory_row_imageView);
        TextView noPhotoView = convertView.findViewById(R.id.directory_row_textViewNoPhoto);
        TextView nameView = convertView.findViewById(R.id.directory_row_textViewName);
        TextView distanceView = convertView.findViewById(R.id.directory_row_textViewDistance);
        TextView descriptionView = convertView.findViewById(R.id.directory_row_textViewDescription);

        nameView.setText(place.getName());

        // A blank subtitle falls back to the description flattened to one line
        String subtitle = place.getSubtitle() == null ? "" : place.getSubtitle().trim();
        descriptionView.setText(subtitle.isEmpty() ? place.getDescriptionText() : subtitle);

        // Both the photo and the no-photo label are set on each branch, because a recycled row may
        // have shown either one.
        if (place.getImage() == null || place.getImage().getFilename() == null || place.getImage().getFilename().isEmpty()) {
            noPhotoView.setVisibility(View.VISIBLE);
            // Clears any bitmap left from the row this view showed before.
            imageView.setImageResource(0);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            noPhotoView.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(mediaBase + place.getImage().getFilename() + "_large." + place.getImage().getExtension(),
                    AppController.getInstance().getImageLoader());
        }

        try {
            if (AppController.getInstance().lastLocation != null) {
                // distanceTo returns meters from the last fix to the place;
                // ViewUtils.formatDistance turns that into the value and unit shown before "
                // away".
                DistanceUnits dUnit = ViewUtils.formatDistance(AppController.getInstance().lastLocation.distanceTo(place.getLocation()), false);
                distanceView.setText(dUnit.value + " " + dUnit.unit + " away");
            } else {
                // Cleared so that, while no fix is known, a recycled row never keeps the previous
                // place's distance.
                distanceView.setText("");
            }
        } catch (Exception ex) {
            // Any exception while measuring or formatting also leaves the text empty rather than
            // stale.
            distanceView.setText("");
            Log.e("TourListAdapter", ex.getMessage());
        }

        try {
            nameView.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.primaryFont), Typeface.NORMAL);
            nameView.setTextSize(context.getResources().getInteger(R.integer.tour_list_tour_name_font_size));
            noPhotoView.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.primaryFont), Typeface.NORMAL);
            noPhotoView.setTextSize(context.getResources().getInteger(R.integer.no_photo_font_size));
        } catch (Exception e) {
            Log.e("TourListAdapter", e.getMessage());
        }

        try {
            descriptionView.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.secondaryFont), Typeface.NORMAL);
            descriptionView.setTextSize(context.getResources().getInteger(R.integer.tour_list_description_font_size));
        } catch (Exception e) {
            Log.e("TourListAdapter", e.getMessage());
        }

        try {
            distanceView.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.regularFontItalic), Typeface.ITALIC);
            distanceView.setTextSize(context.getResources().getInteger(R.integer.tour_list_distance_font_size));
        } catch (Exception e) {
            Log.e("TourListAdapter", e.getMessage());
        }

        return convertView;
    }

    /**
     * Keeps the places whose name contains the search text, ignoring case. Empty text keeps all.
     * One filter serves every search, so a newer search text replaces a pending one.
     */
    @Override
    public Filter getFilter() {
        // Built lazily on the first call, then the same instance is returned to every caller.
        if (nameFilter != null) {
            return nameFilter;
        }
        nameFilter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread. For example, "  Falls " becomes "falls",
                // which matches a place named "Twin Falls"; null or blank text matches every
                // place.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                List<Place> matches = new ArrayList<>();
                for (Place place : places) {
                    // A place with a null name is kept only when the query is empty.
                    if (query.isEmpty() || (place.getName() != null && place.getName().toLowerCase(Locale.getDefault()).contains(query))) {
                        matches.add(place);
                    }
                }
                FilterResults results = new FilterResults();
                // These results are handed to publishResults on the UI thread.
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void publishResults(CharSequence constraint, FilterResults results) {
                // Notification is turned off so clear and addAll do not each refresh the list. The
                // single notifyDataSetChanged call afterwards refreshes once and also turns
                // auto-notify back on.
                setNotifyOnChange(false);
                clear();
                // values is the List<Place> built in performFiltering, which is what makes this
                // unchecked cast hold.
                addAll((List<Place>) results.values);
                notifyDataSetChanged();
            }
        };
        return nameFilter;
    }
}
