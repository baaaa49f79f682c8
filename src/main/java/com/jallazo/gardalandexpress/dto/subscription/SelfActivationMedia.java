package com.jallazo.gardalandexpress.dto.subscription;

/**
 * The name SubscriptionActivateListener builds; SubscriptionService.activate declares
 * SubscriptionActivateRequest.
 */
public final class SelfActivationMedia extends SubscriptionActivateRequest {
}
