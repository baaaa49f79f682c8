package app.handlers;

import android.view.View;

import com.jallazo.gardalandexpress.ui.CaptureActivityPortrait;

import ib.a_2;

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
        a_2 integrator = new a_2(fragment.getActivity());
        integrator.b = fragment;
        fragment.resultHelper = integrator;

        Boolean enabled = Boolean.TRUE;
        integrator.c.put("SCAN_ORIENTATION_LOCKED", enabled);
        String cameraMessage = fragment.cameraMessage;
        if (cameraMessage != null)
        {
            fragment.resultHelper.c.put("PROMPT_MESSAGE", cameraMessage);
        }
        fragment.resultHelper.c.put("SCAN_CAMERA_ID", 0);
        fragment.resultHelper.d = Arrays.asList("QR_CODE");
        fragment.resultHelper.c.put("BEEP_ENABLED", enabled);
        fragment.resultHelper.e = CaptureActivityPortrait.class;
        fragment.resultHelper.a();
    }
}
