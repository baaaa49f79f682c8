/*
 * Retrofit interface for subscription operations, all of them JSON POSTs except the lookup. A
 * user's subscriptions are read using the id in the path. The other calls add a subscription by
 * media code, activate one normally or through fixed activation, update it, transfer media,
 * associate, and update the customer name.
 */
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

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SubscriptionService
{
    /**
     * userId fills the {userId} path segment, and Retrofit URL-encodes it by default.
     */
    @GET("/api/v1/subscription/getbyuserid/{userId}")
    Call<SubscriptionResponse> getSubscriptions(@Path("userId") String userId);

    /**
     * Add and update return the same SubscriptionResponse as the user lookup.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/subscription/addbymediacode")
    Call<SubscriptionResponse> add(@Body SubscriptionAddRequest request);


    /**
     * Activate, fixed activation and associate all return SubscriptionActivateResponse.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/subscription/activate")
    Call<SubscriptionActivateResponse> activate(@Body SubscriptionActivateRequest request);

    /**
     * Uses its own request type, FixedActivationRequest, and its own activatefixed path, rather
     * than a flag on the normal activation request.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/subscription/activatefixed")
    Call<SubscriptionActivateResponse> activatefixed(@Body FixedActivationRequest request);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/subscription/update")
    Call<SubscriptionResponse> updateSubscription(@Body SubscriptionUpdateRequest request);

    /**
     * Media transfer and customer-name updates both return SubscriptionTransferResponse.
     */
    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/subscription/transfermedia")
    Call<SubscriptionTransferResponse> transferMedia(@Body TransferMediaRequest request);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/subscription/associate")
    Call<SubscriptionActivateResponse> associate(@Body SubscriptionAssociateRequest request);

    @Headers({
            "Content-Type:application/json"
    })
    @POST("/api/v1/subscription/updatecustomername")
    Call<SubscriptionTransferResponse> updateCustomerName(@Body CustomerNameUpdate request);
}
