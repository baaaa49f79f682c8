/*
 * From the bookings fragment, restarts MainActivity with "attraction_list" under "main01";
 * NEW_TASK with CLEAR_TASK finishes every activity in the task first, so back does not return to
 * earlier screens.
 */
package app.booking.listeners;

import android.content.Intent;
import android.view.View;

import com.jallazo.gardalandexpress.ui.MainActivity;

public final class OpenAttractionListListener implements View.OnClickListener {

    public final BookingsFragment fragment;

    public OpenAttractionListListener(BookingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), MainActivity.class);
        intent.putExtra("main01", "attraction_list");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.fragment.startActivity(intent);
    }
}
