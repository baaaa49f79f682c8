package app.wallet;

import com.google.android.gms.common.api.Api;

/**
 * The client builder WalletApi.API is made with. It keeps the library builder as it is: a client
 * is only built when a connection to the wallet service is made.
 */
public final class WalletClientBuilder extends Api.AbstractClientBuilder<Api.Client, WalletApi.WalletOptions> {
}
