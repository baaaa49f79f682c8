// Stand-in for Adyen ui-core: its artifact is served, but it needs androidx.core >= 1.7, which this build cannot link.
package com.adyen.checkout.ui.core.internal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image view of a payment method's logo. */
public class RoundCornerImageView extends ImageView {
    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
