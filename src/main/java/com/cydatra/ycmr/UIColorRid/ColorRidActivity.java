/*
 * Hosts the color editing screen. onCreate obtains a ColorRidViewModel, binds the canvas, buttons,
 * navigation tabs and Pro tag, and puts the control and panel fragments in one container. It
 * passes clicks, popup callbacks and view model updates to separate listener and observer objects,
 * each built with this activity. The Pro status listener is installed in onStart and cleared in
 * onDestroy. The back key is checked against the popups and the dialog fragment before the default
 * handling runs.
 */
package com.cydatra.ycmr.UIColorRid;

import a.k.b.r;
import a.m.t;
import a.m.u;
import a.m.v;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feature.core.base.BaseFragment;
import app.feature.core.base.BaseFragmentActivity;
import app.feature.core.colorrid.AdjustFragment;
import app.feature.core.colorrid.CanvasReadyRunnable;
import app.feature.core.colorrid.EditControlFragment;
import app.feature.core.colorrid.EditPanelFragment;
import app.feature.core.colorrid.ExitClickListener;
import app.feature.core.colorrid.NavigationOneClickListener;
import app.feature.core.colorrid.NavigationTwoClickListener;
import app.feature.core.colorrid.PopupCallback;
import app.feature.core.colorrid.ProStatusListener;
import app.feature.core.colorrid.ResultObserver;
import app.feature.core.colorrid.SaveClickListener;
import app.feature.core.colorrid.StatusObserver;
import app.feature.core.popup.ColorPopupWindow;
import app.feature.core.popup.PopupManager;
import app.feature.core.pro.ProStatus;
import app.feature.core.viewmodel.ColorRidViewModel;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.R;

public class ColorRidActivity extends BaseFragmentActivity {
    // 本地图片url
    public String imagePath;
    // 用于显示编辑图片的画布
    public MyCanvasView canvasView;
    // 返回按钮 保存按钮
    public ImageView exitButton;
    public ImageView saveButton;
    // 编辑面板导航栏
    public ConstraintLayout navigationOne;
    public ImageView selectedLineOne;
    public ConstraintLayout navigationTwo;
    public ImageView selectedLineTwo;
    // ’Pro‘标志
    public ImageView proTagView;
    // 管理fragment
    public r fragmentManager;
    // 当前显示的fragment
    public BaseFragment currentFragment;
    // 编辑面板fragment
    public BaseFragment dialogFragment;
    public EditPanelFragment editPanelFragment;
    public EditControlFragment editControlFragment;
    public AdjustFragment adjustFragment;
    // ViewModel
    public ColorRidViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_color_rid);
        // 获取fragment管理器
        fragmentManager = n();
        // 创建ViewModel
        u.b_2 factory = new u.d_2();
        v store = g();
        String canonicalName = ColorRidViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is a fixed prefix plus the class name, so every lookup for ColorRidViewModel in
        // this store reads the same entry.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        t model = store.a.get(key);
        // An entry already stored under the key is reused only if it is a ColorRidViewModel;
        // otherwise the factory builds a new one and puts it under the key, and a() is called on
        // any entry it replaced.
        if (ColorRidViewModel.class.isInstance(model)) {
            if (factory instanceof u.e_2) {
                ((u.e_2) factory).b(model);
            }
        } else {
            model = factory instanceof u.c_2 ? ((u.c_2) factory).c(key, ColorRidViewModel.class) : factory.a(ColorRidViewModel.class);
            t previous = store.a.put(key, model);
            if (previous != null) {
                previous.a();
            }
        }
        viewModel = (ColorRidViewModel) model;
        // 若存在需要编辑的图片，得到图片的URL路径
        imagePath = getIntent().getStringExtra("IMAGE_PATH_FROM_ALBUM_SELECT");
        // 初始化组件
        canvasView = (MyCanvasView)findViewById(R.id.colorRidCanvasView);
        exitButton = (ImageView)findViewById(R.id.colorRidExit);
        saveButton = (ImageView) findViewById(R.id.colorRidSave);
        popupManager = new PopupManager(this);
        colorPopupWindow = new ColorPopupWindow(this);
        // 编辑面板导航栏
        navigationOne = (ConstraintLayout)findViewById(R.id.funNavigationOne);
        selectedLineOne = (ImageView)findViewById(R.id.funSelectedLineOne);
        navigationTwo = (ConstraintLayout)findViewById(R.id.funNavigationTwo);
        selectedLineTwo = (ImageView)findViewById(R.id.funSelectedLineTwo);
        // Pro标志
        proTagView = (ImageView)findViewById(R.id.proTagColorEnhance);
        // 初始化fragment
        editPanelFragment = new EditPanelFragment();
        editControlFragment = new EditControlFragment();
        adjustFragment = new AdjustFragment();
        // 添加编辑fragment，编辑控制fragment先隐藏
        r fragmentManager = this.fragmentManager;
        a.k.b.a_2 transaction = new a.k.b.a_2(fragmentManager);
        transaction.b(R.id.frameEditControl, editControlFragment);
        transaction.f(editControlFragment);
        transaction.b(R.id.frameEditControl, editPanelFragment);
        transaction.d();
        // 画布设置
        canvasView.setOriginalInteractiveAble(false);
        // 按钮点击监听
        exitButton.setOnClickListener(new ExitClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        popupManager.callback = new PopupCallback(this);
        navigationOne.setOnClickListener(new NavigationOneClickListener(this));
        navigationTwo.setOnClickListener(new NavigationTwoClickListener(this));
        // 数据监视器
        viewModel.resultData.e(this, new ResultObserver(this));
        viewModel.statusData.e(this, new StatusObserver(this));
        // 在画布UI初始化完毕后执行
        canvasView.post(new CanvasReadyRunnable(this));
        // 初始化组件状态
        selectedLineOne.setVisibility(View.INVISIBLE);
        selectedLineTwo.setVisibility(View.INVISIBLE);
        proTagView.setVisibility(ProStatus.isPro() ? View.GONE : View.VISIBLE);
        // 启动后显示第一栏编辑面板
        showEditPanel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static field drops the reference to the listener that was built with this
        // activity.
        ProStatus.listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start installs a new listener, replacing whatever is already in the static field.
        ProStatus.listener = new ProStatusListener(this);
    }

    /*
    *
    * 编辑选项base面板
    *
    * */
    // 颜色弹窗
    public ColorPopupWindow colorPopupWindow;
    // 弹窗管理器
    public PopupManager popupManager;
    // 显示编辑面板
    public final void showEditPanel() {
        // When the panel is not current, tab one is highlighted and tab two cleared before the
        // fragments are swapped with the fade animations.
        if (currentFragment != editPanelFragment) {
            selectedLineOne.setVisibility(View.VISIBLE);
            selectedLineTwo.setVisibility(View.INVISIBLE);
            r fragmentManager = this.fragmentManager;
            a.k.b.a_2 transaction = new a.k.b.a_2(fragmentManager);
            transaction.f = 4099;
            transaction.g(R.anim.fragment_edit_panel_fade_enter, R.anim.fragment_edit_panel_fade_exit);
            transaction.f(editControlFragment);
            transaction.h(editPanelFragment);
            transaction.j();
            currentFragment = editPanelFragment;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the color popup is showing, or when the dialog fragment reports
        // that it handled it. Otherwise, if the popup manager's popup is not open, it is shown and
        // back is consumed. For example, a second back press while that popup is open reaches
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (colorPopupWindow != null && colorPopupWindow.isShowing()) {
                return true;
            } else if (dialogFragment != null && dialogFragment.handleBack()) {
                return true;
            } else if (popupManager != null && !popupManager.isShowing()) {
                popupManager.show(R.layout.activity_ui_pic_edit);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
