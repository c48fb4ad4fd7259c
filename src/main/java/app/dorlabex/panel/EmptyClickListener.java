/*
 * Ignores every click; since it keeps no state, the one static instance can be shared by all
 * callers.
 */
package app.dorlabex.panel;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener instance = new EmptyClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
