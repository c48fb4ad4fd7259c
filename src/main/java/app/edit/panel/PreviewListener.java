/*
 * Texture listener that only keeps its background fragment and implements no callbacks here.
 */
package app.edit.panel;

public final class PreviewListener implements BackgroundEditFragment.TextureAdapter.TextureListener {
        public final BackgroundEditFragment fragment;

        public PreviewListener(BackgroundEditFragment fragment) {
            this.fragment = fragment;
        }
    }
