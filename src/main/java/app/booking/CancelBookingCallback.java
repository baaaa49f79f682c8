/*
 * Handles the server reply to a booking request made from a BookingItemBinder screen. On success
 * it appends the first returned booking to the bookings stored under BOOKING and restarts
 * MainActivity on the booking list in a fresh task. Any other outcome is logged and shown in an
 * error dialog, while a network failure shows the shared network error instead.
 */
package app.booking;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.jallazo.gardalandexpress.dto.booking.BookingListResponse;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.BookingList;
import com.jallazo.gardalandexpress.ui.MainActivity;

import java.util.List;

import network.ApiCallback;
import network.ApiResponse;

public final class CancelBookingCallback implements ApiCallback<BookingListResponse> {
    public final BookingItemBinder bookingScreen;

    public CancelBookingCallback(BookingItemBinder bookingScreen) {
        this.bookingScreen = bookingScreen;
    }

    @Override
    public void onResponse(ApiResponse<BookingListResponse> apiResponse) {
        String errorMessage = "";
        boolean navigate = false;

        // navigate is set once the body reports success with a non-null bookings list, even an
        // empty one; then nothing is appended, but the screen still moves on.
        if (apiResponse.isSuccessful()) {
            BookingListResponse response = apiResponse.body;
            if (response != null && response.isSuccess()) {
                if (response.getBookings() != null) {
                    PreferenceStore store = new PreferenceStore(bookingScreen.context);
                    List<Booking> items = store.getBookings();
                    BookingListResponse parsed = apiResponse.body;
                    if (parsed.getBookings() != null) {
                        if (parsed.getBookings().size() > 0) {
                            // Only the first returned booking is added; any further ones are not
                            // stored.
                            items.add(BookingMapper.toBooking(parsed.getBookings().get(0)));
                        }
                    }

                    if (items.size() > 0) {
                        BookingList bookingList = new BookingList();
                        bookingList.bookings = items;
                        store.putObject(bookingList, "BOOKING");
                    }

                    navigate = true;
                }
            } else if (response != null) {
                errorMessage = AppUtils.joinTranslations(bookingScreen.context, response.getErrors());
            }
        } else if (apiResponse.raw.code == 401) {
            Context ctx = bookingScreen.context;
            try {
                Translator tr = new Translator(ctx);
                String title = tr.translate("dialog", "lblTitleTokenExpired");
                String message = tr.translate("dialog", "lblContentTokenExpired");
                String ok = tr.translate("dialog", "btnOk");

                AlertDialog.Builder b = new AlertDialog.Builder(ctx);
                b.setTitle(title);
                b.setMessage(message);
                b.setPositiveButton(ok, new CancelDialogListener());
                b.show();
            } catch (Exception e) {
            }
        }

        if (navigate) {
            Intent intent = new Intent(bookingScreen.context, MainActivity.class);
            intent.putExtra("main01", "booking_list");
            // NEW_TASK with CLEAR_TASK drops the current activity stack, so going back does not
            // return to the booking screen.
            bookingScreen.context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            // Falls back to the generic message when the body gave no errors, for example a null
            // body, a 401, or a success reply with no bookings list.
            if (errorMessage.isEmpty()) {
                errorMessage = new Translator(bookingScreen.context).translate("dialog", "lblGenericErrorSignup");
            }

            AppUtils.logError("cancelBooking", errorMessage);

            try {
                BookingItemBinder.showErrorDialog(bookingScreen, bookingScreen.context, errorMessage);
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        AppUtils.logWarning("cancelBooking", throwable.getMessage());
        MainActivity.showNetworkError(bookingScreen.context, true);
    }
}
