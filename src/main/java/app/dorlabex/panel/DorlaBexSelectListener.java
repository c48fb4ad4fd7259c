/*
 * Click handler for one image in the color editor's list. It reads the row position from the tag
 * of the view given at construction. For a valid position that differs from the current one, it
 * records it as the adapter's selectedIndex, schedules ScrollToImageRunnable on the canvas view to
 * load that image, and rebinds the list.
 */
package app.dorlabex.panel;

import android.view.View;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

/**
 * 监听列表切换图片选中状态
 */
public final class DorlaBexSelectListener implements View.OnClickListener {
    public final DorlaBexActivity.ImageListAdapter.ImageViewHolder holder;
    public final View view;

    public DorlaBexSelectListener(DorlaBexActivity.ImageListAdapter.ImageViewHolder holder, View view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        int position = (int) this.view.getTag();
        DorlaBexActivity.ImageListAdapter adapter = holder.adapter;
        if (position >= 0 && position < adapter.paths.size()) {
            // Tapping the image that is already selected does nothing.
            if (adapter.selectedIndex != position) {
                adapter.selectedIndex = position;
                DorlaBexActivity.ImageListAdapter.ImageItemClickListener listener = adapter.listener;
                if (listener != null) {
                    String path = adapter.paths.get(position);
                    DorlaBexActivity activity = ((DorlaBexCallback) listener).activity;
                    activity.canvasView.post(new ScrollToImageRunnable(activity, position));
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
