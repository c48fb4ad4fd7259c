/*
 * Image-list listener holding the color editor activity, which DorlaBexSelectListener reaches by
 * casting to this class.
 */
package app.dorlabex.panel;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

/**
 * 列表监听回调
 */
public final class DorlaBexCallback implements DorlaBexActivity.ImageListAdapter.ImageItemClickListener {
    public final DorlaBexActivity activity;

    public DorlaBexCallback(DorlaBexActivity activity) {
        this.activity = activity;
    }
}
