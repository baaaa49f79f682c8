package app.transfer;

import android.view.View;

import com.jallazo.gardalandexpress.ui.shared.TransferQrCodeActivity;

/**
 * Back-home button of TransferQrCodeActivity: the same as Back, which clears the session's
 * transfer fields and returns to the main screen.
 */
public final class BackHomeListener implements View.OnClickListener {
    public final TransferQrCodeActivity activity;

    public BackHomeListener(TransferQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
