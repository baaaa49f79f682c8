/*
 * Lists named, versioned wallet features as Feature objects. The array holds eight entries, one of
 * them the same paymentDynamicUpdateFeature instance that is also kept as its own field.
 */
package app.wallet;

import com.google.android.gms.common.Feature;

public final class WalletFeatures
{
  public static final Feature paymentDynamicUpdateFeature = new Feature("wallet_payment_dynamic_update", 2L);
  public static final Feature[] features = { new Feature("wallet", 1L), new Feature("wallet_biometric_auth_keys", 1L), paymentDynamicUpdateFeature, new Feature("wallet_1p_initialize_buyflow", 1L), new Feature("wallet_warm_up_ui_process", 1L), new Feature("wallet_get_setup_wizard_intent", 4L), new Feature("wallet_get_payment_card_recognition_intent", 1L), new Feature("wallet_save_instrument", 1L) };
}
