package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.account.ChangePasswordRequest;
import com.jallazo.gardalandexpress.dto.account.ChangePasswordResponse;

import pe.b_2;

import re.a_2;
import re.k_2;
import re.p_2;

public interface AccountService {
    /**
     * Change-password call under the identity path; it declares a JSON content type.
     */
    @k_2({
            "Content-Type:application/json"
    })
    @p_2("/api/identity/account/changepassword")
    b_2<ChangePasswordResponse> changePassword(@a_2 ChangePasswordRequest request);
}
