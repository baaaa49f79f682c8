package app.wallet;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The client builder WalletApi.API is made with. Its client binds to the wallet service named
 * after WalletApi and asks it for the WalletFeatures; where that service is missing, the connection
 * fails through the listener like any other Play services client.
 */
public final class WalletClientBuilder extends Api.AbstractClientBuilder<Api.Client, WalletApi.WalletOptions> {

    @Override
    public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, WalletApi.WalletOptions options, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
        return new GmsClient<IInterface>(context, looper, 0, settings, callbacks, listener) {
            @Override
            protected IInterface createServiceInterface(IBinder binder) {
                return () -> binder;
            }

            @Override
            protected String getServiceDescriptor() {
                return WalletApi.class.getName();
            }

            @Override
            protected String getStartServiceAction() {
                return WalletApi.class.getName() + ".BIND";
            }

            @Override
            public Feature[] getApiFeatures() {
                return WalletFeatures.features;
            }
        };
    }
}
