/*
 * Runs a background editing panel with two modes, solid colors and textures, picked from a
 * horizontal category strip. onViewCreated finds the views, sets the listeners and four
 * RecyclerView adapters, and fills their lists mostly from static fields in CanvasOptions and
 * TexturePresets. It then selects the first category so one content area is visible. The nested
 * adapters share one pattern: the item view's tag holds its position, a click listener reads it
 * back and calls the adapter's select method, and that method skips out-of-range or repeated
 * indexes before acting and redrawing. Textures go through selectTexture, which applies cached or
 * loaded textures at once and otherwise downloads them before applyTexture sets the style in
 * EditViewModel.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.base.BaseFragment;
import app.common.util.CacheManager;
import app.common.util.SdkUtils;
import app.data.ColorSpec;
import app.data.LabelInfo;
import app.data.StickerLayer;
import app.editor.EditViewModel;
import app.editor.config.CanvasOptions;
import app.editor.config.TexturePresets;
import app.filter.FilterUtils;
import app.net.FileDownloader;

import com.bumptech.glide.Glide;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.skydoves.colorpickerview.ColorPickerView;

import java.util.ArrayList;

public class BackgroundEditFragment extends BaseFragment {

    /**
     * Read by applyTexture for every texture except the none entry, so it has to be assigned
     * before such a texture is applied.
     */
    public PicEditActivity activity;
    public EditViewModel viewModel;

    public ConstraintLayout closePanel, resetButton;
    public RecyclerView editTypeList;
    public ConstraintLayout colorArea;
    public RecyclerView recommendList, smartList;
    public ConstraintLayout colorPickArea;
    public TextView colorPickTitle, colorPickClose;
    public ColorPickerView colorPickerView;
    public CardView originalPickCard, colorPickCard;
    public Drawable panelBackground, panelBackgroundPressed;
    public ConstraintLayout textureArea;
    public RecyclerView textureList;
    public ImageView proTagImage;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentActivity ownerActivity = requireActivity();
        // Scoped to the activity, so this panel shares one EditViewModel instance with the
        // activity's other fragments.
        viewModel = new ViewModelProvider(ownerActivity).get(EditViewModel.class);

        closePanel = view.findViewById(R.id.panelClose);
        closePanel.setOnClickListener(new EditPanelClickListener(this));

        editTypeList = view.findViewById(R.id.canvasEditType);
        colorArea = view.findViewById(R.id.canvasEditContentColorArea);
        recommendList = view.findViewById(R.id.colorRecommendList);
        smartList = view.findViewById(R.id.colorSmartList);
        colorPickArea = view.findViewById(R.id.canvasColorPickPanelArea);
        colorPickTitle = view.findViewById(R.id.canvasColorPickPanelTitle);
        colorPickClose = view.findViewById(R.id.canvasColorPickPanelClose);
        colorPickerView = view.findViewById(R.id.canvasColorPickPanel);
        colorPickCard = view.findViewById(R.id.colorPickPanel);
        originalPickCard = view.findViewById(R.id.colorPickOriginal);
        textureArea = view.findViewById(R.id.canvasEditContentTextureArea);
        textureList = view.findViewById(R.id.canvasEditTextureList);
        proTagImage = view.findViewById(R.id.proTagCanvasSmartColor);
        resetButton = view.findViewById(R.id.canvasReset);

        resetButton.setOnClickListener(new PanelResetClickListener(this));

        // Uses the fragment's view as lifecycle owner, so this observer is removed when this
        // fragment's view is destroyed.
        viewModel.stickerListLive.observe(getViewLifecycleOwner(), new ListChangeObserver(this));



        // 背景编辑类型列表
        Context context = requireContext();
        // The orientation set on the next line replaces the VERTICAL passed here, so the strip
        // scrolls horizontally; the same pattern repeats for the two color lists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        editTypeList.setLayoutManager(layoutManager);
        // 初始化类型标签数据
        if (CanvasOptions.extraLabelOptions == null || CanvasOptions.extraLabelOptions.size() == 0) {
            CanvasOptions.extraLabelOptions = new ArrayList<>();
            CanvasOptions.extraLabelOptions.add(CanvasOptions.labelColor);
            CanvasOptions.extraLabelOptions.add(CanvasOptions.labelTexture);
        }
        CategoryAdapter categoryAdapter = new CategoryAdapter(CanvasOptions.extraLabelOptions);
        // CategoryAdapter.selectCategory casts its listener to ListenerBridge to reach this
        // fragment, so the listener must be of that type.
        categoryAdapter.listener = new ListenerBridge(this);
        editTypeList.setAdapter(categoryAdapter);

        // 推荐颜色列表
        context = requireContext();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recommendList.setLayoutManager(layoutManager);
        ColorAdapter recommendAdapter = new ColorAdapter(CanvasOptions.getColorOptions());
        recommendAdapter.listener = new PenPickListener(this);
        recommendList.setAdapter(recommendAdapter);

        // 智能取色列表
        context = requireContext();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        smartList.setLayoutManager(layoutManager);
        // Created empty on first use; the smart adapter holds this same list object, and
        // refreshColorPreview treats a non-empty list as already filled.
        if (CanvasOptions.recentColors == null) {
            CanvasOptions.recentColors = new ArrayList<>();
        }
        ColorAdapter smartAdapter = new ColorAdapter(CanvasOptions.recentColors);
        smartAdapter.listener = new FilterSelectListener(this);
        smartList.setAdapter(smartAdapter);

        // 背景纹理列表
        context = requireContext();
        // Textures are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        textureList.setLayoutManager(gridLayoutManager);
        // On first use the list holds only TexturePresets.NONE, at position 0, where
        // onBindViewHolder never shows the selection mark.
        if (TexturePresets.textures == null) {
            TexturePresets.textures = new ArrayList<>();
            TexturePresets.textures.add(TexturePresets.NONE);
        }
        TextureAdapter textureAdapter = new TextureAdapter(TexturePresets.textures);
        // TextureAdapter.selectTexture casts its listener to PreviewListener to call back into
        // this fragment, so the listener must be of that type.
        textureAdapter.listener = new PreviewListener(this);
        textureList.setAdapter(textureAdapter);

        // 取色面板
        colorPickArea.setVisibility(View.GONE);
        // The picker starts hidden, and onShowPanel hides it again every time the panel opens.
        panelBackground = requireContext().getDrawable(R.drawable.ui10_edit_canvas_color_pick_panel);
        colorPickCard.setOnClickListener(new ColorPickClickListener(this));
        originalPickCard.setOnClickListener(new OriginalColorClickListener(this));
        colorPickClose.setOnClickListener(new HidePanelClickListener(this));
        colorPickerView.setColorListener(new ColorPickListener(this));

        // 默认选中第一个分类
        ((CategoryAdapter) editTypeList.getAdapter()).selectCategory(0);

        // 刷新会员状态
        updateProTag();
    }

    /**
     * For pro accounts resource 0 leaves the tag image empty; otherwise the pro tag is shown. It
     * is called from onViewCreated, onStart and onResume, and from EditStateListener when the
     * account changes.
     */
    public final void updateProTag() {
        int res = AccountManager.isPro() ? 0 : R.drawable.ui10_pro_tag_edit_48_2;
        proTagImage.setImageResource(res);
    }

    // 应用纹理
    public final void selectTexture(StickerLayer texture) {
        // 如果需要下载
        if (texture.type == 2 && texture.bitmap == null) {
            // 如果已下载
            if (CacheManager.isCached(requireContext(), texture)) {
                // A cached file is loaded through CacheManager and applied at once, with no
                // network request.
                CacheManager.loadThumbnail(requireContext(), texture);

                applyTexture(texture);
            } else {
                // The tag is the texture's path, the same key onBindViewHolder looks for in
                // loadingTags to decide whether to show the loading cover.
                String tag = texture.path;
                FileDownloader downloader = new FileDownloader(requireContext());
                // The file is fetched from texture.preview, and texture.path is passed as the
                // target.
                downloader.url = texture.preview;
                downloader.setTarget(true, null, texture.path);
                // On success DownloadCallback loads the thumbnail and calls applyTexture with this
                // same texture.
                downloader.listener = new DownloadCallback(this, tag, texture);
                downloader.start();
            }
        } else {
            // 应用纹理
            applyTexture(texture);
        }
    }


    // 应用纹理
    public final void applyTexture(StickerLayer texture) {
        // The "TAG_TEXTURE_NONE" path clears the style with null and false; any other texture is
        // set together with the activity's hasCanvasContent() flag.
        if (texture.path.equals("TAG_TEXTURE_NONE")) {
            viewModel.setStyle(null, false);
        } else {
            viewModel.setStyle(texture, activity.hasCanvasContent());
        }
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_panel_background, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        updateProTag();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateProTag();
    }

    /**
     * The preview is refreshed and the picker hidden each time the panel is shown, so the panel
     * always reopens with the picker closed.
     */
    @Override
    public void onShowPanel() {
        // 刷新取色预览
        refreshColorPreview();
        // 隐藏取色面板
        colorPickArea.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Works only while the smart list has an adapter and no colors: with an empty recentColors the
     * blur is posted, and once the list holds any color every later call returns at once.
     */
    public final void refreshColorPreview() {
        // 需要判断列表是否空
        if (smartList.getAdapter() == null) {
            return;
        } else if (((ColorAdapter) smartList.getAdapter()).getItemCount() > 0) {
            return;
        }

        // post runs the work on the main thread after the list's pending messages, such as its
        // layout pass.
        smartList.post(new Runnable() {
            @Override
            public void run() {
                Bitmap target;
                // The thumbnail is used when present; otherwise the full source bitmap goes to
                // applyBlur.
                if (viewModel.editState.thumbBitmap != null) {
                    target = viewModel.editState.thumbBitmap;
                } else {
                    target = viewModel.editState.sourceBitmap;
                }

                viewModel.applyBlur(target);

            }
        });
    }

    /**
     * Holds the list it is given by reference, so the static option lists passed in onViewCreated
     * are shown as they are.
     */
    public static class ColorAdapter extends RecyclerView.Adapter {

        public class ColorHolder extends RecyclerView.ViewHolder {
            public final ColorAdapter adapter = ColorAdapter.this;
            public final ImageView colorView;

            public ColorHolder(@NonNull View itemView) {
                super(itemView);

                colorView = itemView.findViewById(R.id.canvasColorView);
                // The holder and item view are captured once; the position is read from the tag at
                // click time, so recycled holders report their current position.
                itemView.setOnClickListener(new ColorClickListener(this, itemView));
            }
        }

        /**
         * -1 means no color has been picked yet; binding does not use it.
         */
        public int selectedIndex = -1;
        public ArrayList<ColorSpec> colors;
        public ColorSelectListener listener;

        // 颜色选中监听器
        public interface ColorSelectListener {
            void onColorSelected(int index, ColorSpec color);
        }

        public ColorAdapter(ArrayList<ColorSpec> colors) {
            this.colors = colors;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_canvas_color, parent, false);
            return new ColorHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ColorHolder labelHolder = (BackgroundEditFragment.ColorAdapter.ColorHolder) holder;
            // The click listener reads this tag back as the item's position.
            labelHolder.itemView.setTag(position);
            labelHolder.colorView.setBackgroundColor(colors.get(position).color);
            // Color 0 shows the mosaic drawable on top; other colors clear it, which matters
            // because a recycled holder may still hold that drawable.
            if (colors.get(position).color == 0) {
                labelHolder.colorView.setImageResource(R.drawable.ui10_edit_paint_pen_geo_mosaic);
            } else {
                labelHolder.colorView.setImageDrawable(null);
            }
        }

        /**
         * Example with three colors: selectColor(5) returns at the range check, and selectColor(1)
         * called twice fires the listener only the first time.
         */
        public void selectColor(int position) {
            if (position < 0 || position >= colors.size()) {
                return;
            }

            if (selectedIndex == position) {
                return;
            } else {
                selectedIndex = position;
            }

            if (listener != null) {
                listener.onColorSelected(position, colors.get(position));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

    }

    public static class TextureAdapter extends RecyclerView.Adapter {

        public class TextureHolder extends RecyclerView.ViewHolder {

            public final TextureAdapter adapter = TextureAdapter.this;
            // 选中标记
            public final ImageView selectedMark;
            // 缩略图
            public final ImageView thumb;
            //VIP标签
            public final ImageView proTag;
            // 加载器
            public final ConstraintLayout loadingCover;
            public final ImageView loadingIcon;


            public TextureHolder(@NonNull View itemView) {
                super(itemView);

                selectedMark = itemView.findViewById(R.id.textureSelected);
                thumb = itemView.findViewById(R.id.textureThumb);
                proTag = itemView.findViewById(R.id.proTagTexture);
                loadingCover = itemView.findViewById(R.id.textureLoadingCover);
                loadingIcon = itemView.findViewById(R.id.textureLoading);


                itemView.setOnClickListener(new TextureClickListener(this, itemView));
            }
        }



        public ArrayList<StickerLayer> items;
        public int selectedIndex = -1;
        public TextureListener listener;
        /**
         * Paths of textures whose items show the loading cover; a texture is matched by its path,
         * not its position.
         */
        public ArrayList<String> loadingTags = new ArrayList<>();

        public interface TextureListener {

        }

        /**
         * A null list is replaced by a new empty one; otherwise the caller's list is shared, not
         * copied.
         */
        public TextureAdapter(ArrayList<StickerLayer> items) {
            if (items == null) {
                if (this.items == null) {
                    this.items = new ArrayList<>();
                }
            } else {
                this.items = items;
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_texture, parent, false);
            return new TextureHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextureHolder labelHolder = (TextureHolder) holder;

            labelHolder.itemView.setTag(position);

            // 选中项
            int visible = position != 0 && position == selectedIndex ? View.VISIBLE : View.INVISIBLE;
            labelHolder.selectedMark.setVisibility(visible);

            // 加载项
            if (items.get(position).type == 2) {
                Glide.with(labelHolder.itemView.getContext())
                        .load(items.get(position).thumbnail)
                        .into(labelHolder.thumb);
            } else {
                labelHolder.thumb.setImageResource(items.get(position).iconRes);
            }

            // 显示Pro标签
            visible = FilterUtils.isShaderEnabled(items.get(position)) ? View.VISIBLE : View.GONE;
            labelHolder.proTag.setVisibility(visible);

            // The animation restarts on every bind of a loading item, and is cleared otherwise so
            // a recycled holder stops spinning.
            if (loadingTags.contains(items.get(position).path)) {
                labelHolder.loadingCover.setVisibility(View.VISIBLE);
                // 显示loading动画
                Animation animation = AnimationUtils.loadAnimation(labelHolder.itemView.getContext(), R.anim.loading_rotating);
                labelHolder.loadingIcon.startAnimation(animation);
            } else {
                labelHolder.loadingCover.setVisibility(View.GONE);
                labelHolder.loadingIcon.clearAnimation();
            }
        }

        /**
         * selectedIndex changes before the fragment is called, so the mark moves to the item even
         * while its download is still running.
         */
        public void selectTexture(int position) {
            if (position < 0 || position >= items.size()) {
                return;
            }

            if (selectedIndex == position) {
                return;
            } else {
                selectedIndex = position;
            }

            if (listener != null) {
                StickerLayer texture = items.get(position);
                // The listener is cast to PreviewListener to reach the fragment's textureList and
                // selectTexture.
                SdkUtils.smoothScrollToCenter(((PreviewListener) listener).fragment.textureList, position);
                ((PreviewListener) listener).fragment.selectTexture(texture);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public StickerLayer getItem(int position) {
            return items.get(position);
        }
    }

    public static class CategoryAdapter extends RecyclerView.Adapter {

        public int selectedIndex = -1;
        public ArrayList<LabelInfo> categories;
        public CategoryListener listener;

        public interface CategoryListener {

        }

        public class CategoryHolder extends RecyclerView.ViewHolder {

            public final CategoryAdapter adapter = CategoryAdapter.this;
            public final ImageView categoryIcon;
            public final TextView categoryLabel;

            public CategoryHolder(@NonNull View itemView) {
                super(itemView);

                categoryIcon = itemView.findViewById(R.id.canvasCategoryIcon);
                categoryLabel = itemView.findViewById(R.id.canvasCategory);

                itemView.setOnClickListener(new FilterItemClickListener(this, itemView));
            }
        }

        public CategoryAdapter(ArrayList<LabelInfo> categories) {
            this.categories = categories;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_canvas_category, parent, false);
            return new CategoryHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CategoryHolder labelHolder = (CategoryHolder) holder;
            labelHolder.itemView.setTag(position);

            labelHolder.categoryLabel.setText(categories.get(position).text);
            labelHolder.categoryIcon.setImageResource(categories.get(position).style);

            // Non-selected items get a null background, because a recycled holder may still carry
            // the highlight.
            if (position == selectedIndex) {
                labelHolder.itemView.setBackgroundResource(R.drawable.shape_piece_dark_bg_item);
            } else {
                labelHolder.itemView.setBackground(null);
            }
        }

        /**
         * After the range and repeat checks, the content areas are switched by the label's name
         * and the strip is redrawn; without a listener only the highlight moves.
         */
        public void selectCategory(int index) {
            if (index < 0 || index >= categories.size()) {
                return;
            }

            if (selectedIndex == index) {
                return;
            } else {
                selectedIndex = index;
            }

            if (listener != null) {
                LabelInfo label = categories.get(index);
                BackgroundEditFragment owner = ((ListenerBridge) listener).owner;
                if (label == null && owner.editTypeList.getAdapter() != null) {
                    ((ColorAdapter) owner.editTypeList.getAdapter()).selectColor(0);
                }

                // Both areas are hidden first, so a name that matches neither case leaves both
                // hidden.
                owner.colorArea.setVisibility(View.GONE);
                owner.textureArea.setVisibility(View.GONE);
                switch (label.name) {
                    case "CANVAS_LABEL_COLOR":
                        owner.colorArea.setVisibility(View.VISIBLE);
                        // 刷新取色预览
                        owner.refreshColorPreview();
                        break;

                    case "CANVAS_LABEL_TEXTURE":
                        owner.textureArea.setVisibility(View.VISIBLE);

                        // 选中纹理，未找到当前纹理时不改变选中项
                        StickerLayer texture = owner.viewModel.filterState.decorationOption;
                        TextureAdapter adapter = (TextureAdapter) owner.textureList.getAdapter();
                        // With no current texture the index stays 0 and the first item is
                        // selected; a path found at position 4 gives 4; a path not in the list
                        // gives -1 and the selection is left as it is.
                        int textureIndex = 0;
                        if (texture != null) {
                            textureIndex = -1;
                            for (int i = 0; i < adapter.items.size(); i++) {
                                if (texture.path.equals(adapter.items.get(i).path)) {
                                    textureIndex = i;
                                    break;
                                }
                            }
                        }
                        // selectTexture ignores the index already selected, so reopening this tab
                        // does not apply the same texture again.
                        if (textureIndex >= 0) {
                            adapter.selectTexture(textureIndex);
                        }
                        // The texture list is redrawn even when the selection did not change.
                        adapter.notifyDataSetChanged();
                        break;

                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

    }

}
