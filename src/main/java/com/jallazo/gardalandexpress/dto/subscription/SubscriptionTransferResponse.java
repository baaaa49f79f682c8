package com.jallazo.gardalandexpress.dto.subscription;

/**
 * The type SubscriptionService declares for transferMedia and updateCustomerName; some callbacks read
 * it as SubscriptionsResponse.
 */
public final class SubscriptionTransferResponse extends SubscriptionsResponse {
}
