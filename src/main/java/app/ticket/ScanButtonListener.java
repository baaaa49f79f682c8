package app.ticket;

import android.view.View;

import app.scan.ActivityResultHelper;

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
       // A fresh helper per click, so extras from an earlier scan are not reused.
       activity.scanner = new ActivityResultHelper(activity);
        activity.scanner.extras.put("SCAN_ORIENTATION_LOCKED", true);
        if (activity.cameraMessage != null) {
            // The prompt is set only when a message exists.
            activity.scanner.extras.put("PROMPT_MESSAGE", activity.cameraMessage);
        } 
        activity.scanner.extras.put("SCAN_CAMERA_ID", 0);

        // Only QR codes are requested.
        activity.scanner.desiredBarcodeFormats = Arrays.asList("QR_CODE");
     activity.scanner.extras.put("BEEP_ENABLED", true);

        activity.scanner.barcodeActivity = CaptureActivityPortrait.class;
        activity.scanner.initiateScan();
    }
}
