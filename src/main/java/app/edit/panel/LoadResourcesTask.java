/*
 * Fills the editor's shared static resource lists from JSON cached under fixed names, one section
 * at a time: navigation tags for the function options, then filter groups, decal groups, fonts,
 * mask groups, pens, textures and template groups. Each section reads its cached string through
 * FilterUtils.readInternal, walks a fixed path of JSON keys and builds items from the string
 * fields id, name, thumb, file and status. It then appends them to a holder list that is created
 * on first use. A parse failure in one section is printed and does not stop the next section.
 * Nothing here clears the holder lists first, so new entries are added after whatever they already
 * hold.
 */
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

    /**
     * Supplies the context for every readInternal call; run also requires its viewModel to be
     * non-null and throws NullPointerException before loading anything otherwise.
     */
    public final PicEditActivity activity;

    public LoadResourcesTask(PicEditActivity picEditActivity) {
        activity = picEditActivity;
    }

    /**
     * Sections run in a fixed order, each in its own try block, so malformed JSON in one section
     * leaves the sections before and after it unaffected.
     */
    @Override
    public final void run() {
        // 加载本地功能选项
        Objects.requireNonNull(activity.viewModel);
        ArrayList<ToggleItem> functionOptions = FunctionOptions.getFunctionOptions();
        // Navigation tags are applied only when there are function options to tag; a null or empty
        // list skips straight to the filter section.
        if (functionOptions != null && functionOptions.size() != 0) {
            DecalConfig navigationConfig = new DecalConfig(FilterUtils.readInternal(activity, "Navigation_Data_From_Api"));
            // navigationTags stays null unless the whole navigation array parses, so one bad entry
            // leaves every option's tag as it was.
            ArrayList<KeyValue> navigationTags = null;
            ArrayList<KeyValue> parsedTags = new ArrayList<>();
            try {
                // Expects data.navigation to be an array of objects with label and thumb strings;
                // a missing key or a null JSON object throws inside the try.
                Iterator<JsonElement> iterator = navigationConfig.json.get("data").getAsJsonObject().get("navigation").getAsJsonArray().iterator();
                while (iterator.hasNext()) {
                    JsonObject json = iterator.next().getAsJsonObject();
                    parsedTags.add(new KeyValue(json.get("label").getAsString(), json.get("thumb").getAsString()));
                }
                navigationTags = parsedTags;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty parsed array also leaves the tags untouched; only a non-empty list triggers
            // the reset and rematch.
            if (navigationTags != null && navigationTags.size() != 0) {
                for (int i = 0; i < functionOptions.size(); i++) {
                    // Each tag is cleared first, so an option with no matching entry ends with
                    // null rather than an old tag. Example: options titled A and B with entries
                    // (A, x) and (C, y) end with tags x and null.
                    functionOptions.get(i).tag = null;
                    for (int j = 0; j < navigationTags.size(); j++) {
                        // The first entry whose key equals the option's title wins; the break
                        // skips any later entry with the same key.
                        if (navigationTags.get(j).key.equals(functionOptions.get(i).title)) {
                            functionOptions.get(i).tag = navigationTags.get(j).value;
                            break;
                        }
                    }
                }
            }
        }
        // Filter groups come from data.filters, and each group holds its own filters array of
        // items.
        VersionConfig filterConfig = new VersionConfig(FilterUtils.readInternal(activity, "Filter_Data_From_Api"));
        // The shared list is created only when absent; otherwise new groups are appended to the
        // existing one.
        if (DecalListHolder.filterGroups == null) {
            DecalListHolder.filterGroups = new ArrayList<>();
        }
        ArrayList<StickerGroup> filterGroups = DecalListHolder.filterGroups;
        // Groups are gathered in a local list and appended after the try, so the shared list
        // changes only once per section.
        ArrayList parsedFilterGroups = new ArrayList();
        try {
            Iterator<JsonElement> groupIterator = filterConfig.json.get("data").getAsJsonObject().get("filters").getAsJsonArray().iterator();
            while (groupIterator.hasNext()) {
                JsonObject groupJson = groupIterator.next().getAsJsonObject();
                // A group reaches the local list only after all of its items parse. Example: with
                // groups A, B and C where B's second item lacks file, A is kept, B is dropped and
                // C is never read.
                StickerGroup stickerGroup = new StickerGroup(groupJson.get("id").getAsString(), groupJson.get("name").getAsString());
                Iterator<JsonElement> itemIterator = groupJson.get("filters").getAsJsonArray().iterator();
                while (itemIterator.hasNext()) {
                    JsonObject itemJson = itemIterator.next().getAsJsonObject();
                    StickerItem stickerItem = new StickerItem(itemJson.get("id").getAsString(), itemJson.get("name").getAsString(), itemJson.get("thumb").getAsString(), itemJson.get("file").getAsString(), itemJson.get("status").getAsString());
                    // The item list is created only when the first item arrives, so a group with
                    // an empty filters array never gets one here.
                    if (stickerGroup.items == null) {
                        stickerGroup.items = new ArrayList<>();
                    }
                    stickerGroup.items.add(stickerItem);
                }
                parsedFilterGroups.add(stickerGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even after a failure, appending the groups that were completed before it.
        filterGroups.addAll(parsedFilterGroups);
        // Decal JSON goes through FragmentTransactions.parseJson rather than a config object; if
        // that yields null, the first get below throws inside the try and no decal groups are
        // added.
        JsonObject decalJson = FragmentTransactions.parseJson(FilterUtils.readInternal(activity, "Decal_Data_From_Api"), JsonObject.class);
        if (FilterListHolder.decalGroups == null) {
            FilterListHolder.decalGroups = new ArrayList<>();
        }
        ArrayList<TextGroup> decalGroups = FilterListHolder.decalGroups;
        ArrayList parsedDecalGroups = new ArrayList();
        try {
            // Expects data.decals as an array of groups, each with id, name, status and a nested
            // decals array; a group keeps its own status as well as each item's.
            Iterator<JsonElement> groupIterator = decalJson.get("data").getAsJsonObject().get("decals").getAsJsonArray().iterator();
            while (groupIterator.hasNext()) {
                JsonObject groupJson = groupIterator.next().getAsJsonObject();
                TextGroup textGroup = new TextGroup(groupJson.get("id").getAsString(), groupJson.get("name").getAsString(), groupJson.get("status").getAsString());
                Iterator<JsonElement> itemIterator = groupJson.get("decals").getAsJsonArray().iterator();
                while (itemIterator.hasNext()) {
                    JsonObject itemJson = itemIterator.next().getAsJsonObject();
                    DecalItem decalItem = new DecalItem(itemJson.get("id").getAsString(), itemJson.get("name").getAsString(), itemJson.get("thumb").getAsString(), itemJson.get("file").getAsString(), itemJson.get("status").getAsString());
                    if (textGroup.items == null) {
                        textGroup.items = new ArrayList<>();
                    }
                    textGroup.items.add(decalItem);
                }
                parsedDecalGroups.add(textGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        decalGroups.addAll(parsedDecalGroups);
        // 字体
        TitledText titledText = TextStyleOptions.fontCategory;

        // 从预设缓存提取基础资源
        JsonObject fontJson = FragmentTransactions.parseJson(FilterUtils.readInternal(activity, "Font_Data_From_Api"), JsonObject.class);
        // A newly created font list gets the default font first, so on that run the parsed fonts
        // come after it.
        if (TextStyleOptions.textFonts == null) {
            TextStyleOptions.textFonts = new ArrayList<>();
            TextStyleOptions.textFonts.add(TextStyleOptions.defaultFont);
        }
        ArrayList<FontItem> fonts = TextStyleOptions.textFonts;
        ArrayList parsedFonts = new ArrayList();
        try {

            // Fonts sit three levels deep at data.fonts.fonts.fonts and form one flat array with
            // no groups.
            Iterator<JsonElement> itemIterator = fontJson.get("data").getAsJsonObject().get("fonts").getAsJsonObject().get("fonts").getAsJsonObject().get("fonts").getAsJsonArray().iterator();
            while (itemIterator.hasNext()) {
                JsonObject itemJson = itemIterator.next().getAsJsonObject();
                FontItem fontItem = new FontItem(itemJson.get("id").getAsString(), itemJson.get("name").getAsString(), itemJson.get("thumb").getAsString(), itemJson.get("file").getAsString(), itemJson.get("status").getAsString());
                // Each font is added as soon as it parses, so fonts before a bad entry are kept,
                // while that entry and every later one are lost.
                parsedFonts.add(fontItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fonts.addAll(parsedFonts);
        JsonObject maskJson = FragmentTransactions.parseJson(FilterUtils.readInternal(activity, "Mask_Data_From_Api"), JsonObject.class);
        // Mask groups follow the same group-then-items pattern at data.masks, with a nested masks
        // array in each group.
        if (TextListHolder.maskGroups == null) {
            TextListHolder.maskGroups = new ArrayList<>();
        }
        ArrayList maskGroups = TextListHolder.maskGroups;
        ArrayList parsedMaskGroups = new ArrayList();
        try {
            Iterator<JsonElement> groupIterator = maskJson.get("data").getAsJsonObject().get("masks").getAsJsonArray().iterator();
            while (groupIterator.hasNext()) {
                JsonObject groupJson = groupIterator.next().getAsJsonObject();
                BackgroundGroup backgroundGroup = new BackgroundGroup(groupJson.get("id").getAsString(), groupJson.get("name").getAsString());
                Iterator<JsonElement> itemIterator = groupJson.get("masks").getAsJsonArray().iterator();
                while (itemIterator.hasNext()) {
                    JsonObject itemJson = itemIterator.next().getAsJsonObject();
                    BackgroundItem backgroundItem = new BackgroundItem(itemJson.get("id").getAsString(), itemJson.get("name").getAsString(), itemJson.get("thumb").getAsString(), itemJson.get("file").getAsString(), itemJson.get("status").getAsString());
                    if (backgroundGroup.items == null) {
                        backgroundGroup.items = new ArrayList<>();
                    }
                    backgroundGroup.items.add(backgroundItem);
                }
                parsedMaskGroups.add(backgroundGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        maskGroups.addAll(parsedMaskGroups);
        // 画笔选项
        MediaItem mediaItem = PaintPenOptions.penBase;

        // 从预设缓存提取基础资源
        JsonObject paintJson = new PaintConfig(FilterUtils.readInternal(activity, "Paint_Data_From_Api")).json;
        // Pens are appended to the list returned by PaintPenOptions.getPenOptions; they are read
        // three levels deep at data.pens.pens.pens.
        ArrayList<MediaItem> pens = PaintPenOptions.getPenOptions();
        ArrayList parsedPens = new ArrayList();
        try {
            Iterator<JsonElement> itemIterator = paintJson.get("data").getAsJsonObject().get("pens").getAsJsonObject().get("pens").getAsJsonObject().get("pens").getAsJsonArray().iterator();
            while (itemIterator.hasNext()) {
                JsonObject itemJson = itemIterator.next().getAsJsonObject();
                MediaItem pen = new MediaItem(itemJson.get("id").getAsString(), itemJson.get("name").getAsString(), itemJson.get("thumb").getAsString(), itemJson.get("file").getAsString(), itemJson.get("status").getAsString());
                parsedPens.add(pen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pens.addAll(parsedPens);
        TextureConfig textureConfig = new TextureConfig(FilterUtils.readInternal(activity, "Texture_Data_From_Api"));
        // A newly created texture list starts with TexturePresets.NONE, ahead of any parsed
        // textures.
        if (TexturePresets.textures == null) {
            TexturePresets.textures = new ArrayList<>();
            TexturePresets.textures.add(TexturePresets.NONE);
        }
        ArrayList<StickerLayer> textures = TexturePresets.textures;
        ArrayList parsedTextures = new ArrayList();
        try {
            // Textures are read from data.textures.textures.textures as one flat array.
            Iterator<JsonElement> itemIterator = textureConfig.json.get("data").getAsJsonObject().get("textures").getAsJsonObject().get("textures").getAsJsonObject().get("textures").getAsJsonArray().iterator();
            while (itemIterator.hasNext()) {
                JsonObject itemJson = itemIterator.next().getAsJsonObject();
                StickerLayer stickerLayer = new StickerLayer(itemJson.get("id").getAsString(), itemJson.get("name").getAsString(), itemJson.get("thumb").getAsString(), itemJson.get("file").getAsString(), itemJson.get("status").getAsString());
                parsedTextures.add(stickerLayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        textures.addAll(parsedTextures);
        // Templates are grouped at data.templates; each group's items go into its layers list.
        TemplateConfig templateConfig = new TemplateConfig(FilterUtils.readInternal(activity, "Template_Data_From_Api"));
        if (FilterUtils.templateGroups == null) {
            FilterUtils.templateGroups = new ArrayList<>();
        }
        ArrayList<LayerGroup> templateGroups = FilterUtils.templateGroups;
        ArrayList parsedTemplateGroups = new ArrayList();
        try {
            Iterator<JsonElement> groupIterator = templateConfig.json.get("data").getAsJsonObject().get("templates").getAsJsonArray().iterator();
            while (groupIterator.hasNext()) {
                JsonObject groupJson = groupIterator.next().getAsJsonObject();
                LayerGroup layerGroup = new LayerGroup(groupJson.get("id").getAsString(), groupJson.get("name").getAsString());
                Iterator<JsonElement> itemIterator = groupJson.get("templates").getAsJsonArray().iterator();
                while (itemIterator.hasNext()) {
                    JsonObject itemJson = itemIterator.next().getAsJsonObject();
                    LayerItem layerItem = new LayerItem(itemJson.get("id").getAsString(), itemJson.get("name").getAsString(), itemJson.get("thumb").getAsString(), itemJson.get("file").getAsString(), itemJson.get("status").getAsString());
                    // layers is created on the first item, the same way the other groups create
                    // their item lists.
                    if (layerGroup.layers == null) {
                        layerGroup.layers = new ArrayList<>();
                    }
                    layerGroup.layers.add(layerItem);
                }
                parsedTemplateGroups.add(layerGroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Template groups completed before any failure are appended last, ending the run.
        templateGroups.addAll(parsedTemplateGroups);
    }
}
