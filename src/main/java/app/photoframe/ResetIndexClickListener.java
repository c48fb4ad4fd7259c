/*
 * Click handler that resets the texture panel: it sets the index to 0 and the blur slider to 0,
 * then applies the blur for that index.
 */
package app.photoframe;

import android.view.View;

public final class ResetIndexClickListener implements View.OnClickListener {
    public final TextureFragment fragment;

    public ResetIndexClickListener(TextureFragment f) { this.fragment = f; }

    @Override
    public final void onClick(View v) {
        fragment.selectedIndex = 0;
        fragment.blurBar.setProgress(0);
        fragment.applyBlur(fragment.selectedIndex);
    }
}
