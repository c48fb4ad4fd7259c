/*
 * Attaches a new ImageListAdapter over the given paths to the activity's image list, with
 * DorlaBexCallback as its click listener. It corrects an out-of-range selection before the adapter
 * is attached, so the first bind already shows the corrected row.
 */
package app.dorlabex.panel;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import java.util.ArrayList;

/**
 * Sets up the horizontal image list. If nothing valid is selected, it selects the first image.
 */
public final class InitColorListTask implements Runnable {
    public final DorlaBexActivity activity;
    public final ArrayList colors;

    public InitColorListTask(DorlaBexActivity activity, ArrayList colors) {
        this.activity = activity;
        this.colors = colors;
    }

    @Override
    public final void run() {
        DorlaBexActivity activity1 = activity;
        ArrayList result = colors;
        // Created vertical and then switched, giving a horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(activity1, LinearLayoutManager.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        activity1.imageList.setLayoutManager(manager);
        DorlaBexActivity.ImageListAdapter adapter = new DorlaBexActivity.ImageListAdapter(result);
        adapter.listener = new DorlaBexCallback(activity1);
        // An empty list keeps whatever selection index it has, and no scroll is posted.
        if (adapter.paths.size() != 0) {
            int selected = adapter.selectedIndex;
            // For example, with three paths an index of -1 or 3 is reset to 0, while any index
            // from 0 to 2 is kept.
            if (selected < 0 || selected >= adapter.paths.size()) {
                adapter.selectedIndex = 0;
                DorlaBexActivity.ImageListAdapter.ImageItemClickListener listener = adapter.listener;
                if (listener != null) {
                    adapter.getItemPath(0);
                    // The listener is cast to DorlaBexCallback to reach its activity, so any other
                    // listener type would throw.
                    DorlaBexActivity owner = ((DorlaBexCallback) listener).activity;
                    // Posted to the canvas view, so the scroll to image 0 runs after the work
                    // currently queued on the UI thread.
                    owner.canvasView.post(new ScrollToImageRunnable(owner, 0));
                }
                adapter.notifyDataSetChanged();
            }
        }
        activity1.imageList.setAdapter(adapter);
    }
}
