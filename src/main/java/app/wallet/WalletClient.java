/*
 * Client for the Wallet API, built from either an Activity or a Context with the given
 * WalletOptions and default GoogleApi settings.
 */
package app.wallet;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApi;

public final class WalletClient extends GoogleApi<WalletApi.WalletOptions>  {

  public WalletClient(Activity activity, WalletApi.WalletOptions options) {
    super(activity, WalletApi.API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
  }

    public WalletClient(Context context, WalletApi.WalletOptions options) {
        super(context, WalletApi.API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
