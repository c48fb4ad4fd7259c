/*
 * Shows a two-button bar that fills the width and wraps its content height. The window is
 * focusable and takes outside touches. The positive button gets a SecondSheetClickListener and the
 * negative one a FirstSheetClickListener, and each of these is handed this popup.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.DimPopupWindow;

import com.cydatra.ycmr.R;

public class PicEditExitPopup extends DimPopupWindow {
    /**
     * Callbacks for the two buttons. listener is public and the constructor never sets it, so it
     * stays null until assigned.
     */
    public interface PicEditExitListener{
        void onPositiveClick();
        void onNegativeClick();
    }

    //control
    public View contentView;
    //listener
    public PicEditExitListener listener;
    public PicEditExitPopup(Context context){
        super(context);
        //布局填充者
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //布局的view
        contentView = layoutInflater.inflate(R.layout.popup_pic_edit_exit, null,false);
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
        contentView.findViewById(R.id.editButtonPositive).setOnClickListener(new SecondSheetClickListener(this));
        contentView.findViewById(R.id.editButtonNegative).setOnClickListener(new FirstSheetClickListener(this));
    }
}
