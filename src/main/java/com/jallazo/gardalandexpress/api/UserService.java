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

import pe.b_2;

import re.a_2;
import re.k_2;
import re.o_2;

public interface UserService
{
    /**
     * Registration takes UserRegistrationRequest, while transfer takes the different
     * RegistrationRequest type.
     */
    @k_2({
        "Content-Type:application/json"
    })
    @o_2("/api/identity/user")
    b_2<RegistrationResponse> registration(@a_2 UserRegistrationRequest request);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/identity/user/transfer")
    b_2<UserTransferResponse> transfer(@a_2 RegistrationRequest request);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/identity/user/forgot-password")
    b_2<UserResponse> forgotPassword(@a_2 ForgotPasswordRequest request);

    /**
     * The reply is typed as Object, so callers get no specific DTO for it.
     */
    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/identity/user/lang")
    b_2<Object> changeLanguage(@a_2 ChangeLanguageRequest request);

    /**
     * updatefirebase has its own request and response types.
     */
    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/identity/user/updatefirebase")
    b_2<UserFirebaseResponse> updateFirebase(@a_2 UserFirebaseRequest request);
}
