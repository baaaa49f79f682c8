/*
 * Defines the Wallet API entry point and the options a client passes with it. API ties the name to
 * WalletClientBuilder and a client key. WalletOptions takes its environment from OptionsBuilder,
 * fixes theme and enabled, and bases equals and hashCode on those values.
 */
package app.wallet;

import android.accounts.Account;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class WalletApi   {

  public static final Api<WalletOptions> API = new Api<>(
          "Wallet.API",
          new WalletClientBuilder(),
          new Api.ClientKey<>());

  public static final class WalletOptions implements Api.ApiOptions.HasAccountOptions {


        public final int environment;
        public final int theme;
        public final boolean enabled;

        public WalletOptions() {
            this(new OptionsBuilder());
        }

        /**
         * Only environment comes from the builder; theme is always 1 and enabled always true, so
         * two options can differ only in their environments.
         */
        public WalletOptions(OptionsBuilder builder) {
            environment = builder.environment;
            theme = 1;
            enabled = true;
        }

        @Override
        public final boolean equals(Object obj) {
            if (!(obj instanceof WalletOptions))
                return false;
            WalletOptions walletoptions = (WalletOptions) obj;
            boolean flag;
            if (Objects.equal(environment, walletoptions.environment) && Objects.equal(theme, walletoptions.theme) && Objects.equal(null, null) && Objects.equal(enabled, walletoptions.enabled))
                flag = true;
            else
                flag = false;
            return flag;
        }

        @Override
        public final int hashCode() {
            // Hashes the same three values that equals compares, so equal options get equal hash
            // codes.
            Object aobj[] = new Object[4];
            aobj[0] = Integer.valueOf(environment);
            aobj[1] = Integer.valueOf(theme);
            aobj[2] = null;
            aobj[3] = Boolean.valueOf(enabled);
            return Arrays.hashCode(aobj);
        }

        @Override
        public final Account getAccount() {
            // No account is attached to these options.
            return null;
        }

        public static final class OptionsBuilder {
            public int environment;
            public OptionsBuilder() {
                // environment is 3 unless the caller sets another value before passing the
                // builder.
                environment = 3;
            }
        }

    }

}
