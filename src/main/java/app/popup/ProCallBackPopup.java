/*
 * Shows a full-screen panel with a price, an optional extra discount tied to sharing, and a
 * positive and a negative button. The constructor wires the two buttons and the share card to
 * listener objects that receive this popup, and it hides the price, the card and the discount
 * amount. Callers set price, discount, addDiscountEnabled, discountUsed and discountInfo, then
 * call updatePriceDisplay to refresh the views.
 */
package app.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.base.DimPopupWindow;
import app.share.ShareContent;

import com.cydatra.ycmr.R;

import java.text.DecimalFormat;

public class ProCallBackPopup extends DimPopupWindow {
    public interface ProCallBackListener{

    }
    //control
    public TextView priceText;
    public CardView addDiscountCard;
    public TextView shareHint;
    public ImageView shareButton;
    public TextView addDiscountNum;
    //listener
    public ProCallBackListener listener;
    //variable
    public int price;
    public int discount;
    public boolean addDiscountEnabled = false;
    public boolean discountUsed = false;
    public ShareContent discountInfo;
    public ProCallBackPopup(Context context){
        super(context);
        //布局填充者
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        //布局的view
        View view = layoutInflater.inflate(R.layout.popup_pro_call_back, null,false);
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
        setAnimationStyle(R.style.pop_window_anim_style_bottom_fade);
        //控件
        priceText = getContentView().findViewById(R.id.proPrice);
        priceText.setVisibility(View.GONE);
        //事件
        getContentView().findViewById(R.id.editButtonPositive).setOnClickListener(new ProJoinClickListener(this));
        getContentView().findViewById(R.id.editButtonNegative).setOnClickListener(new GiveUpDiscountClickListener(this));
        addDiscountCard = getContentView().findViewById(R.id.addDiscountCard);
        addDiscountCard.setOnClickListener(new ShareClickListener(this));
        addDiscountCard.setVisibility(View.GONE);
        shareHint = getContentView().findViewById(R.id.shareHint);
        shareButton = getContentView().findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        addDiscountNum = getContentView().findViewById(R.id.addDiscountNum);
        addDiscountNum.setVisibility(View.GONE);
    }

    /**
     * Subtracts discount only when both flags are set, then formats the result with two decimals
     * after a discount price label. For example, price 1990 and discount 500 with both flags true
     * give 1490, shown as 14.90. With discountUsed false it shows 19.90 and keeps the share button
     * visible.
     */
    public final void  updatePriceDisplay() {
        int finalPrice = price;
        if (addDiscountEnabled && discountUsed) {
            finalPrice -= discount;
        }
        //刷新布局
        DecimalFormat df = new DecimalFormat("0.00");
        String ret = df.format(finalPrice * 1.0f / 100.0f);
        if (ret.equals("")) {
            priceText.setText("");
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setText("折扣价: " + ret);
            priceText.setVisibility(View.VISIBLE);
            // The share card follows addDiscountEnabled. When discountUsed is set, the share
            // button is swapped for the amount taken off, so a discount of 500 shows 5.00.
            addDiscountCard.setVisibility(addDiscountEnabled? View.VISIBLE : View.GONE);
            if (discountInfo != null) {
                // shareHint keeps its previous text when discountInfo is null.
                shareHint.setText(discountInfo.title);
            }
            if (discountUsed) {
                shareButton.setVisibility(View.GONE);
                addDiscountNum.setVisibility(View.VISIBLE);
                String retDiscount = df.format(discount * 1.0f / 100.0f);
                addDiscountNum.setText("已减 " + retDiscount);
            } else {
                shareButton.setVisibility(View.VISIBLE);
                addDiscountNum.setVisibility(View.GONE);
            }
        }
    }
}
