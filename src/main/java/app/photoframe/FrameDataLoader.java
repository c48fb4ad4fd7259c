/*
 * Rebuilds four shared catalogs in FilterUtils from cached JSON text: frames, color categories
 * with their colors, color palettes, and texture groups with their textures. Each section is
 * parsed into a local list inside its own try block. The shared list is then cleared and refilled
 * in place rather than replaced, so anything holding the same list object sees the new content. A
 * missing field or malformed JSON ends only that section's loop; entries parsed before the failure
 * are kept and later ones dropped. The color-style text feeds both colorSets and colorStyles.
 */
package app.photoframe;

import app.album.model.ColorPalette;
import app.album.model.EffectItem;
import app.album.model.MaskCategory;
import app.album.model.MaskItem;
import app.album.model.ProjectGroup;
import app.data.StickerLayer;
import app.filter.FilterUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the cached API JSON for frames, color styles and texture sets, and stores the parsed
 * entries in the shared lists in FilterUtils.
 */
public final class FrameDataLoader implements Runnable
{
  @Override public final void run()
  {
    // If the cached text is null, Gson returns null, and the first get inside the try then throws,
    // leaving the frame list empty.
    String txtFrameData = FilterUtils.readInternal(activity, "Frame_Data_From_Api");
    JsonObject data = new Gson().fromJson(txtFrameData, JsonObject.class);
    // The shared list is created once; later runs reuse the same object.
    if (FilterUtils.frames == null)
    {
      FilterUtils.frames = new ArrayList<>();
    }

    List<EffectItem> frames = FilterUtils.frames;

    // Parsed entries go to a local list first, so the shared list changes only after this
    // section's parsing has ended.
    List<EffectItem> itemList1 = new ArrayList<>();

    try
    {
      JsonObject dataSet = data.get("data").getAsJsonObject();
      JsonObject framesSet = dataSet.get("frames").getAsJsonObject();

      JsonArray array = framesSet.get("frames").getAsJsonArray();
      for (JsonElement e1 : array)
      {
        // Every frame object needs id, name, thumb, file and status; a missing key makes get
        // return null and the call on it throws, stopping the loop.
        JsonObject dataObj = e1.getAsJsonObject();
        String id = dataObj.get("id").getAsString();
        String name = dataObj.get("name").getAsString();
        String thumb = dataObj.get("thumb").getAsString();
        String url = dataObj.get("file").getAsString();
        String status = dataObj.get("status").getAsString();

        EffectItem item = new EffectItem(id, name, thumb, url, status);
        itemList1.add(item);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // This replaces the entries from any earlier run.
    frames.clear();
    frames.addAll(itemList1);

    String txtFrameColorStyle = FilterUtils.readInternal(activity, "Color_Style_Data_From_Api");
    JsonObject colorStyleData = new Gson().fromJson(txtFrameColorStyle, JsonObject.class);
    // The smart color entry is always placed first, so it stays at index 0.
    if (FilterUtils.colorSets == null)
    {
      FilterUtils.colorSets = new ArrayList<>();
      MaskCategory itemSmartColor = FilterUtils.getSmartColorItem();
      FilterUtils.colorSets.add(itemSmartColor);
    }

    List<MaskCategory> colorSets = FilterUtils.colorSets;

    // Each color entry becomes a category whose items are read from its nested colors array.
    List<MaskCategory> itemList2 = new ArrayList<>();
    try
    {
      JsonObject dataSet = colorStyleData.get("data").getAsJsonObject();
      JsonArray array = dataSet.get("colors").getAsJsonArray();
      for (JsonElement e1 : array)
      {
        JsonObject dataObj = e1.getAsJsonObject();
        String id = dataObj.get("id").getAsString();
        String name = dataObj.get("name").getAsString();
        String status = dataObj.get("status").getAsString();

        MaskCategory category = new MaskCategory(id, name, status);
        ArrayList<MaskItem> colorItemList = new ArrayList<>();

        JsonArray colorArray = dataObj.get("colors").getAsJsonArray();
        for (JsonElement e2 : colorArray)
        {
          JsonObject colorObj = e2.getAsJsonObject();
          String colorId = colorObj.get("id").getAsString();
          String colorName = colorObj.get("name").getAsString();
          String colorContent = colorObj.get("color").getAsString();
          String colorStatus = colorObj.get("status").getAsString();
          int colorHint = colorObj.get("hint").getAsInt();

          MaskItem item = new MaskItem(colorId, colorName, colorContent, colorStatus, colorHint);
          colorItemList.add(item);
        }
        // Items are attached only after the inner loop finishes, so a failure inside it drops the
        // whole category, not just that color.
        category.items = colorItemList;
        itemList2.add(category);
      }

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
    // The list is rebuilt with a fresh smart color entry first; for example, three parsed
    // categories give a list of four, with the smart entry at index 0.
    colorSets.clear();
    colorSets.add(FilterUtils.getSmartColorItem());
    colorSets.addAll(itemList2);

    if (FilterUtils.colorStyles == null)
    {
      FilterUtils.colorStyles = new ArrayList<>();
    }

    List<ColorPalette> colorStyles = FilterUtils.colorStyles;
    List<ColorPalette> itemList3 = new ArrayList<>();
    try
    {
      // The same color-style JSON is read again, this time for its styles array.
      JsonObject dataSet = colorStyleData.get("data").getAsJsonObject();
      JsonArray stylesArray = dataSet.get("styles").getAsJsonArray();
      for (JsonElement e1 : stylesArray)
      {
        JsonObject dataObj = e1.getAsJsonObject();
        // The color strings are collected before the other fields, so a bad field after them still
        // discards the whole style.
        JsonArray colorsArray = dataObj.get("colors").getAsJsonArray();
        ArrayList<String> colors = new ArrayList<>();
        for (JsonElement e2 : colorsArray)
        {
          colors.add(e2.getAsString());
        }
        String id = dataObj.get("id").getAsString();
        String name = dataObj.get("name").getAsString();
        String previewUrl = dataObj.get("thumb").getAsString();
        // direction is read as an int; a non-numeric value throws and ends the styles loop.
        int direction = dataObj.get("direction").getAsInt();
        String status = dataObj.get("status").getAsString();

        ColorPalette palette = new ColorPalette(id, name, previewUrl, colors, direction, status);
        itemList3.add(palette);
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    colorStyles.clear();
    colorStyles.addAll(itemList3);

    String textureSetData = FilterUtils.readInternal(activity, "Texture_Set_Data_From_Api");
    JsonObject textureSet = new Gson().fromJson(textureSetData, JsonObject.class);
    if (FilterUtils.textureSets == null)
    {
      FilterUtils.textureSets = new ArrayList<>();
    }

    List<ProjectGroup> textureSets = FilterUtils.textureSets;

    List<ProjectGroup> itemList4 = new ArrayList<>();
    try
    {
      // Texture groups are built like color categories: each group's textures become StickerLayer
      // entries, assigned to group.projects once its inner loop completes.
      JsonObject dataSet = textureSet.get("data").getAsJsonObject();

      JsonArray array = dataSet.get("textureSets").getAsJsonArray();
      for (JsonElement e1 : array)
      {
        JsonObject dataObj = e1.getAsJsonObject();
        String id = dataObj.get("id").getAsString();
        String name = dataObj.get("name").getAsString();
        String status = dataObj.get("status").getAsString();
        ProjectGroup group = new ProjectGroup(id, name, status);

        ArrayList<StickerLayer> stickerLayers = new ArrayList<>();

        JsonArray textures = dataObj.get("textures").getAsJsonArray();
        for (JsonElement e2 : textures)
        {
          JsonObject textureObj = e2.getAsJsonObject();
          String textureId = textureObj.get("id").getAsString();
          String textureName = textureObj.get("name").getAsString();
          String textureThumb = textureObj.get("thumb").getAsString();
          String textureFile = textureObj.get("file").getAsString();
          String textureStatus = textureObj.get("status").getAsString();

          StickerLayer item = new StickerLayer(textureId, textureName, textureThumb, textureFile, textureStatus);
          stickerLayers.add(item);
        }
        group.projects = stickerLayers;
        itemList4.add(group);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    // Replaces the groups, the same as the other lists, so repeated runs do not add them again.
    textureSets.clear();
    textureSets.addAll(itemList4);
  }

  public FrameDataLoader(PhotoFrameActivity activity)
  {
    this.activity = activity;
  }


  public final PhotoFrameActivity activity;
}
