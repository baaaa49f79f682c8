/*
 * Shows the cart error screen. The title, message and back-to-cart button are translated from the
 * commerce group, clicks on that button go to ErrorRetryClickListener, and Back returns to
 * CartActivity.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.booking.Translator;
import app.cart.ErrorRetryClickListener;

import com.jallazo.gardalandexpress.R;

public class ErrorActivity extends AppCompatActivity {

    /**
     * View references kept in public fields and set in onCreate right after the layout is
     * inflated.
     */
    public TextView titleView;
    public TextView messageView;
    public Button cartButton;

    // OVERRIDE

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set interface

        setContentView(R.layout.activity_error);

        // get ui objects

        titleView = (TextView) findViewById(R.id.lbTitle);
        messageView = (TextView) findViewById(R.id.lbMessage);
        cartButton = (Button) findViewById(R.id.btCart);

        // cart button

        cartButton.setOnClickListener(new ErrorRetryClickListener(this));

        // translate labels

        Translator translator = new Translator(this);

        // A failing translation leaves that view with its layout text, and the remaining labels
        // are still tried.
        try {
            titleView.setText(translator.translate("commerce", "cartErrorTitle"));
        } catch (Exception e) {
        }

        try {
            messageView.setText(translator.translate("commerce", "cartErrorMessage"));
        } catch (Exception e) {
        }

        try {
            cartButton.setText(translator.translate("commerce", "btnCommerceErrorBackCart"));
        } catch (Exception e) {
        }
    }

    // OVERRIDE

    @Override
    public final void onBackPressed() {
        // Back opens CartActivity and finishes this screen, so it does not stay beneath the cart
        // on the back stack.
        Intent intent = new Intent(this, CartActivity.class);
        startActivity(intent);
        finish();
    }
}
