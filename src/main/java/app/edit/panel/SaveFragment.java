/*
 * Result panel shown after saving. It loads a thumbnail of the saved file, follows later file
 * updates, binds the two action buttons, and shows the recommendation card only when the pro ad
 * prompt accepts the poster view. The saved-file LiveData is shared through the activity-scoped
 * view model and is reset to null when the panel pauses.
 */
package app.edit.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import com.cydatra.ycmr.R;

import java.io.File;

import app.account.ProPrompt;
import app.base.BaseFragment;
import app.editor.EditViewModel;

/**
 * Result panel shown after saving. It consumes the back key while it is shown.
 */
public class SaveFragment extends BaseFragment {

    // region 字段
    public ImageView savePreview;              // 显示保存后图片的缩略图
    public CardView buttonLeft, buttonRight;    // 左右按钮
    public CardView buttonRecommend;
    public ImageView recommendPoster;

    public EditViewModel viewModel;             // 视图模型
    // endregion

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_panel_save, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // 获取 ViewModel
        viewModel = new ViewModelProvider(requireActivity()).get(EditViewModel.class);
        // 初始化控件
        savePreview = view.findViewById(R.id.savePicView);
        buttonLeft = view.findViewById(R.id.buttonLeft);
        buttonRight = view.findViewById(R.id.buttonRight);
        recommendPoster = view.findViewById(R.id.recommendPosterView);
        // 监听文件保存结果
        File latestSave = viewModel.fileLive.getValue();
        // The current file is loaded at once through a task posted to the preview; observe also
        // delivers the latest value once the view lifecycle is started, so the same file can be
        // loaded twice.
        savePreview.post(new ThumbnailLoadTask(this, latestSave));
        viewModel.fileLive.observe(getViewLifecycleOwner(), new FileLoadedListener(this));

        // --------------- 按钮事件绑定 ---------------
        // 右侧按钮
        buttonRight.setOnClickListener(new OpenMainClickListener(this));
        // 左侧按钮
        buttonLeft.setOnClickListener(new ClearSelectionClickListener(this));
        buttonRecommend = view.findViewById(R.id.buttonRecommend);
        recommendPoster = view.findViewById(R.id.recommendPosterView);
        // INVISIBLE keeps the card's space in the layout when the prompt returns false.
        buttonRecommend.setVisibility(ProPrompt.showProAd(recommendPoster) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onPause() {
        // The postValue call below applies the null later on the main thread, not before onPause
        // returns.
        super.onPause();
        // 清空已保存文件的数据
        viewModel.fileLive.postValue(null);
    }
}
