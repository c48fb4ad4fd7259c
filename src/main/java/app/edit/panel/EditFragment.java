/*
 * Canvas edit panel with one horizontal category list that decides which of five content areas is
 * visible: ratio, picture size, color, crop or texture. Each area is backed by its own
 * RecyclerView adapter or seek bar, fed from lists in the shared EditViewModel. onViewCreated
 * looks up every view, wires the click listeners and adapters, and then selects the first category
 * so one area is shown. Adapters reach back into the fragment by casting their listener field to a
 * bridge class that holds the fragment, so listeners must be set before selection runs. Without a
 * listener, selection only moves the highlight.
 */
package app.edit.panel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.base.BaseFragment;
import app.common.util.CacheManager;
import app.data.ColorSpec;
import app.data.LabelInfo;
import app.data.SizedTextInfo;
import app.data.StickerLayer;
import app.editor.EditViewModel;
import app.filter.FilterUtils;
import app.net.FileDownloader;

import com.bumptech.glide.Glide;
import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;
import com.skydoves.colorpickerview.ColorPickerView;

import java.util.ArrayList;

public class EditFragment extends BaseFragment {
    /**
     * Position first selected in the category list.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Obtained with requireActivity() as the owner, so this fragment shares one EditViewModel
     * instance with the activity and any sibling fragments.
     */
    public EditViewModel viewModel;

    public PicEditActivity activity;

    public ConstraintLayout panelCloseView;

    public ConstraintLayout canvasResetView;

    public RecyclerView typeList;
    public ConstraintLayout ratioArea;
    public RecyclerView ratioList;

    public ConstraintLayout picSizeArea;
    public MySeekBarView picSizeBar;
    public ImageView picSizeResetView;

    public ConstraintLayout colorArea;
    public RecyclerView recommendList;
    public RecyclerView smartList;

    public CardView colorPickPanel;
    public CardView colorPickOriginal;
    public ConstraintLayout colorPickPanelArea;
    public TextView colorPickPanelTitle;
    public TextView colorPickPanelClose;
    public ColorPickerView colorPickView;


    public ConstraintLayout textureArea;
    public ConstraintLayout cropArea;
    public CardView cropButton;
    public CardView cropResetButton;
    public RecyclerView textureList;

    public Drawable colorPickPanelIcon;
    /**
     * Wraps the preview bitmap that the view model returned when the view was created; it is not
     * refreshed if the view model later returns a different bitmap.
     */
    public Drawable originalBitmapDrawable;

    // region life cycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_edit_panel_canvas_v2, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onViewCreated, so smartList is already set here. refreshColorCategory
        // returns at once when the smart list already holds colors.
        refreshColorCategory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Looked up again on every view creation; the activity scope keeps the same instance
        // across recreated views.
        viewModel = new ViewModelProvider(requireActivity()).get(EditViewModel.class);

        // - title bar
        panelCloseView = view.findViewById(R.id.panelClose);
        panelCloseView.setOnClickListener(new ApplyClickListener(this));

        // - content areas
        typeList = view.findViewById(R.id.canvasEditType);
        ratioArea = view.findViewById(R.id.canvasEditContentRatioArea);
        ratioList = view.findViewById(R.id.canvasEditRatioList);

        picSizeArea = view.findViewById(R.id.canvasEditContentPicSizeArea);
        picSizeBar = view.findViewById(R.id.canvasEditPicSizeBar);
        picSizeResetView = view.findViewById(R.id.canvasEditPicSizeReset);

        colorArea = view.findViewById(R.id.canvasEditContentColorArea);
        recommendList = view.findViewById(R.id.colorRecommendList);
        smartList = view.findViewById(R.id.colorSmartList);
        colorPickPanelArea = view.findViewById(R.id.canvasColorPickPanelArea);
        colorPickPanelTitle = view.findViewById(R.id.canvasColorPickPanelTitle);
        colorPickPanelClose = view.findViewById(R.id.canvasColorPickPanelClose);
        colorPickView = view.findViewById(R.id.canvasColorPickPanel);
        colorPickPanel = view.findViewById(R.id.colorPickPanel);
        colorPickOriginal = view.findViewById(R.id.colorPickOriginal);

        textureArea = view.findViewById(R.id.canvasEditContentTextureArea);
        textureList = view.findViewById(R.id.canvasEditTextureList);

        cropArea = view.findViewById(R.id.canvasEditContentCropArea);

        cropButton = view.findViewById(R.id.canvasEditCrop);
        cropButton.setOnClickListener(new CropClickListener(this));

        cropResetButton = view.findViewById(R.id.canvasEditCropReset);
        cropResetButton.setOnClickListener(new ResetClickListener5(this));

        canvasResetView = view.findViewById(R.id.canvasReset);
        canvasResetView.setOnClickListener(new ResetFilterClickListener(this));

        ImageView proTagView = view.findViewById(R.id.proTagCanvasSmartColor);
        // Resource id 0 clears the image, so pro accounts see no tag on the smart color entry.
        proTagView.setImageResource(AccountManager.isPro() ? 0 : R.drawable.ui10_pro_tag_edit_48_2);

        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // is not added twice when the view is recreated.
        viewModel.stickerListLive.observe(getViewLifecycleOwner(), new AdapterListObserver(this));

        // - top list
        LinearLayoutManager typeLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        // The VERTICAL passed to the constructor is overridden here, so the list scrolls
        // horizontally; the ratio and both color lists below repeat this pattern.
        typeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeList.setLayoutManager(typeLayoutManager);
        ArrayList<LabelInfo> labelList = this.viewModel.getCanvasLabels();
        CategoryAdapter adapter = new CategoryAdapter(labelList);
        // selectCategory casts this listener to PanelListenerHolder to reach the fragment, so any
        // other listener type would throw ClassCastException there.
        adapter.listener = new PanelListenerHolder(this);
        typeList.setAdapter(adapter);

        // - list of ratio
        LinearLayoutManager ratioLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        ratioLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ratioList.setLayoutManager(ratioLayoutManager);
        ArrayList<SizedTextInfo> ratioItems = this.viewModel.getRatioSet();
        RatioAdapter ratioAdapter = new RatioAdapter(ratioItems);
        ratioAdapter.listener = new EditPanelCallback(this);
        ratioAdapter.ratioListener = new TabSwitchListener(this);
        ratioList.setAdapter(ratioAdapter);

        // - list of color
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recommendLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendList.setLayoutManager(recommendLayoutManager);
        ArrayList<ColorSpec> colorList = this.viewModel.getColorSet();
        ColorAdapter colorAdapter = new ColorAdapter(colorList);
        colorAdapter.listener = new ItemSelectListener2(this);
        recommendList.setAdapter(colorAdapter);

        // - smart color
        LinearLayoutManager smartLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        smartLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        smartList.setLayoutManager(smartLayoutManager);
        // The smart list starts from the view model's recent colors. refreshColorCategory only
        // asks for colors taken from the image while this list is empty.
        ArrayList<ColorSpec> recentList = viewModel.getRecentColorSpec();
        ColorAdapter recentAdapter = new ColorAdapter(recentList);
        recentAdapter.listener = new ItemSelectListener(this);
        smartList.setAdapter(recentAdapter);

        // - texture list
        GridLayoutManager manager4 = new GridLayoutManager(requireContext(), 5);
        textureList.setLayoutManager(manager4);
        ArrayList<StickerLayer> textureItems = this.viewModel.getTextureSet();
        TextureAdapter textureAdapter = new TextureAdapter(textureItems);
        // selectTexture casts this listener to ToolbarCallback to read its owner, so the listener
        // must stay that type.
        textureAdapter.listener = new ToolbarCallback(this);
        textureList.setAdapter(textureAdapter);

        // - pic size panel
        picSizeBar.maxValue = 1 + 99;
        picSizeBar.invalidate();
        picSizeBar.minValue = -50;
        picSizeBar.invalidate();
        picSizeBar.setReverseProgress(true, 0);
        picSizeBar.listener = new PenSizeChangeListener(this);
        picSizeResetView.setOnClickListener(new ResetClickListener(this));

        // - color pick panel
        //  - hidden until opened
        colorPickPanelArea.setVisibility(View.GONE);
        //  - pick btn
        colorPickPanelIcon = requireContext().getDrawable(R.drawable.ui10_edit_canvas_color_pick_panel);
        //  - original btn
        Resources resources = getResources();
        // The current preview is read once here to back the "original" color option.
        Bitmap bitmap = viewModel.getPreviewBitmap();
        originalBitmapDrawable = new BitmapDrawable(resources, bitmap);
        //  - click listener
        colorPickPanel.setOnClickListener(new ColorPickClickListener2(this));
        colorPickOriginal.setOnClickListener(new OriginalColorClickListener2(this));
        colorPickPanelClose.setOnClickListener(new HideKeyboardClickListener(this));
        //  - accept bitmap color
        colorPickView.setColorListener(new ColorPickedListener(this));

        ((CategoryAdapter) typeList.getAdapter()).selectCategory(DEFAULT_INDEX);
    }

    @Override
    public void onResume() {
        super.onResume();
        // picSizeBar is only assigned in onViewCreated. Each resume reloads its position from the
        // value stored in the view model.
        if (picSizeBar != null) {
            picSizeBar.setProgress(viewModel.getPicSizeBarValue());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // endregion

    public final void applyTexture(@NonNull StickerLayer sticker) {
        // The "TAG_TEXTURE_NONE" entry clears the style, and any other sticker is applied together
        // with whether the canvas already has content. sticker.path must be non-null, or equals
        // throws.
        if (sticker.path.equals("TAG_TEXTURE_NONE")) {
            viewModel.setStyle(null, false);
        } else {
            viewModel.setStyle(sticker, activity.hasCanvasContent());
        }
    }

    /**
     * Grid adapter for texture stickers. It tracks the highlighted position and the paths still
     * loading, so those cells are drawn with a loading cover.
     */
    public static class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.TextureViewHolder> {
        public class TextureViewHolder extends RecyclerView.ViewHolder {
            public final TextureAdapter host = TextureAdapter.this;
            public final ImageView thumbView;
            public final ImageView proTagView;
            public final ConstraintLayout loadingCover;
            public final ImageView loadingIcon;

            public TextureViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.textureThumb);
                proTagView = itemView.findViewById(R.id.proTagTexture);
                loadingCover = itemView.findViewById(R.id.textureLoadingCover);
                loadingIcon = itemView.findViewById(R.id.textureLoading);

                // click listener
                itemView.setOnClickListener(new CategoryItemTouchListener(this, itemView));
            }
        }

        /**
         * Declares no methods; selectTexture reaches the fragment by casting the listener to
         * ToolbarCallback.
         */
        public interface TextureListener {
        }

        public ArrayList<StickerLayer> items;

        public TextureListener listener;
        /**
         * NO_POSITION (-1) means no cell is highlighted.
         */
        public int selectedIndex = RecyclerView.NO_POSITION;
        /**
         * Matched against item paths in onBindViewHolder; a path in this list makes its cell show
         * the loading cover and spinning icon.
         */
        public ArrayList<String> loadingTags = new ArrayList<>();

        public TextureAdapter(ArrayList<StickerLayer> items) {
            // A null list is replaced by an empty one, so getItemCount and getItem never
            // dereference null.
            if (items == null) {
                if (this.items == null) {
                    this.items = new ArrayList<>();
                }
            } else {
                this.items = items;
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull TextureAdapter.TextureViewHolder holder, int position) {
            // Stores the position as the view tag for code that only has the item view.
            holder.itemView.setTag(position);

            // Rows are recycled, so the background is reset to 0 for unselected rows; otherwise a
            // stale highlight would remain.
            if (position == selectedIndex) {
                holder.itemView.setBackgroundResource(R.drawable.shape_part_corner_radius_all_highlight_bg_item);
            } else {
                holder.itemView.setBackgroundResource(0);
            }

            // Type 2 items show their thumbnail through the loader chain. Other types treat iconRes
            // as a drawable resource id.
            if (items.get(position).type == 2) {
                Glide.with(holder.itemView.getContext()).load(items.get(position).thumbnail).into(holder.thumbView);
            } else {
                holder.thumbView.setImageResource(items.get(position).iconRes);
            }

            holder.proTagView.setVisibility(FilterUtils.isShaderEnabled(items.get(position)) ? View.VISIBLE : View.GONE);

            // Matching is by path, so every item sharing a path shows as loading together.
            if (loadingTags.contains(items.get(position).path)) {
                holder.loadingCover.setVisibility(View.VISIBLE);
                holder.loadingIcon.startAnimation(AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.loading_rotating));
            } else {
                holder.loadingCover.setVisibility(View.GONE);
                // The animation is cleared explicitly because a recycled holder may still be
                // spinning from an item that was loading.
                holder.loadingIcon.clearAnimation();
            }
        }

        @NonNull
        @Override
        public TextureAdapter.TextureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_texture, parent, false);
            return new TextureViewHolder(itemView);
        }

        @NonNull
        public StickerLayer getItem(int position) {
            return items.get(position);
        }

        /**
         * Out-of-range positions, including NO_POSITION, are ignored, and so is reselecting the
         * current item. The index is updated before the listener work, so the highlight moves even
         * while a download is still pending.
         */
        public void selectTexture(int position) {
            if (position < 0 || position >= items.size()) return;
            if (selectedIndex == position) return;

            selectedIndex = position;

            if (listener != null) {
                StickerLayer bean = items.get(position);
                EditFragment owner = ((ToolbarCallback) listener).owner;

                // A type 2 texture with no bitmap is taken from the cache when CacheManager has
                // it. Otherwise it is downloaded from bean.preview, and bean.path is passed to
                // setTarget and used as the TaskStateListener key. In the download case
                // applyTexture is not called here.
                if (bean.type == 2 && bean.bitmap == null) {
                    // remote texture that is not loaded yet
                    if (CacheManager.isCached(owner.requireContext(), bean)) {
                        CacheManager.loadThumbnail(owner.requireContext(), bean);
                        owner.applyTexture(bean);
                    } else {
                        String key = bean.path;
                        FileDownloader dl = new FileDownloader(owner.requireContext());
                        dl.url = bean.preview;
                        dl.setTarget(true, null, bean.path);
                        dl.listener = new TaskStateListener(owner, key, bean);
                        dl.start();
                    }
                } else {
                    // local or already loaded
                    owner.applyTexture(bean);
                }
            }

            // Rebinds every row so that both the old and the new highlight redraw.
            notifyDataSetChanged();
        }
    }

    public static class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public final ColorAdapter host = ColorAdapter.this;
            public final ImageView colorView;

            public ColorViewHolder(@NonNull View itemView) {
                super(itemView);
                colorView = itemView.findViewById(R.id.canvasColorView);

                // click listener
                itemView.setOnClickListener(new FilterCategoryClickListener(this, itemView));
            }
        }

        public interface ColorListener {
            void onColorSelected(int position, ColorSpec color);
        }

        public ArrayList<ColorSpec> items;

        public ColorListener listener;
        public int selectedIndex = RecyclerView.NO_POSITION;

        public ColorAdapter(ArrayList<ColorSpec> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ColorAdapter.ColorViewHolder holder, int position) {
            holder.itemView.setTag(position);

            // The cell background shows the color itself. A fully transparent color gets a mosaic
            // icon instead, so the cell is not blank; other colors clear the icon, which a
            // recycled row may still hold.
            holder.colorView.setBackgroundColor(items.get(position).color);
            if (items.get(position).color == Color.TRANSPARENT) {
                holder.colorView.setImageResource(R.drawable.ui10_edit_paint_pen_geo_mosaic);
            } else {
                holder.colorView.setImageDrawable(null);
            }
        }

        @NonNull
        @Override
        public ColorAdapter.ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_canvas_color, parent, false);
            return new ColorViewHolder(itemView);
        }

        /**
         * Uses the same guards as selectTexture: out-of-range or repeated positions do nothing.
         * Unlike selectTexture, it notifies the listener through the interface with the position
         * and the color.
         */
        public void selectColor(int position) {
            if (position < 0 || position >= items.size()) return;
            if (selectedIndex == position) return;

            selectedIndex = position;
            if (listener != null) {
                listener.onColorSelected(position, items.get(position));
            }
            notifyDataSetChanged();
        }
    }

    public static class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
        public class RatioViewHolder extends RecyclerView.ViewHolder {
            public final RatioAdapter host = RatioAdapter.this;
            public final ImageView iconView;
            public final TextView nameView;

            public RatioViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.cropRatioIcon);
                nameView = itemView.findViewById(R.id.canvasRatioName);

                // click listener
                itemView.setOnClickListener(new CategoryClickListener(this, itemView));
            }
        }

        public interface RatioItemListener {
        }

        public interface RatioListener {
        }

        public ArrayList<SizedTextInfo> items;

        public RatioItemListener listener;
        public RatioListener ratioListener;
        public int selectedIndex = RecyclerView.NO_POSITION;

        public RatioAdapter(ArrayList<SizedTextInfo> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RatioAdapter.RatioViewHolder holder, int position) {
            holder.itemView.setTag(position);
            // The color field of SizedTextInfo is used as the icon's drawable resource id.
            holder.iconView.setImageResource(items.get(position).color);
            holder.nameView.setText(items.get(position).text);

            if (position == selectedIndex) {
                holder.itemView.setBackgroundResource(R.drawable.shape_piece_dark_bg_item);
            } else {
                holder.itemView.setBackgroundResource(0);
            }
        }

        @NonNull
        @Override
        public RatioAdapter.RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_canvas_ratio_v2, parent, false);
            return new RatioViewHolder(itemView);
        }
    }

    public static class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public final CategoryAdapter adapter = CategoryAdapter.this;
            public final ImageView iconView;
            public final TextView nameView;

            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                iconView = itemView.findViewById(R.id.canvasCategoryIcon);
                nameView = itemView.findViewById(R.id.canvasCategory);

                // click listener
                itemView.setOnClickListener(new ItemSelectClickListener(this, itemView));
            }
        }

        public interface CategoryListener {
        }

        public ArrayList<LabelInfo> items;

        public CategoryListener listener;
        public int selectedIndex = RecyclerView.NO_POSITION;

        public CategoryAdapter(ArrayList<LabelInfo> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryAdapter.CategoryViewHolder holder, int position) {
            // view holder
            holder.itemView.setTag(position);
            holder.nameView.setText(items.get(position).text);
            // The style field of LabelInfo is used as the icon's drawable resource id.
            holder.iconView.setImageResource(items.get(position).style);

            if (position == selectedIndex) {
                holder.itemView.setBackgroundResource(R.drawable.shape_piece_dark_bg_item);
            } else {
                holder.itemView.setBackgroundResource(0);
            }
        }

        @NonNull
        @Override
        public CategoryAdapter.CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_canvas_category, parent, false);
            return new CategoryViewHolder(itemView);
        }

        /**
         * Uses the same guards as the other adapters. With a listener set, a null entry selects
         * the first recommended color. Any other entry hides all five areas and shows the one its
         * name picks.
         */
        public void selectCategory(int position) {
            if (position < 0 || position >= items.size()) return;
            if (selectedIndex == position) return;

            selectedIndex = position;

            if (listener != null) {
                LabelInfo category = items.get(position);
                // notify listener
                EditFragment owner = ((PanelListenerHolder) listener).owner;
                if (category == null) {
                    if (owner.recommendList.getAdapter() != null) {
                        ((ColorAdapter) owner.recommendList.getAdapter()).selectColor(DEFAULT_INDEX);
                    }
                } else {
                    // All areas are hidden first, so only the area chosen by the switch is visible
                    // afterwards.
                    owner.ratioArea.setVisibility(View.GONE);
                    owner.picSizeArea.setVisibility(View.GONE);
                    owner.colorArea.setVisibility(View.GONE);
                    owner.cropArea.setVisibility(View.GONE);
                    owner.textureArea.setVisibility(View.GONE);

                    // category.name must be non-null, because switching on a null String throws
                    // NullPointerException.
                    switch (category.name) {
                        // Although listed first, default is taken only when no case matches. So
                        // the ratio area covers the ratio label and any unknown name.
                        default:
                            owner.ratioArea.setVisibility(View.VISIBLE);
                            break;
                        case "CANVAS_LABEL_CROP":
                            owner.cropArea.setVisibility(View.VISIBLE);
                            break;

                        case "CANVAS_LABEL_SIZE":
                            owner.picSizeArea.setVisibility(View.VISIBLE);
                            break;

                        case "CANVAS_LABEL_COLOR":
                            owner.colorArea.setVisibility(View.VISIBLE);
                            // Opening the color tab refills the smart colors if they are still
                            // empty.
                            owner.refreshColorCategory();
                            break;
                        case "CANVAS_LABEL_TEXTURE":
                            owner.textureArea.setVisibility(View.VISIBLE);
                            // Restores the texture highlight. Example: with no last texture, index
                            // 0 is selected. If the last texture's path matches item 3, index 3 is
                            // selected. If nothing matches, index -1 is passed, which
                            // selectTexture ignores.
                            StickerLayer lastSticker = owner.viewModel.getLastSelectedTexture();
                            TextureAdapter adapter = ((TextureAdapter) owner.textureList.getAdapter());

                            int textureId = 0;
                            if (lastSticker != null) {
                                // stays -1 when not found, which selectTexture ignores
                                textureId = RecyclerView.NO_POSITION;
                                for (int i = 0; i < adapter.items.size(); i++) {
                                    if (lastSticker.path.equals(adapter.items.get(i).path)) {
                                        textureId = i;
                                        break;
                                    }
                                }
                            }
                            // When the index differs from the current one, this goes through the
                            // selectTexture path. So the first visit to the tab loads or applies
                            // item 0 or the last texture, while a revisit with the same index
                            // changes nothing.
                            adapter.selectTexture(textureId);
                            // Rebinds even when selectTexture returned early without notifying.
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }
            }
            // Rebinds the category list so the highlight follows selectedIndex.
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until the smart list has an adapter with no items. It then posts work that
     * passes an image to viewModel.applyBlur. The posted Runnable runs later on the UI thread,
     * after the current call returns.
     */
    public final void refreshColorCategory() {
        if (smartList.getAdapter() == null) return;
        if (((ColorAdapter) smartList.getAdapter()).getItemCount() > 0) return;

        // fill the smart colors from the image when none are listed yet
        smartList.post(new Runnable() {
            @Override
            public void run() {
                Bitmap source = viewModel.editState.thumbBitmap;
                // Falls back to the full source bitmap when there is no thumbnail; if both are
                // null, applyBlur receives null.
                if (source == null) source = viewModel.editState.sourceBitmap;

                viewModel.applyBlur(source);
            }
        });
    }
}
