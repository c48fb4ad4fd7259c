/*
 * Reads integer settings from a JSON object held in the public json field. Each getter walks a
 * fixed key path, mostly data.latest plus its key, and returns 0 when json is null or any step
 * fails, so a stored 0 and a missing value look the same. Getters read json on every call, so
 * replacing the field changes later results.
 */
package app.remote;

import com.google.gson.JsonObject;

public class ColorResourceConfig {
    /**
     * May be null or replaced at any time; every getter checks it before use.
     */
    public JsonObject json;

    /**
     * Takes an object that is already parsed, unlike the string-parsing config classes, so no
     * parse errors arise here.
     */
    public ColorResourceConfig(JsonObject json) {
        this.json = json;
    }

    /**
     * Reads data.latest.colorCard. A missing key makes get return null and the next call throw,
     * and a JSON null or non-object at data or latest makes getAsJsonObject throw; both are caught
     * and printed, leaving 0. Example: {data:{latest:{colorCard:3}}} gives 3, and {data:{}} gives
     * 0.
     */
    public int getColorCard() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("colorCard").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same zero fallback as getColorCard, for data.latest.halfFilter.
     */
    public int getHalfFilter() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("halfFilter").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads data.latest.colorStyle with the same zero fallback.
     */
    public int getColorStyle() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("colorStyle").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getDecal() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("decal").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads data.edit.notice instead, so it depends on an edit object beside latest.
     */
    public int getEditNotice() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("edit").getAsJsonObject().get("notice").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads data.latest.filter; getHalfFilter uses the separate key halfFilter.
     */
    public int getFilter() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("filter").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getFont() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("font").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getFrame() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("frame").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the key norraVel under data.latest, falling back to 0.
     */
    public int getNorraVel() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("norraVel").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getMask() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("mask").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getPaint() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("paint").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads data.main.poster, the only getter that uses a main object.
     */
    public int getPoster() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("main").getAsJsonObject().get("poster").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getTemplate() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("template").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * textureSet and texture are separate keys under data.latest; getTexture reads the latter.
     */
    public int getTextureSet() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("textureSet").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getTexture() {
        int result = 0;
        if (json == null) return 0;
        try {
            result = json.get("data").getAsJsonObject().get("latest").getAsJsonObject().get("texture").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
