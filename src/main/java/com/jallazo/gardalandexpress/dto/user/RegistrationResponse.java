/*
 * Response with no fields of its own beyond BaseResponse.
 */
package com.jallazo.gardalandexpress.dto.user;

import common.BaseResponse;

public final class RegistrationResponse extends BaseResponse {
}
