package com.jallazo.gardalandexpress.ui;

import app.callbacks.PrivacyDataCallback;
import network.ServiceFactory;
import core.AppSession;

import android.os.Bundle;

import com.jallazo.gardalandexpress.R;
import com.jallazo.gardalandexpress.api.TranslationService;

import app.compat.BaseActivity;

/**
 * First-run consent screen. Its title, the two links (text and URL) and the Accept label come from
 * the privacy translations of the current language; PrivacyDataCallback fills them in.
 */
public class PrivacyActivity extends BaseActivity {
    public static final int requestCode = 0;

    public String titleText = "";
    public String line01Text = "";
    public String line01Url = "";
    public String line02Text = "";
    public String line02Url = "";
    public String acceptText = "";

    @Override
    public final void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.activity_privacy);

        ServiceFactory.create(TranslationService.class).getPrivacyTranslations(AppSession.instance.language)
                .enqueue(new PrivacyDataCallback(PrivacyActivity.this));
    }
}
