/*
 * Response with only BaseResponse members; UserTransferResponse extends it without additions.
 */
package com.jallazo.gardalandexpress.dto.user;

import common.BaseResponse;

public class RegistrationResult extends BaseResponse {
}
