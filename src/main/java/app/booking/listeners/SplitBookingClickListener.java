/*
 * Handles the submit click on the booking-add screen, ignoring clicks that come within one second
 * of the last handled one. With no selected media codes it shows the screen's no-media error; with
 * no more than the attraction's per-booking maximum it submits at once. With more, it shows a
 * confirmation dialog stating the per-booking size and how many bookings will result, and
 * submission waits for its OK button.
 */
package app.booking.listeners;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

import app.booking.AppUtils;
import app.booking.Translator;

public final class SplitBookingClickListener implements View.OnClickListener {
    public final BookingAddActivity activity;
    public SplitBookingClickListener(BookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        //Compute difference between now and last time, difference must be superior than 1s, in millis)
        long now = SystemClock.elapsedRealtime();
        // selectionTimestamp is set at the end of this method; e.g. last at 5000 ms and now 5800
        // ms gives 800 < 1000, so the click is dropped.
        if (now - this.activity.selectionTimestamp < 1000L)
            return;

        // The view stays disabled while the work runs and is enabled again once the dialog is
        // shown or the booking submitted.
        v.setEnabled(false);
        v.setClickable(false);

        if (this.activity.bookingAdapter.selectedMediaCodes != null && this.activity.bookingAdapter.selectedMediaCodes.size() > 0) {
            // Null and empty selections were ruled out above, so only the count decides between
            // splitting and submitting directly.
            if (this.activity.bookingAdapter.selectedMediaCodes.size() > this.activity.attraction.getMaxBooking()){

                int total = this.activity.bookingAdapter.selectedMediaCodes.size();
                int splitSize = this.activity.attraction.getMaxBooking();

                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.CustomAlertDialog);
                ViewGroup viewGroup = this.activity.findViewById(android.R.id.content);
                View dialog = LayoutInflater.from(this.activity).inflate(R.layout.alert_dialog, viewGroup, false);

                TextView txtTitle = dialog.findViewById(R.id.txtAlertTitle);
                TextView txtContent = dialog.findViewById(R.id.txtAlertMessage);
                TextView txtRedContent = dialog.findViewById(R.id.txtAlertRedMessage);
                Button btnCancel = dialog.findViewById(R.id.buttonCancel);
                Button btnOk = dialog.findViewById(R.id.buttonOk);

                Translator tr = new Translator(this.activity);

                // Each text is set in its own try, so one failing translation or view leaves only
                // that field unset and the dialog still opens.
                try {
                    txtTitle.setText(tr.translate("dialog", "lblSplitBookingTitle"));
                } catch (Exception e) {
                }

                try {
                    // Ceiling division: 7 codes with a maximum of 3 give 7 / 3 = 2, plus 1 for the
                    // remainder, so 3 bookings; a maximum of 0 throws here and the catch leaves
                    // the text unset.
                    int bookingCount = total / splitSize;
                    if (total % splitSize > 0){
                        bookingCount++;
                    }
                    String content = tr.translate("dialog", "lblSplitBookingSubtitle");
                    String placeholder1 = String.valueOf(splitSize);
                    String placeholder2 = String.valueOf(bookingCount);
                    // The placeholders are filled in order: split size first, booking count
                    // second.
                    content = AppUtils.formatPlaceholders(content, new String[]{placeholder1, placeholder2});
                    txtContent.setText(content);
                } catch (Exception e) {
                }

                try {
                    txtRedContent.setVisibility(View.GONE);
                } catch (Exception e) {
                }

                try {
                    btnCancel.setText(tr.translate("dialog", "btnCancel"));
                } catch (Exception e) {
                }

                try {
                    btnOk.setText(tr.translate("dialog", "btnSplitBooking"));
                } catch (Exception e) {
                }

                builder.setView(dialog);
                // Both buttons get their listeners after create() because each needs the
                // AlertDialog instance it closes.
                final AlertDialog alertDialog = builder.create();
                btnCancel.setOnClickListener(new DialogCancelListener(alertDialog));
                btnOk.setOnClickListener(new SplitBookingConfirmListener(this.activity, alertDialog));
                alertDialog.show();
            } else {
                // Within the maximum there is nothing to confirm, so the booking is submitted
                // straight away.
                BookingAddActivity.submitBooking(this.activity);
            }
        } else {
            try {
                // Shown when the selection is null or empty.
                this.activity.showErrorDialog(this.activity.noMediaMessage);
            } catch (Exception e) {
            }
        }
        v.setEnabled(true);
        v.setClickable(true);
        // Stamped when this handling ends, not when the user answers the dialog, so the one-second
        // window runs from this click.
        this.activity.selectionTimestamp = SystemClock.elapsedRealtime();
    }
}
