/*
 * Handles taps on a font row. The row position is read from the tag view's tag; a font gated by
 * FilterUtils opens the Pro page, and any other font is selected in the font adapter.
 */
package app.edit.panel;

import android.view.View;

import app.account.ProPrompt;
import app.filter.FilterUtils;

public final class ToggleClickListener implements View.OnClickListener {

    public final TextEditFragment.TextFontAdapter.FontViewHolder holder;
    public final View tagView;

    public ToggleClickListener(TextEditFragment.TextFontAdapter.FontViewHolder holder, View tagView) {
        this.holder = holder;
        this.tagView = tagView;
    }

    @Override
    public final void onClick(View v) {
        TextEditFragment.TextFontAdapter.FontViewHolder holder = this.holder;
        View tagView = this.tagView;
        Object tag = tagView.getTag();
        // The tag must hold an Integer. Unboxing throws on null, and the cast fails on any other
        // type.
        int pos = (int) tag;
        TextEditFragment.TextFontAdapter adapter = holder.owner;
        // When isStickerEnabled returns true for the font, the Pro page opens and the selection
        // stays unchanged.
        if (FilterUtils.isStickerEnabled(adapter.getFont(pos))) {
            ProPrompt.openProPage(v.getContext());
        } else {
            adapter.selectFont(pos);
        }
    }

}
