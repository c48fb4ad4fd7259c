/*
 * Part of the server replacement (see StubServer): the resource configuration, the resource lists, the packs and the
 * APK, computed from stubs/server/data.
 *
 * data/<kind>/<key>/ is one pack: its FileDesc (id = key), its files and a thumb.png. A list names each pack of its
 * folder with id = name = key (the panels use one or the other as the pack's file name), the thumb's URL, the zip's
 * URL, and status "1" (Pro) when the key ends in "_pro". A pack is zipped on request from its folder, thumb aside.
 * data/colorStyle/<id>/ holds Colors (a colour category) or Style and thumb.png (a gradient style); data/colorCard/<id>/
 * holds Cards and thumb.png; data/navigation/<function label>/thumb.png is that function's notice icon.
 * data/apk/ycmr-<versionCode>.apk: the newest is offered to an app whose currentVerCode is lower.
 * URLs name the Host the request came to, so they work wherever ycmr.server points.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ResourceLists {
    /** The configuration's key of each list -> its path. poster is read from data.main, navigation from data.edit. */
    static final String[][] LISTS = {
            {"poster", "/poster/yPosterList.php"}, {"navigation", "/navigation/yNavigationNotice.php"},
            {"filter", "/filter/yFilterList.php"}, {"decal", "/decal/yDecalList.php"}, {"font", "/font/yFontList.php"},
            {"mask", "/mask/yMaskList.php"}, {"paint", "/paint/yPaintList.php"}, {"texture", "/texture/yTextureList.php"},
            {"template", "/template/yTemplateList.php"}, {"frame", "/frame/yFrameList.php"},
            {"colorStyle", "/colorStyle/yColorStyleList.php"}, {"textureSet", "/textureSet/yTextureSetList.php"},
            {"colorCard", "/colorCard/yColorCardList.php"}, {"norraVel", "/norraVel/yHalfAnimList.php"},
            {"halfFilter", "/halfFilter/yHalfFilterList.php"}};

    private final StubServer server;
    /** The Host header of the request being served (StubServer sets it). */
    final ThreadLocal<String> host = new ThreadLocal<>();
    /** Each list's version (1 unless a test raises it: a raised version is a newer list). */
    public final Map<String, Integer> versions = new ConcurrentHashMap<>();

    ResourceLists(StubServer server) {
        this.server = server;
        for (String[] list : LISTS) versions.put(list[0], 1);
    }

    /** The reply to PATH, or null when it is not one of these endpoints. */
    Object route(String path, Map<String, String> q) throws IOException {
        if (path.equals("/config/yResourceConfig.php")) return StubServer.ok(config(q));
        for (String[] list : LISTS) {
            if (path.equals(list[1])) return StubServer.ok(list(list[0]));
        }
        String[] part = path.split("/");
        // /res/<kind>/<key>.zip, /res/<kind>/<key>/thumb.png, /apk/<file>.apk
        if (part.length == 4 && part[1].equals("res") && part[3].endsWith(".zip")) {
            return zip(folder(part[2], part[3].substring(0, part[3].length() - 4)));
        }
        if (part.length == 5 && part[1].equals("res") && part[4].equals("thumb.png")) {
            File thumb = new File(folder(part[2], part[3]), "thumb.png");
            return thumb.isFile() ? Files.readAllBytes(thumb.toPath()) : null;
        }
        if (part.length == 3 && part[1].equals("apk") && part[2].equals(newestApk())) {
            return Files.readAllBytes(new File(dir("apk"), part[2]).toPath());
        }
        return null;
    }

    /** The versions of the lists, the agreement pages, and the newest APK for the asking app's version. */
    JsonObject config(Map<String, String> q) {
        JsonObject data = new JsonObject();
        JsonObject main = new JsonObject(), edit = new JsonObject(), latest = new JsonObject();
        for (String[] list : LISTS) {
            latest.addProperty(list[0], versions.get(list[0]));
        }
        main.add("poster", latest.remove("poster"));
        edit.add("notice", latest.remove("navigation"));
        data.add("main", main);
        data.add("edit", edit);
        data.add("latest", latest);
        JsonObject privacy = new JsonObject();
        privacy.addProperty("userAgreementUrl", url("/agreement/userAgreement.html"));
        privacy.addProperty("privacyPolicyUrl", url("/agreement/privacyPolicy.html"));
        data.add("privacy", privacy);
        // require 1: a newer version is there to download (0: none)
        String apk = newestApk();
        JsonObject update = new JsonObject();
        boolean newer = apk != null && apkVersion(apk) > parseInt(q.get("currentVerCode"));
        update.addProperty("require", newer ? 1 : 0);
        update.addProperty("url", newer ? url("/apk/" + apk) : "");
        data.add("update", update);
        return data;
    }

    /** The list of KIND, in the shape its reader in the app walks. */
    JsonObject list(String kind) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("ver", versions.get(kind));
        switch (kind) {
            case "filter":
            case "mask":
            case "template":
                data.add(kind + "s", groups(kind, kind + "s", false));
                break;
            case "decal":
                data.add("decals", groups(kind, "decals", true));
                break;
            case "textureSet":
                data.add("textureSets", groups(kind, "textures", true));
                break;
            case "font":
            case "texture":
                data.add(kind + "s", nest(kind + "s", items(kind), 2));
                break;
            case "paint":
                data.add("pens", nest("pens", items(kind), 2));
                break;
            case "frame":
                data.add("frames", nest("frames", items(kind), 1));
                break;
            case "navigation": {
                JsonArray notices = new JsonArray();
                for (String label : keys(kind)) {
                    JsonObject notice = new JsonObject();
                    notice.addProperty("label", label);
                    notice.addProperty("thumb", url("/res/" + kind + "/" + label + "/thumb.png"));
                    notices.add(notice);
                }
                data.add("navigation", notices);
                break;
            }
            case "colorStyle": {
                JsonArray colors = new JsonArray(), styles = new JsonArray();
                for (String id : keys(kind)) {
                    File colorsFile = new File(folder(kind, id), "Colors");
                    JsonObject entry = item(kind, id);
                    entry.remove("file");
                    if (colorsFile.isFile()) {
                        entry.remove("thumb");
                        entry.add("colors", read(colorsFile));
                        colors.add(entry);
                    } else {
                        JsonObject style = read(new File(folder(kind, id), "Style")).getAsJsonObject();
                        entry.add("direction", style.get("direction"));
                        entry.add("colors", style.get("colors"));
                        styles.add(entry);
                    }
                }
                data.add("colors", colors);
                data.add("styles", styles);
                break;
            }
            case "colorCard": {
                JsonArray cards = new JsonArray();
                for (String id : keys(kind)) {
                    JsonObject entry = item(kind, id);
                    entry.remove("file");
                    entry.add("cards", read(new File(folder(kind, id), "Cards")));
                    cards.add(entry);
                }
                data.add("cardSet", nest("cardSet", cards, 1));
                break;
            }
            default:
                // poster, norraVel, halfFilter: the app reads only their version
                data.add(kind + "s", new JsonArray());
        }
        return data;
    }

    /** One group holding every pack of KIND (under ITEMS), with a status when WITH_STATUS. */
    private JsonArray groups(String kind, String items, boolean withStatus) throws IOException {
        JsonObject group = new JsonObject();
        group.addProperty("id", kind + "_group");
        group.addProperty("name", kind);
        if (withStatus) group.addProperty("status", "0");
        group.add(items, items(kind));
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    private JsonArray items(String kind) {
        JsonArray items = new JsonArray();
        for (String key : keys(kind)) items.add(item(kind, key));
        return items;
    }

    private JsonObject item(String kind, String key) {
        JsonObject item = new JsonObject();
        item.addProperty("id", key);
        item.addProperty("name", key);
        item.addProperty("thumb", url("/res/" + kind + "/" + key + "/thumb.png"));
        item.addProperty("file", url("/res/" + kind + "/" + key + ".zip"));
        item.addProperty("status", key.endsWith("_pro") ? "1" : "0");
        return item;
    }

    /** {NAME: {NAME: ... ARRAY}}, DEPTH objects deep. */
    private static JsonObject nest(String name, JsonArray array, int depth) {
        JsonObject inner = new JsonObject();
        inner.add(name, array);
        return depth <= 1 ? inner : nest(name, inner, depth - 1);
    }

    private static JsonObject nest(String name, JsonObject object, int depth) {
        JsonObject outer = new JsonObject();
        outer.add(name, object);
        return depth <= 1 ? outer : nest(name, outer, depth - 1);
    }

    /** The pack's files (thumb aside), zipped; null when there is no such pack. */
    private static byte[] zip(File folder) throws IOException {
        File[] files = folder.listFiles();
        if (files == null || !new File(folder, "FileDesc").isFile()) return null;
        Arrays.sort(files);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File f : files) {
                if (!f.isFile() || f.getName().equals("thumb.png")) continue;
                zip.putNextEntry(new ZipEntry(f.getName()));
                zip.write(Files.readAllBytes(f.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private File dir(String kind) {
        return new File(server.dataDir, kind);
    }

    /** data/KIND/KEY, or a file that is not there when either names a way out of the data folder. */
    private File folder(String kind, String key) {
        boolean plain = kind.matches("[A-Za-z]+") && key.matches("[A-Za-z0-9_]+");
        return plain ? new File(dir(kind), key) : new File(server.dataDir, "-");
    }

    private String[] keys(String kind) {
        String[] keys = dir(kind).list((d, name) -> new File(d, name).isDirectory());
        if (keys == null) return new String[0];
        Arrays.sort(keys);
        return keys;
    }

    /** ycmr-<versionCode>.apk with the highest version in data/apk, or null. */
    String newestApk() {
        String[] apks = dir("apk").list((d, name) -> name.matches("ycmr-\\d+\\.apk"));
        if (apks == null || apks.length == 0) return null;
        Arrays.sort(apks, (a, b) -> Integer.compare(apkVersion(a), apkVersion(b)));
        return apks[apks.length - 1];
    }

    static int apkVersion(String name) {
        return parseInt(name.substring(5, name.length() - 4));
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonElement read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private String url(String path) {
        String h = host.get();
        return h == null ? server.url() + path : "http://" + h + path;
    }
}
