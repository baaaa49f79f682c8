// Stand-in for the Adyen checkout SDK, whose artifact is not served here (com.adyen.checkout:drop-in).
package com.adyen.checkout.dropin;

import com.adyen.checkout.card.CardConfiguration;
import com.adyen.checkout.components.core.Amount;
import com.adyen.checkout.core.Environment;

import java.util.HashMap;
import java.util.Map;

/** How drop-in runs: its environment, the amount it shows, and each payment method's configuration by type. */
public final class DropInConfiguration {
    public final Environment environment;
    public final Amount amount;
    public final Map<String, Object> configurations;

    private DropInConfiguration(Builder builder) {
        environment = builder.environment;
        amount = builder.amount;
        configurations = new HashMap<>(builder.configurations);
    }

    public static final class Builder {
        private final Environment environment;
        private Amount amount;
        private final Map<String, Object> configurations = new HashMap<>();

        public Builder(Environment environment) {
            this.environment = environment;
        }

        public Builder setAmount(Amount amount) {
            this.amount = amount;
            return this;
        }

        /** Cards are the payment method type "scheme". */
        public Builder addCardConfiguration(CardConfiguration cardConfiguration) {
            configurations.put("scheme", cardConfiguration);
            return this;
        }

        public DropInConfiguration build() {
            return new DropInConfiguration(this);
        }
    }
}
