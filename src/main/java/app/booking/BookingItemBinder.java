/*
 * Fills a booking list item's views and wires its buttons according to the booking's status. bind
 * chooses colours, an icon and two content lines per status and passes the text to bindDetails, or
 * to bindEstimate for bookings still waiting. It then applies the styling to views found by id.
 * The ticket button opens either the booking detail screen or, once the booking's turn has come,
 * an NFC or QR screen after an NFC check. bindTitle, bindEstimate's timetable check and the
 * leave-queue request read the constructor's booking, while bind and bindDetails use the booking
 * passed in.
 */
package app.booking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.BookingService;
import com.jallazo.gardalandexpress.dto.booking.CancelBookingRequest;
import com.jallazo.gardalandexpress.models.Booking;
import com.jallazo.gardalandexpress.ui.booking.BookingActiveNfcActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingActiveQrActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingDetailActivity;

import androidx.core.content.ContextCompat;

import network.ServiceFactory;

import core.AppFlags;
import core.AppSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

public final class BookingItemBinder {
    public final Booking booking;
    public final Context context;
    /**
     * Decides whether the binding methods configure the ticket button at all; the constructor
     * always overwrites this default.
     */
    public boolean showTicketButton = false;

    public BookingItemBinder(Context context, Booking booking, boolean showTicketButton) {
        this.context = context;
        this.booking = booking;
        this.showTicketButton = showTicketButton;
    }

    /**
     * Builds and shows a generic error alert through AppUtils.buildAlertDialog, with a translated
     * title and cancel label; an empty message falls back to the translated default add-ticket
     * error text.
     */
    public static void showErrorDialog(BookingItemBinder binder, Context context, String message) {
        Translator translator = new Translator(context);
        String title = translator.translate("dialog", "lblTitleGenericError");
        String defaultMessage = translator.translate("dialog", "lblGenericErrorAddTicket");
        String cancelText = translator.translate("dialog", "btnCancel");
        AppUtils.buildAlertDialog(context, title, message.equals("") ? defaultMessage : message, "", cancelText).create().show();
    }

    /**
     * Starts from the neutral item style (plain background drawable, black text, blue icon, grey
     * content) and overrides only what a status changes; after the branch, the last value assigned
     * to each style variable is applied.
     */
    public final void bind(View view, Booking booking) {
        Integer backgroundRes = Integer.valueOf(R.drawable.rounded_booking_ui);
        Integer textColor = Integer.valueOf(R.color.gardaland_black);
        Integer iconRes = Integer.valueOf(R.drawable.icon_time_fast_blue);
        Integer contentColor = Integer.valueOf(R.color.gardaland_grey_text);
        // The status from BookingStore selects one of five layouts: used, expired, canceled, your
        // turn, or any other value, which is shown as a live estimate.
        Integer bookingStatus = BookingStore.bookingStatus(booking);
        Integer usedStatus = AppFlags.STATUS_USED;
        boolean showButton = this.showTicketButton;
        Context context = this.context;
        Integer contentMainColor;
        if (bookingStatus == usedStatus) {
            Translator translator = new Translator(context);
            String personLabel = translator.translate("waitingtimes", "lblPerson");
            String personOneLabel = translator.translate("waitingtimes", "lblPersonOne");
            String usedDateLabel = translator.translate("waitingtimes", "lblUsedDate");
            String usedLabel = translator.translate("waitingtimes", "lblUsed");
            String showTicketLabel = translator.translate("waitingtimes", "btnShowTicket");
            // getUsedDate is in seconds, so it is scaled to milliseconds for Date; for example
            // 1,700,000,000 becomes 1,700,000,000,000 ms.
            String formattedDate = AppUtils.formatDate(booking.getUsedDate());
            long usedDate = booking.getUsedDate();
            Date date = new Date(usedDate * 1000);
            // If reading the offset fails, 0 is kept and the time is shown in plain GMT.
            int offsetMinutes = 0;
            try {
                // getTimezoneOffset is in minutes and negative east of UTC. For example, -120
                // gives 120, so the formatter uses GMT+2; 300 gives GMT-5 and -330 GMT+5:30.
                offsetMinutes = -date.getTimezoneOffset();
            } catch (Exception ignored) {
            }
            DateFormat timeFormat = new SimpleDateFormat("HH:mm");
            // SimpleTimeZone takes milliseconds, so an offset of 120 minutes becomes 7,200,000 ms.
            timeFormat.setTimeZone(new SimpleTimeZone(offsetMinutes * 60 * 1000, "GMT"));
            // The content line is the used-date label passed to formatPlaceholders with the
            // formatted date and the HH:mm time; the main line is the used label.
            bindDetails(view, booking, personLabel, personOneLabel, AppUtils.formatPlaceholders(usedDateLabel, new String[]{formattedDate, timeFormat.format(date)}), usedLabel);
            if (showButton) {
                // Used, expired and canceled bookings get the plain button, which opens the detail
                // screen.
                setupShowTicketButton(view, booking, false, showTicketLabel);
            }
            // Used bookings keep the default black colour for the main line.
            contentMainColor = textColor;
        } else if (bookingStatus == AppFlags.STATUS_EXPIRED) {
            contentMainColor = Integer.valueOf(R.color.gardaland_red);
            Translator translator = new Translator(context);
            String personLabel = translator.translate("waitingtimes", "lblPerson");
            String personOneLabel = translator.translate("waitingtimes", "lblPersonOne");
            String notValidatedLabel = translator.translate("waitingtimes", "lblNotValidated");
            String expiredLabel = translator.translate("waitingtimes", "lblExpired");
            String showTicketLabel = translator.translate("waitingtimes", "btnShowTicket");
            bindDetails(view, booking, personLabel, personOneLabel, notValidatedLabel, expiredLabel);
            if (showButton) {
                setupShowTicketButton(view, booking, false, showTicketLabel);
            }
        } else if (bookingStatus == AppFlags.STATUS_CANCELED) {
            // Same layout as expired, with only the main label changed to canceled.
            contentMainColor = Integer.valueOf(R.color.gardaland_red);
            Translator translator = new Translator(context);
            String personLabel = translator.translate("waitingtimes", "lblPerson");
            String personOneLabel = translator.translate("waitingtimes", "lblPersonOne");
            String notValidatedLabel = translator.translate("waitingtimes", "lblNotValidated");
            String canceledLabel = translator.translate("waitingtimes", "lblCanceled");
            String showTicketLabel = translator.translate("waitingtimes", "btnShowTicket");
            bindDetails(view, booking, personLabel, personOneLabel, notValidatedLabel, canceledLabel);
            if (showButton) {
                setupShowTicketButton(view, booking, false, showTicketLabel);
            }
        } else if (bookingStatus == AppFlags.STATUS_YOUR_TURN) {
            // Your turn is the only status that replaces the background, text, icon and content
            // colours: an orange background drawable, white text and content, and a yellow main
            // line.
            backgroundRes = Integer.valueOf(R.drawable.rounded_booking_orange_ui);
            textColor = Integer.valueOf(R.color.white);
            iconRes = Integer.valueOf(R.drawable.icon_time_fast);
            contentColor = Integer.valueOf(R.color.white);
            contentMainColor = Integer.valueOf(R.color.gardaland_yellow);
            Translator translator = new Translator(context);
            String personLabel = translator.translate("waitingtimes", "lblPerson");
            String personOneLabel = translator.translate("waitingtimes", "lblPersonOne");
            String yourTurnLabel = translator.translate("waitingtimes", "lblYourTurn1");
            String yourTurnMainLabel = translator.translate("waitingtimes", "lblYourTurn2");
            String showTicketLabel = translator.translate("waitingtimes", "btnShowTicket");
            bindDetails(view, booking, personLabel, personOneLabel, yourTurnLabel, yourTurnMainLabel);
            if (showButton) {
                // Only this branch passes highlighted as true, so only a booking whose turn has
                // come gets the NFC/QR entry button.
                setupShowTicketButton(view, booking, true, showTicketLabel);
            }
        } else {
            contentMainColor = Integer.valueOf(R.color.gardaland_blue);
            // Any other status value is treated as waiting: bindEstimate writes the text and
            // handles the ticket button itself.
            bindEstimate(view, booking);
        }
        LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.llBookingItem);
        // Each style is applied in its own try, so a missing view or resource skips only that
        // property instead of ending the bind.
        try {
            itemLayout.setBackgroundResource(backgroundRes.intValue());
        } catch (Exception ignored) {
        }
        TextView nameText = (TextView) view.findViewById(R.id.txtAttractionName);
        TextView peopleText = (TextView) view.findViewById(R.id.txtPeople);
        TextView lastUpdateText = (TextView) view.findViewById(R.id.txtLastUpdate);
        try {
            nameText.setTextColor(ContextCompat.getColor(context, textColor.intValue()));
        } catch (Exception ignored) {
        }
        try {
            peopleText.setTextColor(ContextCompat.getColor(context, textColor.intValue()));
        } catch (Exception ignored) {
        }
        try {
            lastUpdateText.setTextColor(ContextCompat.getColor(context, textColor.intValue()));
        } catch (Exception ignored) {
        }
        ImageView bookingImage = (ImageView) view.findViewById(R.id.imgBooking);
        try {
            bookingImage.setImageResource(iconRes.intValue());
        } catch (Exception ignored) {
        }
        TextView contentText = (TextView) view.findViewById(R.id.txtContent);
        try {
            contentText.setTextColor(ContextCompat.getColor(context, contentColor.intValue()));
        } catch (Exception ignored) {
        }
        TextView contentMainText = (TextView) view.findViewById(R.id.txtContentMain);
        try {
            contentMainText.setTextColor(ContextCompat.getColor(context, contentMainColor.intValue()));
        } catch (Exception ignored) {
        }
    }

    /**
     * The main line is the expected call. Timetable bookings show the clock time of
     * getEstimatedCall (seconds scaled to ms) as HH:mm in the device zone. Other bookings show the
     * count from AppUtils.minutesUntil, with the singular label when the count is exactly "1" and
     * the plural label for anything else, such as "0" or "12".
     */
    public final void bindEstimate(View view, Booking booking) {
        String estimate;
        Translator translator = new Translator(this.context);
        String personLabel = translator.translate("waitingtimes", "lblPerson");
        String personOneLabel = translator.translate("waitingtimes", "lblPersonOne");
        String estimatedLabel = translator.translate("waitingtimes", "lblEstimated");
        String minutesLabel = translator.translate("waitingtimes", "lblMinutes");
        String minuteLabel = translator.translate("waitingtimes", "lblMinute");
        String showTicketLabel = translator.translate("waitingtimes", "btnShowTicket");
        // A null booking passes 0 as the call time.
        String minutesUntil = AppUtils.minutesUntil(booking != null ? booking.getEstimatedCall() : 0L);
        if (this.booking.isTimeTable()) {
            Date date = new Date();
            date.setTime(this.booking.getEstimatedCall() * 1000);
            estimate = new SimpleDateFormat("HH:mm").format(date);
        } else {
            estimate = minutesUntil.equals("1") ? AppUtils.formatPlaceholders(minuteLabel, new String[]{minutesUntil}) : AppUtils.formatPlaceholders(minutesLabel, new String[]{minutesUntil});
        }
        bindDetails(view, booking, personLabel, personOneLabel, estimatedLabel, estimate);
        if (this.showTicketButton) {
            setupShowTicketButton(view, booking, false, showTicketLabel);
        }
    }

    /**
     * Sets only the name and people count. With SHOW_BOOKING_ID on, the id is appended, so id 42
     * turns "Name" into "Name {42} ".
     */
    public final void bindTitle(LinearLayout linearLayout) {
        String peopleLabel;
        Context context = this.context;
        Booking booking = this.booking;
        TextView nameText = (TextView) linearLayout.findViewById(R.id.txtAttractionName);
        TextView peopleText = (TextView) linearLayout.findViewById(R.id.txtPeople);
        try {
            String attractionName = booking.getAttractionName();
            if (AppFlags.SHOW_BOOKING_ID.booleanValue()) {
                attractionName = attractionName + " {" + booking.getId() + "} ";
            }
            nameText.setText(attractionName);
        } catch (Exception ignored) {
        }
        try {
            String personLabel = new Translator(context).translate("waitingtimes", "lblPerson");
            // Exactly one media code picks the singular label, and zero or two or more use the
            // plural one; for example 3 codes pass "3" with the plural label.
            int size = booking.getMediaCodes().size();
            if (size == 1) {
                peopleLabel = new Translator(context).translate("waitingtimes", "lblPersonOne");
            } else {
                peopleLabel = personLabel;
            }
            peopleText.setText(AppUtils.formatPlaceholders(peopleLabel, new String[]{String.valueOf(size)}));
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a confirmation for leaving the queue. The cancel button only closes it, while the
     * confirm button sends a cancel-booking request for the constructor's booking and then closes
     * the dialog.
     */
    public final void showLeaveQueueDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.CustomAlertDialog);
        ViewGroup root = (ViewGroup) view.findViewById(android.R.id.content);
        // The content root only supplies layout parameters: with attachToRoot false, the inflated
        // view is not added to it but is handed to the builder.
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.alert_dialog_queue, root, false);
        TextView titleText = (TextView) dialogView.findViewById(R.id.txtAlertTitle);
        TextView redMessageText = (TextView) dialogView.findViewById(R.id.txtAlertRedMessage);
        TextView messageText = (TextView) dialogView.findViewById(R.id.txtAlertMessage);
        Button cancelButton = (Button) dialogView.findViewById(R.id.buttonCancel);
        Button okButton = (Button) dialogView.findViewById(R.id.buttonOk);
        Translator translator = new Translator(this.context);
        try {
            titleText.setText(translator.translate("waitingtimes", "lblGetOut"));
        } catch (Exception ignored) {
        }
        try {
            redMessageText.setText(translator.translate("waitingtimes", "lblLoseYourPlace"));
        } catch (Exception ignored) {
        }
        try {
            messageText.setText(translator.translate("dialog", "LblConfirm"));
        } catch (Exception ignored) {
        }
        try {
            cancelButton.setText(translator.translate("dialog", "btnNo"));
        } catch (Exception ignored) {
        }
        try {
            okButton.setText(translator.translate("waitingtimes", "btnGetOut"));
        } catch (Exception ignored) {
        }
        builder.setView(dialogView);
        // The dialog is created before the listeners are attached so that both click handlers can
        // close it.
        final AlertDialog dialog = builder.create();
        cancelButton.setOnClickListener(new CancelClickListener(dialog));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                BookingItemBinder binder = BookingItemBinder.this;
                String userId = "";
                try {
                    // The user id comes from the token's nameidentifier claim. If parsing fails,
                    // userId stays empty and no request is sent; a missing claim sends none either.
                    userId = new JWT(AppSession.instance.getToken())
                            .getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
                } catch (Exception ignored) {
                }
                if (userId != null && !userId.isEmpty()) {
                    // The request carries the booking's id and verification code plus the token's
                    // user id; CancelBookingCallback, given this binder, handles the response.
                    CancelBookingRequest request = new CancelBookingRequest();
                    Booking current = binder.booking;
                    request.setBookingId(current.getId());
                    request.setUserId(userId);
                    request.setVerificationCode(current.getVerificationCode());
                    ServiceFactory.create(BookingService.class).cancel(request).enqueue(new CancelBookingCallback(binder));
                }
                // Runs whether or not a request was sent, so an empty user id still closes the
                // dialog.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Writes the five text lines of an item. The last-update line is always the current device
     * time as HH:mm, name and people come from the booking, and content and contentMain are set as
     * given. Each write after the last-update line sits in its own try, so a null booking or a
     * missing view leaves only that line unset.
     */
    public final void bindDetails(View view, Booking booking, String personLabel, String personOneLabel, String content, String contentMain) {
        TextView nameText = (TextView) view.findViewById(R.id.txtAttractionName);
        TextView peopleText = (TextView) view.findViewById(R.id.txtPeople);
        TextView contentText = (TextView) view.findViewById(R.id.txtContent);
        TextView contentMainText = (TextView) view.findViewById(R.id.txtContentMain);
        TextView lastUpdateText = (TextView) view.findViewById(R.id.txtLastUpdate);
        Translator translator = new Translator(this.context);
        String lastUpdateLabel = translator.translate("waitingtimes", "lblLastUpdate");
        Calendar calendar = Calendar.getInstance();
        lastUpdateText.setText(AppUtils.formatPlaceholders(lastUpdateLabel, new String[]{new SimpleDateFormat("HH:mm").format(calendar.getTime())}));
        if (booking != null) {
            try {
                booking.getStatus();
                AppFlags.STATUS_YOUR_TURN.intValue();
            } catch (Exception ignored) {
            }
        }
        try {
            String attractionName = booking.getAttractionName();
            if (AppFlags.SHOW_BOOKING_ID.booleanValue()) {
                attractionName = attractionName + " {" + booking.getId() + "} ";
            }
            nameText.setText(attractionName);
        } catch (Exception ignored) {
        }
        try {
            int size = booking.getMediaCodes().size();
            if (size == 1) {
                // One media code swaps in the singular label, and the count is still passed, so 1
                // gives personOneLabel with "1".
                personLabel = personOneLabel;
            }
            peopleText.setText(AppUtils.formatPlaceholders(personLabel, new String[]{String.valueOf(size)}));
        } catch (Exception ignored) {
        }
        try {
            contentText.setText(content);
        } catch (Exception ignored) {
        }
        try {
            contentMainText.setText(contentMain);
        } catch (Exception ignored) {
        }
    }

    /**
     * When highlighted, the ticket button becomes white with blue text and leads to the NFC or QR
     * screen; otherwise it is blue with white text and opens the detail screen. Both paths put the
     * booking id under the same intent extra key.
     */
    public final void setupShowTicketButton(View view, final Booking booking, boolean highlighted, String text) {
        Button button = (Button) view.findViewById(R.id.btnShowTicket);
        button.setElevation(0.0f);
        final Context context = this.context;
        try {
            button.setText(text);
            if (highlighted) {
                button.setBackgroundResource(R.drawable.round_white_button);
                button.setTextColor(ContextCompat.getColor(context, R.color.gardaland_blue));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        Intent intent;
                        // The default adapter is null on devices without NFC hardware.
                        NfcAdapter defaultAdapter = ((NfcManager) context.getSystemService(Context.NFC_SERVICE)).getDefaultAdapter();
                        // NFC is present but switched off: ask the user to turn it on
                        if (defaultAdapter != null && !defaultAdapter.isEnabled()) {
                            BookingItemBinder binder = BookingItemBinder.this;
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
                            // Looking up the content root casts the context to Activity, so this
                            // path needs the binder to have been built with an Activity context.
                            ViewGroup root = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, root, false);
                            TextView titleText = (TextView) dialogView.findViewById(R.id.txtAlertTitle);
                            TextView messageText = (TextView) dialogView.findViewById(R.id.txtAlertMessage);
                            TextView redMessageText = (TextView) dialogView.findViewById(R.id.txtAlertRedMessage);
                            Button cancelButton = (Button) dialogView.findViewById(R.id.buttonCancel);
                            Button okButton = (Button) dialogView.findViewById(R.id.buttonOk);
                            Translator translator = new Translator(context);
                            try {
                                titleText.setText(translator.translate("dialog", "lblTitleTurnOnNFC"));
                            } catch (Exception ignored) {
                            }
                            try {
                                messageText.setText(translator.translate("dialog", "lblContentTurnOnNFC"));
                            } catch (Exception ignored) {
                            }
                            try {
                                // GONE hides the red line and frees its space.
                                redMessageText.setVisibility(View.GONE);
                            } catch (Exception ignored) {
                            }
                            try {
                                cancelButton.setText(translator.translate("dialog", "btnCancel"));
                            } catch (Exception ignored) {
                            }
                            try {
                                okButton.setText(translator.translate("dialog", "btnTurnOn"));
                            } catch (Exception ignored) {
                            }
                            builder.setView(dialogView);
                            AlertDialog dialog = builder.create();
                            // Cancel and OK get listeners given this binder and the dialog; the
                            // return below means this click starts no screen itself.
                            cancelButton.setOnClickListener(new ActiveQrClickListener(binder, dialog));
                            okButton.setOnClickListener(new NfcSettingsClickListener(binder, dialog));
                            dialog.show();
                            return;
                        }
                        // NFC is now either absent or enabled: enabled NFC opens the NFC ticket
                        // screen, and a missing adapter falls back to the QR screen.
                        if (defaultAdapter != null) {
                            intent = new Intent(context, BookingActiveNfcActivity.class);
                        } else {
                            intent = new Intent(context, BookingActiveQrActivity.class);
                        }
                        intent.putExtra("booking01", booking.getId());
                        context.startActivity(intent);
                    }
                });
                // Returning keeps the plain styling below from replacing the highlighted one.
                return;
            }
            button.setBackgroundResource(R.drawable.round_blue_button);
            button.setTextColor(ContextCompat.getColor(context, R.color.white));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    Intent intent = new Intent(context, BookingDetailActivity.class);
                    intent.putExtra("booking01", booking.getId());
                    context.startActivity(intent);
                }
            });
        } catch (Exception ignored) {
        }
    }
}
