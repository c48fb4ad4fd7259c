/*
 * Runs the picture-editing screen. It reads an image path from the intent and creates an
 * EditViewModel. Ten panels go into one container, and only the navigation panel is left visible
 * and stored as currentFragment. Listeners receive this activity and observe the view model's
 * LiveData, and orderLive is seeded with EDIT_ORDER_INIT once they are attached. A tap outside a
 * focused EditText hides the keyboard and notifies the current panel. The back key then works
 * through panel, crop and edit-order states before it offers the exit menu.
 */
package com.cydatra.ycmr.UIPicEdit;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.account.AccountManager;
import app.base.BaseFragment;
import app.base.BaseFragment2;
import app.editor.EditViewModel;
import app.edit.panel.BackgroundEditFragment;
import app.edit.panel.CanvasBitmapListener;
import app.edit.panel.CanvasBitmapObserver;
import app.edit.panel.EditFragment;
import app.edit.panel.CanvasRatioListener;
import app.edit.panel.CanvasSelectListener;
import app.edit.panel.ColorChangeCallback;
import app.edit.panel.ConfirmDialogCallback;
import app.edit.panel.CropFragment;
import app.edit.panel.DecalPanelFragment;
import app.edit.panel.EditNavigationFragment;
import app.edit.panel.EditOrderListener;
import app.edit.panel.EditStateListener;
import app.edit.panel.ExitDialogCallback;
import app.edit.panel.FileSelectListener;
import app.edit.panel.FilterPanelFragment;
import app.edit.panel.FunctionLabelListener;
import app.edit.panel.ImageAddObserver;
import app.edit.panel.LayoutClickListener;
import app.edit.panel.LoadResourcesTask;
import app.edit.panel.ItemPanelFragment;
import app.edit.panel.MaskResultObserver;
import app.edit.panel.OriginalImageListener;
import app.edit.panel.OriginalInteractiveListener;
import app.edit.panel.PaintPanelFragment;
import app.edit.panel.PenModeObserver;
import app.edit.panel.PicEditObserver;
import app.edit.panel.SaveFragment;
import app.edit.panel.SavePicClickListener;
import app.edit.panel.StickerAddObserver;
import app.edit.panel.TemplatePanelFragment;
import app.edit.panel.TemplateSelectListener;
import app.edit.panel.TextEditFragment;
import app.edit.panel.TextOptionsObserver;
import app.edit.panel.TuneEditFragment;
import app.popup.CommentPopup;
import app.popup.LoadingPopup;
import app.popup.PicEditExitPopup;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.R;

import java.util.Objects;

public class PicEditActivity extends BaseFragment2 {

    static public final int DISPLAY_MODE_CROP = 0;

    public CheckBox interactiveToggle;

    public ImageView loadingIcon;
    public ConstraintLayout loadingArea;

    public FragmentManager fragmentManager;
    public FragmentTransaction transactionHelper;
    /**
     * Set to canvasEditFragment in onCreate. dispatchTouchEvent and onKeyDown call it without a
     * null check, so it must never be reset to null.
     */
    public BaseFragment currentFragment;
    /**
     * May be null; when set, onKeyDown offers it the back key before currentFragment.
     */
    public BaseFragment pendingFragment;
    public ImageView exitButton;
    public ImageView saveButton;
    public MyCanvasView canvasView;

    public String imagePath;
    public EditViewModel viewModel;

    public PicEditExitPopup exitPopup;
    public LoadingPopup loadingPopup;
    public CommentPopup commentPopup;


    public EditNavigationFragment canvasEditFragment;
    public EditFragment adjustFragment;
    public BackgroundEditFragment effectFragment;
    public CropFragment paletteFragment;
    public FilterPanelFragment shapeFragment;
    public TuneEditFragment layerFragment;
    public DecalPanelFragment filterListFragment;
    public TextEditFragment cropFragment;
    public PaintPanelFragment rotateFragment;
    public ItemPanelFragment textFragment;
    public SaveFragment drawFragment;
    public TemplatePanelFragment stickerFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            // 点击位置不在当前输入框内时需要隐藏键盘
            boolean shouldHide = false;
            // Example: an EditText at left 100, top 500, width 300 and height 80 keeps the
            // keyboard only for 100 < rawX < 400 and 500 < rawY < 580. The bounds are strict, so a
            // tap exactly on an edge counts as outside.
            if (v instanceof EditText) {
                int[] location = {0, 0};
                v.getLocationInWindow(location);
                event.getX();
                event.getY();
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                int left = location[0];
                int top = location[1];
                int bottom = v.getHeight() + top;
                int right = v.getWidth() + left;
                shouldHide = !(rawX > left && rawX < right && rawY > top && rawY < bottom);
            }

            if (shouldHide) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // getSystemService may return null, so the hide call is guarded, while the panel
                // is still notified either way.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                currentFragment.onTouchOutsideInput();
            }
        }
        // The event is always passed on, so a tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ui_pic_edit);
        fragmentManager = getSupportFragmentManager();

        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(EditViewModel.class);

        imagePath = getIntent().getStringExtra("IMAGE_PATH_FROM_ALBUM_SELECT");
        Log.i("ycm", "from album image path: " + imagePath);

        canvasView = findViewById(R.id.picEditCanvasView);
        loadingArea = findViewById(R.id.originalLoadingArea);
        loadingIcon = findViewById(R.id.originalLoadingIcon);

        // 顶栏的退出与保存按钮
        exitButton = findViewById(R.id.picEditExit);
        saveButton = findViewById(R.id.picEditSave);
        interactiveToggle = findViewById(R.id.canvasOriginalInteractive);
        // 返回键弹出的菜单
        exitPopup = new PicEditExitPopup(this);
        // 窗口的loading界面
        loadingPopup = new LoadingPopup(this);
        commentPopup = new CommentPopup(this);

        // Loads resources on a separate thread so that onCreate is not blocked.
        new Thread(new LoadResourcesTask(this)).start();
        canvasEditFragment = new EditNavigationFragment();
        adjustFragment = new EditFragment();
        // Four panels (adjust, effect, crop and rotate) get a direct reference to this activity,
        // set before they are added.
        adjustFragment.activity = this;
        effectFragment = new BackgroundEditFragment();
        effectFragment.activity = this;
        paletteFragment = new CropFragment();
        shapeFragment = new FilterPanelFragment();
        layerFragment = new TuneEditFragment();
        filterListFragment = new DecalPanelFragment();
        cropFragment = new TextEditFragment();
        cropFragment.activity = this;
        rotateFragment = new PaintPanelFragment();
        rotateFragment.activity = this;
        textFragment = new ItemPanelFragment();
        drawFragment = new SaveFragment();
        stickerFragment = new TemplatePanelFragment();

        FragmentManager fm = fragmentManager;
        FragmentTransaction transaction = fm.beginTransaction();
        // This screen clears only the one container that it fills below.
        removeRestoredPanels(transaction, R.id.frameEditControl);

        // The fade transition applies to every add and hide in this one transaction.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        transaction.add(R.id.frameEditControl, textFragment);
        transaction.hide(textFragment);
        transaction.add(R.id.frameEditControl, cropFragment);
        transaction.hide(cropFragment);
        transaction.add(R.id.frameEditControl, rotateFragment);
        transaction.hide(rotateFragment);
        transaction.add(R.id.frameEditControl, filterListFragment);
        transaction.hide(filterListFragment);
        transaction.add(R.id.frameEditControl, layerFragment);
        transaction.hide(layerFragment);
        transaction.add(R.id.frameEditControl, shapeFragment);
        transaction.hide(shapeFragment);
        transaction.add(R.id.frameEditControl, stickerFragment);
        transaction.hide(stickerFragment);
        transaction.add(R.id.frameEditControl, effectFragment);
        transaction.hide(effectFragment);
        transaction.add(R.id.frameEditControl, adjustFragment);
        transaction.hide(adjustFragment);
        // Added last and never hidden, so it is the only panel shown at first.
        transaction.add(R.id.frameEditControl, canvasEditFragment);
        transaction.commit();
        // Assigned right away, even though commit() has not attached the fragment yet, so later
        // touch and key handlers always have a target.
        currentFragment = canvasEditFragment;

        viewModel.orderLive.observe(this, new EditOrderListener(this));
        viewModel.stickerLive.observe(this, new CanvasRatioListener(this));
        viewModel.zoomLive.observe(this, new OriginalImageListener(this));
        viewModel.noneLive.observe(this, new FunctionLabelListener(this));
        viewModel.renderLive.observe(this, new CanvasBitmapObserver(this));
        viewModel.previewLive.observe(this, new CanvasBitmapListener(this));
        viewModel.decalBitmapLive.observe(this, new StickerAddObserver(this));
        viewModel.frameLive.observe(this, new PicEditObserver(this));
        viewModel.adjustLive.observe(this, new MaskResultObserver(this));
        viewModel.operationLive.observe(this, new ImageAddObserver(this));
        viewModel.paramsLive.observe(this, new TextOptionsObserver(this));
        viewModel.blendLive.observe(this, new PenModeObserver(this));
        viewModel.materialLive.observe(this, new ColorChangeCallback(this));
        viewModel.textureLive.observe(this, new TemplateSelectListener(this));
        viewModel.fileLive.observe(this, new FileSelectListener(this));

        // This is set after the observers are registered. The activity is not started yet, so
        // EditOrderListener receives the value once the lifecycle reaches STARTED.
        viewModel.orderLive.setValue("EDIT_ORDER_INIT");

        exitButton.setOnClickListener(new LayoutClickListener(this));
        saveButton.setOnClickListener(new SavePicClickListener(this));
        exitPopup.listener = new ExitDialogCallback(this);
        commentPopup.listener = new ConfirmDialogCallback(this);
        canvasView.setOnCanvasEventListener(new CanvasSelectListener(this));
        interactiveToggle.setOnCheckedChangeListener(new OriginalInteractiveListener(this));
        // Fires the toggle listener only if this call changes the checked state.
        interactiveToggle.setChecked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference to this activity that onStart installed.
        AccountManager.accountListener = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The order is: loading popup, pending panel, current panel, crop
        // selection, edit order, and last the exit menu. Back is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loadingPopup != null && loadingPopup.isShowing()) {
                return true;
            }

            if (pendingFragment != null && pendingFragment.onBackPressed()) {
                return true;
            }

            // Not null-checked, which relies on onCreate having set currentFragment.
            if (currentFragment.onBackPressed()) {
                return true;
            }

            // A null label is treated as "", so equals() cannot throw. In crop mode, back clears
            // the selection instead of leaving the screen.
            String functionLabel = viewModel.noneLive.getValue() == null ? "" : viewModel.noneLive.getValue();
            if (functionLabel.equals("FUNCTION_LABEL_CROP")) {
                viewModel.clearSelection();
                return true;
            }

            functionLabel = viewModel.orderLive.getValue() != null ? viewModel.orderLive.getValue() : "";
            // Only EDIT_ORDER_INIT and EDIT_ORDER_NONE_STAND count as resting states. Any other
            // order value makes back reset the order and stay on the screen.
            boolean isClickable = (functionLabel.equals("EDIT_ORDER_INIT") || functionLabel.equals("EDIT_ORDER_NONE_STAND"));
            if (!isClickable) {
                viewModel.resetOrder();
                return true;
            }

            if (exitPopup != null && !exitPopup.isShowing()) {
                exitPopup.showWithLayout(R.layout.activity_ui_pic_edit);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Throws NullPointerException if no panel is current; otherwise Enter gets the default
            // handling.
            Objects.requireNonNull(currentFragment);
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Installed on each start so the static account listener targets this visible screen.
        AccountManager.accountListener = new EditStateListener(this);
    }

    public boolean isSelectedItemVisible() {
        MyCanvasView temp = this.canvasView;
        // A negative index means nothing is selected, so the result is false. Otherwise it tells
        // whether the selected decal is a text (the text panel then edits it instead of adding one).
        return temp.selectedIndex < 0 ? false : temp.decals.get(temp.selectedIndex).hasText;
    }

    /**
     * Delegates entirely to the canvas, which decides whether its background is covered.
     */
    public boolean hasCanvasContent() {
        return this.canvasView.isBackgroundCovered();
    }
}
