/*
 * Handles the server reply to a subscription transfer made from the profile fragment. A reply that
 * succeeds, reports success and carries subscriptions has them saved through BookingStore, and the
 * main screen restarts on a fresh task. A reply reporting failure shows its translated errors, or
 * a generic transfer error, in the fragment's error dialog. An HTTP 401 shows the expired-token
 * dialog, and other HTTP errors show nothing. A network failure is logged and then also shows the
 * error dialog.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.jallazo.gardalandexpress.dto.subscription.SubscriptionsResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionTransferResponse;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.booking.AppUtils;
import app.booking.BookingStore;
import app.booking.CancelDialogListener;
import app.booking.Translator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.HttpURLConnection;

public final class TransferSubscriptionsCallback implements Callback<SubscriptionTransferResponse>
{
    public final ProfileFragment fragment;

    public TransferSubscriptionsCallback(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<SubscriptionTransferResponse> call, Response<SubscriptionTransferResponse> apiResponse)
    {
        if (apiResponse.isSuccessful())
        {
            SubscriptionsResponse apiResponseDto = apiResponse.body();
            if (apiResponseDto.isSuccess())
            {
                // A successful reply without subscriptions saves nothing and leaves the user on
                // the current screen.
                if (apiResponseDto.getSubscriptions() != null)
                {
                    BookingStore.saveSubscriptions(fragment.getContext(), apiResponseDto.getSubscriptions());
                    Context context = fragment.getContext();
                    Intent intent = new Intent(context, MainActivity.class);
                    // Clearing the task drops the current back stack, so the profile screen cannot
                    // be returned to with the pre-transfer state.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    fragment.getContext().startActivity(intent);
                }
            }
            else
            {
                String error = AppUtils.joinTranslations(fragment.getContext(), apiResponseDto.getErrors());
                // An empty join, e.g. a failure reply with no error entries, falls back to
                // lblErrorTransfer.
                if (error.isEmpty())
                {
                    error = new Translator(fragment.getContext()).translate("dialog", "lblErrorTransfer");
                }

                try
                {
                    Context context = fragment.getContext();
                    // The title is passed empty, so only the message carries the error text.
                    fragment.showError(context, "", error);
                }
                catch (Exception ignored)
                {
                }
            }
        }
        else
        {
            if (apiResponse.code() == HttpURLConnection.HTTP_UNAUTHORIZED)
            {
                // The token dialog's single button uses CancelDialogListener, and no error dialog
                // follows in this branch.
                Context context = fragment.getContext();
                try
                {
                    Translator translator = new Translator(context);
                    String title = translator.translate("dialog", "lblTitleTokenExpired");
                    String message = translator.translate("dialog", "lblContentTokenExpired");
                    String ok = translator.translate("dialog", "btnOk");

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(title);
                    builder.setMessage(message);
                    builder.setPositiveButton(ok, new CancelDialogListener());
                    builder.show();
                }
                catch (Exception ignored)
                {
                }
            }
        }
    }

    @Override
    public void onFailure(Call<SubscriptionTransferResponse> call, Throwable throwable)
    {
        // Only the throwable's message is logged; the dialog shown afterwards has an empty title
        // and an empty message.
        AppUtils.logWarning("transferSubscriptions", throwable.getMessage());
        Context context = fragment.getContext();
        String message = "";
        fragment.showError(context, "", message);
    }
}
