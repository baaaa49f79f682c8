package app.wallet;

import android.content.Context;

import com.google.android.gms.common.api.b_2;

/**
 * Both constructors bind to WalletApi.API with the caller's options. Only the first arguments
 * differ.
 */
public final class WalletClient extends b_2<WalletApi.WalletOptions>  {

  public WalletClient(androidx.fragment.app.q_2 activity, WalletApi.WalletOptions options) {
    super(activity, activity, WalletApi.API, options, b_2.a_2.b);
  }

    public WalletClient(Context context, WalletApi.WalletOptions options) {
        super(context, WalletApi.API, options, b_2.a_2.b);
    }
}
