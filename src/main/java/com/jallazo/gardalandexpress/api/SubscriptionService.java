package com.jallazo.gardalandexpress.api;

import com.jallazo.gardalandexpress.dto.subscription.CustomerNameUpdate;
import com.jallazo.gardalandexpress.dto.subscription.FixedActivationRequest;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionActivateRequest;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionActivateResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionAddRequest;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionAssociateRequest;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionTransferResponse;
import com.jallazo.gardalandexpress.dto.subscription.SubscriptionUpdateRequest;
import com.jallazo.gardalandexpress.dto.subscription.TransferMediaRequest;

import pe.b_2;

import re.a_2;
import re.f_2;
import re.k_2;
import re.o_2;
import re.s_2;

public interface SubscriptionService
{
    /**
     * The {userId} placeholder in the path has the same name as the userId argument.
     */
    @f_2("/api/v1/subscription/getbyuserid/{userId}")
    b_2<SubscriptionResponse> getSubscriptions(@s_2("userId") String userId);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/subscription/addbymediacode")
    b_2<SubscriptionResponse> add(@a_2 SubscriptionAddRequest request);


    /**
     * activate, activatefixed and associate all return SubscriptionActivateResponse, but
     * activatefixed takes FixedActivationRequest.
     */
    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/subscription/activate")
    b_2<SubscriptionActivateResponse> activate(@a_2 SubscriptionActivateRequest request);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/subscription/activatefixed")
    b_2<SubscriptionActivateResponse> activatefixed(@a_2 FixedActivationRequest request);

    /**
     * update returns SubscriptionResponse, the same type as add and getSubscriptions.
     */
    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/subscription/update")
    b_2<SubscriptionResponse> updateSubscription(@a_2 SubscriptionUpdateRequest request);

    /**
     * transferMedia and updateCustomerName both return SubscriptionTransferResponse, not
     * SubscriptionResponse.
     */
    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/subscription/transfermedia")
    b_2<SubscriptionTransferResponse> transferMedia(@a_2 TransferMediaRequest request);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/subscription/associate")
    b_2<SubscriptionActivateResponse> associate(@a_2 SubscriptionAssociateRequest request);

    @k_2({
            "Content-Type:application/json"
    })
    @o_2("/api/v1/subscription/updatecustomername")
    b_2<SubscriptionTransferResponse> updateCustomerName(@a_2 CustomerNameUpdate request);
}
