/*
 * Inflates one payment-method row and exposes its logo, amount, detail and title views as final
 * fields. inflate is the entry point for building a row; the constructor only stores views the
 * caller has already found.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.adyen.checkout.ui.core.internal.ui.view.RoundCornerImageView;
import com.jallazo.gardalandexpress.R;

public final class PaymentMethodItemBinding {
    public final LinearLayout root;
    public final RoundCornerImageView logo;
    public final AppCompatTextView amountText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView titleText;

    // Inflates the list item and binds its views, failing on the first missing one.
    public static PaymentMethodItemBinding inflate(LayoutInflater inflater, RecyclerView parent) {
        // attachToRoot is false, so the row is not added to parent. parent only supplies layout
        // parameters, as RecyclerView requires for its items.
        View view = inflater.inflate(R.layout.payment_methods_list_item, parent, false);
        // id always names the view being looked up, so the first lookup that returns null is the
        // one reported. For example, if the logo and amount are found but the detail is missing,
        // the message ends with the resource name of textView_detail.
        int id = R.id.imageView_logo;
        RoundCornerImageView logo = view.findViewById(R.id.imageView_logo);
        if (logo != null) {
            id = R.id.textView_amount;
            AppCompatTextView amountText = view.findViewById(R.id.textView_amount);
            if (amountText != null) {
                id = R.id.textView_detail;
                AppCompatTextView detailText = view.findViewById(R.id.textView_detail);
                if (detailText != null) {
                    id = R.id.textView_title;
                    AppCompatTextView titleText = view.findViewById(R.id.textView_title);
                    if (titleText != null) {
                        // The root is cast to LinearLayout, so a layout whose root has another
                        // type throws ClassCastException here.
                        return new PaymentMethodItemBinding((LinearLayout) view, logo, amountText, detailText, titleText);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public PaymentMethodItemBinding(LinearLayout root, RoundCornerImageView logo, AppCompatTextView amountText,
            AppCompatTextView detailText, AppCompatTextView titleText) {
        this.root = root;
        this.logo = logo;
        this.amountText = amountText;
        this.detailText = detailText;
        this.titleText = titleText;
    }
}
