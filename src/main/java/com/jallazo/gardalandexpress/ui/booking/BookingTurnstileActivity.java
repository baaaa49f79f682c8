/*
 * Shows the turnstile screen. Its title, subtitle and button text come from the waitingtimes
 * translations, the popup photo value is kept in photoUrl, and the button's
 * PhotoMessageClickListener is given this activity.
 */
package com.jallazo.gardalandexpress.ui.booking;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.booking.Translator;
import app.booking.listeners.PhotoMessageClickListener;

import com.jallazo.gardalandexpress.R;

import androidx.appcompat.app.AppCompatActivity;

public class BookingTurnstileActivity extends AppCompatActivity {

    /**
     * Starts empty and is assigned once in onCreate, before the click listener is attached.
     */
    public String photoUrl = "";

    // OVERRIDE

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set interface

        setContentView(R.layout.activity_booking_turnstile);

        // get interface references

        TextView txtTitle = (TextView) findViewById(R.id.txtTitle);
        TextView txtSubtitle = (TextView) findViewById(R.id.txtSubtitle);
        Button btnQueue = (Button) findViewById(R.id.btnQueue);

        Translator translator = new Translator(this);

        // Each label has its own try, so a failed key keeps the layout text for that view only.
        try {
            txtTitle.setText(translator.translate("waitingtimes", "lblTurnstileTitle"));
        } catch (Exception e) {
        }

        try {
            txtSubtitle.setText(translator.translate("waitingtimes", "lblTurnstileSubtitle"));
        } catch (Exception e) {
        }

        try {
            btnQueue.setText(translator.translate("waitingtimes", "btnTurnstileBack"));
        } catch (Exception e) {
        }

        try {
            // From the "popup" group: the photo that PhotoMessageClickListener shows. It stays
            // empty if translation fails.
            this.photoUrl = translator.translate("popup", "photo");
        } catch (Exception e) {
        }

        // queue button event

        Button button = (Button) findViewById(R.id.btnQueue);

        // The button is looked up again by the same id, and the listener is attached only when the
        // view exists.
        if (button != null) {
            button.setOnClickListener(new PhotoMessageClickListener(this));
        }
    }
}
