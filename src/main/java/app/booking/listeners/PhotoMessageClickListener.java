package app.booking.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.ui.MainActivity;
import com.jallazo.gardalandexpress.ui.booking.BookingTurnstileActivity;

import core.AppSession;

import java.util.List;

/**
 * Shows the photo dialog when an attraction with id 0 has the photo message enabled. Otherwise it
 * goes straight to the booking list.
 */
public final class PhotoMessageClickListener implements View.OnClickListener {
    public final BookingTurnstileActivity activity;

    public PhotoMessageClickListener(BookingTurnstileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean isRegisteredAttraction = false;
        List<Attraction> attractions = AppSession.data.getAttractions();
        // The loop runs over the whole list and does not stop at the first match. One match is
        // enough to set the flag.
        for (Attraction attraction : attractions) {
            if (attraction.getId() == 0 && attraction.isShowPhotoMessage()) {
                isRegisteredAttraction = true;
            }
        }
        if (isRegisteredAttraction) {
            // If the photo message applies but photoUrl is empty, the click does nothing.
            if (!activity.photoUrl.isEmpty()) {
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.custom_dialog_image);

                ImageView photo = (ImageView) dialog.findViewById(R.id.FF_ReceiptImage);
                Button confirm = dialog.findViewById(R.id.btClose);
                confirm.setOnClickListener(new DismissAndOpenBookingListListener(activity, dialog));

                // The dialog is shown first. Picasso then fills the ImageView when the image
                // arrives.
                dialog.show();
                Picasso.get().load(activity.photoUrl).into(photo);
            }
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("main01", "booking_list");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
