/*
 * Hides the soft keyboard when the search field reports a search, done or enter action, for the
 * fragment's activity.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final AttractionListFragment fragment;

    public SearchEditorActionListener(AttractionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Short-circuit order matters: getKeyCode is only reached when event is non-null, and any
        // action without a key event also qualifies.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                event == null ||
                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            Activity activity = fragment.getActivity();
            View view = activity.findViewById(android.R.id.content);

            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
        // Returns true for every action, including ones that did not hide the keyboard, so the
        // editor's default handling never runs.
        return true;
    }
}
