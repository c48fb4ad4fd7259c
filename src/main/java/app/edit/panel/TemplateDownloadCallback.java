/*
 * Relays FileDownloader events for one decal download to DecalPanelFragment. Start, success and
 * error each post a task carrying the stored name to the UI thread; DecalItemClickListener passes
 * the decal's name here, not a category. On success, loadDecalBitmap runs directly on the thread
 * that calls onSuccess, not inside the posted task.
 */
package app.edit.panel;

import app.data.DecalItem;
import app.net.FileDownloader;

public class TemplateDownloadCallback implements FileDownloader.DownloadListener {

    public final DecalPanelFragment owner;
    public final String categoryName;
    public final DecalItem item;

    public TemplateDownloadCallback(
            DecalPanelFragment owner,
            String category,
            DecalItem item
    ) {
        this.owner = owner;
        this.categoryName = category;
        this.item = item;
    }

    @Override
    public void onStart() {
        owner.requireActivity().runOnUiThread(new AddItemTask2(this, categoryName));
    }

    @Override
    public void onProgress(int progress) { }

    @Override
    public void onSuccess() {
        owner.requireActivity().runOnUiThread(new RecentTextureRemoveTask(this, categoryName));
        owner.loadDecalBitmap(item);
    }

    @Override
    public void onError() {
        owner.requireActivity().runOnUiThread(new RemoveItemTask2(this, categoryName));
    }
}
