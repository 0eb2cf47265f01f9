/*
 * Binds Tour objects to list rows: getView inflates or recycles a single_row layout and fills in
 * the name, photo, tour type, private marker, a shortened description and a distance label. It
 * then applies fonts and sizes from resources and AppSettings. The distance comes from
 * AppController's last known location when both that and the tour's location exist. Otherwise it
 * comes from the tour's stored distance in miles. Each label's font block has its own try, so one
 * failure leaves the other labels styled.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.location.Location;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bribera.ExperienceTennessee.R;
import com.bribera.tourguide.AppController;
import com.bribera.tourguide.models.Tour;

import app.installation.AppSettings;
import app.setup.DistanceUnits;
import app.view.util.ViewUtils;

import java.util.ArrayList;

public class TourAdapter extends ArrayAdapter<Tour> {
    /**
     * Kept for resource lookups in getView; it is the same context the superclass returns from
     * getContext().
     */
    public Context context;

    public TourAdapter(Context context, ArrayList<Tour> tours, Location location) {
        // Layout resource 0 is passed because getView inflates its own row layout and never calls
        // the superclass version.
        super(context, 0, tours);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Tour tour = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself; passing parent still
            // applies the XML layout params.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.single_row, parent, false);
        }
        // Lookup view for data population
        TextView textViewTourName = convertView.findViewById(R.id.tour_row_textViewTourName);
        NetworkImageView networkImageView = convertView.findViewById(R.id.tour_row_imageView);
        TextView textViewDescription = convertView.findViewById(R.id.tour_row_textViewDescription);
        TextView textViewDistance = convertView.findViewById(R.id.tour_row_textViewDistance);
        TextView textViewTourType = convertView.findViewById(R.id.tour_row_textViewTourType);
        TextView textViewNoPhoto = convertView.findViewById(R.id.tour_row_textViewNoPhoto);
        ImageView imagePrivateIndicator = convertView.findViewById(R.id.tour_row_imagePrivate);

        if (AppSettings.tourListTourNameAlignCenter) {
            textViewTourName.setGravity(Gravity.CENTER_HORIZONTAL);
            textViewDescription.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // Populate the data into the template view using the data object
        textViewTourName.setText(tour.getName());
        // Each branch sets both visibilities because convertView may be a recycled row that showed
        // the other state. A null or empty URL shows the no-photo label, and setImageResource(0)
        // clears any bitmap left from the earlier row.
        if (tour.getDefaultImage() == null || tour.getDefaultImage().isEmpty()) {
            textViewNoPhoto.setVisibility(View.VISIBLE);
            networkImageView.setImageResource(0);
            networkImageView.setVisibility(View.INVISIBLE);
        } else {
            textViewNoPhoto.setVisibility(View.INVISIBLE);
            networkImageView.setVisibility(View.VISIBLE);
            networkImageView.setImageUrl(tour.getDefaultImage(), AppController.getInstance().getImageLoader());
        }

        textViewTourType.setText(tour.getTourTypeText());

        imagePrivateIndicator.setVisibility(tour.isPrivate() ? View.VISIBLE : View.INVISIBLE);

        // Display metrics are read but not used further
        Display display = AppController.getInstance().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        if (getContext().getResources().getBoolean(R.bool.tour_cell_show_tour_type) == true) {
            // measure(0, 0) passes UNSPECIFIED specs, so the label reports its natural text width
            // before layout. It is then moved down by half that width using integer division: 121
            // px wide gives a 60 px shift.
            textViewTourType.measure(0, 0);
            textViewTourType.setTranslationY(textViewTourType.getMeasuredWidth() / 2);
            textViewTourType.setBackgroundResource(R.color.whitelabel_background_transparent);
        } else {
            textViewTourType.setVisibility(TextView.GONE);
        }


        // With a blank subtitle, the HTML description is reduced to plain text and all whitespace
        // runs are collapsed, so "A\r\nB" becomes "A B".
        String subtitle = tour.getSubtitle().trim();
        if (subtitle.isEmpty()) {
            subtitle = Html.fromHtml(tour.getDescription()).toString().replaceAll("\r", " ").replaceAll("\n", " ").replaceAll("\\s+", " ").trim();
        }
        // Caps the row text at 255 characters; a 300-character description keeps its first 255.
        subtitle = subtitle.length() > 255 ? subtitle.substring(0, 255) : subtitle;
        textViewDescription.setText(subtitle);

        // Compute distance and unit
        try {
            // A live location takes priority over the stored distance; distanceTo returns meters,
            // which formatDistance expects.
            if (AppController.getInstance().lastLocation != null && tour.getLocation() != null) {
                DistanceUnits dUnit = ViewUtils.formatDistance(AppController.getInstance().lastLocation.distanceTo(tour.getLocation()), false);
                textViewDistance.setText(dUnit.value + " " + dUnit.unit + " away");
            } else if (tour.getDistanceFromMe() == null) {
                textViewDistance.setText("");
            } else {
                // Miles to meters
                Float meters = (float) (tour.getDistanceFromMe() * 1609.344);
                DistanceUnits dUnit = ViewUtils.formatDistance(meters, false);
                textViewDistance.setText(dUnit.value + " " + dUnit.unit + " away");
            }
        } catch (Exception ex) {
            textViewDistance.setText("");
            Log.e("TourAdapter", ex.getMessage());
        }

        try {
            // setTextSize(float) takes scaled pixels. The spacing multiplier is parsed from a
            // string resource, so if it does not parse, the typeface and size set just before it
            // stay applied.
            textViewTourName.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.primaryFont), Typeface.NORMAL);
            textViewTourName.setTextSize(context.getResources().getInteger(R.integer.tour_list_tour_name_font_size));
            textViewTourName.setLineSpacing(0f, Float.parseFloat(context.getString(R.string.tour_list_tour_name_spacing_multiplier)));
        } catch (Exception e) {
            Log.e("TourAdapter", e.getMessage());
        }

        try {
            textViewDescription.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.secondaryFont), Typeface.NORMAL);
            textViewDescription.setTextSize(context.getResources().getInteger(R.integer.tour_list_description_font_size));
            textViewDescription.setLineSpacing(0f, Float.parseFloat(context.getString(R.string.tour_list_tour_description_spacing_multiplier)));
        } catch (Exception e) {
            Log.e("TourAdapter", e.getMessage());
        }

        try {
            textViewDistance.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.regularFontItalic), Typeface.ITALIC);
            textViewDistance.setTextSize(context.getResources().getInteger(R.integer.tour_list_distance_font_size));
        } catch (Exception e) {
            Log.e("TourAdapter", e.getMessage());
        }

        try {
            textViewTourType.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.primaryFont), Typeface.NORMAL);
            textViewTourType.setTextSize(context.getResources().getInteger(R.integer.tour_list_tour_type_font_size));
        } catch (Exception e) {
            Log.e("TourAdapter", e.getMessage());
        }

        try {
            textViewNoPhoto.setTypeface(ViewUtils.loadTypeface(getContext(), AppSettings.primaryFont), Typeface.NORMAL);
            textViewNoPhoto.setTextSize(context.getResources().getInteger(R.integer.no_photo_font_size));
        } catch (Exception e) {
            // Failures here are ignored
        }


        // Sets the photo's height to the screen width reported by AppController, changing the
        // existing params object in place.
        RelativeLayout.LayoutParams llparams = (RelativeLayout.LayoutParams) networkImageView.getLayoutParams();
        if (llparams != null) {
            llparams.height = AppController.getInstance().getScreenWidth();
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
