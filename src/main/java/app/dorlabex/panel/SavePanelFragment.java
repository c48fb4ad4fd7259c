/*
 * Shows the picture file held in PreviewViewModel.fileData. After the layout is inflated,
 * onViewCreated binds the views and loads the current file. It then observes later files, wires
 * the left and right buttons and sets whether the recommend button is visible. The view model is
 * taken from the activity, so fileData is shared with everything else that uses that activity's
 * PreviewViewModel.
 */
package app.dorlabex.panel;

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
import app.preview.render.PreviewViewModel;

public class SavePanelFragment extends BaseFragment {
    public PreviewViewModel viewModel;
    public ImageView savePicView;
    public CardView buttonRight;
    public CardView buttonLeft;
    public CardView buttonRecommend;
    public ImageView recommendPosterView;

    @Override
    public boolean onBackPressed() {
        // Returns true on every back press, whatever state the fragment is in.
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
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Scoping to requireActivity shares one PreviewViewModel instance across the activity; it
        // throws if the fragment is detached.
        viewModel = new ViewModelProvider(requireActivity()).get(PreviewViewModel.class);
        savePicView = v.findViewById(R.id.savePicView);
        buttonLeft = v.findViewById(R.id.buttonLeft);
        buttonRight = v.findViewById(R.id.buttonRight);
        recommendPosterView = v.findViewById(R.id.recommendPosterView);
        File filePath = viewModel.fileData.getValue();
        // The current file is loaded through a post right away, while the observer below handles
        // later values and skips null.
        savePicView.post(new LoadPosterRunnable(this, filePath));
        // Observing with the view lifecycle owner stops updates once the view is destroyed, so the
        // observer never reaches a savePicView from an old view.
        viewModel.fileData.observe(getViewLifecycleOwner(), new SavedPicObserver(this));
        buttonRight.setOnClickListener(new OpenMainClickListener(this));
        buttonLeft.setOnClickListener(new ClearSavedClickListener(this));
        buttonRecommend = v.findViewById(R.id.buttonRecommend);
        ImageView imageView = recommendPosterView = v.findViewById(R.id.recommendPosterView);
        // ProPrompt.showProAd decides visibility from the poster view; INVISIBLE keeps the
        // button's space in the layout.
        buttonRecommend.setVisibility(ProPrompt.showProAd(imageView) ? View.VISIBLE : View.INVISIBLE);
    }
}
