/*
 * Click listener that opens the add-ticket screen's alert dialog at most once per second, keeping
 * the time of the last handled click in activity.counter so every listener on that activity shares
 * the throttle.
 */
package app.ticket;

import android.os.SystemClock;
import android.view.View;

import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

public final class ThrottledClickListener implements View.OnClickListener {
    public final TicketAddActivity activity;

    public ThrottledClickListener(TicketAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            // ignore clicks within one second of the last handled click
            if (SystemClock.elapsedRealtime() - activity.counter < 1000L) {
                return;
            }
            v.setEnabled(false);
            v.setClickable(false);
            activity.showAlertDialog();
            v.setEnabled(true);
            v.setClickable(true);
            // The time is taken after showAlertDialog returns, so the second is counted from when
            // the dialog call finished.
            activity.counter = SystemClock.elapsedRealtime();
        }
}
