/*
 * Reset button of the tune panel: it drops the current parameter's stored value and returns its
 * slider and label to the parameter's base value.
 */
package app.edit.panel;

import android.view.View;

import app.data.TextStyle;
import app.editor.config.EditorDefaults;
import app.filter.FilterUtils;

/**
 * 参数数值重置按钮
 */
public final class ResetClickListener4 implements View.OnClickListener {
    public final TuneEditFragment fragment;

    public ResetClickListener4(TuneEditFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 重置当前参数: 将对应的TextStyle标记为-101，从过滤状态的名称索引映射中移除，
     * 通知ViewModel，然后按参数值刷新滑块、数值文本和参数列表。
     *
     * @param view 点击重置按钮的视图
     */
    @Override
    public final void onClick(View view) {
        // 查找当前参数对应的TextStyle
        TextStyle tuneItem = FilterUtils.findTuneLabel(fragment.viewModel.editKey);
        // When no label matches the edit key, nothing is reset.
        if (tuneItem != null) {
            // 将该参数标记为-101
            tuneItem.value = -101;
            EditorDefaults filterState = fragment.viewModel.filterState;
            // Locked on filterState, so the removal does not overlap other code synchronized on
            // that object.
            synchronized (filterState) {
                filterState.nameToIndex.remove(tuneItem.key);
            }
            // The same -101 marker is passed to the view model, with no texture.
            fragment.viewModel.setTextureAlpha(null, -101, false);
            int val = tuneItem.base;
            // 重置参数对应的UI滑块和文本显示
            fragment.appointBar.setProgress(val);
            // Zero and positive values get a plus sign: base 0 shows +0, base 15 shows +15, and
            // base -20 shows -20.
            String txt = "-";
            if (val >= 0) {
                txt = "+";
            }
            fragment.appointValueText.setText(txt + Math.abs(val));
            // 刷新参数列表显示
            if (fragment.tuneRecyclerView.getAdapter() != null) {
                fragment.tuneRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
