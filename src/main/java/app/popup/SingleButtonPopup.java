/*
 * Shows a one-button notice bar that fills the width and wraps its height. Its only button gets a
 * DismissClickListener holding this popup. The window is focusable and takes outside touches.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.DimPopupWindow;

import com.cydatra.ycmr.R;

public class SingleButtonPopup extends DimPopupWindow {

    /**
     * Declares no methods, and the public listener field is left null by the constructor.
     */
    public interface SingleButtonListener{

    }
    //control
    public View contentView;
    //listener
    public SingleButtonListener listener;
    public SingleButtonPopup(Context context){
        super(context);
        //布局填充者
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //布局的view
        contentView = layoutInflater.inflate(R.layout.popup_simple_single, null,false);
        setContentView(contentView);
        //宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //焦点
        setFocusable(true);
        //外部触摸事件
        setOutsideTouchable(true);
        update();
        //背景
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.pop_window_anim_style_base_fade);
        //事件
        contentView.findViewById(R.id.singleButton).setOnClickListener(new DismissClickListener(this));
    }
}
