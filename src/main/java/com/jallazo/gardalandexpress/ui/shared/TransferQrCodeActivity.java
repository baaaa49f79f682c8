/*
 * Shows a transfer code, read from the "transfer01" extra, as a QR image built with ZXing, plus
 * translated labels and a button that returns home. Pressing back clears the transfer media code
 * and customer id held in AppSession before navigating home, so the next transfer starts from
 * empty fields. The window is flagged secure, which keeps its content out of screenshots and
 * non-secure displays.
 */
package com.jallazo.gardalandexpress.ui.shared;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.MultiFormatWriter;
import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.ui.MainActivity;

import app.compat.BaseActivity;

import app.booking.AppUtils;
import app.booking.Translator;

import com.google.zxing.common.BitMatrix;

import app.transfer.BackHomeListener;

import core.AppSession;

/**
 * Genera un bitmap QR per condividere il codice di trasferimento.
 * Il QR contiene il codice fornito dal chiamante.
 * Titolo, sottotitolo e bottone home tradotti tramite Translator.
 * Input non vuoto non forzato prima del rendering.
 */
public class TransferQrCodeActivity extends BaseActivity {
    public static final int defaultIndex = 0;

    /**
     * Set once in onCreate from the trimmed extra and used unchanged as the only QR content; it
     * keeps its initial value when the activity has no intent.
     */
    public String ticketCode = "";
    public ProgressBar loadingBar;

    /**
     * Resetta il contesto transfer e torna alla home via {@link MainActivity#navigateHome}.
     */
    @Override
    public final void onBackPressed() {
        // The loading bar is shown and hidden within this one call, around the session reset and
        // the navigation.
        loadingBar.setVisibility(View.VISIBLE);
        AppSession session = AppSession.instance;
        session.transferMediaCode = "";
        session.transferCustomerId = "";
        MainActivity.navigateHome(this);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Genera il QR a partire dal codice ticket fornito dal chiamante tramite Intent.
     *
     * @param savedInstanceState stato dell'activity
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_qr_code);

        Intent intent = getIntent();

        if (intent != null) {
            ticketCode = AppUtils.trimSafe(intent.getStringExtra("transfer01"));
        }

        loadingBar = findViewById(R.id.loading);
        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtSubtitle = findViewById(R.id.txtSubtitle);
        TextView btnBackHome = findViewById(R.id.btnBackHome);

        Translator translator = new Translator(this);

        try { txtTitle.setText(translator.translate("ticket", "lblQrCodeTitle")); } catch (Exception ignored) { }
        try { txtSubtitle.setText(translator.translate("ticket", "lblQrCodeSubtitle")); } catch (Exception ignored) { }
        try { btnBackHome.setText(translator.translate("ticket", "btBackHome")); } catch (Exception ignored) { }

        Button btnBackHomeButton = findViewById(R.id.btnBackHome);
        // The back-home button gets a BackHomeListener built around this activity.
        btnBackHomeButton.setOnClickListener(new BackHomeListener(this));

        // Converte la matrice del QR in un bitmap bianco/nero.
        String content = ticketCode;
        ImageView imageView = this.findViewById(R.id.imageQrCode);
        MultiFormatWriter qrWriter = new MultiFormatWriter();
        try {
            // A 600 by 600 matrix is requested, but width and height are read back from the
            // matrix, so the pixel buffer matches whatever size the encoder returns; at 600 by 600
            // the buffer holds 360000 ints.
            BitMatrix matrix = qrWriter.encode(content, BarcodeFormat.QR_CODE, 600, 600);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                // Row-major layout: pixel (x, y) sits at y * width + x, matching setPixels with a
                // stride equal to width; at width 600, pixel (5, 2) lands at index 1205.
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        // Raised above the QR image so the bar is visible when onBackPressed shows it.
        loadingBar.bringToFront();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
