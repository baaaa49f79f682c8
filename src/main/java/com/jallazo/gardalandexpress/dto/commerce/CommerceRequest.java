package com.jallazo.gardalandexpress.dto.commerce;

/**
 * The name CartActivity builds; CommerceService declares OrderRequest.
 */
public final class CommerceRequest extends OrderRequest {
}
