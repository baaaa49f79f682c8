package com.jallazo.gardalandexpress.dto.user;

/**
 * The name LanguageDialogListener builds; UserService.changeLanguage declares ChangeLanguageRequest.
 */
public final class UserLanguageRequest extends ChangeLanguageRequest {
}
