/*
 * Handles the server reply to a booking validation started from the NFC booking screen. A
 * successful reply carrying a booking swaps that booking into the stored list, saves it under
 * "BOOKING", sets it in the session and then navigates to the turnstile screen or the booking
 * list. Any other reply ends in an error dialog, preceded on 401 by a token-expired dialog.
 */
package app.booking.listeners;

import android.app.AlertDialog;
import android.content.Intent;


import com.jallazo.gardalandexpress.dto.booking.BookingResponseDto;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.BookingList;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.attraction.AttractionMatchPredicate;
import com.jallazo.gardalandexpress.ui.booking.BookingActiveNfcActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingTurnstileActivity;

import app.booking.AppUtils;
import app.booking.BookingMapper;
import app.booking.CancelDialogListener;
import app.booking.PreferenceStore;
import app.booking.Translator;
import core.AppFlags;
import core.AppSession;
import util.StringUtils;

import java.util.List;
import java.util.Optional;

public final class BookingValidationCallback implements retrofit2.Callback<BookingResponseDto> {

    public final BookingActiveNfcActivity activity;
    /**
     * Validated code, shown only in debug-mode error text.
     */
    public final String code;

    public BookingValidationCallback(BookingActiveNfcActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onResponse(retrofit2.Call<BookingResponseDto> call, retrofit2.Response<BookingResponseDto> apiResponse) {

        // These locals record the outcome so the single UI step at the end covers every branch.
        boolean success = false;
        boolean usage = false;
        String errorMsg = "";

        if (apiResponse.isSuccessful()) {
            BookingResponseDto body = apiResponse.body();
            if (body.isSuccess()) {

                // Without a booking list the reply counts as a failure and the generic error
                // dialog is shown.
                if (body.getBookingList() != null) {

                    Booking responseBooking = BookingMapper.toBooking(body.getBookingList());
                    PreferenceStore preferenceStore = new PreferenceStore(this.activity);
                    List<Booking> bookingList = preferenceStore.getBookings();

                    // Kind 2 of AttractionMatchPredicate finds the stored booking matching the
                    // response; only the first match is replaced, and a booking not stored yet is
                    // not added.
                    Optional<Booking> searchedBooking = bookingList.stream().filter(new AttractionMatchPredicate(2, responseBooking)).findFirst();
                    if (searchedBooking.isPresent()) {
                        bookingList.set(bookingList.indexOf(searchedBooking.get()), responseBooking);
                    }

                    //Update the store
                    if (bookingList.size() > 0) {
                        // Reached only for a non-empty list; an empty list is not saved, though
                        // the session still receives it.
                        BookingList bl = new BookingList();
                        bl.bookings = bookingList;
                        preferenceStore.putObject(bl, "BOOKING");
                    }

                    //Update the session
                    AppSession.instance.bookings = bookingList;
                    success = true;

                    // Exactly 0 sends the user to the turnstile screen; any other used date
                    // returns to the booking list.
                    if (responseBooking.getUsedDate() == 0L) {
                        usage = true;

                    }
                    MainActivity.notifyBookingsUpdated(this.activity, true);
                }
            } else {
                // Translated server errors joined together; an empty result is replaced by the
                // generic message below.
                errorMsg = body != null ? AppUtils.joinTranslations(this.activity, body.getErrors()) : "";
            }
        } else if (apiResponse.code() == 401) {
            // success stays false on this path, so the generic error dialog is also shown after
            // this one.
            try {
                Translator tr = new Translator(this.activity);
                String title = tr.translate("dialog", "lblTitleTokenExpired");
                String content = tr.translate("dialog", "lblContentTokenExpired");
                String ok = tr.translate("dialog", "btnOk");

                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(title);
                builder.setMessage(content);
                builder.setPositiveButton(ok, new CancelDialogListener());
                builder.show();
            } catch (Exception e) {
            }

        }

        if (success) {
            Intent intent;
            // The turnstile screen stacks on top of this one; the booking-list path instead clears
            // the task.
            if (usage) {
                intent = new Intent(BookingValidationCallback.this.activity, BookingTurnstileActivity.class);
                intent.putExtra("attractionId", this.activity.booking.getAttractionId());
            } else {
                intent = new Intent(this.activity, MainActivity.class);
                intent.putExtra("main01", "booking_list");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            this.activity.startActivity(intent);
        } else {
            if (errorMsg.isEmpty()) {
                errorMsg = (new Translator(this.activity)).translate("dialog", "lblGenericErrorSignup");
            }

            if (AppFlags.debugMode) {
                // Debug example: message "Error" and code "A1" give "Error {A1} ", and that text
                // is logged too.
                errorMsg = StringUtils.concat(errorMsg, " {").append(this.code).append("} ").toString();
            }

            AppUtils.logError("validateBooking", errorMsg);

            try {
                this.activity.showErrorDialog(errorMsg);
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<BookingResponseDto> call, Throwable t) {
        // Without a reply nothing is stored and no dialog appears.
        AppUtils.logWarning("validateBooking", t.getMessage());
        MainActivity.notifyRequestFailed(this.activity, Boolean.valueOf(true));
    }
}
