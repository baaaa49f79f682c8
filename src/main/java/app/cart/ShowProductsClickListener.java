/*
 * Switches ProductsActivity to its filter view: it hides the main layout and cart button, shows
 * the filter layout and show-results button, and sets the showingResults flag to true.
 */
package app.cart;

import android.view.View;

import com.jallazo.gardalandexpress.ui.commerce.ProductsActivity;

public final class ShowProductsClickListener implements View.OnClickListener {
    public final ProductsActivity activity;

    @Override
    public final void onClick(View view) {
        activity.mainLayout.setVisibility(View.GONE);
        activity.cartButton.setVisibility(View.GONE);
        activity.filterLayout.setVisibility(View.VISIBLE);
        activity.showResultsButton.setVisibility(View.VISIBLE);
        activity.showingResults = true;
    }

    public ShowProductsClickListener(ProductsActivity activity) {
        this.activity = activity;
    }
}
