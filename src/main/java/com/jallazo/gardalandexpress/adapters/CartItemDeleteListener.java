/*
 * Asks the user to confirm removing one cart line, unless the adapter is readOnly, in which case a
 * tap does nothing. OK passes the adapter and cart to CartRemoveConfirmListener, and the cancel
 * button only closes the dialog.
 */
package com.jallazo.gardalandexpress.adapters;

import android.app.AlertDialog;
import android.view.View;

import app.booking.Translator;
import com.jallazo.gardalandexpress.models.Cart;

public final class CartItemDeleteListener implements View.OnClickListener {
    public final Cart cart;
    public final CartAdapter adapter;

    @Override
    public void onClick(View view) {
        CartAdapter adapter = this.adapter;
        if (!adapter.readOnly) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            String title = "";
            String message = "";
            String cancelLabel = "";
            Translator translator = new Translator(adapter.context);
            // If the title or message translation throws, the later lookups are skipped and the
            // remaining texts stay empty. The inner try lets a missing cancel label fail without
            // losing the title and message.
            try {
                title = translator.translate("waitingtimes", "removeFromCartTitle");
                message = translator.translate("waitingtimes", "removeFromCartMsg");
                try {
                    cancelLabel = translator.translate("commerce", "removeFromCartCancelBtn");
                } catch (Exception ignored) {
                }
            } catch (Exception ignored) {
            }
            builder.setTitle(title);
            builder.setMessage(message);
            // The positive label is a fixed "OK", not a translation.
            builder.setPositiveButton("OK", new CartRemoveConfirmListener(adapter, cart));
            builder.setNegativeButton(cancelLabel, new DialogCancelListener());
            builder.show();
        }
    }

    /**
     * Constructor
     */
    public CartItemDeleteListener(CartAdapter adapter, Cart cart) {
        this.adapter = adapter;
        this.cart = cart;
    }
}
