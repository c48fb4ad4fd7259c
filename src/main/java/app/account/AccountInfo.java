/*
 * Parses a login response JSON into public account fields and derives the pro flag. The
 * constructor walks data.accountInfo, data.tokenInfo and data.proInfo, and sets valid only after
 * every field has been read. checkProStatus compares proStatus with a signature built from userId,
 * so userId must be set before it runs. isTokenValid needs a non-empty token and compares
 * expireTime with System.currentTimeMillis().
 */
package app.account;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.common.util.SdkUtils;

public class AccountInfo {
    public JsonObject rootJson;
    public boolean valid = false;
    public String userId;
    public int accountType;
    public String token;
    public int expireTime;
    public String proStatus;
    public boolean pro;

    public boolean isTokenValid() {
        return (token != null)
                && !token.equals("")
                && (expireTime - System.currentTimeMillis() <= 0);
    }

    //Create an account from json.
    public AccountInfo(String json) {
        try {
            this.rootJson = new Gson().fromJson(json, JsonObject.class);
            // Any missing key or value of the wrong type throws and is caught below, leaving valid
            // false; fields read before the failure keep their values.
            JsonObject accountInfo = this.rootJson.get("data").getAsJsonObject().get("accountInfo").getAsJsonObject();
            JsonObject tokenInfo = this.rootJson.get("data").getAsJsonObject().get("tokenInfo").getAsJsonObject();
            JsonObject proInfo = this.rootJson.get("data").getAsJsonObject().get("proInfo").getAsJsonObject();

            this.userId = accountInfo.get("userID").getAsString();
            // The user name is read and dropped, but a missing or non-string userName still throws
            // and makes the account invalid.
            accountInfo.get("userName").getAsString();
            this.accountType = accountInfo.get("accountType").getAsInt();

            this.token = tokenInfo.get("token").getAsString();
            this.expireTime = tokenInfo.get("expire").getAsInt();

            this.proStatus = proInfo.get("proStatus").getAsString();
            this.pro = checkProStatus(this.proStatus);

            valid = true;
        } catch (Exception e) {
            e.printStackTrace();
            valid = false;
        }
    }

    public final boolean checkProStatus(String proStatus) {
        // Both sides are lower-cased, so letter case is ignored; the signed text is userId
        // followed by the fixed suffix.
        String expectedStatus = SdkUtils.signWithKey(this.userId + "PRO_STATUS_SALT_PLACEHOLDER").toLowerCase();
        return proStatus.toLowerCase().equals(expectedStatus);
    }
}
