/*
 * Receives the list of ride times for a fixed-time activation. It keeps only the slots later than
 * the current clock time and shows them in a picker dialog on BookingAddActivity. The three codes
 * given to the constructor are kept in fields and read back by TimeSlotClickListener when a slot
 * is chosen. Replies that are not 2xx, lack the success flag or have a null result show nothing.
 */
package app.booking.listeners;

import android.app.AlertDialog;

import com.jallazo.gardalandexpress.dto.ride.RideTime;
import com.jallazo.gardalandexpress.dto.ride.RideTimesResponse;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import network.ApiCallback;
import network.ApiResponse;

public final class TimeSlotsCallback implements ApiCallback<RideTimesResponse> {
    public final BookingAddActivity activity;
    public final String mediaCode;
    public final String verificationCode;
    public final String customerCode;

    public TimeSlotsCallback(BookingAddActivity activity, String mediaCode, String verificationCode, String customerCode) {
        this.activity = activity;
        this.mediaCode = mediaCode;
        this.verificationCode = verificationCode;
        this.customerCode = customerCode;
    }

    @Override
    public void onFailure(Throwable t) { }

    @Override
    public void onResponse(ApiResponse<RideTimesResponse> response) {
        if (response.isSuccessful()) {
            RideTimesResponse body = response.body;
            if (body.isSuccess()) {

                if (body.getResult() != null) {

                    ArrayList<String> dialogList = new ArrayList<String>();
                    // The current time becomes an integer of the form HHmmss. For example,
                    // 14:30:05 gives 143005. A leading zero only drops a digit, so 08:30:00 gives
                    // 83000, and the order is kept.
                    String ct = new SimpleDateFormat("HHmmss").format(new Date());
                    int ctInt = Integer.parseInt(ct);
                    for (RideTime result : body.getResult()) {
                        // Removing the colons gives an integer that can be compared with the clock
                        // only if the slot uses the same HH:mm:ss layout. For example, 14:45:00
                        // gives 144500, which is greater than 143005.
                        String timeRequested = result.getTime().replace(":", "");
                        int timeInt = Integer.parseInt(timeRequested);

                        // Strictly later only: a slot equal to the current second is dropped. The
                        // original string with colons is what the dialog displays.
                        if (timeInt > ctInt) {
                            dialogList.add(result.getTime());
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Seleziona un orario");
                    // The filtered list is both the row labels and the list handed to the click
                    // listener, so indices match. If no slot is left, the dialog still opens with
                    // no rows.
                    builder.setItems(dialogList.toArray(new CharSequence[dialogList.size()]), new TimeSlotClickListener(this, dialogList));
                    builder.show();
                }
            }
        }
    }
}
