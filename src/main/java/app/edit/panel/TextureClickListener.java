/*
 * Handles a tap on a texture item: items that pass the shader check open the pro page, and all
 * others are selected through the adapter.
 */
package app.edit.panel;

import android.view.View;

import app.account.ProPrompt;
import app.filter.FilterUtils;

public final class TextureClickListener implements View.OnClickListener {

    public final BackgroundEditFragment.TextureAdapter.TextureHolder holder;
    public final View view;

    public TextureClickListener(BackgroundEditFragment.TextureAdapter.TextureHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        BackgroundEditFragment.TextureAdapter.TextureHolder textureHolder = holder;
        View itemView = this.view;
        int position = (Integer) itemView.getTag();

        // This is the same check that shows the pro tag in onBindViewHolder, so tagged items never
        // reach selectTexture from a tap.
        if (FilterUtils.isShaderEnabled(textureHolder.adapter.getItem(position))) {
            // 打开会员订阅界面
            ProPrompt.openProPage(view.getContext());
        } else {
            textureHolder.adapter.selectTexture(position);
        }
    }
}
