package com.jallazo.gardalandexpress.dto.subscription;

/**
 * The name TicketAddActivity builds; SubscriptionService.associate declares
 * SubscriptionAssociateRequest.
 */
public final class AssociateSubscriptionRequest extends SubscriptionAssociateRequest {
}
