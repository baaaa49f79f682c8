/*
 * Password-change reply that adds no members to BaseResponse.
 */
package com.jallazo.gardalandexpress.dto.account;

import common.BaseResponse;

public final class ChangePasswordResponse extends BaseResponse {
}
