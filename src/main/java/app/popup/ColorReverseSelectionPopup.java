/*
 * Confirmation popup for changing how a color is processed. The constructor inflates a full-width,
 * content-height layout, makes it focusable and outside-touchable with a fade animation, gives
 * each of the two buttons a listener that holds this popup, and caches the message TextView.
 * showColorTip writes the question into that view, so the constructor must have run first.
 */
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

    /**
     * Left null by the constructor; callers assign it, and nothing in this class calls it
     * directly.
     */
    public ColorActionListener listener;
    public TextView contentText;

    public ColorReverseSelectionPopup(Context context) {
        super(context);

        // Inflating with a null parent drops the root layout params from the XML, which is why
        // width and height are set explicitly below.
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

        getContentView().findViewById(R.id.editButtonPositive).setOnClickListener(
                new SecondPanelClickListener(this));
        getContentView().findViewById(R.id.editButtonNegative).setOnClickListener(
                new FirstPanelClickListener(this));
        contentText = getContentView().findViewById(R.id.contentText);
    }

    // Setting codes: 1 = reduce, 2 = enhance, anything else = no processing
    public void showColorTip(String color, int colorF, int colorT){
        String fromLabel = "不处理";
        if(colorF == 1){
            fromLabel = "减弱";
        }else if(colorF == 2){
            fromLabel = "增强";
        }

        // toLabel starts at "增强" but ends with the same mapping as fromLabel. For example,
        // ("红", 1, 2) gives 红 已被设定为"颜色减弱"，是否调整为"颜色增强"？
        String toLabel = "增强";
        if(colorT == 1){
            toLabel = "减弱";
        }else if(colorT != 2){
            toLabel = "不处理";
        }

        // Another trace: ("蓝", 2, 0) gives 蓝 已被设定为"颜色增强"，是否调整为"颜色不处理"？
        String str = color + " 已被设定为\"颜色" + fromLabel + "\"，是否调整为\"颜色" + toLabel + "\"？";
        contentText.setText(str);
    }

}
