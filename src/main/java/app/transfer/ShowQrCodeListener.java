/*
 * Builds the transfer payload for the selected tickets. It joins the adapter's selected codes with
 * leading bars and hashes the upper-cased user id and codes, plus a fixed suffix, with sha256. It
 * stores the id and the joined codes in AppSession, then starts TransferQrCodeActivity with the
 * full string as transfer01.
 */
package app.transfer;

import android.content.Intent;
import android.view.View;

import com.auth0.android.jwt.JWT;
import com.jallazo.gardalandexpress.ui.shared.TransferQrCodeActivity;
import com.jallazo.gardalandexpress.ui.shared.TransferSelectionActivity;

import app.booking.AppUtils;
import core.AppSession;

import java.util.Locale;

/**
 * QR button of TransferSelectionActivity: builds the transfer code of the selected tickets in the
 * form AppUtils.isTransferTokenValid reads, TRANSFER_IN_PROGRESS|userId|mediaCode$verificationCode|
 * ...|hash, and shows it as a QR code. Nothing happens without a selection or a user id.
 */
public final class ShowQrCodeListener implements View.OnClickListener {
    public final TransferSelectionActivity activity;

    public ShowQrCodeListener(TransferSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userId = "";
        try {
            JWT jwt = new JWT(AppSession.instance.getToken());
            userId = jwt.getClaim("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier").asString();
        } catch (Exception ignored) {
        }
        if (activity.adapter == null || activity.adapter.selectedCodes.isEmpty() || userId == null || userId.isEmpty()) {
            return;
        }
        String codes = "";
        for (Object code : activity.adapter.selectedCodes) {
            // Each code gets a leading bar, so codes A and B give "|A|B", which follows the user
            // id directly in the payload.
            codes += "|" + code;
        }
        // Upper-casing uses Locale.ROOT so the hash doesn't depend on the device language.
        String hash = AppUtils.sha256(userId.toUpperCase(Locale.ROOT) + codes.toUpperCase(Locale.ROOT) + "TRANSFER_SALT_PLACEHOLDER");
        AppSession session = AppSession.instance;
        session.transferCustomerId = userId;
        // substring(1) drops the leading bar, so A and B are stored as "A|B". The selection is
        // known to be non-empty here, so the string has at least one character.
        session.transferMediaCode = codes.substring(1);
        Intent intent = new Intent(activity, TransferQrCodeActivity.class);
        intent.putExtra("transfer01", "TRANSFER_IN_PROGRESS|" + userId + codes + "|" + hash);
        activity.startActivity(intent);
    }
}
