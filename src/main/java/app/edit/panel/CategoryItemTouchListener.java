/*
 * Handles a tap on a texture item by reading its position from the item view's tag. When
 * FilterUtils.isShaderEnabled is true for that item, the pro page opens and the current selection
 * is left as it was. Otherwise the texture adapter selects the position.
 */
package app.edit.panel;

import android.view.View;

import app.account.ProPrompt;
import app.filter.FilterUtils;

public final class CategoryItemTouchListener implements View.OnClickListener {
    public final EditFragment.TextureAdapter.TextureViewHolder owner;
    public final View view;

    public CategoryItemTouchListener(EditFragment.TextureAdapter.TextureViewHolder owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        int id = (Integer) this.view.getTag();
        EditFragment.TextureAdapter adapter = this.owner.host;
        if (FilterUtils.isShaderEnabled(adapter.getItem(id))) {
            ProPrompt.openProPage(v.getContext());
            return;
        }
        this.owner.host.selectTexture(id);
    }
}
