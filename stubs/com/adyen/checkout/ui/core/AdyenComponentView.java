// Stand-in for Adyen ui-core: its artifact is served, but it needs androidx.core >= 1.7, which this build cannot link.
package com.adyen.checkout.ui.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The view a payment component is shown in. */
public class AdyenComponentView extends LinearLayout {
    public AdyenComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
