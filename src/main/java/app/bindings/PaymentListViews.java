/*
 * Holds the views of a list screen: a root layout, two buttons, a RecyclerView and a title text,
 * all final and fixed at construction. It holds no logic; the caller supplies views already found.
 */
package app.bindings;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class PaymentListViews {
    public final LinearLayout root;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleText;

    public PaymentListViews(LinearLayout root, MaterialButton primaryButton, MaterialButton secondaryButton,
            RecyclerView recyclerView, AppCompatTextView titleText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }
}
