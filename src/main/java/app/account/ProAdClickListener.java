/*
 * Stateless click listener, shared through INSTANCE, that opens the pro page with the tapped
 * view's context.
 */
package app.account;

import android.view.View;

public final class ProAdClickListener implements View.OnClickListener {
    public static final ProAdClickListener INSTANCE = new ProAdClickListener();

    @Override
    public final void onClick(View view) {
        ProPrompt.openProPage(view.getContext());
    }
}
