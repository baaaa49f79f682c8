// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:card).
package com.adyen.checkout.card;

import com.adyen.checkout.core.Environment;

import java.util.Locale;

/** How card payments are taken: the shopper's locale, and which card fields are asked for. */
public final class CardConfiguration {
    public final Environment environment;
    public final Locale shopperLocale;
    public final boolean holderNameRequired;
    public final boolean showStorePaymentField;

    private CardConfiguration(Builder builder) {
        environment = builder.environment;
        shopperLocale = builder.shopperLocale;
        holderNameRequired = builder.holderNameRequired;
        showStorePaymentField = builder.showStorePaymentField;
    }

    public static final class Builder {
        private final Environment environment;
        private Locale shopperLocale = Locale.getDefault();
        private boolean holderNameRequired;
        private boolean showStorePaymentField = true;

        /**
         * This stub's builder takes only an environment, unlike the Adyen SDK, whose configuration
         * builders also require a client key.
         */
        public Builder(Environment environment) {
            this.environment = environment;
        }

        public Builder setShopperLocale(Locale shopperLocale) {
            this.shopperLocale = shopperLocale;
            return this;
        }

        public Builder setHolderNameRequired(boolean holderNameRequired) {
            this.holderNameRequired = holderNameRequired;
            return this;
        }

        public Builder setShowStorePaymentField(boolean showStorePaymentField) {
            this.showStorePaymentField = showStorePaymentField;
            return this;
        }

        public CardConfiguration build() {
            return new CardConfiguration(this);
        }
    }
}
