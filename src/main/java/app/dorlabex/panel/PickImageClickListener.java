/*
 * Click handler for the mix panel's add-picture button: it sets the view model's loading flag only
 * while the card list has no adapter or fewer than nine cards.
 */
package app.dorlabex.panel;

import android.view.View;

/**
 * 监听按钮点击
 */
public final class PickImageClickListener implements View.OnClickListener {
    public final ColorMixFragment adapterHolder;

    public PickImageClickListener(ColorMixFragment adapterHolder) {
        this.adapterHolder = adapterHolder;
    }

    @Override
    public final void onClick(View view) {
        if (adapterHolder.cardList.getAdapter() == null || adapterHolder.cardList.getAdapter().getItemCount() < 9)
            adapterHolder.viewModel.setLoading(true);
    }
}
