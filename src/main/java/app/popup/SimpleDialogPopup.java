/*
 * Shows a two-button confirm bar with a message, filling the width and wrapping its height. The
 * window is focusable and takes outside touches. The positive and negative buttons get a
 * ConfirmClickListener and a CancelClickListener, each holding this popup. setContent fills in the
 * message and both button labels.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DimPopupWindow;

import com.cydatra.ycmr.R;

public class SimpleDialogPopup extends DimPopupWindow {

    /**
     * listener is public and stays null until the caller assigns it.
     */
    public interface SimpleDialogListener{
        void onPositiveClick();
        void onNegativeClick();
    }
    //control
    public View contentView;
    //listener
    public SimpleDialogListener listener;
    public SimpleDialogPopup(Context context){
        super(context);
        //布局填充者
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //布局的view
        contentView = layoutInflater.inflate(R.layout.popup_simple, null,false);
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
        contentView.findViewById(R.id.editButtonPositive).setOnClickListener(new ConfirmClickListener(this));
        contentView.findViewById(R.id.editButtonNegative).setOnClickListener(new CancelClickListener(this));
    }

    /**
     * The casts need the message view and both buttons to be TextView or a subclass in the layout,
     * or a ClassCastException is thrown.
     */
    public void setContent(String title, String positive, String negative) {
        ((TextView)contentView.findViewById(R.id.simpleContent)).setText(title);
        ((TextView)contentView.findViewById(R.id.editButtonPositive)).setText(positive);
        ((TextView)contentView.findViewById(R.id.editButtonNegative)).setText(negative);
    }
}
