/*
 * Builds the reflection panel with two mode cells and a strength bar, all writing into textLayer
 * of the activity-scoped BlurViewModel. onViewCreated wires the views, selects mode 1, and sets
 * strength 30 in both the bar and maxOpacity. Selecting a mode starts ReflectionBitmapLoader on a
 * new thread, which decodes the bitmap and posts textLayer from there.
 */
package app.photoframe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.blur.BlurViewModel;

import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;

/**
 * 反光设置详情页
 */
public class ReflectionFragment extends BaseFragment {

    public ConstraintLayout reflectionNullLayout;
    public ConstraintLayout reflectionBaseLayout;
    public MySeekBarView reflectionStrengthBar;
    public ImageView reflectionStrengthReset;

    // 数据源
    public BlurViewModel viewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_frame_reflection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(BlurViewModel.class);
        reflectionNullLayout = view.findViewById(R.id.reflectionNull);
        // Tags 0 and 1 are the modes that ReflectionOptionClickListener reads back and passes to
        // updateReflectionSelection.
        reflectionNullLayout.setTag(0);
        reflectionBaseLayout = view.findViewById(R.id.reflectionBase);
        reflectionBaseLayout.setTag(1);
        reflectionStrengthBar = view.findViewById(R.id.lightReflectionStrengthBar);
        reflectionStrengthReset = view.findViewById(R.id.lightReflectionStrengthReset);

        reflectionNullLayout.setOnClickListener(new ReflectionOptionClickListener(this));
        reflectionBaseLayout.setOnClickListener(new ToolTagClickListener(this));

        reflectionStrengthReset.setOnClickListener(new ReflectionStrengthResetListener(this));
        reflectionStrengthBar.maxValue = 100;
        reflectionStrengthBar.invalidate();
        reflectionStrengthBar.minValue = 0;
        reflectionStrengthBar.invalidate();
        reflectionStrengthBar.listener = new ReflectionSeekBarListener(this);
        // The range is 0 to 100, and the setReverseProgress argument equals the default strength
        // of 30 written below.
        reflectionStrengthBar.setReverseProgress(false, 30);

        // 更新默认选择
        updateReflectionSelection(1);
        // The bar and maxOpacity are set separately, so the model gets 30 whatever the seek-bar
        // listener does on setProgress.
        reflectionStrengthBar.setProgress(30); // 强度默认值
        viewModel.ensureTextLayer();
        viewModel.textLayer.maxOpacity = 30;
        viewModel.textLive.postValue(viewModel.textLayer);
    }

    /**
     * 更新反光方式的选择
     */
    public final void updateReflectionSelection(int position) {
        reflectionNullLayout.setBackgroundResource(position == 0 ? R.drawable.shape_piece_corner_radius_all_highlight_bg_item_trans_66 : 0);
        reflectionBaseLayout.setBackgroundResource(position == 1 ? R.drawable.shape_piece_corner_radius_all_highlight_bg_item_trans_66 : 0);
        // Each call, including the default one in onViewCreated, starts a new thread that decodes
        // the drawable off the main thread. Position 0 still loads the bitmap, with strokeWidth
        // set to 0.
        new Thread(new ReflectionBitmapLoader(this, position)).start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onPanelShown() {
    }

    public void onPanelHidden() {
    }

    @Override
    public void onRefreshRequested() {
    }

}
