/*
 * Feedback form screen with a description box capped at 500 characters and a contact box capped at
 * 100. Text watchers and the action listener handle the input, while two dialogs cover the
 * finished and discard-and-exit cases. Pressing back with text in either box opens the discard
 * confirmation instead of leaving.
 */
package com.cydatra.ycmr.UIAccount;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;

import androidx.cardview.widget.CardView;

import app.account.listener.AccountDialogCallback;
import app.account.listener.ContactTextWatcher;
import app.account.listener.FeedbackActionClickListener;
import app.account.listener.FeedbackDialogCallback;
import app.account.listener.FeedbackTextWatcher;
import app.base.BaseActivity;
import app.popup.LoadingPopup;
import app.popup.SimpleDialogPopup;

import com.google.android.material.textfield.TextInputEditText;
import com.cydatra.ycmr.R;

public class FeedbackActivity extends BaseActivity {
    public static final int DEFAULT_MODE;
    public CardView exitButton;
    public TextInputEditText descInput;
    public TextInputEditText contactInput;
    public CardView submitCard;
    public LoadingPopup tipPopup;

    public SimpleDialogPopup successDialog;
    public SimpleDialogPopup confirmDialog;

    static {
        DEFAULT_MODE = 0;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_feedback);
        this.exitButton = findViewById(R.id.exitButton);
        this.descInput = findViewById(R.id.descInput);
        this.contactInput = findViewById(R.id.contactInput);
        this.submitCard = findViewById(R.id.submitCard);

        // Dialogs are built once in onCreate and reused; hasUnsavedInput relies on confirmDialog
        // being set.
        tipPopup = new LoadingPopup(this);
        successDialog = new SimpleDialogPopup(this);
        successDialog.setContent("提交成功，我们将尽快处理，感谢支持！","完成","再反馈");
        confirmDialog = new SimpleDialogPopup(this);
        confirmDialog.setContent("是否要清空并退出？","确定","取消");

        // set click listener
        exitButton.setOnClickListener(new FeedbackActionClickListener(this));
        descInput.addTextChangedListener(new FeedbackTextWatcher(this));
        // Each filter array replaces any existing filters on the box, so a length cap from the
        // layout would not also apply.
        descInput.setFilters(new InputFilter[]{new MaxLengthFilter(500)});
        contactInput.addTextChangedListener(new ContactTextWatcher(this));
        contactInput.setFilters(new InputFilter[]{new MaxLengthFilter(100)});

        successDialog.listener = new FeedbackDialogCallback(this);
        confirmDialog.listener = new AccountDialogCallback(this);

    }


    // 键盘监听 （返回键）
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is input, back is consumed and the confirm dialog
        // opens instead.
        if(keyCode == KeyEvent.KEYCODE_BACK && hasUnsavedInput()){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Shows the confirm dialog as a side effect and returns true only when it opened it: with text
     * present and the dialog hidden it shows and returns true; with both boxes empty, or the
     * dialog already open, it returns false and back proceeds normally.
     */
    public final boolean hasUnsavedInput(){
        if((descInput.getText()!=null && !descInput.getText().toString().equals(""))
                ||(contactInput.getText()!=null && !contactInput.getText().toString().equals(""))){
            if(confirmDialog!=null && !confirmDialog.isShowing()){
                confirmDialog.showWithLayout(R.layout.activity_ui_feedback);
                return true;
            }
        }
        return false;
    }
    // 输入长度控制
    public static class MaxLengthFilter implements InputFilter {
        public int maxLength = 0;
        public MaxLengthFilter(int maxLength){
            this.maxLength = maxLength;
        }

        /**
         * Returning null accepts the change as typed and returning an empty string drops the whole
         * insertion.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Log.i("ycm","filter: "+source+" - "+start+" - "+end);
            Log.i("ycm","filter: "+dest+" - "+dstart+" - "+dend);
            // An empty source means characters are being removed, which can only shorten the text,
            // so it is always accepted.
            if(source.equals("")){ // for delete
                return null;
            }
            // The result length is the old length minus the replaced span plus the new text: with
            // 498 characters, nothing selected and 3 typed, 498 - 0 + 3 = 501 exceeds 500, so all
            // 3 are rejected rather than trimmed to 2.
            if(dest.length()-(dend-dstart)+(end-start) > maxLength){
                Log.i("ycm","filter: to max");
                return "";
            }
            return null;
        }
    }

}
