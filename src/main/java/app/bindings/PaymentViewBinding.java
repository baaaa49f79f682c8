/*
 * Holds the views of a payment screen: a root layout, two buttons, an embedded binding, a progress
 * bar and an included binding. It only stores what it is given. All fields are final, so the set
 * of views is fixed once built.
 */
package app.bindings;

import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;

import layout.EmbeddedBinding;

public final class PaymentViewBinding {
    public final LinearLayout root;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final EmbeddedBinding embeddedView;
    public final ContentLoadingProgressBar progressBar;
    public final IncludedViewBinding includedView;

    public PaymentViewBinding(LinearLayout root, MaterialButton primaryButton, MaterialButton secondaryButton,
            EmbeddedBinding embeddedView, ContentLoadingProgressBar progressBar, IncludedViewBinding includedView) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.embeddedView = embeddedView;
        this.progressBar = progressBar;
        this.includedView = includedView;
    }
}
