/*
 * Runs the photo-frame editing screen. It reads an image path from the launching intent into a
 * BlurViewModel and starts FrameDataLoader on a background thread. It adds six edit panels to one
 * container, all hidden, and lists the same six in fragmentsByLabel under label strings. The view
 * model's LiveData fields then drive the screen through observers, each of which is handed this
 * activity. Setup tasks posted to the canvas and the navigation list run only after onCreate
 * returns, and the back key goes first to the open panel in currentEditFragment.
 */
package com.cydatra.ycmr.UIPhotoFrame;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.album.model.NamedValue;
import app.base.BaseFragment;
import app.base.BaseFragment2;
import app.blur.BlurViewModel;
import app.photoframe.CanvasGradientObserver;
import app.photoframe.ColorPanelFragment;
import app.photoframe.ColorPanelResetListener;
import app.photoframe.DialogCallback;
import app.photoframe.DialogCallbackB;
import app.photoframe.EditLayoutClickListener;
import app.photoframe.FrameColorObserver;
import app.photoframe.FrameDataLoader;
import app.photoframe.FrameSavedObserver;
import app.photoframe.FrameSetObserver;
import app.photoframe.ItemSelectClickListener;
import app.photoframe.LightSourceFragment;
import app.photoframe.LightSourceListener;
import app.photoframe.OriginalInteractiveListener;
import app.photoframe.PhotoBitmapObserver;
import app.photoframe.PhotoFrameFragment;
import app.photoframe.PhotoFrameInitTask;
import app.photoframe.PhotoFrameSetupTask;
import app.photoframe.PreviewBitmapObserver;
import app.photoframe.ReflectionFragment;
import app.photoframe.ReflectionObserver;
import app.photoframe.SavePanelFragment;
import app.photoframe.SavePhotoFrameClickListener;
import app.photoframe.StyleListFragment;
import app.photoframe.TextureFragment;
import app.popup.CommentPopup;
import app.popup.LoadingPopup;
import app.popup.PicEditExitPopup;

import com.cydatra.ycmr.EditSystem.MyFrameCanvasView;
import com.cydatra.ycmr.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class PhotoFrameActivity extends BaseFragment2 {

    public CheckBox interactiveToggle;
    public ImageView loadingIcon;
    public ConstraintLayout loadingArea;
    public FragmentManager fragmentManager;
    public FragmentTransaction transactionHelper;
    public BaseFragment activeFragment;
    public ImageView exitButton;
    public ImageView saveButton;
    public MyFrameCanvasView frameCanvasView;
    public RecyclerView frameNavigationList;
    /**
     * Null when the intent has no path extra; it may also be an empty string, and onCreate skips
     * both cases.
     */
    public String imagePath;
    public BlurViewModel viewModel;

    public PicEditExitPopup exitPopup;
    public LoadingPopup loadingPopup;
    public CommentPopup commentPopup;

    public StyleListFragment styleSetFragment;
    public PhotoFrameFragment frameFragment;
    public ColorPanelFragment colorFragment;
    public TextureFragment backgroundTextureFragment;
    public LightSourceFragment lightSourceFragment;
    public ReflectionFragment reflectionFragment;
    public SavePanelFragment extraFragment;

    /**
     * Holds the six panels added in onCreate, keyed by label strings; extraFragment is not among
     * them.
     */
    public HashMap<String, BaseFragment> fragmentsByLabel;
    /**
     * Stays null until some code opens a panel, so onKeyDown checks it for null before handing it
     * the back key.
     */
    public BaseFragment currentEditFragment;

    /**
     * frameNavigationList对应的Adapter实现函数
     */
    public static class FrameNavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The constructor stores the caller's list itself, not a copy, so later changes to that
         * list show up here once the adapter is notified.
         */
        public ArrayList<NamedValue> funItems = new ArrayList<>();
        public FunSelectListener selectListener;
        /**
         * Starts at -1, which matches no position, so no row is highlighted until a selection is
         * made.
         */
        public int selectedIndex = -1;

        public class FunViewHolder extends RecyclerView.ViewHolder {

            /**
             * Gives code that holds only a holder, such as its click listener, a way back to the
             * adapter that owns it.
             */
            public final FrameNavAdapter adapter = FrameNavAdapter.this;

            public final ImageView selectedMark;
            public final TextView nameText;

            public FunViewHolder(View view) {
                super(view);
                selectedMark = view.findViewById(R.id.funSelected);
                nameText = view.findViewById(R.id.funName);
                // onBindViewHolder tags this itemView with its current position on every bind.
                itemView.setOnClickListener(new ItemSelectClickListener(this,view));
            }
        }

        public NamedValue getItem(int x) {
            return funItems.get(x);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FunViewHolder funHolder = (FunViewHolder) holder;
            // Holders are recycled across positions, so the tag has to be refreshed on each bind
            // or it would still point at an earlier row.
            funHolder.itemView.setTag(position);
            funHolder.nameText.setText(funItems.get(position).value);

            // With selectedIndex 2, row 2 gets the mark and white text, and every other row gets a
            // hidden mark and grey text. The look is set only during binding, so an old row keeps
            // its highlight until it is bound again.
            if (position == selectedIndex) {
                funHolder.selectedMark.setVisibility(View.VISIBLE);
                funHolder.nameText.setTextColor(Color.WHITE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so the names stay lined up
                // whether or not a row is selected.
                funHolder.selectedMark.setVisibility(View.INVISIBLE);
                funHolder.nameText.setTextColor(
                        funHolder.nameText.getContext().getResources().getColor(R.color.ycm_main_grey_77)
                );
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself once the
            // holder is returned.
            View function_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_frame_navigation_fun, parent, false);
            return new FunViewHolder(function_view);
        }

        @Override
        public int getItemCount() {
            return funItems.size();
        }

        public interface FunSelectListener {
            void onFrameSelected(int position, NamedValue item);
        }

        /**
         * If dataset is null, the empty default list is kept, so getItemCount returns 0 instead of
         * throwing.
         */
        public FrameNavAdapter(ArrayList<NamedValue> dataset) {
            if (dataset != null) {
                funItems = dataset;
            }
        }
    }

    /***********************************************************************************************
     *
     * Lifecycle
     *
     **********************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ui_photo_frame);
        fragmentManager = getSupportFragmentManager();

        // ViewModelProvider returns the same instance for this owner across configuration changes,
        // so selectedPath survives the activity being recreated.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BlurViewModel.class);
        imagePath = getIntent().getStringExtra("IMAGE_PATH_FROM_ALBUM_SELECT");
        Objects.requireNonNull(viewModel);
        // selectedPath is written only while it is still null, so a path kept from an earlier
        // instance is not overwritten by the intent extra.
        if (imagePath != null && !imagePath.equals("") && viewModel.selectedPath == null) {
            viewModel.selectedPath = imagePath;
        }
        Log.i("ycm", "from album image path: " + imagePath);

        frameCanvasView = findViewById(R.id.photoFrameCanvasView);
        loadingArea = findViewById(R.id.originalLoadingArea);
        loadingIcon = findViewById(R.id.originalLoadingIcon);

        // 顶栏的退出与保存按钮
        exitButton = findViewById(R.id.photoFrameExit);
        saveButton = findViewById(R.id.photoFrameSave);
        interactiveToggle = findViewById(R.id.canvasOriginalInteractive);
        // 返回键弹出的菜单
        exitPopup = new PicEditExitPopup(this);
        // 窗口的loading界面
        loadingPopup = new LoadingPopup(this);
        commentPopup = new CommentPopup(this);

        frameNavigationList = findViewById(R.id.frameNavigationList);

        new Thread(new FrameDataLoader(this)).start();
        styleSetFragment = new StyleListFragment();
        frameFragment = new PhotoFrameFragment();
        colorFragment = new ColorPanelFragment();
        backgroundTextureFragment = new TextureFragment();
        lightSourceFragment = new LightSourceFragment();
        reflectionFragment = new ReflectionFragment();
        extraFragment = new SavePanelFragment();
        // Only six of the seven panel fragments created above are registered here.
        fragmentsByLabel = new HashMap<String, BaseFragment>();
        fragmentsByLabel.put("FRAME_LABEL_STYLE_SET", styleSetFragment);
        fragmentsByLabel.put("FRAME_LABEL_FRAME", frameFragment);
        fragmentsByLabel.put("FRAME_LABEL_COLOR", colorFragment);
        fragmentsByLabel.put("FRAME_LABEL_BACKGROUND_TEXTURE", backgroundTextureFragment);
        fragmentsByLabel.put("FRAME_LABEL_LIGHT_SOURCE", lightSourceFragment);
        fragmentsByLabel.put("FRAME_LABEL_REFLECTION", reflectionFragment);
        // A single transaction adds each panel and hides it at once, so no panel is visible until
        // one is chosen.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the FragmentManager restores earlier fragments, while new panels are
        // created here. This call gets both container ids and runs before the adds in the same
        // transaction.
        removeRestoredPanels(transaction, R.id.frameEditControl, R.id.frameSavedControl);
        transaction.add(R.id.frameEditControl, styleSetFragment);
        transaction.hide(styleSetFragment);
        transaction.add(R.id.frameEditControl, frameFragment);
        transaction.hide(frameFragment);
        transaction.add(R.id.frameEditControl, colorFragment);
        transaction.hide(colorFragment);
        transaction.add(R.id.frameEditControl, backgroundTextureFragment);
        transaction.hide(backgroundTextureFragment);
        transaction.add(R.id.frameEditControl, lightSourceFragment);
        transaction.hide(lightSourceFragment);
        transaction.add(R.id.frameEditControl, reflectionFragment);
        transaction.hide(reflectionFragment);
        // commit() is asynchronous, so the panels are attached on a later main-thread pass, not
        // before the next line runs.
        transaction.commit();

        // Observers are tied to this lifecycle: they receive values only while the activity is
        // started and are removed on destroy.
        viewModel.bitmapLive.observe(this, new PhotoBitmapObserver(this));
        viewModel.scaleLive.observe(this, new FrameSetObserver(this));
        viewModel.stickerLive.observe(this, new FrameColorObserver(this));
        viewModel.angleLive.observe(this, new CanvasGradientObserver(this));
        viewModel.eraseLive.observe(this, new LightSourceListener(this));
        viewModel.textLive.observe(this, new ReflectionObserver(this));
        viewModel.imageLive.observe(this, new PreviewBitmapObserver(this));
        viewModel.fileLive.observe(this, new FrameSavedObserver(this));

        // post() queues the task on the main thread, so it runs after onCreate returns and once
        // the canvas is attached.
        frameCanvasView.post(new PhotoFrameInitTask(this));

        exitButton.setOnClickListener(new EditLayoutClickListener(this));
        saveButton.setOnClickListener(new SavePhotoFrameClickListener(this));
        exitPopup.listener = new DialogCallback(this);
        commentPopup.listener = new DialogCallbackB(this);
        interactiveToggle.setOnCheckedChangeListener(new OriginalInteractiveListener(this));
        // The listener is already attached, and it fires only if this call actually changes the
        // checked state.
        interactiveToggle.setChecked(false);

        frameNavigationList.post(new PhotoFrameSetupTask(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // accountListener is static and holds an activity reference, so it is cleared here when
        // this screen is destroyed.
        AccountManager.accountListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again on every start, so the static listener points at this activity whenever it
        // becomes visible.
        AccountManager.accountListener = new ColorPanelResetListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checks run in order: the loading popup, then the open edit
        // panel, then the exit menu. Back is always consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While loading, back is swallowed so the user cannot leave partway through.
            if (loadingPopup != null && loadingPopup.isShowing()) {
                return true;
            }

            // A panel returns true when it handled back itself, for example by closing its own
            // sub-state.
            if (currentEditFragment != null && currentEditFragment.onBackPressed()) {
                return true;
            }

            // If the exit popup is already showing, the press is consumed without showing it a
            // second time.
            if (exitPopup != null && !exitPopup.isShowing()) {
                exitPopup.showWithLayout(R.layout.activity_ui_pic_edit);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
