/*
 * Click listener whose onClick is empty; clicks have no effect.
 */
package app.cart;

import android.view.View;

public final class LogoutClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
    }
}
