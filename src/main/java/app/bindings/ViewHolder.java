/*
 * Holds a root layout plus an action view, a text view and a content view, filled by either of two
 * constructors for two different layouts.
 */
package app.bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adyen.checkout.ui.core.AdyenComponentView;
import com.google.android.material.button.MaterialButton;

public final class ViewHolder {
    public final LinearLayout root;
    public final View actionView;
    public final TextView textView;
    public final View contentView;

    public ViewHolder(LinearLayout root, View actionView, TextView textView, TextView contentView) {
        this.root = root;
        this.actionView = actionView;
        this.textView = textView;
        this.contentView = contentView;
    }

    /**
     * Fills the same fields from a button-and-component layout. The fields are declared as View,
     * so either constructor's views fit; here the component goes into contentView.
     */
    public ViewHolder(LinearLayout root, MaterialButton button, AdyenComponentView componentView, TextView textView) {
        this.root = root;
        this.actionView = button;
        this.contentView = componentView;
        this.textView = textView;
    }
}
