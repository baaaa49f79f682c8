package com.jallazo.gardalandexpress.dto.subscription;

/**
 * The name ActivateClickListener builds; SubscriptionService.activate declares SubscriptionActivateRequest.
 */
public final class ActivationRequest extends SubscriptionActivateRequest {
}
