/*
 * Asks for the POST_NOTIFICATIONS permission on the activity's behalf and then cancels the dialog.
 */
package com.jallazo.gardalandexpress.ui.attraction;

import android.app.AlertDialog;
import android.view.View;

/**
 * Solicita el permiso de notificaciones y cierra el diálogo
 */
public final class NotificationPermissionListener implements View.OnClickListener {
  private final AttractionDetailActivity activity;
  private final AlertDialog dialog;

  public NotificationPermissionListener(AttractionDetailActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // 11 is the request code the activity gets back in its permission result callback.
    androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 11);
    dialog.cancel();
  }
}
