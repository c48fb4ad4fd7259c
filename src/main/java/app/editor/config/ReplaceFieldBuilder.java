/*
 * Fills one shared static map with replacement fields for a text item and returns it.
 */
package app.editor.config;

import app.data.FontItem;

import java.util.HashMap;

public class ReplaceFieldBuilder
{
    public static HashMap<String, Object> params = new HashMap<String, Object>();

    /**
     * Every call clears and refills the same map object, so a map kept from an earlier call
     * changes when this is called again. Text is added only if non-empty, size only if above 0,
     * and color only if negative. Opaque ARGB ints such as 0xFF000000 are negative.
     */
    public static HashMap<String, Object> buildReplaceFields (FontItem option, String str, int c, float sentence_size)
    {
        if (params == null) params = new HashMap<String, Object>();
        params.clear();

        params.put("REPLACE_FIELD_TEXT_OBJ", option);

        if (str != null && !str.equals(""))
        {
            params.put("REPLACE_FIELD_TEXT_STR", str);
        }

        if (c < 0)
        {
            params.put("REPLACE_FIELD_COLOR", c);
        }

        if (sentence_size > 0)
        {
            params.put("REPLACE_FIELD_SIZE", sentence_size);
        }

        return params;
    }
}
