// Stand-in for AppCompat's SearchView (a menu action view): a search button that opens a text
// field with a close button; text changes and submits reach the query text listener.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.libraries.places.R;

public class SearchView extends LinearLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    /** The query text field. */
    public static class SearchAutoComplete extends EditText {
        public SearchAutoComplete(Context context) {
            super(context);
        }

        public SearchAutoComplete(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    private final ImageView searchButton;
    private final SearchAutoComplete searchText;
    private final ImageView closeButton;
    private OnQueryTextListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        searchButton = new ImageView(context);
        searchButton.setId(R.id.search_button);
        searchButton.setImageResource(android.R.drawable.ic_menu_search);
        searchButton.setOnClickListener(v -> setExpanded(true));
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        searchText = new SearchAutoComplete(context);
        searchText.setId(R.id.search_src_text);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Here any editor action submits, even for empty text, and the listener's answer is
        // returned. AppCompat's SearchView submits only text that is not blank after trimming, and
        // it reports the editor action as handled either way.
        searchText.setOnEditorActionListener((v, actionId, event) ->
                listener != null && listener.onQueryTextSubmit(searchText.getText().toString()));
        addView(searchText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        closeButton = new ImageView(context);
        closeButton.setId(R.id.search_close_btn);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(v -> {
            if (searchText.length() > 0) {
                searchText.setText("");
            } else {
                setExpanded(false);
            }
        });
        addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        searchButton.setVisibility(expanded ? GONE : VISIBLE);
        searchText.setVisibility(expanded ? VISIBLE : GONE);
        closeButton.setVisibility(expanded ? VISIBLE : GONE);
        if (expanded) {
            searchText.requestFocus();
        }
    }

    public void setQueryHint(CharSequence hint) {
        searchText.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }
}
