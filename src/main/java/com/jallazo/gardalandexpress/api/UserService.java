/*
 * Retrofit interface for user account calls, each a JSON POST under the identity user path:
 * registration, transfer, forgot password, language change and Firebase data update. Each method
 * returns a Call that does nothing until it is executed or enqueued.
 */
package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.user.ChangeLanguageRequest;
import com.jallazo.gardalandexpress.dto.user.ForgotPasswordRequest;
import com.jallazo.gardalandexpress.dto.user.RegistrationRequest;
import com.jallazo.gardalandexpress.dto.user.RegistrationResponse;
import com.jallazo.gardalandexpress.dto.user.UserFirebaseRequest;
import com.jallazo.gardalandexpress.dto.user.UserFirebaseResponse;
import com.jallazo.gardalandexpress.dto.user.UserRegistrationRequest;
import com.jallazo.gardalandexpress.dto.user.UserResponse;
import com.jallazo.gardalandexpress.dto.user.UserTransferResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserService
{
    @Headers({
        "Content-Type:application/json"
    })
    @POST("/api/identity/user")
    Call<RegistrationResponse> registration(@Body UserRegistrationRequest request);

    /**
     * Transfer takes a RegistrationRequest, while registration itself uses
     * UserRegistrationRequest.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/identity/user/transfer")
    Call<UserTransferResponse> transfer(@Body RegistrationRequest request);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/identity/user/forgot-password")
    Call<UserResponse> forgotPassword(@Body ForgotPasswordRequest request);

    /**
     * The response body is typed as Object, so the language change result has no dedicated model
     * class.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/identity/user/lang")
    Call<Object> changeLanguage(@Body ChangeLanguageRequest request);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/identity/user/updatefirebase")
    Call<UserFirebaseResponse> updateFirebase(@Body UserFirebaseRequest request);
}
