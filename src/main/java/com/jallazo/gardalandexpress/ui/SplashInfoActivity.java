/*
 * Shows a blocking notice chosen by the splash01 extra: 3 an unexpected error with the detail from
 * splash02, 2 an update prompt, 1 no network, and any other value a generic error. Only the update
 * prompt reads the stored translations, and its button opens the translated store link. The other
 * cases use fixed English texts. Back closes the whole app instead of returning to the screen that
 * opened this one.
 */
package com.jallazo.gardalandexpress.ui;

import app.booking.AppUtils;
import app.booking.Translator;
import app.callbacks.ViewUrlListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallazo.gardalandexpress.R;

import app.compat.BaseActivity;

public class SplashInfoActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);

        this.setContentView(R.layout.activity_splash_info);

        TextView lblTitle = findViewById(R.id.lblTitle);
        TextView lblSubtitle = findViewById(R.id.lblSubtitle);
        TextView lblErrorDetail = findViewById(R.id.lblErrorDetail);
        Button btnStore = findViewById(R.id.btnStore);

        int splash01 = 0;
        String splash02 = "";

        Intent intent = getIntent();

        if (intent != null) {
            // A missing extra reads as 0, which leads to the generic error branch.
            splash01 = this.getIntent().getIntExtra("splash01", 0);

            splash02 = this.getIntent().getStringExtra("splash02");
            splash02 = AppUtils.trimSafe(splash02);
        }

        // 3 = error with detail
        // 2 = update
        // 1 = mobile network not available
        if (splash01 == 3) {
            // Each view change sits in its own try, so a failure on one view does not stop the
            // others.
            try {
                lblTitle.setText("Unexpected error");
                lblTitle.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }

            try {
                lblErrorDetail.setText(splash02);
                lblErrorDetail.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }

            try {
                lblSubtitle.setText("Please try to restart app.");
                lblSubtitle.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }

        } else if (splash01 == 2) {
            Translator tran = new Translator(this);

            try {
                lblTitle.setText(tran.translate("update", "lblTitleUpdate"));
                lblTitle.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }

            try {
                // The error detail is hidden in the update and network cases; in the generic case
                // it keeps the layout's visibility.
                lblErrorDetail.setVisibility(View.GONE);

            } catch (Exception ex) {
            }

            try {
                lblSubtitle.setText(tran.translate("update", "lblTextUpdate"));
                lblSubtitle.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }

            try {
                btnStore.setText(tran.translate("update", "btnUpdate"));
                btnStore.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }

            // An empty link leaves the button visible but with no click listener.
            String url = tran.translate("update", "linkAndroidUpdate");
            url = AppUtils.trimSafe(url);

            if (!url.equals("")) {
                btnStore.setOnClickListener(new ViewUrlListener(SplashInfoActivity.this, url));
            }

        } else if (splash01 == 1) {
            try {
                lblTitle.setText("Mobile network not available.");
                lblTitle.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }

            try {
                lblErrorDetail.setVisibility(View.GONE);

            } catch (Exception ex) {
            }

            try {
                lblSubtitle.setText("Please check wireless and network settings and then restart the App.");
                lblSubtitle.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }

        } else {
            try {
                lblTitle.setText("Unexpected error");
                lblTitle.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }

            try {
                lblSubtitle.setText("Please try to restart app.");
                lblSubtitle.setVisibility(View.VISIBLE);

            } catch (Exception ex) {
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // finishAffinity closes this task's activities, finishAndRemoveTask removes the task from
        // recents, and System.exit then ends the process.
        finishAffinity();
        finishAndRemoveTask();

        System.exit(0);
    }
}
