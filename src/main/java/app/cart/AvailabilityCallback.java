/*
 * Handles the reply to the cart's order-session request on behalf of a CartActivity. On a success
 * body it packs the session id, data and payment methods into a fresh CartActivity intent with
 * loadAdyen set, then launches it through the activity's result launcher. Otherwise it reads each
 * server message as a code/quantity change and applies it to the activity's cart list, which it
 * mirrors into AppSession. It then shows a notice dialog and refreshes the cart. On network
 * failure it restores the checkout views and logs the error.
 */
package app.cart;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import app.booking.AppUtils;
import com.google.gson.GsonBuilder;
import com.jallazo.gardalandexpress.dto.commerce.AvailabilityResponse;
import com.jallazo.gardalandexpress.dto.commerce.OrderSessionResponse;
import com.jallazo.gardalandexpress.models.Cart;
import com.jallazo.gardalandexpress.ui.commerce.CartActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import core.AppSession;

public final class AvailabilityCallback implements Callback<OrderSessionResponse> {
    public final CartActivity activity;

    @Override
    public final void onResponse(Call<OrderSessionResponse> call, Response<OrderSessionResponse> response) {
        // response.body() is cast without a response.isSuccessful() check, unlike the other callbacks.
        if (response.body().isSuccess()) {
            AvailabilityResponse tempResponse = response.body();
            String code = tempResponse.getResult().getId();
            String data = tempResponse.getResult().getData();
            String paymentMethods;
            // Gson turns the payment methods into a JSON string so they can travel as a String
            // extra.
            paymentMethods = new GsonBuilder().create().toJson(tempResponse.getResult().getPaymentMethods());
            Intent intent = new Intent(activity, CartActivity.class);
            intent.putExtra("loadAdyen", true);
            intent.putExtra("id", code);
            intent.putExtra("data", data);
            intent.putExtra("paymentMethods", paymentMethods);
            // Going through resultLauncher instead of startActivity delivers the relaunched
            // CartActivity's result back to this activity.
            activity.resultLauncher.launch(intent);
        } else {
            try {
                // Each entry is "<code>/<quantity>"; quantity "0" drops the item from the cart
                for (String cartChanged : response.body().getMessages()) {
                    String[] cartChangedArray = cartChanged.split("/");
                    // count is the position of the item being visited, so remove and get can
                    // address it by index; it restarts at 0 for every message.
                    int count = 0;
                    // A message without "/" has no index 1, so it throws here and control jumps to
                    // the catch block below.
                    String qty = cartChangedArray[1];
                    if (qty.equals("0")) {
                        for (Cart mCart : activity.cartItems) {
                            // For example, "A12/0" removes the first item whose code is "A12", and
                            // "A12/3" sets that item's quantity to 3; a code that matches no item
                            // changes nothing.
                            if (mCart.getCode().equals(cartChangedArray[0])) {
                                // Breaking right after the removal means the loop never advances
                                // over the list once it has been changed.
                                activity.cartItems.remove(count);
                                break;
                            }
                            count++;
                        }
                    } else {
                        for (Cart mCart : activity.cartItems) {
                            if (mCart.getCode().equals(cartChangedArray[0])) {
                                // A quantity that is not a number throws NumberFormatException,
                                // which is handled by the catch block.
                                activity.cartItems.get(count).setQuantity(Integer.valueOf(cartChangedArray[1]));
                                break;
                            }
                            count++;
                        }
                    }
                    // The session cart receives the same list reference after each message, so
                    // changes made before a later exception stay in place.
                    AppSession.instance.cart = activity.cartItems;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("GardalandExpress");
                builder.setMessage(activity.cartChangedMessage);
                builder.setPositiveButton("OK", new DialogCancelClickListener(this));
                builder.show();
                // show() does not block, so the cart is redrawn while the dialog is still visible.
                activity.refreshCart();
            } catch (Exception ignored) {
                // Reached when applying a message failed; the messages are translated, joined and
                // shown as an error instead, and any failure here is swallowed so nothing is
                // shown.
                try {
                    String message = AppUtils.joinTranslations(activity, response.body().getMessages());
                    CartActivity.showErrorDialog(activity, message);
                } catch (Exception ignored2) {
                }
            }
        }
    }

    public AvailabilityCallback(CartActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<OrderSessionResponse> call, Throwable t) {
        // Makes the checkout button, terms and content views visible again.
        activity.checkoutButton.setVisibility(View.VISIBLE);
        activity.termsLayout.setVisibility(View.VISIBLE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        AppUtils.logError("getAvailability", "onFailure: " + t);
    }
}
