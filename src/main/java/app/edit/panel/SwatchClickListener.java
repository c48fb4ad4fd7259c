/*
 * Reads the tapped position from the row's tag, asks FilterUtils.isPenEnabled about that template
 * and, when it returns false, changes the TemplateAdapter's selectedIndex and passes the LayerItem
 * to TemplatePanelFragment through the ListAdapterBinder listener. A template with a style is
 * applied straight through the view model; one without a style is applied from a file
 * FilterUtils.findFile locates, or downloaded first with an ItemTaskListener carrying the
 * fragment, name and item.
 */
package app.edit.panel;

import android.view.View;

import app.account.ProPrompt;
import app.common.util.SdkUtils;
import app.data.LayerItem;
import app.editor.EditViewModel;
import app.filter.FilterUtils;
import app.net.FileDownloader;

import java.util.Objects;

// Handles a tap on a template item: locked items open the pro page, others get selected and applied.
final public class SwatchClickListener implements View.OnClickListener {
    public final TemplatePanelFragment.TemplateAdapter.TemplateViewHolder holder;
    public final View view;

    public SwatchClickListener(final TemplatePanelFragment.TemplateAdapter.TemplateViewHolder holder, final View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        TemplatePanelFragment.TemplateAdapter.TemplateViewHolder holder = this.holder;
        View itemView = this.view;
        Objects.requireNonNull(holder);
        // A null or non-Integer tag throws here, and getTemplate receives this position before the
        // range check below.
        int position = (Integer) itemView.getTag();
        Objects.requireNonNull(holder.adapter);
        if (FilterUtils.isPenEnabled(holder.adapter.getTemplate(position))) {
            ProPrompt.openProPage(clickedView.getContext());
        } else {
            TemplatePanelFragment.TemplateAdapter adapter = holder.adapter;
            Objects.requireNonNull(adapter);
            // Positions outside templates and the row already selected are ignored; e.g. tapping
            // selected row 5 again neither reapplies nor redraws.
            if (position >= 0 && position < adapter.templates.size() && adapter.selectedIndex != position) {
                adapter.selectedIndex = position;
                TemplatePanelFragment.TemplateAdapter.TemplateSelectListener listener = adapter.listener;
                if (listener != null) {
                    LayerItem item = adapter.templates.get(position);
                    // The listener must be a ListAdapterBinder; the cast throws for any other
                    // type.
                    ListAdapterBinder binder = (ListAdapterBinder) listener;
                    // The tapped row is scrolled to the center before any apply or download
                    // begins.
                    SdkUtils.smoothScrollToCenter(binder.fragment.templateRecyclerView, position);
                    TemplatePanelFragment fragment = binder.fragment;
                    Objects.requireNonNull(fragment);
                    // Styled items set filterState.styleOption and textureLive, the two fields
                    // ResetClickListener2 clears, and reset the adjustment to 0.
                    if (item.style != null) {
                        EditViewModel viewModel = fragment.viewModel;
                        viewModel.filterState.styleOption = item;
                        viewModel.textureLive.postValue(item);
                        viewModel.setAdjustment(0);
                    } else if (FilterUtils.findFile(fragment.requireContext(), item.name) != null) {
                        fragment.applyTemplate(item);
                    } else {
                        // not on disk yet: download it first
                        String name = item.name;
                        FileDownloader downloader = new FileDownloader(fragment.requireContext());
                        downloader.url = item.thumbnail;
                        // The download target is item.name, the same name findFile looked up, and
                        // the URL comes from the item's thumbnail field.
                        downloader.setTarget(true, null, item.name);
                        downloader.listener = (new ItemTaskListener(fragment, name, item));
                        downloader.start();
                    }
                }

                // Redraws whenever the selection changed, even with no listener set.
                adapter.notifyDataSetChanged();
            }

        }
    }
}
