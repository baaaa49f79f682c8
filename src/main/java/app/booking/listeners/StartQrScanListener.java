package app.booking.listeners;

import android.view.View;

import com.jallazo.gardalandexpress.ui.CaptureActivityPortrait;
import com.jallazo.gardalandexpress.ui.booking.BookingActiveQrActivity;

import java.util.Arrays;

/**
 * Builds a new IntentIntegrator on each click. Options such as the prompt message therefore never
 * carry over from an earlier click.
 */
public final class StartQrScanListener implements View.OnClickListener {
    public final BookingActiveQrActivity activity;

    public StartQrScanListener(BookingActiveQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.qrScanner = new com.google.zxing.integration.android.IntentIntegrator(this.activity);
        this.activity.qrScanner.addExtra("SCAN_ORIENTATION_LOCKED", Boolean.valueOf(true));
        // The prompt message is set only when a camera error message exists.
        if (this.activity.cameraErrorMessage != null) {
            this.activity.qrScanner.addExtra("PROMPT_MESSAGE", this.activity.cameraErrorMessage);
        }
        this.activity.qrScanner.addExtra("SCAN_CAMERA_ID", Integer.valueOf(0));
        this.activity.qrScanner.setDesiredBarcodeFormats(Arrays.asList(new String[]{"QR_CODE"}));
        this.activity.qrScanner.addExtra("BEEP_ENABLED", Boolean.valueOf(false));
        this.activity.qrScanner.setCaptureActivity(CaptureActivityPortrait.class);
        // initiateScan() is called last, after every option has been set.
        this.activity.qrScanner.initiateScan();
    }
}
