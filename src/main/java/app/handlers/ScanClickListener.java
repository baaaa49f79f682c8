/*
 * Starts a portrait QR-code scan from the profile fragment using the ZXing IntentIntegrator. The
 * integrator is kept in the fragment's resultHelper field. Every option is set on it before
 * initiateScan, which builds and launches the scan intent.
 */
package app.handlers;

import android.view.View;

import com.jallazo.gardalandexpress.ui.CaptureActivityPortrait;

import com.google.zxing.integration.android.IntentIntegrator;

import java.util.Arrays;

public final class ScanClickListener implements View.OnClickListener
{
    public final ProfileFragment fragment;

    public ScanClickListener(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view)
    {
        // forSupportFragment makes the scan result arrive at the fragment's onActivityResult
        // rather than the activity's.
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(fragment);
        fragment.resultHelper = integrator;

        Boolean enabled = Boolean.TRUE;
        integrator.addExtra("SCAN_ORIENTATION_LOCKED", enabled);
        String cameraMessage = fragment.cameraMessage;
        // The prompt extra is added only when the fragment has a camera message; otherwise the
        // scanner shows its default prompt.
        if (cameraMessage != null)
        {
            fragment.resultHelper.addExtra("PROMPT_MESSAGE", cameraMessage);
        }
        fragment.resultHelper.addExtra("SCAN_CAMERA_ID", 0);
        fragment.resultHelper.setDesiredBarcodeFormats(Arrays.asList("QR_CODE"));
        fragment.resultHelper.addExtra("BEEP_ENABLED", enabled);
        fragment.resultHelper.setCaptureActivity(CaptureActivityPortrait.class);
        // This must come last, since extras added after the intent is launched have no effect.
        fragment.resultHelper.initiateScan();
    }
}
