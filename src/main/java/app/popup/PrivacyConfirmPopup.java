/*
 * Shows the privacy consent prompt, a full-width bar whose sentence links to the user agreement
 * and the privacy policy. The window takes no focus and ignores outside touches, so tapping
 * outside does not close it. The positive button gets a PrivacyConfirmClickListener and the
 * negative one a FinishClickListener, each holding this popup. Each link range gets an underline,
 * a highlight color and a click span that opens its page.
 */
package app.popup;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.DimPopupWindow;

import com.cydatra.ycmr.R;

public class PrivacyConfirmPopup extends DimPopupWindow {
    public interface PrivacyConfirmListener{

    }
    //control
    public TextView privacyText;
    //listener
    public PrivacyConfirmListener listener;
    public PrivacyConfirmPopup(Context context){
        super(context);
        //布局填充者
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //布局的view
        View view = layoutInflater.inflate(R.layout.popup_privacy_confirm, null,false);
        setContentView(view);
        //宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //焦点
        setFocusable(false);
        //外部触摸事件
        setOutsideTouchable(false);
        update();
        //背景
        setBackgroundDrawable(null);
        setAnimationStyle(R.style.pop_window_anim_style_base_fade);
        //事件
        getContentView().findViewById(R.id.editButtonPositive).setOnClickListener(new PrivacyConfirmClickListener(this));
        getContentView().findViewById(R.id.editButtonNegative).setOnClickListener(new FinishClickListener(this));
        privacyText = getContentView().findViewById(R.id.privacyText);
        // Offsets count chars of this exact sentence: 14 to 20 covers the bracketed user agreement
        // title (indices 14 to 19, brackets included), and 21 to 27 covers the bracketed privacy
        // policy title. Any change to the wording must move these offsets.
        SpannableString spannableString = new SpannableString("为了保障你的权益，请仔细阅读《用户协议》和《隐私政策》，同意后可开始使用我们的功能。");
        spannableString.setSpan(new UnderlineSpan(),14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.edit_panel_main_highlight_200)),14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyAgreementSpan(this),14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(),21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.edit_panel_main_highlight_200)),21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new PrivacyPolicySpan(this),21, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // the two links would not respond.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
