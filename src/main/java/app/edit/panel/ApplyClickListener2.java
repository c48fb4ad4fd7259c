/*
 * Template panel click handler: any click calls resetOrder on the fragment's view model, whatever
 * view fired it.
 */
package app.edit.panel;

import android.view.View;

public final class ApplyClickListener2 implements View.OnClickListener {

    public final TemplatePanelFragment fragment;

    @Override
    public final void onClick(View view) {
        fragment.viewModel.resetOrder();
    }

    public ApplyClickListener2(TemplatePanelFragment panelTemplateFragment) {
        this.fragment = panelTemplateFragment;
    }
}
