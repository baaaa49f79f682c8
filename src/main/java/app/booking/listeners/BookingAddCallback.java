/*
 * Handles the reply to a booking-add request from BookingAddActivity. Each returned booking DTO is
 * mapped to a Booking and appended to the bookings already kept in PreferenceStore. When the user
 * has notifications enabled, a push topic is subscribed for each new booking. The combined list is
 * written back to preferences and to AppSession, and the app restarts MainActivity on its booking
 * list. A body without the success flag fills the error dialog from its error list. A 401 shows
 * the token-expired dialog. The loading indicator is hidden at the end of both callbacks.
 */
package app.booking.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.booking.AppUtils;
import app.booking.BookingMapper;
import app.booking.CancelDialogListener;
import app.booking.PreferenceStore;
import app.booking.Translator;

import com.jallazo.gardalandexpress.dto.booking.BookingDto;
import com.jallazo.gardalandexpress.dto.booking.BookingListResponse;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.models.BookingList;
import com.jallazo.gardalandexpress.models.UserModel;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingAddActivity;

import java.util.List;

import network.ApiCallback;
import network.ApiResponse;
import core.AppSession;

//Converte i booking della risposta, li salva e apre la lista dei booking.
public final class BookingAddCallback implements ApiCallback<BookingListResponse> {
    public final BookingAddActivity activity;

    public BookingAddCallback(BookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ApiResponse<BookingListResponse> response) {
        String errorMessage = "";
        boolean success = false;

        if (response.isSuccessful()) {
            BookingListResponse body = response.body;
            if (body.isSuccess()) {
                if (body.getResult() != null) {
                    success = true;

                    // The stored list is loaded first and the new bookings are added to it, so the
                    // saved result is old plus new. For example, 2 stored and 3 returned give 5.
                    // Returned bookings are appended without checking for ids already in the list.
                    PreferenceStore pf = new PreferenceStore(activity);
                    List<Booking> ll = pf.getBookings();

                    if ((body.getResult() != null) && (body.getResult().size() > 0)) {
                        for (BookingDto resultDTO : body.getResult()) {
                            Booking b = BookingMapper.toBooking(resultDTO);
                            ll.add(b);

                            //Se l'opzione è attiva per l'utente, aggiungi il canale del booking
                            if (MainActivity.topicClient != null) {
                                // The topic is built from the booking id and is subscribed only if
                                // both the shared topic client and a logged-in user exist and that
                                // user has notificationsEnabled set.
                                UserModel user = AppSession.instance.user;
                                if (user != null && user.notificationsEnabled) {
                                    MainActivity.topicClient.subscribe("gardalandexpress/booking/" + b.getId());
                                }
                            }
                        }
                    }

                    // Nothing is written when the combined list is empty. This can happen when the
                    // result is empty and nothing was stored, and success still stays true.
                    if (ll.size() > 0) {
                        // The list is wrapped in a BookingList and stored under the "BOOKING" key.
                        // AppSession gets the same list instance, so the fragment that reads
                        // AppSession sees the update without reloading.
                        BookingList bl = new BookingList();
                        bl.bookings = ll;
                        pf.putObject(bl, "BOOKING");
                        AppSession.instance.bookings = ll;
                    }
                }
            } else {
                errorMessage = AppUtils.joinTranslations(activity, body.getErrors());
            }
        } else {

            //Comprendi se il token è scaduto, e mostra l'errore di token scaduto
            if (response.raw.code == 401) {
                try {
                    Translator translator = new Translator(activity);
                    String title = translator.translate("dialog", "lblTitleTokenExpired");
                    String message = translator.translate("dialog", "lblContentTokenExpired");
                    String buttonOk = translator.translate("dialog", "btnOk");

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(buttonOk, new CancelDialogListener());
                    builder.show();
                } catch (Exception ignored) {}
            }
        }
        if (success) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("main01", "booking_list");
            // NEW_TASK together with CLEAR_TASK discards the existing back stack,
            // BookingAddActivity included, so Back from the booking list does not return to the
            // add screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else {
            try {
                // This is reached for every non-success outcome, 401 included, with whatever
                // errorMessage holds at that point.
                activity.showErrorDialog(errorMessage);
            } catch (Exception ignored) {}
        }
        activity.loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Throwable t) {
        AppUtils.logWarning("addMediaCode", "not valid token");
        activity.loadingIndicator.setVisibility(View.GONE);
    }

}
