/*
 * Passes each change in the search text to the attraction adapter's filter, so the list narrows as
 * the user types.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.text.Editable;
import android.text.TextWatcher;

import app.booking.AppUtils;

public final class SearchTextWatcher implements TextWatcher {
    private final AttractionListFragment fragment;

    public SearchTextWatcher(AttractionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Before refreshAttractions has set an adapter, typing only logs a warning and the list is
        // left unfiltered.
        if (fragment.adapter != null && fragment.adapter.getFilter() != null) {
            fragment.adapter.getFilter().filter(s.toString());
        } else {
            AppUtils.logWarning("ATTRACTION", "attractionAdapter is null");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
