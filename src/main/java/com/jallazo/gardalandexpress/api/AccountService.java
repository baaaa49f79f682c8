/*
 * Retrofit interface for changing a password: a PUT with a JSON body that returns
 * ChangePasswordResponse as a Call, which does nothing until the caller executes or enqueues it.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.account.ChangePasswordRequest;
import com.jallazo.gardalandexpress.dto.account.ChangePasswordResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;

public interface AccountService {
    @Headers({
            "Content-Type:application/json"
    })
    @PUT("/api/identity/account/changepassword")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest request);
}
