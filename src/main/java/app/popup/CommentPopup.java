/*
 * Popup for the app comment prompt, set up in the same way as the other dim popups. It inflates
 * the layout into the cached contentView, sizes it full width and content height, makes it
 * focusable and outside-touchable with a fade animation, and passes itself to both button
 * listeners. Callers assign the public listener field.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import app.base.DimPopupWindow;

import com.cydatra.ycmr.R;

public class CommentPopup extends DimPopupWindow {

    public interface CommentActionListener {
        public void onConfirm();

        public void onCancel();
    }

    public CommentActionListener listener;
    public View contentView; // 缓存自定义内容布局

    public CommentPopup(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(super.context);
        contentView = inflater.inflate(R.layout.popup_app_comment, null, false);
        setContentView(contentView);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.pop_window_anim_style_base_fade);

        // The lookups go through the cached contentView, so they must stay after the inflation
        // above.
        contentView.findViewById(R.id.editButtonPositive).setOnClickListener(
                new SecondButtonClickListener(this));
        contentView.findViewById(R.id.editButtonNegative).setOnClickListener(
                new FirstButtonClickListener(this));
    }

}
