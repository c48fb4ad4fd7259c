/*
 * Runs the multi-image color editing screen for the image paths chosen in the album picker.
 * initController stores those paths in a PreviewViewModel, parses the cached color card JSON into
 * FilterUtils.cardGroups, and adds four panel fragments in hidden form in one transaction.
 * setListener wires the buttons and popups and observes the view model's LiveData, so the observer
 * classes drive most later UI updates. initFinal then fills the image and navigation lists;
 * onCreate calls these three steps in that order. toggleEditPanel shows or hides the saved-card
 * panel, and onKeyDown routes the back key through loading state, the current panel, the open
 * panel and the exit popup.
 */
package com.cydatra.ycmr.UIDorlaBex;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.filter.FilterUtils;
import app.account.AccountManager;
import app.base.BaseFragment;
import app.base.BaseFragment2;
import app.dorlabex.panel.BitmapChangeObserver;
import app.dorlabex.panel.BooleanStateObserver;
import app.dorlabex.panel.ColorEnhanceFragment;
import app.dorlabex.panel.ColorItemClickListener;
import app.dorlabex.panel.ColorMixFragment;
import app.dorlabex.panel.ColorPanelCardShopFragment;
import app.dorlabex.panel.ColorRidFragment;
import app.dorlabex.panel.DorlaBexDismissListener;
import app.dorlabex.panel.DorlaBexListObserver;
import app.dorlabex.panel.DorlaBexAccountListener;
import app.dorlabex.panel.DorlaBexSelectListener;
import app.dorlabex.panel.ExitDialogListener;
import app.dorlabex.panel.ImageVisibilityObserver;
import app.dorlabex.panel.InitColorListTask;
import app.dorlabex.panel.OpenPicEditClickListener;
import app.dorlabex.panel.SaveClickListener;
import app.dorlabex.panel.SavedFileObserver;
import app.dorlabex.panel.SavedListObserver;
import app.dorlabex.panel.SavePanelFragment;
import app.dorlabex.panel.SavePicClickListener;
import app.dorlabex.panel.SavePicFragment;
import app.dorlabex.panel.SetupColorListTask;
import ui.model.CardGroup;
import ui.model.ColorCard;
import ui.model.ColorStyleItem;
import app.popup.CommentPopup;
import app.popup.LoadingHintPopup;
import app.popup.LoadingPopup;
import app.popup.PicEditExitPopup;
import app.preview.render.PreviewViewModel;
import app.fragment.FragmentTransactions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.cydatra.ycmr.EditSystem.MyColorCanvasView;
import com.cydatra.ycmr.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 调色板（多图重色）
 */
public class DorlaBexActivity extends BaseFragment2 {

    /**
     * Created in initController; only labelCardFragment gets a back reference to this activity.
     */
    public ColorMixFragment labelCardFragment;
    public ColorPanelCardShopFragment savedFragment;
    public ColorRidFragment ridFragment;
    public ColorEnhanceFragment enhanceFragment;
    public SavePanelFragment presetFragment;
    public SavePicFragment lightFragment;

    public static final int DEFAULT_INDEX = 0;

    /**
     * Maps label keys to three of the panels; savedFragment is not in the map and is controlled
     * only through toggleEditPanel.
     */
    public HashMap<String, BaseFragment> labelFragments;
    /**
     * Consulted first on back press; when its handleBackPressed returns true, the key is consumed
     * there.
     */
    public BaseFragment currentColorFragment;
    /**
     * Non-null exactly while toggleEditPanel has the saved panel shown; it guards against showing
     * the panel twice and decides whether back closes it.
     */
    public BaseFragment activeFragment;
    public BaseFragment colorFragment;
    public FragmentManager fragmentManager;
    public FragmentTransaction transaction;

    /**
     * Null when the intent lacks the extra; ImageListAdapter treats a null list as empty.
     */
    public ArrayList<String> imagePaths;

    /**
     * 图片显示区域相关组件
     */
    public ConstraintLayout saveAllButton;
    public ImageView saveButton;
    public ImageView exitButton;
    public ImageView renderStateView;
    public RecyclerView imageList;
    public RecyclerView navigationList;
    public MyColorCanvasView canvasView;

    /**
     * exitPopup：退出弹窗
     */
    public PicEditExitPopup exitPopup;
    public LoadingPopup loadingPopup;
    public CommentPopup commentPopup;
    public LoadingHintPopup loadingHintPopup;

    public PreviewViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_color_tone);
        // initController assigns every view, popup and the view model that setListener and
        // initFinal dereference, so this order must be kept.
        this.initController();
        this.setListener();
        this.initFinal();
    }

    private void initController() {
        this.fragmentManager = getSupportFragmentManager();

        // 配置viewModel
        this.viewModel = (PreviewViewModel) new ViewModelProvider(this,
                new ViewModelProvider.NewInstanceFactory()).get(PreviewViewModel.class);
        this.imagePaths = getIntent().getStringArrayListExtra("IMAGE_PATH_FROM_ALBUM_SELECT");
        // colorNames and imagePaths refer to the same list object, so changing one list changes
        // the other.
        viewModel.colorNames = imagePaths;

        /* 基础组件 */
        ConstraintLayout imageArea = this.findViewById(R.id.multiplyImageArea);
        this.imageList = this.findViewById(R.id.multiplyImageList);
        this.navigationList = this.findViewById(R.id.colorNavigationList);
        this.canvasView = this.findViewById(R.id.colorRidCanvasView);
        this.exitButton = this.findViewById(R.id.colorRidExit);
        this.saveButton = this.findViewById(R.id.colorRidSave);
        this.saveAllButton = this.findViewById(R.id.colorRidSaveAll);
        this.renderStateView = this.findViewById(R.id.colorRenderState);

        // 配置popup组件
        this.exitPopup = new PicEditExitPopup(this);
        this.loadingPopup = new LoadingPopup(this);
        this.loadingHintPopup = new LoadingHintPopup(this);
        this.commentPopup = new CommentPopup(this);

        // 读取缓存的色卡数据
        String TAG = "Color_Card_Data_From_Api";
        // Reads a cached response stored in internal storage under this key; parsing below expects
        // a data.cardSet.cardSet array of groups.
        String cardSetString = FilterUtils.readInternal(DorlaBexActivity.this, TAG);
        JsonObject jsonObject = FragmentTransactions.parseJson(cardSetString, JsonObject.class);

        // 解析色卡数据
        ArrayList<CardGroup> groups = new ArrayList<>();
        // Any missing field or wrong type throws and ends parsing, keeping only the groups already
        // added. For example, if the third group's second card lacks "cxp", groups holds just the
        // first two, because a group is added only after all of its cards parse.
        try {
            JsonArray jsonArray = jsonObject.get("data").getAsJsonObject().get("cardSet").getAsJsonObject().get("cardSet").getAsJsonArray();
            for (JsonElement groupElement : jsonArray) {
                JsonObject groupJson = groupElement.getAsJsonObject();
                String id = groupJson.get("id").getAsString();
                String name = groupJson.get("name").getAsString();
                String thumb = groupJson.get("thumb").getAsString();
                String status = groupJson.get("status").getAsString();
                CardGroup group = new CardGroup(id, name, thumb, status);

                JsonArray cardsJson = groupJson.get("cards").getAsJsonArray();
                for (JsonElement cardElement : cardsJson) {
                    JsonObject cardJson = cardElement.getAsJsonObject();
                    JsonArray colorsJson = cardJson.get("colors").getAsJsonArray();
                    int size = colorsJson.size();
                    // Colors are copied as strings in JSON order.
                    String[] colors = new String[size];
                    for (int index=0; index<size; index++) {
                        colors[index] = colorsJson.get(index).getAsString();
                    }
                    // Argument order is type, colors, cxp, cyp, alpha, mixMode, direction;
                    // getAsInt or getAsFloat throws on a value that is not a number.
                    ColorCard card = new ColorCard(cardJson.get("type").getAsInt(), colors, cardJson.get("cxp").getAsFloat(),
                            cardJson.get("cyp").getAsFloat(), cardJson.get("alpha").getAsInt(), cardJson.get("mixMode").getAsInt(),
                            cardJson.get("direction").getAsInt());
                    group.cards.add(card);
                }
                groups.add(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Assigned even when parsing failed, so cardGroups can be an empty or partial list, never
        // null.
        FilterUtils.cardGroups = groups;

        /* fragment配置 */
        this.labelCardFragment = new ColorMixFragment();
        this.labelCardFragment.dorlaBexActivity = this;
        this.savedFragment = new ColorPanelCardShopFragment();
        this.ridFragment = new ColorRidFragment();
        this.enhanceFragment = new ColorEnhanceFragment();
        this.presetFragment = new SavePanelFragment();
        this.lightFragment = new SavePicFragment();
        this.labelFragments = new HashMap<>();
        this.labelFragments.put("COLOR_LABEL_CARD", this.labelCardFragment);
        this.labelFragments.put("COLOR_LABEL_RID", this.ridFragment);
        this.labelFragments.put("COLOR_LABEL_ENHANCE", this.enhanceFragment);

        // All four panels are added and hidden in one transaction, so none appears before a later
        // show. savedFragment goes into frameEditSaved, while the other three share
        // frameEditControl.
        FragmentTransaction panelsTransaction = this.fragmentManager.beginTransaction();
        removeRestoredPanels(panelsTransaction, R.id.frameEditControl, R.id.frameEditSaved);
        panelsTransaction.add(R.id.frameEditControl, this.labelCardFragment);
        panelsTransaction.hide(this.labelCardFragment);
        panelsTransaction.add(R.id.frameEditSaved, this.savedFragment);
        panelsTransaction.hide(this.savedFragment);
        panelsTransaction.add(R.id.frameEditControl, this.enhanceFragment);
        panelsTransaction.hide(this.enhanceFragment);
        panelsTransaction.add(R.id.frameEditControl, this.ridFragment);
        panelsTransaction.hide(this.ridFragment);
        panelsTransaction.commit();
        this.canvasView.setOriginalInteractiveAble(false);
    }

    private void setListener() {
        // 按钮设置
        this.exitButton.setOnClickListener(new OpenPicEditClickListener(this));
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        this.saveAllButton.setOnClickListener(new SavePicClickListener(this));

        // 设置按键监听
        this.exitPopup.listener = new ExitDialogListener(this);
        this.commentPopup.listener = new DorlaBexDismissListener(this);

        // 观察该viewModel属性
        this.viewModel.namesData.observe(this, new DorlaBexListObserver(this));
        this.viewModel.bitmapData.observe(this, new BitmapChangeObserver(this));
        this.viewModel.fileData.observe(this, new SavedFileObserver(this));
        this.viewModel.filesData.observe(this, new SavedListObserver(this));
        this.viewModel.processingData.observe(this, new ImageVisibilityObserver(this));
        this.viewModel.loadingData.observe(this, new BooleanStateObserver(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 回调监听清楚
        AccountManager.accountListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, so each visible instance replaces whatever listener was installed
        // before.
        AccountManager.accountListener = new DorlaBexAccountListener(this);
    }

    private void initFinal() {
        this.refreshImageList();
        this.refreshNavigation();
        // post queues the task on the view's message queue, so it runs after onCreate returns
        // instead of during it.
        this.navigationList.post(new SetupColorListTask(this));
    }

    public final void refreshImageList() {
        ArrayList<String> data = this.viewModel.colorNames;
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        // The list may be null here; the task receives it as is.
        this.imageList.post(new InitColorListTask(this, data));
    }

    public final void refreshNavigation() {
        // 刷新导航列表
        if (this.navigationList != null && this.navigationList.getAdapter() != null) {
            this.navigationList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Opening shows savedFragment with a bottom fade animation only when no panel is active.
     * Closing always hides it and clears activeFragment, even if it was already hidden.
     */
    public final void toggleEditPanel(boolean open) {
        if (open) {
            if (this.activeFragment != null) {
                // Prevents a second show transaction while the panel is already open.
                return;
            }
            FragmentTransaction showTransaction = this.fragmentManager.beginTransaction();
            showTransaction.setCustomAnimations(R.anim.fragment_edit_panel_fade_bottom_enter, R.anim.fragment_edit_panel_fade_bottom_exit);
            showTransaction.show(this.savedFragment);
            showTransaction.commit();
            this.activeFragment = this.savedFragment;
        } else {
            FragmentTransaction hideTransaction = this.fragmentManager.beginTransaction();
            hideTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            hideTransaction.hide(this.savedFragment);
            hideTransaction.commit();
            this.activeFragment = null;
        }
    }

    /**
     * 适配器图片加载
     */
    public static class ImageListAdapter extends RecyclerView.Adapter {
        
        public ArrayList<String> paths = new ArrayList<>();

        /**
         * -1 means no item is selected, so every overlay is hidden.
         */
        public int selectedIndex = -1;

        public ImageItemClickListener listener;

        public interface ImageItemClickListener {

        }

        public ImageListAdapter(ArrayList<String> data) {
            // A null list keeps the default empty list, so getItemCount returns 0 instead of
            // throwing.
            if (data == null) {
                return;
            }
            // Stores the caller's list reference; later changes to that list show up after a
            // notify.
            this.paths = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_list_multiply_image, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // 设置Tag，方便回调
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.itemView.setTag(position);
            String path = this.paths.get(position);
            RequestBuilder<Drawable> request = Glide.with(imageViewHolder.itemView.getContext()).asDrawable();
            request = request.load(path);
            request.into(imageViewHolder.imageView);
            // View切换
            int visibility = View.VISIBLE;
            // Only the position equal to selectedIndex shows its overlay; with selectedIndex 2,
            // position 2 is visible and all others invisible. Both states are set because holders
            // are recycled.
            if (this.selectedIndex != position) {
                visibility = View.INVISIBLE;
            }
            imageViewHolder.selectedOverlay.setVisibility(visibility);
        }

        @Override
        public int getItemCount() {
            return this.paths.size();
        }

        public String getItemPath(int index) {
            return this.paths.get(index);
        }

        /**
         * 该RecyclerView对应的ViewHolder
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public final ImageListAdapter adapter = ImageListAdapter.this;

            public final ConstraintLayout selectedOverlay;

            public final ImageView imageView;

            public ImageViewHolder(View itemView) {
                super(itemView);
                this.selectedOverlay = itemView.findViewById(R.id.albumImageSelected);
                this.imageView = itemView.findViewById(R.id.albumImage);
                // Attached once per holder; the listener must rely on the position tag set at bind
                // time.
                this.itemView.setOnClickListener(new DorlaBexSelectListener(this, itemView));
            }
        }
    }

    /**
     * 适配器字符加载
     */
    public static class NavigationAdapter extends RecyclerView.Adapter {

        public ArrayList<ColorStyleItem> items = new ArrayList<>();

        public int selectedIndex = -1;

        public NavigationClickListener listener;

        public interface NavigationClickListener {

        }

        public NavigationAdapter(ArrayList<ColorStyleItem> dataList) {
            if (dataList == null) {
                return;
            }
            this.items = dataList;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_list_color_navigation_fun, parent, false);
            return new NavigationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // 设置Tag，方便回调
            NavigationViewHolder viewHolder = (NavigationViewHolder) holder;
            viewHolder.itemView.setTag(position);
            
            // The item's path field is shown as the entry's label text.
            viewHolder.nameText.setText(this.items.get(position).path);
            // The pro tag shows when the item is enabled and the account is not pro; for example
            // enabled=true and isPro()=false gives VISIBLE. isPro is read only at bind time, so
            // tags change only when items are rebound.
            boolean needLabel = this.items.get(position).enabled && !AccountManager.isPro();
            int visibility = needLabel ? View.VISIBLE : View.INVISIBLE;
            viewHolder.proTag.setVisibility(visibility);
            // 设置View
            if (position == this.selectedIndex) {
                viewHolder.selectedMark.setVisibility(View.VISIBLE);
                // Opaque white in ARGB for the selected entry; unselected entries use the grey
                // color resource.
                viewHolder.nameText.setTextColor(0xffffffff);
            } else {
                viewHolder.selectedMark.setVisibility(View.INVISIBLE);
                int color = viewHolder.nameText.getContext().getResources().getColor(R.color.ycm_main_grey_77);
                viewHolder.nameText.setTextColor(color);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public ColorStyleItem getItem(int index) {
            return this.items.get(index);
        }

        /**
         * 该RecyclerView对应的ViewHolder
         */
        public class NavigationViewHolder extends RecyclerView.ViewHolder {

            public final NavigationAdapter adapter = NavigationAdapter.this;

            public final ImageView selectedMark;

            public final TextView nameText;

            public final ImageView proTag;

            public NavigationViewHolder(View itemView) {
                super(itemView);
                this.selectedMark = itemView.findViewById(R.id.funSelected);
                this.nameText = itemView.findViewById(R.id.funName);
                this.proTag = itemView.findViewById(R.id.proTag);
                this.itemView.setOnClickListener(new ColorItemClickListener(this, itemView));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order. A showing loading popup swallows it, then the current
        // panel may consume it, then an open saved panel is closed, then the exit popup is shown.
        // Each break leads to return true, which marks the key as consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Ignores back while loading so the user cannot leave mid-operation.
                if(loadingPopup != null && loadingPopup.isShowing()) {
                    break;
                }
                if (this.currentColorFragment != null && this.currentColorFragment.handleBackPressed()) {
                    break;
                }
                if (this.activeFragment != null) {
                    toggleEditPanel(false);
                    break;
                }
                // When the exit popup is already showing, this test fails and control falls to
                // super, so a second back press gets the default handling.
                if (exitPopup != null && !exitPopup.isShowing()) {
                    this.exitPopup.showWithLayout(R.layout.activity_ui_pic_edit);
                    break;
                }
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
