/*
 * Opens a modal detail dialog for one product when its row header is tapped. onClick inflates
 * alert_dialog_product and fills in the name, the euro price, a translated title and an image via
 * Picasso. The message holds the product's localized details followed by the names of its linked
 * attractions from the session. The dialog is then shown with an OK button that dismisses it. Each
 * field is filled in its own try block, so a failure in one leaves that view untouched while the
 * others still load.
 */
package com.jallazo.gardalandexpress.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.dto.commerce.CommerceLocaleDto;
import com.jallazo.gardalandexpress.models.Attraction;
import com.jallazo.gardalandexpress.picasso.RoundedCornersTransformation;
import com.jallazo.gardalandexpress.ui.attraction.DialogDismissListener;

import core.AppSession;
import app.booking.AppUtils;
import app.booking.Translator;
import app.callbacks.AttractionIdPredicate;

import java.util.Collection;
import java.util.Optional;

public final class ProductDetailListener implements View.OnClickListener {
    public final ProductAdapter adapter;
    public final com.jallazo.gardalandexpress.models.ProductModel product;

    public ProductDetailListener(ProductAdapter productAdapter, com.jallazo.gardalandexpress.models.ProductModel productModel) {
        this.adapter = productAdapter;
        this.product = productModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        com.jallazo.gardalandexpress.models.ProductModel product = this.product;
        ProductAdapter adapter = this.adapter;
        Context context = adapter.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomAlertDialog);
        // Used only as the parent for layout parameters; the false flag below keeps the inflated
        // dialog layout unattached even when this lookup returns null.
        ViewGroup parent = view.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_product, parent, false);
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        TextView txtName = dialogView.findViewById(R.id.txtName);
        try {
            txtName.setText(product.name);
        } catch (Exception ignored) {
        }
        TextView txtPrice = dialogView.findViewById(R.id.txtPrice);
        try {
            // The price is formatted in euros for the device's default locale.
            txtPrice.setText(AppUtils.euroFormat().format(Float.valueOf(product.price)));
        } catch (Exception ignored) {
        }
        TextView txtAlertMessage = dialogView.findViewById(R.id.txtAlertMessage);
        try {
            Collection<CommerceLocaleDto> translations = product.translations;
            String details;
            if (translations != null) {
                // Try the preferred translation, then the fallback one, then any available
                Optional<CommerceLocaleDto> item = translations.stream()
                        .filter(new BookingFilterPredicate(0))
                        .findFirst();
                if (!item.isPresent()) {
                    item = translations.stream()
                            .filter(new AttractionFilterPredicate(0))
                            .findFirst();
                    if (!item.isPresent()) {
                        Optional<CommerceLocaleDto> anyItem = translations.stream().findFirst();
                        if (anyItem.isPresent()) {
                            details = anyItem.get().getDetails();
                        } else {
                            details = "";
                        }
                    } else {
                        details = item.get().getDetails();
                    }
                } else {
                    details = item.get().getDetails();
                }
            } else {
                details = "";
            }
            // Details are followed by a blank line, then one attraction name per line. For
            // example, details "Fast entry" with two linked attractions A and B give "Fast
            // entry\n\nA\nB\n".
            String message = details + "\n\n";
            for (Integer attractionId : product.attractionIds) {
                try {
                    // Each id is looked up in the session's attraction list with
                    // AttractionIdPredicate. An id with no match makes get() throw, which is
                    // caught, so only that name is left out.
                    message = message + ((Attraction) AppSession.instance.getAttractions().stream()
                            .filter(new AttractionIdPredicate(attractionId, 0)).findFirst().get())
                            .getName() + "\n";
                } catch (Exception ignored) {
                }
            }
            // A failure outside the per-attraction blocks, such as iterating a null id list, skips
            // this call and leaves the message unset.
            txtAlertMessage.setText(message);
        } catch (Exception ignored) {
        }
        try {
            String imageUrl = product.imageUrl;
            if (imageUrl != null && !imageUrl.isEmpty()) {
                ImageView imgProduct = dialogView.findViewById(R.id.imgProduct);
                RequestCreator pix = Picasso.get().load(product.imageUrl);
                pix.transform(new RoundedCornersTransformation());
                pix.into(imgProduct);
            }
        } catch (Exception ignored) {
        }
        ImageButton buttonOk = dialogView.findViewById(R.id.buttonOk);
        Translator translator = new Translator(context);
        try {
            txtTitle.setText(translator.translate("commerce", "productDetailTitle"));
        } catch (Exception ignored) {
        }
        // The view must be set before create() so the built dialog uses it; the OK listener then
        // needs the created dialog, which fixes this order.
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        buttonOk.setOnClickListener(new DialogDismissListener(dialog));
        dialog.show();
    }
}
