/*
 * Tests the start-up list sync against a stub server whose per-kind versions setUp resets to 1.
 * Versions live in CacheManager's static fields and on disk as KIND_Data_From_Api files. forget
 * clears the statics to mimic a new process, so the tests can tell what is re-read from disk from
 * what is fetched again. listsAsked filters the server's request log down to list and notice calls
 * after a given index. The last test opens the editor, photo-frame and toning screens and checks
 * that their static holders are filled from the stored lists.
 */
package app.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;
import com.cydatra.ycmr.UIMain.MainV2Activity;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.cydatra.ycmr.run.Device;
import com.cydatra.ycmr.run.DeviceMedia;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.config.DecalListHolder;
import app.editor.config.FilterListHolder;
import app.editor.config.PaintPenOptions;
import app.editor.config.TextListHolder;
import app.editor.config.TextStyleOptions;
import app.editor.config.TexturePresets;
import app.filter.FilterUtils;
import app.ui.listener.MainV2ResponseHandler;
import stubs.server.StubServer;

/** The lists from the server at start, their versions, a restart, and the panels' readers of the stored lists. */
@RunWith(RobolectricTestRunner.class)
public class UpdatersTest {
    /**
     * Each kind is stored as KIND_Data_From_Api. As loadCachedData shows, Half_Gif's version is
     * held in norraVelVer.
     */
    static final String[] FILES = {"Poster", "Navigation", "Filter", "Decal", "Font", "Mask", "Paint", "Texture",
            "Template", "Frame", "Color_Style", "Texture_Set", "Color_Card", "Half_Gif", "Color_Filter"};
    StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Device.server();
        // Sets every kind the stub server knows to version 1, looping over a copy of the keys.
        for (String kind : new ArrayList<>(server.resources.versions.keySet())) server.resources.versions.put(kind, 1);
        forget();
    }

    /** A new process: no version in memory. */
    static void forget() {
        // Zeroes all fifteen in-memory versions, one per FILES entry, so the next start must take
        // versions from the stored files.
        CacheManager.posterVer = CacheManager.navigationVer = CacheManager.filterVer = CacheManager.decalVer = 0;
        CacheManager.fontVer = CacheManager.maskVer = CacheManager.paintVer = CacheManager.textureVer = 0;
        CacheManager.templateVer = CacheManager.frameVer = CacheManager.colorStyleVer = CacheManager.textureSetVer = 0;
        CacheManager.colorCardVer = CacheManager.norraVelVer = CacheManager.colorFilterVer = 0;
    }

    static boolean allStored(Context context) {
        // True only once every kind in FILES has its file in the app's files folder.
        return Arrays.stream(FILES).allMatch(kind -> context.getFileStreamPath(kind + "_Data_From_Api").exists());
    }

    /** The requests for lists since request FROM, after a second more for any late one. */
    List<String> listsAsked(int from) {
        // Waits a full wall-clock second so late requests can arrive. It then keeps only the
        // List.php and Notice.php paths requested from index from onward, dropping config and
        // other calls.
        long t = System.currentTimeMillis();
        Device.waitFor(() -> System.currentTimeMillis() > t + 1000);
        List<String> asked = new ArrayList<>(server.requests.subList(from, server.requests.size()));
        asked.removeIf(p -> !p.endsWith("List.php") && !p.endsWith("Notice.php"));
        return asked;
    }

    @Test
    public void startStoresEveryListAndARestartAsksOnlyForNewerOnes() {
        Device.prepare();
        MainV2Activity home = Device.home();
        assertTrue(Device.waitFor(() -> allStored(home)));
        assertEquals(1, CacheManager.colorFilterVer);

        // After forget, versions come only from disk. Those all hold 1, equal to the server's, so
        // a second start asks for the config but for no list.
        forget();
        int before = server.requests.size();
        Device.home();
        int from = before;
        assertTrue(Device.waitFor(() -> server.requests.subList(from, server.requests.size()).contains("/config/yResourceConfig.php")));
        assertEquals(List.of(), listsAsked(before));

        // Raising decal to 3 on the server makes the next start fetch the decal list alone and
        // store version 3.
        server.resources.versions.put("decal", 3);
        before = server.requests.size();
        Device.home();
        assertTrue(Device.waitFor(() -> CacheManager.decalVer == 3));
        assertEquals(List.of("/decal/yDecalList.php"), listsAsked(before));
    }

    @Test
    public void loadCachedDataReadsEachStoredVersionOnce() {
        Context context = RuntimeEnvironment.getApplication();
        for (String kind : FILES) {
            // Each stored version is the kind name's length: Poster 6, Navigation and Color_Card
            // 10, Color_Filter 12, and Half_Gif 8, which lands in norraVelVer.
            FilterUtils.saveToInternal(context, kind + "_Data_From_Api", "{\"code\":0,\"data\":{\"ver\":" + kind.length() + "}}");
        }
        // Mask is overwritten with data that has no ver, so maskVer is expected to stay 0.
        FilterUtils.saveToInternal(context, "Mask_Data_From_Api", "{\"code\":0,\"data\":{}}");
        CacheManager.loadCachedData(context);
        assertEquals(6, CacheManager.posterVer);
        assertEquals(10, CacheManager.navigationVer);
        assertEquals(10, CacheManager.colorCardVer);
        assertEquals(12, CacheManager.colorFilterVer);
        assertEquals(8, CacheManager.norraVelVer);
        assertEquals("no version read: 0", 0, CacheManager.maskVer);

        // Filter's file now says 99, but a second load keeps 6 because filterVer is already
        // non-zero in memory.
        FilterUtils.saveToInternal(context, "Filter_Data_From_Api", "{\"code\":0,\"data\":{\"ver\":99}}");
        CacheManager.loadCachedData(context);
        assertEquals("versions in memory are not read again", 6, CacheManager.filterVer);
    }

    @Test
    public void updatersKeepOnlyANewerVersion() {
        Context context = RuntimeEnvironment.getApplication();
        // With both versions at 2, an equal version 2 and a non-numeric "x" are refused, and no
        // file is written. Version 3 is newer, so it is stored and decalVer becomes 3.
        CacheManager.filterVer = CacheManager.decalVer = 2;
        new FilterUpdater(context).onSuccess(JsonParser.parseString("{\"data\":{\"ver\":2}}").getAsJsonObject());
        new DecalUpdater(context).onSuccess(JsonParser.parseString("{\"data\":{\"ver\":\"x\"}}").getAsJsonObject());
        assertFalse(context.getFileStreamPath("Filter_Data_From_Api").exists());
        assertFalse(context.getFileStreamPath("Decal_Data_From_Api").exists());
        new DecalUpdater(context).onSuccess(JsonParser.parseString("{\"data\":{\"ver\":3}}").getAsJsonObject());
        assertEquals(3, CacheManager.decalVer);
        assertTrue(FilterUtils.readInternal(context, "Decal_Data_From_Api").contains("\"ver\":3"));
    }

    @Test
    public void theHandlerAsksOnlyForListsNewerThanCached() {
        Device.prepare();
        MainV2Activity home = Device.home();
        assertTrue(Device.waitFor(() -> allStored(home)));
        int before = server.requests.size();
        // poster and notice newer; the others equal, or missing from data.latest (0)
        new MainV2ResponseHandler(home).onSuccess(JsonParser.parseString("{\"code\":0,\"data\":{\"main\":{\"poster\":2},"
                + "\"edit\":{\"notice\":5},\"latest\":{\"filter\":1},\"privacy\":{},\"update\":{\"require\":0,\"url\":\"\"}}}")
                .getAsJsonObject());
        // The notice version leads to /navigation/yNavigationNotice.php, which listsAsked keeps
        // because it ends in Notice.php.
        assertEquals(List.of("/poster/yPosterList.php", "/navigation/yNavigationNotice.php"), listsAsked(before));
    }

    @Test
    public void thePanelsReadTheStoredLists() throws Exception {
        Device.prepare();
        String picture = DeviceMedia.addSome(1)[0];
        MainV2Activity home = Device.home();
        assertTrue(Device.waitFor(() -> allStored(home)));
        // Opening the editor fills its panels' holders from the stored files. Only the filter
        // templates are polled; the other holders are expected to be filled by then.
        Device.start(PicEditActivity.class, new Intent(home, PicEditActivity.class).putExtra("IMAGE_PATH_FROM_ALBUM_SELECT", picture));
        assertTrue("filters", Device.waitFor(() -> FilterUtils.templateGroups != null && FilterUtils.templateGroups.stream()
                .anyMatch(g -> g.layers.stream().anyMatch(t -> t.name.equals("postcard")))));
        assertTrue(DecalListHolder.filterGroups.stream().anyMatch(g -> g.items.stream().anyMatch(f -> f.name.equals("warm") && f.source.equals("0"))));
        assertTrue(DecalListHolder.filterGroups.stream().anyMatch(g -> g.items.stream().anyMatch(f -> f.name.equals("cool_pro") && f.source.equals("1"))));
        assertTrue(FilterListHolder.decalGroups.stream().anyMatch(g -> g.items.stream().anyMatch(d -> d.name.equals("heart"))));
        assertTrue(TextStyleOptions.textFonts.stream().anyMatch(f -> "arvo".equals(f.path)));
        assertTrue(TextListHolder.maskGroups.stream().anyMatch(g -> g.items.stream().anyMatch(m -> m.path.equals("round"))));
        // At least two pen options must carry the crayon or dots path.
        assertTrue(PaintPenOptions.getPenOptions().stream().filter(p -> "crayon".equals(p.path) || "dots".equals(p.path)).count() >= 2);
        assertTrue(TexturePresets.textures.stream().anyMatch(t -> "paper".equals(t.path)));

        // The photo-frame screen is expected to load texture sets, frames, colour sets and colour
        // styles. Only the texture sets are polled before the rest are read.
        Device.start(PhotoFrameActivity.class, new Intent(home, PhotoFrameActivity.class).putExtra("IMAGE_PATH_FROM_ALBUM_SELECT", picture));
        assertTrue("texture sets", Device.waitFor(() -> FilterUtils.textureSets != null && FilterUtils.textureSets.stream()
                .anyMatch(g -> g.projects.stream().anyMatch(t -> t.path.equals("slate")))));
        assertTrue(FilterUtils.frames.stream().anyMatch(f -> f.id.equals("white_border")));
        assertTrue(FilterUtils.colorSets.stream().anyMatch(c -> "basic".equals(c.title) && c.items.size() == 3));
        assertTrue(FilterUtils.colorStyles.stream().anyMatch(p -> p.colors != null && p.colors.size() == 2));

        ArrayList<String> pictures = new ArrayList<>(List.of(picture));
        // The toning screen takes a list of paths. Its colour card groups are read without
        // polling, so they must already be loaded when start returns.
        Device.start(DorlaBexActivity.class, new Intent(home, DorlaBexActivity.class).putStringArrayListExtra("IMAGE_PATH_FROM_ALBUM_SELECT", pictures));
        assertTrue("colour cards", FilterUtils.cardGroups.stream().anyMatch(g -> g.id.equals("duo") && g.cards.size() == 2));
    }
}
