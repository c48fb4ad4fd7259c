/*
 * Defines the editor's function entries, each with a key, a caption, an icon and a boolean. The
 * boolean is true only for the filter, decal and mask entries. getFunctionOptions builds the list
 * lazily and returns the same list on later calls.
 */
package app.editor.config;

import app.data.ToggleItem;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class FunctionOptions
{
    public static final ToggleItem functionCanvas = new ToggleItem("FUNCTION_LABEL_CANVAS", "画布", R.drawable.ui10_edit_fun_1, false);
    public static final ToggleItem functionBackground = new ToggleItem("FUNCTION_LABEL_BACKGROUND", "背景", R.drawable.ui10_edit_fun_10, false);

    public static final ToggleItem functionTemplate = new ToggleItem("FUNCTION_LABEL_TEMPLATE", "模板", R.drawable.ui10_edit_fun_9, false);
    public static final ToggleItem functionFilter = new ToggleItem("FUNCTION_LABEL_FILTER", "滤镜", R.drawable.ui10_edit_fun_3, true);
    public static final ToggleItem functionTune = new ToggleItem("FUNCTION_LABEL_TUNE", "调节", R.drawable.ui10_edit_fun_4, false);
    public static final ToggleItem functionDecal = new ToggleItem("FUNCTION_LABEL_DECAL", "贴纸", R.drawable.ui10_edit_fun_5, true);
    public static final ToggleItem functionText = new ToggleItem("FUNCTION_LABEL_TEXT", "文字", R.drawable.ui10_edit_fun_6, false);
    public static final ToggleItem functionPaint = new ToggleItem("FUNCTION_LABEL_PAINT", "涂鸦", R.drawable.ui10_edit_fun_8, false);
    public static final ToggleItem functionMask = new ToggleItem("FUNCTION_LABEL_MASK", "遮罩", R.drawable.ui10_edit_fun_7, true);

    public static ArrayList<ToggleItem> functionOptions;
    /**
     * The list is rebuilt when it is null or empty. A caller that clears it gets a fresh list of
     * all nine entries on the next call. The build order differs from the field order: paint comes
     * before text.
     */
    public static ArrayList<ToggleItem> getFunctionOptions ()
    {
        if (functionOptions == null || functionOptions.size() == 0)
        {
            functionOptions = new ArrayList<ToggleItem>();
            functionOptions.add(functionCanvas);
            functionOptions.add(functionBackground);
            functionOptions.add(functionTemplate);
            functionOptions.add(functionFilter);
            functionOptions.add(functionTune);
            functionOptions.add(functionDecal);
            functionOptions.add(functionPaint);
            functionOptions.add(functionText);
            functionOptions.add(functionMask);
        }

        return functionOptions;
    }
}
