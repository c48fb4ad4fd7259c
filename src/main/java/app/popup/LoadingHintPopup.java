/*
 * Shows a full-screen loading overlay with a rotating image and a hint text view. The constructor
 * inflates the layout and sets up a window that takes no focus and ignores outside touches, with a
 * null background and a fade animation. showWithLayout starts the spin once the base class has
 * shown the window, and dismiss stops it. hintText is public, so callers can set the message.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.DimPopupWindow;

import com.cydatra.ycmr.R;

public class LoadingHintPopup extends DimPopupWindow {

    //控件
    public ImageView loadingImage;
    public TextView hintText;
    public LoadingHintPopup(Context context){
        super(context);
        //布局调用者
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //布局的view
        View view = layoutInflater.inflate(R.layout.popup_loading_full_multiply, null,false);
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
        hintText = getContentView().findViewById(R.id.loadingHint);
    }

    @Override
    public void showWithLayout(int gravity) {
        super.showWithLayout(gravity);
        // The animation is loaded again on every show, so each show restarts the rotation from the
        // beginning.
        loadingImage.startAnimation(AnimationUtils.loadAnimation(loadingImage.getContext(), R.anim.loading_rotating));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        loadingImage.clearAnimation();
    }
}
