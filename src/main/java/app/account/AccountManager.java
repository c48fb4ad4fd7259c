/*
 * Keeps the process-wide login state in static fields and moves accounts between the server,
 * SharedPreferences and the UI. initAccount first restores the stored login JSON, then either
 * re-checks its token or requests a login-free account. Successful replies go through saveAccount,
 * which parses, stores and notifies accountListener. isLoggedIn, isPro, getLoginMode and
 * isWeChatLogin all read currentAccount, so their answers change as soon as saveAccount,
 * refreshPro or the token-check error path replaces it. loginState moves from 0 to 1 when a
 * request starts and to 2 in onFinish.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import app.net.GetApi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.cydatra.ycmr.UIAccount.AccountActivity;

import java.util.Objects;

public class AccountManager {
    public static AccountInfo currentAccount;
    public static int loginState;
    public static AccountChangeListener accountListener;

    /**
     * Returns null both when the JSON can't be read and when it reads but isTokenValid is false,
     * so callers treat null as no usable account.
     */
    public static AccountInfo parseAccount(String json) {
        AccountInfo info = null;
        try {
            AccountInfo tempInfo = new AccountInfo(json);
            if (tempInfo.valid && tempInfo.isTokenValid()) {
                info = tempInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    public static String getLoginMode() {
        if (!isLoggedIn()) {
            return "LOGIN_MODE_NONE";
        } else {
            // Maps accountType 0 to LOGIN_MODE_FREE and 1 to LOGIN_MODE_WX, the mode isWeChatLogin
            // tests; any other value, e.g. 2, gives LOGIN_MODE_EXCEPTION.
            int accountType = currentAccount.accountType;
            if (accountType == 0) {
                return "LOGIN_MODE_FREE";
            } else {
                if (accountType == 1) {
                    return "LOGIN_MODE_WX";
                } else {
                    return "LOGIN_MODE_EXCEPTION";
                }
            }
        }
    }

    public static void initAccount(final Context context, final LoginCallback callback) {
        GetApi getApi;
        // Only a call made while loginState is 0 does anything: a call during a request (1) or
        // after one finished (2) returns at once, and nothing in this class sets it back to 0.
        if (loginState != 0) {
            return;
        }
        loginState = 1;
        // The stored JSON is consulted only when no account is in memory; if parseAccount rejects
        // it, currentAccount stays null and the login-free request runs instead.
        if (currentAccount == null) {
            currentAccount = parseAccount(context.getSharedPreferences("LOGIN_ACCOUNT_JSON_LOCAL_INDEX", 0).getString("LOGIN_SUCCESS_JSON", ""));
        }
        // Same test as isLoggedIn(), with the null check first.
        if (currentAccount != null ? isLoggedIn() : false) {
            Log.i("ycm", "local init success");
            getApi = new GetApi(context);
            getApi.url = "https://account.example/account/yAccountTokenCheck.php";
            getApi.callback = new GetApi.ApiCallback() {
                @Override
                public void onFinish() {
                    // Reaching 2 here keeps later initAccount calls from sending again.
                    loginState = 2;
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(JsonObject data) {
                    // The reply is kept only if it parses into a valid account, yet onReady is
                    // called either way.
                    saveAccount(context, data.toString());
                    callback.onReady();
                }
            };
            getApi.errorListener = new GetApi.ErrorListener() {
                @Override
                public void onError(int code) {
                    // The stored token was rejected: forget the local account.
                    currentAccount = null;
                    // Clearing the whole preference file drops LOGIN_SUCCESS_JSON, so the next
                    // start does not restore the rejected account.
                    SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_ACCOUNT_JSON_LOCAL_INDEX", 0).edit();
                    editor.clear();
                    editor.apply();
                    Toast.makeText(context, "登录状态失效，请重新登录", Toast.LENGTH_SHORT).show();
                    // onReady also fires on this path, so callers carry on with currentAccount
                    // null.
                    callback.onReady();
                }
            };
        } else {
            Log.i("ycm", "start login free");
            getApi = new GetApi(context);
            getApi.url = "https://account.example/account/yAccountLoginFree.php";
            getApi.callback = new GetApi.ApiCallback() {
                @Override
                public void onFinish() {
                    loginState = 2;
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(JsonObject data) {
                    saveAccount(context, data.toString());
                    callback.onReady();
                }
            };
        }
        // Sends whichever request was configured above; its result comes back through the
        // callbacks set on getApi.
        getApi.send();
    }

    public static boolean isLoggedIn() {
        // Reads the static field once so all three checks see the same object.
        AccountInfo accountInfo = currentAccount;
        return accountInfo != null && accountInfo.valid && accountInfo.isTokenValid();
    }

    public static boolean isPro() {
        return isLoggedIn() && currentAccount.pro;
    }

    public static boolean saveAccount(Context context, String json) {
        AccountInfo info = parseAccount(json);
        if (info == null) {
            return false;
        }
        // currentAccount and the stored JSON change only after parsing succeeded, so a bad reply
        // never overwrites a good stored account.
        currentAccount = info;
        SharedPreferences sp = context.getSharedPreferences("LOGIN_ACCOUNT_JSON_LOCAL_INDEX", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("LOGIN_SUCCESS_JSON", json);
        editor.apply();
        AccountChangeListener accountChangeListener = accountListener;
        if (accountChangeListener != null) {
            accountChangeListener.onAccountChanged();
        }
        return true;
    }

    /**
     * Expects JSON text holding a proStatus string; only the pro flag is recomputed, against the
     * existing userId. Listeners are notified even when parsing failed, in which case the fields
     * keep whatever was set before the failure.
     */
    public static void refreshPro(String proStatus) {
        AccountInfo accountInfo = currentAccount;
        if (accountInfo != null) {
            Objects.requireNonNull(accountInfo);
            try {
                accountInfo.proStatus = new Gson().fromJson(proStatus, JsonObject.class).get("proStatus").getAsString();
                accountInfo.pro = accountInfo.checkProStatus(accountInfo.proStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AccountChangeListener accountChangeListener = accountListener;
            if (accountChangeListener != null) {
                accountChangeListener.onAccountChanged();
            }
        }
    }

    public static void openAccountPage(Context context) {
        context.startActivity(new Intent(context, AccountActivity.class));
    }

    public static boolean isWeChatLogin() {
        return getLoginMode().equals("LOGIN_MODE_WX");
    }

    public interface AccountChangeListener {
        void onAccountChanged();
    }

    public interface LoginCallback {
        void onReady();
    }
}
