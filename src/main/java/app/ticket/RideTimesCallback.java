/*
 * Receives the ride-time list for a ticket, keeps only the times later than the device clock, and
 * shows them as a pick list whose selection starts a fixed-time activation through
 * FixedTimeSelectionListener. The ticket, card and device values are stored here so the listener
 * can read them back when a row is tapped.
 */
package app.ticket;

import android.app.AlertDialog;

import com.jallazo.gardalandexpress.dto.ride.RideTime;
import com.jallazo.gardalandexpress.dto.ride.RideTimesResponse;
import com.jallazo.gardalandexpress.ui.ticket.TicketDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class RideTimesCallback implements retrofit2.Callback<RideTimesResponse> {
    public final TicketDetailActivity activity;
    public final String ticketId;
    public final String cardNumber;
    public final String deviceCode;

    public RideTimesCallback(TicketDetailActivity activity, String ticketId, String cardNumber, String deviceCode) {
        this.activity = activity;
        this.ticketId = ticketId;
        this.cardNumber = cardNumber;
        this.deviceCode = deviceCode;
    }

    @Override
    public final void onFailure(retrofit2.Call<RideTimesResponse> call, Throwable t) { }

    @Override
    public final void onResponse(retrofit2.Call<RideTimesResponse> call, retrofit2.Response<RideTimesResponse> response) {
        if (response.isSuccessful()) {
            RideTimesResponse body = response.body();
            if(body.isSuccess() && body.getTimes()!=null) {
                List<RideTime> timesLst = body.getTimes();
                ArrayList times = new ArrayList<String>();

                SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
                String currentTimeString = sdf.format(new Date());

                int currentTime = Integer.parseInt(currentTimeString);
                for(RideTime rideTime : timesLst) {
                    // Both sides are compared as plain numbers: a ride time of 14:30:00 becomes
                    // 143000 and is kept when the clock reads 14:05:30 (140530), while a time
                    // equal to now is dropped.
                    int time = Integer.parseInt(rideTime.getTime().replace(":", ""));
                    if(time>currentTime) {
                        times.add(rideTime.getTime());
                    }
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Seleziona un orario");

                String[] options = new String[times.size()];
                options = (String[])times.toArray(options);

                // The listener receives the same list used for the options, so a tapped index maps
                // back to its time.
                FixedTimeSelectionListener l = new FixedTimeSelectionListener(this, times);

                builder.setItems(options, l);
                builder.show();
            }
        }
    }
}
