/*
 * Builds the light-source panel: five position cells, light and shadow checkboxes, and strength
 * and height seek bars. Each control writes into the eraseLayer of the activity-scoped
 * BlurViewModel and republishes it through eraseLive. onViewCreated wires the views and then
 * writes defaults: position 1, checkbox states read from eraseLayer, opacity 30 and zOrder 0.
 * Every access to eraseLayer in this file is preceded by ensureEraseLayer(), and every write is
 * followed by a postValue of the same object.
 */
package app.photoframe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.blur.BlurViewModel;

import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;

/**
 * 画框光源设置界面
 */
public class LightSourceFragment extends BaseFragment {

    public ConstraintLayout positionNullLayout;
    public ConstraintLayout positionTopLayout;
    public ConstraintLayout positionLeftLayout;
    public ConstraintLayout positionRightLayout;
    public ConstraintLayout positionAllLayout;
    public CheckBox effectLightCheck;
    public CheckBox effectShadowCheck;
    public MySeekBarView lightSourceHeightBar;
    public ImageView lightSourceHeightReset;
    public MySeekBarView lightSourceStrengthBar;
    public ImageView mosaicStrengthReset;

    /**
     * Obtained through the activity's ViewModelProvider, so it is the same instance the other
     * panels of that activity get.
     */
    public BlurViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_frame_light_source, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(BlurViewModel.class);
        positionNullLayout = view.findViewById(R.id.positionNull);
        // Tags 0 to 4 follow the order none, left, top, right, all, and match the index compared
        // in updatePositionSelection; the field declarations list top before left, but the tags do
        // not.
        positionNullLayout.setTag(0);
        positionLeftLayout = view.findViewById(R.id.positionLeft);
        positionLeftLayout.setTag(1);
        positionTopLayout = view.findViewById(R.id.positionTop);
        positionTopLayout.setTag(2);
        positionRightLayout = view.findViewById(R.id.positionRight);
        positionRightLayout.setTag(3);
        positionAllLayout = view.findViewById(R.id.positionAll);
        positionAllLayout.setTag(4);
        effectLightCheck = view.findViewById(R.id.effectLight);
        effectShadowCheck = view.findViewById(R.id.effectShadow);
        lightSourceStrengthBar = view.findViewById(R.id.lightSourceStrengthBar);
        // mosaicStrengthReset holds the view whose id is lightSourceStrengthReset.
        mosaicStrengthReset = view.findViewById(R.id.lightSourceStrengthReset);
        lightSourceHeightBar = view.findViewById(R.id.lightSourceHeightBar);
        lightSourceHeightReset = view.findViewById(R.id.lightSourceHeightReset);

        positionNullLayout.setOnClickListener(new ColorTagClickHandler(this));
        positionLeftLayout.setOnClickListener(new StyleTagClickListener(this));
        positionTopLayout.setOnClickListener(new ColorTagClickListener2(this));
        positionRightLayout.setOnClickListener(new FrameTagClickListener(this));
        positionAllLayout.setOnClickListener(new ColorTagClickListener(this));

        effectLightCheck.setOnCheckedChangeListener(new ToggleRefreshListener(this));
        effectShadowCheck.setOnCheckedChangeListener(new FrameCheckedListener(this));

        mosaicStrengthReset.setOnClickListener(new ColorAlphaClickListener(this));
        // The range is 0 to 100, with a redraw after each bound. The second argument of
        // setReverseProgress equals the default progress of 30 set below.
        lightSourceStrengthBar.maxValue = 100;
        lightSourceStrengthBar.invalidate();
        lightSourceStrengthBar.minValue = 0;
        lightSourceStrengthBar.invalidate();
        lightSourceStrengthBar.listener = new PositionSeekListener(this);
        lightSourceStrengthBar.setReverseProgress(false, 30);

        lightSourceHeightReset.setOnClickListener(new ColorFrameClearClickListener(this));
        lightSourceHeightBar.maxValue = 100;
        lightSourceHeightBar.invalidate();
        lightSourceHeightBar.minValue = 0;
        lightSourceHeightBar.invalidate();
        lightSourceHeightBar.listener = new ScaleSeekListener(this);
        // The height bar uses the same range, and its setReverseProgress argument of 0 equals the
        // height default.
        lightSourceHeightBar.setReverseProgress(false, 0);

        // 更新默认选择
        updatePositionSelection(1);

        // 更新默认选择
        viewModel.ensureEraseLayer();
        // setChecked calls the change listeners attached above only when the state actually
        // changes.
        effectLightCheck.setChecked(viewModel.eraseLayer.smoothEdges);
        viewModel.ensureEraseLayer();
        effectShadowCheck.setChecked(viewModel.eraseLayer.antialias);
        // The strength bar maps to opacity and the height bar to zOrder. Both fields are
        // written and published here directly, so the opening values do not depend on the seek bar
        // listeners.
        lightSourceStrengthBar.setProgress(30); // 强度默认值
        viewModel.ensureEraseLayer();
        viewModel.eraseLayer.opacity = 30;
        // postValue hands the value to the main thread later, and several posts before delivery
        // collapse into one. Because the same eraseLayer object is posted each time, observers see
        // its latest fields.
        viewModel.eraseLive.postValue(viewModel.eraseLayer);
        lightSourceHeightBar.setProgress(0); // 高度默认值
        viewModel.ensureEraseLayer();
        viewModel.eraseLayer.zOrder = 0;
        viewModel.eraseLive.postValue(viewModel.eraseLayer);
    }

    /**
     * 保存光照和阴影设置
     */
    public final void saveLightSourceSettings() {
        // The light checkbox maps to smoothEdges and the shadow checkbox to antialias; both are
        // read and written together and published with a single post.
        boolean lightChecked = effectLightCheck.isChecked();
        boolean shadowChecked = effectShadowCheck.isChecked();
        viewModel.ensureEraseLayer();
        viewModel.eraseLayer.smoothEdges = lightChecked;
        viewModel.eraseLayer.antialias = shadowChecked;
        viewModel.eraseLive.postValue(viewModel.eraseLayer);
    }

    /**
     * 更新方向的选择
     */
    public final void updatePositionSelection(int position) {
        // The position is written into eraseSize and published before the highlight is updated, so
        // the model changes even when the value has no matching cell.
        viewModel.ensureEraseLayer();
        viewModel.eraseLayer.eraseSize = position;
        viewModel.eraseLive.postValue(viewModel.eraseLayer);
        // Exactly one cell gets the highlight drawable and the rest have their background cleared
        // with resource 0. For example, position 3 highlights only positionRightLayout, while an
        // out-of-range value such as 5 clears all five.
        positionNullLayout.setBackgroundResource(position == 0 ? R.drawable.shape_piece_corner_radius_all_highlight_bg_item_trans_66 : 0);
        positionLeftLayout.setBackgroundResource(position == 1 ? R.drawable.shape_piece_corner_radius_all_highlight_bg_item_trans_66 : 0);
        positionTopLayout.setBackgroundResource(position == 2 ? R.drawable.shape_piece_corner_radius_all_highlight_bg_item_trans_66 : 0);
        positionRightLayout.setBackgroundResource(position == 3 ? R.drawable.shape_piece_corner_radius_all_highlight_bg_item_trans_66 : 0);
        positionAllLayout.setBackgroundResource(position == 4 ? R.drawable.shape_piece_corner_radius_all_highlight_bg_item_trans_66 : 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * The panel callbacks do nothing; state is set only in onViewCreated and by the listeners.
     */
    @Override
    public void onPanelShown() {
    }

    public void onPanelHidden() {
    }

    @Override
    public void onRefreshRequested() {
    }
}
