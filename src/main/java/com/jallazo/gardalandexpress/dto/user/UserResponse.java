/*
 * Response type adding nothing to the members BaseResponse provides.
 */
package com.jallazo.gardalandexpress.dto.user;

import common.BaseResponse;

public final class UserResponse extends BaseResponse {
}
