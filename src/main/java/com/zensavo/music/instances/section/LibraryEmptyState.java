/*
 * Supplies HeterogeneousAdapter's empty row: a padded TextView with the empty library message,
 * built from the given activity.
 */
package com.zensavo.music.instances.section;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensavo.music.R;
import com.zensavo.music.view.EnhancedAdapters.HeterogeneousAdapter;

/**
 * What a list shows when the library holds no songs.
 */
public class LibraryEmptyState implements HeterogeneousAdapter.EmptyState {

    private Activity activity;

    public LibraryEmptyState(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(ViewGroup parent) {
        TextView message = new TextView(activity);
        // The fixed id lets this row be matched by id, for example as DividerDecoration's excluded
        // id.
        message.setId(R.id.empty_layout);
        // The dimension comes back in pixels as a float, and the cast drops the fraction.
        int padding = (int) activity.getResources().getDimension(R.dimen.global_padding);
        message.setPadding(padding, padding, padding, padding);
        message.setText(R.string.empty_library);
        return message;
    }
}
