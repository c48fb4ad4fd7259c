package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import app.base.DimPopupWindow;

import com.cydatra.ycmr.R;

public class ColorReverseSelectionPopup extends DimPopupWindow {

    public interface ColorActionListener {
        public void onConfirm();

        public void onCancel();
    }

    public ColorActionListener listener;
    public TextView contentText;

    public ColorReverseSelectionPopup(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(super.context);
        View contentView = inflater.inflate(R.layout.popup_color_rid_reverse_selection, null,
                false);
        setContentView(contentView);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.pop_window_anim_style_base_fade);

        // Positive goes to SecondPanelClickListener; negative goes to FirstPanelClickListener.
        getContentView().findViewById(R.id.editButtonPositive).setOnClickListener(
                new SecondPanelClickListener(this));
        getContentView().findViewById(R.id.editButtonNegative).setOnClickListener(
                new FirstPanelClickListener(this));
        // contentText must be set before showColorTip is called.
        contentText = getContentView().findViewById(R.id.contentText);
    }

    // Setting codes: 1 = reduce, 2 = enhance, anything else = no processing
    public void showColorTip(String color, int colorF, int colorT){
        String text1 = "不处理";
        if(colorF == 1){
            text1 = "减弱";
        }else if(colorF == 2){
            text1 = "增强";
        }

        // text2 starts at "增强" but ends with the same mapping as text1. For example, ("红", 1, 2)
        // gives 红 已被设定为"颜色减弱"，是否调整为"颜色增强"？
        String text2 = "增强";
        if(colorT == 1){
            text2 = "减弱";
        }else if(colorT != 2){
            text2 = "不处理";
        }

        String str = color + " 已被设定为\"颜色" + text1 + "\"，是否调整为\"颜色" + text2 + "\"？";
        contentText.setText(str);
    }

}
