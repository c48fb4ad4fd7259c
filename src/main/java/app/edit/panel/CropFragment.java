/*
 * Crop panel: it inflates the crop layout, wires the close, reset and apply areas, and fills a
 * horizontal list of crop ratios from the view model's filter list. Crop view setup is posted to
 * run later; by then the ratio adapter is attached, so applyCropRatio can rebuild the grid and
 * select entry 0. Choosing a ratio goes through CropRatioAdapter.selectRatio, which reaches the
 * owning fragment through its PanelListener and rebuilds the grid from the entry's spacing value.
 * The grid saved by a previous apply, kept in filterState.scaleConfig, is restored when no
 * original ratio is requested.
 */
package app.edit.panel;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.EditSystem.MyCropView;
import com.cydatra.ycmr.R;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.data.SpacedTextInfo;
import app.editor.EditViewModel;

/**
 * Crop panel. The crop view, ratio list and buttons share the EditViewModel scoped to the
 * FragmentActivity from requireActivity().
 */
public class CropFragment extends BaseFragment {

    // region 字段

    /** 裁剪视图控件 */
    public MyCropView cropView;
    /** 裁剪比例列表 */
    public RecyclerView cropRecyclerView;

    /** 返回按钮 */
    public ConstraintLayout panelClose;
    /** 重置按钮 区域 */
    public ConstraintLayout resetArea;
    /** 保存按钮 区域 */
    public ConstraintLayout applyArea;
    /** 视图模型 */
    public EditViewModel viewModel;
    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_panel_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 获取活动实例
        final FragmentActivity act = requireActivity();
        // 获取 ViewModel
        viewModel = new ViewModelProvider(act).get(EditViewModel.class);
        // 初始化视图
        cropView = view.findViewById(R.id.cropEditView);
        panelClose = view.findViewById(R.id.panelClose);
        cropRecyclerView = view.findViewById(R.id.cropRecyclerView);
        resetArea = view.findViewById(R.id.cropResetArea);
        applyArea = view.findViewById(R.id.cropApplyArea);
        // --------------- 设置按钮点击监听器 ---------------
        // 关闭按钮
        panelClose.setOnClickListener(new EditActionClickListener(this));
        // 若原图为null，则清除选择
        if (viewModel.editState.sourceBitmap == null) {
            // Only the selection is cleared here; setup continues, and the posted CropInitTask
            // still passes this null bitmap to setOriginalImage.
            viewModel.clearSelection();
        }
        // 初始化裁剪视图
        cropView.post(new CropInitTask(this));
        // 裁剪保存按钮
        applyArea.setOnClickListener(new SaveClickListener(this));
        resetArea.setOnClickListener(new ShowPanelClickListener(this));
        // 初始化比例列表
        cropRecyclerView = view.findViewById(R.id.cropRecyclerView);
        requireContext();
        // Created as vertical and switched to horizontal on the next line, so the ratio list
        // scrolls horizontally.
        LinearLayoutManager ll = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        ll.setOrientation(LinearLayoutManager.HORIZONTAL);
        cropRecyclerView.setLayoutManager(ll);
        // The adapter keeps this list as its ratios, and every bind and selectRatio reads from it
        // by index.
        ArrayList<SpacedTextInfo> ratioList = viewModel.getFilterList();
        CropRatioAdapter cropRatioAdapter = new CropRatioAdapter(ratioList);
        // selectRatio casts this listener to PanelListener to reach the fragment, so it must be a
        // PanelListener and be set before any selection happens.
        cropRatioAdapter.listener = new PanelListener(this);
        // Attached before the posted CropInitTask runs, which is what lets applyCropRatio find the
        // adapter and select entry 0.
        cropRecyclerView.setAdapter(cropRatioAdapter);
    }

    // region 方法
    /**
     * 应用裁剪比例到裁剪视图
     * @param originalRatio 若为true，则不使用已保存的裁剪配置
     */
    public final void applyCropRatio(boolean originalRatio) {
        // 设置裁剪比例，默认0
        cropView.createCropGrid(originalRatio ? null : viewModel.filterState.scaleConfig, true, 0);
        // The cover drawable is decoded anew on every call; the adapter selection that follows
        // calls createCropGrid once more, with no saved config and entry 0's spacing.
        cropView.updateCropBitmap(BitmapFactory.decodeResource(requireContext().getResources(), R.drawable.ui10_edit_crop_cover), null);
        // 默认选中条目
        if (cropRecyclerView != null && cropRecyclerView.getAdapter() != null) {
            ((CropRatioAdapter) cropRecyclerView.getAdapter()).selectRatio(0, true);
        }
    }
    // endregion

    // region 核心数据 用于展示比例列表
    /** 裁剪比例列表适配器 */
    public static class CropRatioAdapter extends RecyclerView.Adapter<CropRatioAdapter.RatioViewHolder> {
        /** 比例列表 */
        public ArrayList<SpacedTextInfo> ratios;
        /** 当前选中位置 */
        public int selectedIndex = -1;

        /**
         * 构造函数
         * @param ratios 比例列表
         */
        public CropRatioAdapter(ArrayList<SpacedTextInfo> ratios) {
            // Keeps the given list itself, not a copy, so later changes to that list show up here.
            this.ratios = ratios;
        }

        /**
         * 获取列表条目数量
         *
         * @return 比例列表数量
         */
        @Override
        public int getItemCount() {
            // A null list throws here; the fragment passes the view model's filter list.
            return ratios.size();
        }

        /**
         * 创建新的ViewHolder
         *
         * @param parent   父ViewGroup
         * @param viewType 视图类型
         * @return 新的RatioViewHolder 实例
         */
        @Override
        public CropRatioAdapter.RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_crop_ratio, parent, false);
            return new RatioViewHolder(view);
        }

        /**
         * 绑定数据到ViewHolder
         *
         * @param holder   ViewHolder
         * @param position 数据位置
         */
        @Override
        public void onBindViewHolder(RatioViewHolder holder, int position) {
            // 获取裁剪比例数据
            holder.itemView.setTag(position);
            // The icon comes from the entry's alignment field and the label from its text;
            // background resource 0 removes any background, so only the row at selectedIndex is
            // highlighted.
            holder.iconView.setImageResource(ratios.get(position).alignment);
            holder.nameView.setText(ratios.get(position).text);
            // 背景样式
            holder.itemView.setBackgroundResource(position == selectedIndex ? R.drawable.shape_piece_dark_bg_item : 0);
        }

        /**
         * 选中指定比例
         */
        public void selectRatio(int index, boolean isRefresh) {
            // 检查位置有效
            if (index >= 0 && index < ratios.size()) {
                // 未强制刷新且已选中时不处理
                if (isRefresh || selectedIndex != index) {
                    // Reached only for an in-range index that is new or forced by isRefresh; the
                    // index is stored first so the redraw below highlights it.
                    selectedIndex = index;
                    // 通知比例数据改变
                    if (listener != null) {
                        // A null entry falls back to the first entry of the view model's filter
                        // list, or to nothing when that list is null or empty.
                        SpacedTextInfo ratio = ratios.get(index);
                        // The listener must be a PanelListener or this cast throws; its owner is
                        // the fragment whose crop view gets the new grid.
                        PanelListener p = (PanelListener) listener;
                        CropFragment f = p.owner;
                        if (ratio == null) {
                            if (f.viewModel.getFilterList() == null || f.viewModel.getFilterList().size() <= 0) {
                                ratio = null;
                            } else {
                                ratio = f.viewModel.getFilterList().get(0);
                            }
                        }
                        // With no usable entry the grid stays as it is, but the list is still
                        // redrawn.
                        if (ratio != null) {
                            f.cropView.createCropGrid(null, false, ratio.spacing);
                        }
                    }
                    // Runs whether or not a listener is set, so the highlight moves even without
                    // one.
                    notifyDataSetChanged();
                }
            }
        }

        // region 成员变量
        /** 监听器引用 */
        public RatioSelectListener listener;

        // endregion

        /**
         * 比例选择监听器
         */
        public interface RatioSelectListener {
        }

        /**
         * 比例条目的ViewHolder
         */
        public class RatioViewHolder extends RecyclerView.ViewHolder {
            /**
             * Reference to the owning adapter, so click handling can reach its list and selection.
             */
            public final CropRatioAdapter adapter = CropRatioAdapter.this;
            public final ImageView iconView;
            public final TextView nameView;

            public RatioViewHolder(View view) {
                super(view);
                ConstraintLayout parent = view.findViewById(R.id.cropRatioIconArea);
                iconView = view.findViewById(R.id.cropRatioIcon);
                nameView = view.findViewById(R.id.cropRatioName);

                // Each row gets its own click listener once, when the holder is created, not on
                // every bind.
                itemView.setOnClickListener(new ListItemClickListener(this, view));
            }
        }
    }

}
