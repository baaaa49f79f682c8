package com.jallazo.gardalandexpress.dto.user;

/**
 * The type UserService.transfer declares; handlers/RegistrationCallback reads it as RegistrationResult.
 */
public final class UserTransferResponse extends RegistrationResult {
}
