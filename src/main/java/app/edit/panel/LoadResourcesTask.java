package app.edit.panel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.data.BackgroundGroup;
import app.data.BackgroundItem;
import app.data.DecalItem;
import app.data.FontItem;
import app.data.KeyValue;
import app.data.LayerGroup;
import app.data.LayerItem;
import app.data.MediaItem;
import app.data.StickerGroup;
import app.data.StickerItem;
import app.data.StickerLayer;
import app.data.TextGroup;
import app.data.TitledText;
import app.data.ToggleItem;
import app.editor.config.DecalListHolder;
import app.editor.config.FilterListHolder;
import app.editor.config.FunctionOptions;
import app.editor.config.PaintPenOptions;
import app.editor.config.TextListHolder;
import app.editor.config.TexturePresets;
import app.editor.config.TextStyleOptions;
import app.filter.FilterUtils;
import app.remote.DecalConfig;
import app.remote.PaintConfig;
import app.remote.TemplateConfig;
import app.remote.TextureConfig;
import app.remote.VersionConfig;
import app.fragment.FragmentTransactions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

/**
 * 本地资源加载任务
 */
public final class LoadResourcesTask implements Runnable {

    public final PicEditActivity activity;

    public LoadResourcesTask(PicEditActivity picEditActivity) {
        activity = picEditActivity;
    }

    /**
     * Reads each cached payload from internal storage by key and appends the parsed entries to
     * shared static lists. It throws before loading anything if the activity has no view model.
     * The sections are independent: a failure in one is printed, and the later sections still run.
     */
    @Override
    public final void run() {
        // 加载本地功能选项
        Objects.requireNonNull(activity.viewModel);
        ArrayList<ToggleItem> functionOptions = FunctionOptions.getFunctionOptions();
        // Navigation thumbnails are read only when there are function options to tag.
        if (functionOptions != null && functionOptions.size() != 0) {
            DecalConfig config2 = new DecalConfig(FilterUtils.readInternal(activity, "Navigation_Data_From_Api"));
            // This stays null unless the whole navigation array parses, so one bad entry leaves
            // every tag as it was.
            ArrayList arrayList = null;
            ArrayList<KeyValue> arrayList3 = new ArrayList<>();
            try {
                Iterator<JsonElement> iterator = config2.json.get("data").getAsJsonObject().get("navigation").getAsJsonArray().iterator();
                while (iterator.hasNext()) {
                    JsonObject json = iterator.next().getAsJsonObject();
                    arrayList3.add(new KeyValue(json.get("label").getAsString(), json.get("thumb").getAsString()));
                }
                arrayList = arrayList3;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (arrayList != null && arrayList.size() != 0) {
                for (int i = 0; i < functionOptions.size(); i++) {
                    // The tag is cleared first, so an option with no matching label ends with a
                    // null tag rather than an old one. The first label equal to the title wins.
                    functionOptions.get(i).tag = null;
                    for (int i2 = 0; i2 < arrayList.size(); i2++) {
                        if (((KeyValue) arrayList.get(i2)).key.equals(functionOptions.get(i).title)) {
                            functionOptions.get(i).tag = ((KeyValue) arrayList.get(i2)).value;
                            break;
                        }
                    }
                }
            }
        }
        VersionConfig config3 = new VersionConfig(FilterUtils.readInternal(activity, "Filter_Data_From_Api"));
        // The list is created on the first run only; later runs append to the existing list.
        if (DecalListHolder.filterGroups == null) {
            DecalListHolder.filterGroups = new ArrayList<>();
        }
        ArrayList<StickerGroup> arrayList4 = DecalListHolder.filterGroups;
        ArrayList arrayList5 = new ArrayList();
        // Groups parsed before a failing entry are kept, while the failing group and everything
        // after it are dropped. A null payload adds nothing, because the exception is caught here.
        try {
            Iterator<JsonElement> iterator2 = config3.json.get("data").getAsJsonObject().get("filters").getAsJsonArray().iterator();
            while (iterator2.hasNext()) {
                JsonObject json2 = iterator2.next().getAsJsonObject();
                StickerGroup stickerGroup = new StickerGroup(json2.get("id").getAsString(), json2.get("name").getAsString());
                Iterator<JsonElement> iterator3 = json2.get("filters").getAsJsonArray().iterator();
                while (iterator3.hasNext()) {
                    JsonObject json3 = iterator3.next().getAsJsonObject();
                    StickerItem stickerItem = new StickerItem(json3.get("id").getAsString(), json3.get("name").getAsString(), json3.get("thumb").getAsString(), json3.get("file").getAsString(), json3.get("status").getAsString());
                    // A group whose filters array is empty keeps items null.
                    if (stickerGroup.items == null) {
                        stickerGroup.items = new ArrayList<>();
                    }
                    stickerGroup.items.add(stickerItem);
                }
                arrayList5.add(stickerGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This appends, and entries already in the list are kept, so running again adds the same
        // groups a second time.
        arrayList4.addAll(arrayList5);
        JsonObject fxJson = FragmentTransactions.parseJson(FilterUtils.readInternal(activity, "Decal_Data_From_Api"), JsonObject.class);
        if (FilterListHolder.decalGroups == null) {
            FilterListHolder.decalGroups = new ArrayList<>();
        }
        // The same partial rule applies here: decal groups parsed before a bad entry are kept.
        ArrayList<TextGroup> arrayList7 = FilterListHolder.decalGroups;
        ArrayList arrayList8 = new ArrayList();
        try {
            Iterator<JsonElement> iterator5 = fxJson.get("data").getAsJsonObject().get("decals").getAsJsonArray().iterator();
            while (iterator5.hasNext()) {
                JsonObject json4 = iterator5.next().getAsJsonObject();
                TextGroup textGroup = new TextGroup(json4.get("id").getAsString(), json4.get("name").getAsString(), json4.get("status").getAsString());
                Iterator<JsonElement> iterator6 = json4.get("decals").getAsJsonArray().iterator();
                while (iterator6.hasNext()) {
                    JsonObject json5 = iterator6.next().getAsJsonObject();
                    DecalItem decalItem = new DecalItem(json5.get("id").getAsString(), json5.get("name").getAsString(), json5.get("thumb").getAsString(), json5.get("file").getAsString(), json5.get("status").getAsString());
                    // A decal group with an empty decals array keeps items null.
                    if (textGroup.items == null) {
                        textGroup.items = new ArrayList<>();
                    }
                    textGroup.items.add(decalItem);
                }
                arrayList8.add(textGroup);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        arrayList7.addAll(arrayList8);
        // 字体
        TitledText titledText = TextStyleOptions.fontCategory;

        // 从预设缓存提取基础资源
        JsonObject fxJson3 = FragmentTransactions.parseJson(FilterUtils.readInternal(activity, "Font_Data_From_Api"), JsonObject.class);
        // The default font is added only when the list is created, so it always stays first.
        if (TextStyleOptions.textFonts == null) {
            TextStyleOptions.textFonts = new ArrayList<>();
            TextStyleOptions.textFonts.add(TextStyleOptions.defaultFont);
        }
        ArrayList<FontItem> arrayList26 = TextStyleOptions.textFonts;
        ArrayList arrayList27 = new ArrayList();
        try {

            // The font array sits three levels deep, under data.fonts.fonts.fonts. Fonts read
            // before a bad entry are still kept.
            Iterator<JsonElement> iterator13 = fxJson3.get("data").getAsJsonObject().get("fonts").getAsJsonObject().get("fonts").getAsJsonObject().get("fonts").getAsJsonArray().iterator();
            while (iterator13.hasNext()) {
                JsonObject json13 = iterator13.next().getAsJsonObject();
                FontItem fontItem = new FontItem(json13.get("id").getAsString(), json13.get("name").getAsString(), json13.get("thumb").getAsString(), json13.get("file").getAsString(), json13.get("status").getAsString());
                arrayList27.add(fontItem);
            }
        } catch (Exception e8) {
            e8.printStackTrace();
        }

        arrayList26.addAll(arrayList27);
        JsonObject fxJson4 = FragmentTransactions.parseJson(FilterUtils.readInternal(activity, "Mask_Data_From_Api"), JsonObject.class);
        if (TextListHolder.maskGroups == null) {
            TextListHolder.maskGroups = new ArrayList<>();
        }
        // Mask groups follow the same rule: groups completed before a failing entry are kept.
        ArrayList arrayList33 = TextListHolder.maskGroups;
        ArrayList arrayList34 = new ArrayList();
        try {
            Iterator<JsonElement> iterator19 = fxJson4.get("data").getAsJsonObject().get("masks").getAsJsonArray().iterator();
            while (iterator19.hasNext()) {
                JsonObject json19 = iterator19.next().getAsJsonObject();
                BackgroundGroup backgroundGroup = new BackgroundGroup(json19.get("id").getAsString(), json19.get("name").getAsString());
                Iterator<JsonElement> iterator20 = json19.get("masks").getAsJsonArray().iterator();
                while (iterator20.hasNext()) {
                    JsonObject json20 = iterator20.next().getAsJsonObject();
                    BackgroundItem backgroundItem = new BackgroundItem(json20.get("id").getAsString(), json20.get("name").getAsString(), json20.get("thumb").getAsString(), json20.get("file").getAsString(), json20.get("status").getAsString());
                    // A mask group with no masks keeps items null.
                    if (backgroundGroup.items == null) {
                        backgroundGroup.items = new ArrayList<>();
                    }
                    backgroundGroup.items.add(backgroundItem);
                }
                arrayList34.add(backgroundGroup);
            }
        } catch (Exception e11) {
            e11.printStackTrace();
        }

        arrayList33.addAll(arrayList34);
        // 画笔选项
        MediaItem mediaItem = PaintPenOptions.penBase;

        // 从预设缓存提取基础资源
        JsonObject fxJson5 = new PaintConfig(FilterUtils.readInternal(activity, "Paint_Data_From_Api")).json;
        // Pens are appended to whatever getPenOptions returns; no base entry is added here.
        ArrayList<MediaItem> llPenOptions = PaintPenOptions.getPenOptions();
        ArrayList arrayList36 = new ArrayList();
        try {
            // The pen array is nested three deep, under data.pens.pens.pens.
            Iterator<JsonElement> iterator21 = fxJson5.get("data").getAsJsonObject().get("pens").getAsJsonObject().get("pens").getAsJsonObject().get("pens").getAsJsonArray().iterator();
            while (iterator21.hasNext()) {
                JsonObject json21 = iterator21.next().getAsJsonObject();
                MediaItem mediaItem2 = new MediaItem(json21.get("id").getAsString(), json21.get("name").getAsString(), json21.get("thumb").getAsString(), json21.get("file").getAsString(), json21.get("status").getAsString());
                arrayList36.add(mediaItem2);
            }
        } catch (Exception e12) {
            e12.printStackTrace();
        }

        llPenOptions.addAll(arrayList36);
        TextureConfig config4 = new TextureConfig(FilterUtils.readInternal(activity, "Texture_Data_From_Api"));
        // NONE is seeded only when the list is created, so it stays first.
        if (TexturePresets.textures == null) {
            TexturePresets.textures = new ArrayList<>();
            TexturePresets.textures.add(TexturePresets.NONE);
        }
        ArrayList<StickerLayer> arrayList37 = TexturePresets.textures;
        ArrayList arrayList38 = new ArrayList();
        try {
            // The texture array is nested three deep, under data.textures.textures.textures.
            Iterator<JsonElement> iterator22 = config4.json.get("data").getAsJsonObject().get("textures").getAsJsonObject().get("textures").getAsJsonObject().get("textures").getAsJsonArray().iterator();
            while (iterator22.hasNext()) {
                JsonObject json22 = iterator22.next().getAsJsonObject();
                StickerLayer stickerLayer = new StickerLayer(json22.get("id").getAsString(), json22.get("name").getAsString(), json22.get("thumb").getAsString(), json22.get("file").getAsString(), json22.get("status").getAsString());
                arrayList38.add(stickerLayer);
            }
        } catch (Exception e13) {
            e13.printStackTrace();
        }

        arrayList37.addAll(arrayList38);
        TemplateConfig config5 = new TemplateConfig(FilterUtils.readInternal(activity, "Template_Data_From_Api"));
        if (FilterUtils.templateGroups == null) {
            FilterUtils.templateGroups = new ArrayList<>();
        }
        ArrayList<LayerGroup> arrayList39 = FilterUtils.templateGroups;
        ArrayList arrayList40 = new ArrayList();
        try {
            Iterator<JsonElement> iterator23 = config5.json.get("data").getAsJsonObject().get("templates").getAsJsonArray().iterator();
            while (iterator23.hasNext()) {
                JsonObject json23 = iterator23.next().getAsJsonObject();
                LayerGroup layerGroup = new LayerGroup(json23.get("id").getAsString(), json23.get("name").getAsString());
                Iterator<JsonElement> iterator24 = json23.get("templates").getAsJsonArray().iterator();
                while (iterator24.hasNext()) {
                    JsonObject json24 = iterator24.next().getAsJsonObject();
                    LayerItem layerItem = new LayerItem(json24.get("id").getAsString(), json24.get("name").getAsString(), json24.get("thumb").getAsString(), json24.get("file").getAsString(), json24.get("status").getAsString());
                    // A template group with no templates keeps layers null.
                    if (layerGroup.layers == null) {
                        layerGroup.layers = new ArrayList<>();
                    }
                    layerGroup.layers.add(layerItem);
                }
                arrayList40.add(layerGroup);
            }
        } catch (Exception e14) {
            e14.printStackTrace();
        }


        arrayList39.addAll(arrayList40);
    }
}
