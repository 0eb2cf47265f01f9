// Stand-in for the places-compat search overlay: a field for "latitude,longitude" and an OK button.
// OK returns RESULT_OK with the point, or PlaceAutocomplete.RESULT_ERROR with a message when the
// text is not a point; Back returns RESULT_CANCELED.
package com.google.android.libraries.places.compat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PlacePickerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EditText field = new EditText(this);
        field.setHint("latitude,longitude");
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> pick(field.getText().toString()));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(field);
        layout.addView(ok);
        setContentView(layout);
    }

    /**
     * Only a typed point is accepted; the places-compat overlay searches places by name and
     * returns a place that also has an id, name and address.
     */
    private void pick(String text) {
        Intent data = new Intent();
        String[] parts = text.split(",");
        try {
            if (parts.length != 2) {
                throw new NumberFormatException();
            }
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180)) {
                throw new NumberFormatException();
            }
            data.putExtra(PlaceAutocomplete.EXTRA_LATITUDE, latitude);
            data.putExtra(PlaceAutocomplete.EXTRA_LONGITUDE, longitude);
            setResult(RESULT_OK, data);
        } catch (NumberFormatException e) {
            data.putExtra(PlaceAutocomplete.EXTRA_STATUS, "Not a location: " + text);
            setResult(PlaceAutocomplete.RESULT_ERROR, data);
        }
        finish();
    }
}
