package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.translation.PrivacyTranslationsResponse;
import com.jallazo.gardalandexpress.dto.translation.TranslationsResponse;

import pe.b_2;

import re.f_2;
import re.t_2;

public interface TranslationService {
    @f_2("/api/v1/translation")
    b_2<TranslationsResponse> getTranslations();

    /**
     * The lang argument is bound under the name "lang"; the general translations call takes no
     * language.
     */
    @f_2("/api/v1/translation/privacy")
    b_2<PrivacyTranslationsResponse> getPrivacyTranslations(@t_2("lang") String lang);
}
