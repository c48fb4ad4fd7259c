/*
 * Parses a JSON string into json and reads an integer version from data.ver; LoadResourcesTask
 * reads template groups from json.
 */
package app.remote;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class TemplateConfig {
    public JsonObject json;

    /**
     * Malformed input is caught and printed, leaving json null.
     */
    public TemplateConfig(String content) {
        try {
            json = new Gson().fromJson(content, JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 if json is null or data.ver is missing or unreadable.
     */
    public int getVersion() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("ver").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
