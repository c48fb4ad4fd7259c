/*
 * Makes the privacy policy part of the privacy prompt clickable, so a tap opens that page in a web
 * activity.
 */
package app.popup;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.cydatra.ycmr.MyExtends.MyWebActivity;

public class PrivacyPolicySpan extends ClickableSpan {

    public final PrivacyConfirmPopup popup;

    public PrivacyPolicySpan(PrivacyConfirmPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The URL is read from preferences under the key PRIVACY_POLICY_URL, with a built-in
        // default used when no value is stored.
        MyWebActivity.start(popup.context, popup.context.getSharedPreferences("TAG_USER_PRIVACY_CONFIRM_LOCAL_INDEX", Context.MODE_PRIVATE)
                .getString("PRIVACY_POLICY_URL", "http://agreements.example/agreement/privacyPolicy.html"));
    }
}
