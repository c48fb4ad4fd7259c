/*
 * Shows a full-screen loading overlay whose only control is a rotating image. The constructor
 * inflates the layout and sets up a window that takes no focus and ignores outside touches, with a
 * null background and a fade animation.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.base.DimPopupWindow;

import com.cydatra.ycmr.R;

public class LoadingPopup extends DimPopupWindow {
    //控件
    public ImageView loadingImage;
    public LoadingPopup(Context context){
        super(context);
        //布局调用者
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //布局的view
        View view = layoutInflater.inflate(R.layout.popup_loading_full, null,false);
        setContentView(view);
        //宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //焦点
        setFocusable(false);
        //外部触摸事件
        setOutsideTouchable(false);
        update();
        //背景
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.pop_window_anim_style_base_fade);
        //控件
        loadingImage = getContentView().findViewById(R.id.loadingImage);
    }

    @Override
    public void showWithLayout(int gravity) {
        super.showWithLayout(gravity);
        // Rotation starts only after the base class has shown the window.
        loadingImage.startAnimation(AnimationUtils.loadAnimation(loadingImage.getContext(), R.anim.loading_rotating));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after the base dismiss stops the rotation left on the hidden image; the next
        // showWithLayout loads a fresh animation.
        loadingImage.clearAnimation();
    }
}
