/*
 * Drop-in session service for Adyen checkout that adds nothing to the library's
 * SessionDropInService.
 */
package com.jallazo.gardalandexpress.ui.commerce;

import com.adyen.checkout.dropin.SessionDropInService;

public class AdyenService extends SessionDropInService {
}
