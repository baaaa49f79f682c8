/*
 * Fills a help screen with a translated title and two translated text blocks, loads a translated
 * video address into an embedded web view, and sets up a toolbar whose home arrow goes back. Each
 * label is set in its own try block, so a failing key leaves only that view at its layout default
 * while the others still load.
 */
package com.jallazo.gardalandexpress.ui.shared;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jallazo.gardalandexpress.R;

import app.compat.BaseActivity;

import app.booking.Translator;

/**
 * Mostra informazioni di aiuto con eventuale video informativo.
 */
public class HelpActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        TextView txtTitle = findViewById(R.id.txtTitle);
        TextView txtContent1 = findViewById(R.id.txtContent1);
        TextView txtContent2 = findViewById(R.id.txtContent2);

        Translator translator = new Translator(this);

        try { txtTitle.setText(translator.translate("help", "lblTitle")); } catch (Exception ignored) { }
        try { txtContent1.setText(translator.translate("help", "lblContent1")); } catch (Exception ignored) { }
        try { txtContent2.setText(translator.translate("help", "lblContent2")); } catch (Exception ignored) { }

        // Carica il video in WebView.
        String videoUrl = translator.translate("help", "urlVideoAndroid");
        WebView youtubeWebView = findViewById(R.id.viewerYoutube);
        youtubeWebView.loadUrl(videoUrl);
        WebSettings webSettings = youtubeWebView.getSettings();
        // JavaScript is turned on in the same settings object the view uses; the mixed content
        // rule below is applied only on platform levels below TIRAMISU.
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        Toolbar toolbar = findViewById(R.id.myToolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the check; hiding the title and showing the
        // up arrow makes the toolbar send android.R.id.home.
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow runs the normal back behaviour, then the base handler still receives the
        // item and its result is returned.
        if(item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
