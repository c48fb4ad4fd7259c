/*
 * Handles the resource-version reply for MainV2Activity, parsed with Gson. For each resource kind
 * whose remote version in ColorResourceConfig exceeds the CacheManager version, it sends a GetApi
 * request to that kind's list endpoint with the matching updater as callback. The poster request
 * also carries MainStateCallback. Once the checks are done, it saves the privacy entry through
 * FilterUtils and writes the update's require value and url to shared preferences. onStart and
 * onFinish do nothing.
 */
package app.ui.listener;

import android.content.Context;

import app.common.util.CacheManager;
import app.common.util.ColorCardUpdater;
import app.common.util.ColorFilterUpdater;
import app.common.util.ColorStyleUpdater;
import app.common.util.DecalUpdater;
import app.common.util.FilterUpdater;
import app.common.util.FontUpdater;
import app.common.util.FrameUpdater;
import app.common.util.NorraVelUpdater;
import app.common.util.MaskUpdater;
import app.common.util.NavigationUpdater;
import app.common.util.PaintUpdater;
import app.common.util.PosterUpdater;
import app.common.util.TemplateUpdater;
import app.common.util.TextureSetUpdater;
import app.common.util.TextureUpdater;
import app.filter.FilterUtils;
import app.net.GetApi;
import app.remote.ColorResourceConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cydatra.ycmr.UIMain.MainV2Activity;

public class MainV2ResponseHandler implements GetApi.ApiCallback {
    public final MainV2Activity activity;

    @Override
    public void onSuccess(JsonObject result) {
        // All the version comparisons read from this single wrapper built from the Gson reply.
        ColorResourceConfig remote = new ColorResourceConfig(result);
        // The test is strictly greater-than: remote 3 against cached 3 skips the request, while
        // remote 4 against cached 3 fetches the list.
        if (remote.getPoster() > CacheManager.posterVer) {
            MainV2ResponseHandler handler = this;
            // Only the poster updater receives a completion callback; it is built around this
            // handler.
            MainStateCallback callback = new MainStateCallback(handler);
            // Each resource kind gets a fresh GetApi with its own url and callback set before
            // send.
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/poster/yPosterList.php";
            getApi.callback = new PosterUpdater(activity, callback);
            getApi.send();
        }

        // The edit-notice version is compared against navigationVer and is refreshed through
        // NavigationUpdater.
        if (remote.getEditNotice() > CacheManager.navigationVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/navigation/yNavigationNotice.php";
            getApi.callback = new NavigationUpdater(activity);
            getApi.send();
        }

        if (remote.getFilter() > CacheManager.filterVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/filter/yFilterList.php";
            getApi.callback = new FilterUpdater(activity);
            getApi.send();
        }

        if (remote.getDecal() > CacheManager.decalVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/decal/yDecalList.php";
            getApi.callback = new DecalUpdater(activity);
            getApi.send();
        }

        if (remote.getFont() > CacheManager.fontVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/font/yFontList.php";
            getApi.callback = new FontUpdater(activity);
            getApi.send();
        }

        if (remote.getMask() > CacheManager.maskVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/mask/yMaskList.php";
            getApi.callback = new MaskUpdater(activity);
            getApi.send();
        }

        if (remote.getPaint() > CacheManager.paintVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/paint/yPaintList.php";
            getApi.callback = new PaintUpdater(activity);
            getApi.send();
        }

        if (remote.getTexture() > CacheManager.textureVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/texture/yTextureList.php";
            getApi.callback = new TextureUpdater(activity);
            getApi.send();
        }

        if (remote.getTemplate() > CacheManager.templateVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/template/yTemplateList.php";
            getApi.callback = new TemplateUpdater(activity);
            getApi.send();
        }

        if (remote.getFrame() > CacheManager.frameVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/frame/yFrameList.php";
            getApi.callback = new FrameUpdater(activity);
            getApi.send();
        }

        if (remote.getColorStyle() > CacheManager.colorStyleVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/colorStyle/yColorStyleList.php";
            getApi.callback = new ColorStyleUpdater(activity);
            getApi.send();
        }
        if (remote.getTextureSet() > CacheManager.textureSetVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/textureSet/yTextureSetList.php";
            getApi.callback = new TextureSetUpdater(activity);
            getApi.send();
        }
        if (remote.getColorCard() > CacheManager.colorCardVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/colorCard/yColorCardList.php";
            getApi.callback = new ColorCardUpdater(activity);
            getApi.send();
        }
        // The norraVel version uses the yHalfAnimList endpoint with NorraVelUpdater.
        if (remote.getNorraVel() > CacheManager.norraVelVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/norraVel/yHalfAnimList.php";
            getApi.callback = new NorraVelUpdater(activity);
            getApi.send();
        }
        // The half-filter version is compared against CacheManager.colorFilterVer and is fetched
        // through ColorFilterUpdater.
        if (remote.getHalfFilter() > CacheManager.colorFilterVer) {
            GetApi getApi = new GetApi(activity);

            getApi.url = "https://resources.example/halfFilter/yHalfFilterList.php";
            getApi.callback = new ColorFilterUpdater(activity);
            getApi.send();
        }
        // Runs after every version check. Gson's get returns null for a missing key and
        // getAsJsonObject throws if the value is not an object, so data and data.privacy must both
        // be objects; otherwise this line throws before the update block below.
        JsonElement privacys = result.get("data").getAsJsonObject().get("privacy").getAsJsonObject();
        FilterUtils.saveAgreementUrls(activity, privacys.toString());
        // The newest version: require 1 or 2 shows the account page's download tag (FilterUtils.getVersionMode).
        JsonObject update = result.get("data").getAsJsonObject().get("update").getAsJsonObject();
        // apply writes the two values without waiting for the disk write. A missing require or url
        // key makes get return null and throws here, after all the requests above have already
        // been sent.
        activity.getSharedPreferences("TAG_VER_NEWEST_LOCAL_INDEX", Context.MODE_PRIVATE).edit()
                .putInt("TAG_VER_INFO_REQUIRE", update.get("require").getAsInt())
                .putString("TAG_VER_INFO_URL", update.get("url").getAsString()).apply();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * The stored activity serves as the context for every request and updater, and as the owner of
     * the shared preferences written in onSuccess.
     */
    public MainV2ResponseHandler(MainV2Activity act) {
        this.activity = act;
    }
}
