/*
 * Shows the saved picture with two action buttons and an optional recommendation button. The
 * picture comes from fileLive of the activity-scoped BlurViewModel: it is read once when the view
 * is created and then followed through FilePostObserver. The left button posts null to fileLive,
 * and the right one opens MainV2Activity.
 */
package app.photoframe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.blur.BlurViewModel;
import app.account.ProPrompt;

import com.cydatra.ycmr.R;

import java.io.File;

/**
 * 保存页面
 */
public class SavePanelFragment extends BaseFragment {

    // region 控件

    public ImageView saveImageView;
    public CardView leftButton;
    public CardView rightButton;
    public CardView recommendButton;
    public ImageView recommendPosterView;

    // endregion 控件

    // region 数据

    public BlurViewModel viewModel;

    // endregion 数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_panel_save, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(BlurViewModel.class);
        // 保存预览图片
        saveImageView = view.findViewById(R.id.savePicView);
        leftButton = view.findViewById(R.id.buttonLeft);
        rightButton = view.findViewById(R.id.buttonRight);

        recommendPosterView = view.findViewById(R.id.recommendPosterView);
        File file = viewModel.fileLive.getValue();
        // The load is posted to saveImageView, so it runs later on the main thread. The file may
        // be null if nothing has been posted to fileLive yet.
        saveImageView.post(new SavePreviewLoader(this, file));
        // The observer is registered with the fragment's view as the lifecycle owner.
        viewModel.fileLive.observe(getViewLifecycleOwner(), new FilePostObserver(this));

        rightButton.setOnClickListener(new OpenMainClickListener(this));
        leftButton.setOnClickListener(new SaveClearClickListener(this));


        // 推荐工具
        recommendButton = view.findViewById(R.id.buttonRecommend);
        recommendPosterView = view.findViewById(R.id.recommendPosterView);
        // The button shows only when ProPrompt.showProAd returns true for the poster view;
        // otherwise it is INVISIBLE and keeps its layout space.
        recommendButton.setVisibility(ProPrompt.showProAd(recommendPosterView) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press, whatever the state of the panel.
        return true;
    }

}
