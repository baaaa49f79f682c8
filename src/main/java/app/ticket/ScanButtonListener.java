/*
 * Click listener that starts a portrait camera scan for QR codes from the add-ticket screen. Each
 * click builds a fresh IntentIntegrator and keeps it in activity.scanner, so extras from an
 * earlier scan do not carry over.
 */
package app.ticket;

import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;

import com.jallazo.gardalandexpress.ui.CaptureActivityPortrait;
import com.jallazo.gardalandexpress.ui.ticket.TicketAddActivity;

import java.util.Arrays;

public final class ScanButtonListener implements View.OnClickListener {
    public final TicketAddActivity activity;

    public ScanButtonListener(TicketAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
       activity.scanner = new IntentIntegrator(activity);
        activity.scanner.addExtra("SCAN_ORIENTATION_LOCKED", true);
        // The prompt extra is added only when the activity supplies a message.
        if (activity.cameraMessage != null) {
            activity.scanner.addExtra("PROMPT_MESSAGE", activity.cameraMessage);
        } 
        activity.scanner.addExtra("SCAN_CAMERA_ID", 0);

        activity.scanner.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"));
     activity.scanner.addExtra("BEEP_ENABLED", true);

        activity.scanner.setCaptureActivity(CaptureActivityPortrait.class);
        // All extras and the capture activity must be set before this call, which launches the
        // scan.
        activity.scanner.initiateScan();
    }
}
