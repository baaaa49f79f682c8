package com.jallazo.gardalandexpress.dto.subscription;

/**
 * The name TicketAddActivity builds; SubscriptionService.add declares SubscriptionAddRequest.
 */
public final class AddSubscriptionRequest extends SubscriptionAddRequest {
}
