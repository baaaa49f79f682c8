/*
 * Receives the ride timetable for a timed subscription and shows a dialog listing the slots still
 * ahead of the device clock. The stored codes play no part in the timetable itself;
 * TimeSlotClickListener reads them to build the fixed activation request once a slot is picked.
 */
package com.jallazo.gardalandexpress.adapters;

import android.app.AlertDialog;

import com.jallazo.gardalandexpress.dto.ride.RideTime;
import com.jallazo.gardalandexpress.dto.ride.RideTimesResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class TimeSlotResponseCallback implements retrofit2.Callback<RideTimesResponse> {
    public final TicketListAdapter owner;

    public final String mediaCode;

    public final String customerCode;

    public final String verificationCode;

    /**
     * The arguments run in the order owner, media code, customer code, verification code.
     */
    public TimeSlotResponseCallback(TicketListAdapter owner,String mediaCode, String customerCode, String verificationCode) {
        this.owner = owner;
        this.mediaCode = mediaCode;
        this.customerCode = customerCode;
        this.verificationCode = verificationCode;
    }

            @Override
            public final void onResponse(retrofit2.Call<RideTimesResponse> call, retrofit2.Response<RideTimesResponse> response) {
                // Nothing is shown for an unsuccessful response, a refused result or a missing
                // list.
                if (response.isSuccessful()) {
                    RideTimesResponse resp = response.body();
                    if (resp.isSuccess()) {
                        if (resp.getRideTimes() != null) {

                            List<RideTime> rideTimes = resp.getRideTimes();
                            ArrayList timeSlots = new ArrayList();
                            SimpleDateFormat format = new SimpleDateFormat("HHmmss");
                            // Holds the device's current time of day as six digits.
                            String time = format.format(new Date());

                            // only the time slots later than now are offered
                            for (RideTime timeSlot : rideTimes) {
                                // Colons are removed so both sides compare as integers. A slot
                                // written 14:30:00 becomes 143000 and is offered when the clock
                                // reads 101500, while 09:00:00 becomes 90000 and is dropped. Other
                                // non-digit characters make parseInt throw.
                                String timePlain = timeSlot.getTime().replace(":", "");
                                if (Integer.parseInt(timePlain) > Integer.parseInt(time)) {
                                    timeSlots.add(timeSlot.getTime());
                                }
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
                            // The title is a fixed string, not read through Translator.
                            builder.setTitle("Seleziona un orario");
                            String[] slots = new String[timeSlots.size()];
                            for (int i = 0; i < timeSlots.size(); ++i) {
                                slots[i] = (String) timeSlots.get(i);
                            }

                            builder.setItems(slots, new TimeSlotClickListener(this, timeSlots));

                            builder.show();
                        }
                    }
                }
            }

    @Override
    public final void onFailure(retrofit2.Call<RideTimesResponse> call, Throwable throwable) {
    }
}
