/*
 * Builds the paint panel of the picture edit activity: a horizontal list of preset colours, a
 * five-column grid of pens, a size bar limited to 10 to 60, and undo, redo, clean and apply
 * buttons tied to the activity's canvas. Picking a colour or pen runs applyCurrentPen, which
 * writes colour and radius onto the chosen pen item, then applies it at once, loads its zip from
 * local storage, or downloads it first. Applying posts the item to the shared EditViewModel's
 * blendLive and stores it in filterState.textOption, which onShowPanel reads to restore the
 * selection. Views, adapters and activity are set up in onViewCreated, which must run before the
 * other methods.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import app.base.BaseFragment;
import app.common.util.ResourceLoader;
import app.common.util.SdkUtils;
import app.data.ColorSpec;
import app.data.MediaItem;
import app.editor.EditViewModel;
import app.editor.config.ColorPresets;
import app.editor.config.PaintPenOptions;
import app.filter.FilterUtils;
import app.net.FileDownloader;

import java.util.ArrayList;

import net.lingala.zip4j.ZipFile;

/**
 * Extends BaseFragment, which declares the onShowPanel hook overridden below.
 */
public class PaintPanelFragment extends BaseFragment {

    public static final int defaultValue = 0;

    /**
     * Obtained from the activity's ViewModelProvider, so the activity and every panel that asks
     * the same provider share one instance.
     */
    public EditViewModel viewModel;

    public ConstraintLayout panelCloseArea;
    public RecyclerView penList;
    public RecyclerView colorList;
    public ImageView cleanButton;
    public ImageView undoButton;
    public ImageView redoButton;
    public ConstraintLayout penSizeHintArea;
    public CardView penSizeCircle;
    public ConstraintLayout penAttrArea;
    public MySeekBarView penSizeBar;
    public ImageView applyButton;

    /**
     * Both are built in onViewCreated; hideAnimation is what hidePenSizeHint plays.
     */
    public AlphaAnimation showAnimation;
    public AlphaAnimation hideAnimation;

    /**
     * The host activity, cast in onViewCreated; its canvasView supplies path counts and receives
     * the canvas listeners.
     */
    public PicEditActivity activity;

    /**
     * Single-selection adapter over the preset colours; a selectedIndex of -1 means nothing is
     * chosen yet, and the selected row shows a cover.
     */
    public static class ColorAdapter extends RecyclerView.Adapter {

        public ArrayList<ColorSpec> colors;

        // 状态
        public int selectedIndex = -1;

        // 回调
        public interface ColorSelectListener {};
        /**
         * When set it must be a ModelCallbackAdapter, because selectColor casts it to reach the
         * owning fragment; with null, selecting only redraws.
         */
        public ColorSelectListener colorSelectListener;

        // 构建
        public ColorAdapter(ArrayList<ColorSpec> theColors) {
            super();
            colors = theColors;
        }

        @NonNull
        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_paint_color, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                int position) {
            ColorViewHolder viewHolder = (ColorViewHolder)holder;

            // The position is stored as the row's tag so code holding only the view can recover
            // which colour it shows.
            viewHolder.itemView.setTag(position);
            viewHolder.colorCard.setBackgroundColor(colors.get(position).color);
            // Only the row equal to selectedIndex shows the cover, so with -1 every cover is GONE.
            viewHolder.selectedCover.setVisibility((position == selectedIndex) ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public final ColorAdapter host = ColorAdapter.this;

            public final ImageView colorCard;
            public final ImageView selectedCover;

            public ColorViewHolder(@NonNull View view) {
                super(view);
                colorCard = view.findViewById(R.id.penColorCard);
                selectedCover = view.findViewById(R.id.colorSelectedCover);

                itemView.setOnClickListener(new FilterItemClickListener2(this, view));
            }
        }

        /**
         * Out-of-range indexes and the index already selected return with no scroll, pen apply or
         * redraw; e.g. calling selectColor(2) while 2 is selected does nothing.
         */
        public void selectColor(int index) {
            if(index < 0 || index >= colors.size()) {
                return;
            }
            if(selectedIndex == index) {
                return;
            }

            // Stored before applyCurrentPen runs, since that reads the colour back through
            // getSelectedColor.
            selectedIndex = index;

            ColorSelectListener listener = colorSelectListener;
            if(listener != null) {
                ModelCallbackAdapter callback = (ModelCallbackAdapter)(listener);
                SdkUtils.smoothScrollToCenter(callback.owner.colorList, index);
                PaintPanelFragment.applyCurrentPen(callback.owner);
            }

            // Redraws every row so both the old and the new cover update.
            notifyDataSetChanged();
        }

        /**
         * Falls back to the first colour when nothing valid is selected and to null only for an
         * empty list; e.g. selectedIndex -1 with three colours returns colors[0].
         */
        public ColorSpec getSelectedColor() {
            if(selectedIndex >= 0 && selectedIndex < colors.size()) {
                return colors.get(selectedIndex);
            } else {
                return (colors.size() > 0) ? colors.get(0) : null;
            }
        }
    }

    /**
     * Single-selection adapter over the pen items; besides the selection it keeps loadingPaths,
     * which decides which rows draw a loading spinner.
     */
    public static class PenAdapter extends RecyclerView.Adapter {

        public ArrayList<MediaItem> pens;

        // 状态
        public int selectedIndex = -1;
        /**
         * Compared with each pen's path at bind time; a listed path makes its row show the loading
         * cover with a rotating icon.
         */
        public ArrayList<String> loadingPaths = new ArrayList<>();

        // 回调
        public interface PenSelectListener {};
        /**
         * When set it must be a PanelCallback, because selectPen casts it to reach the owning
         * fragment.
         */
        public PenSelectListener penSelectListener;

        // 构建
        public PenAdapter(ArrayList<MediaItem> thePens) {
            super();

            pens = thePens;
        }

        @NonNull
        @Override
        public PenViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_edit_pen, parent, false);
            return new PenViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                int position) {
            PenViewHolder viewHolder = (PenViewHolder)holder;

            viewHolder.itemView.setTag(position);
            // INVISIBLE keeps the mark's space in the row, unlike the GONE used for the tags
            // below.
            viewHolder.selectedMark.setVisibility((position == selectedIndex) ? View.VISIBLE : View.INVISIBLE);
            // The colourful tag shows once the item's loaded flag is true.
            viewHolder.colorfulTag.setVisibility((pens.get(position).loaded) ? View.VISIBLE : View.GONE);
            // A type 1 pen takes its thumbnail from a resource id held in iconRes. A type 2 pen
            // passes thumbnail to the b.b.a.c_2 chain.
            if(pens.get(position).type == 1) {
                viewHolder.thumb.setImageResource(pens.get(position).iconRes);
            } else if (pens.get(position).type == 2) {
                Glide.with(viewHolder.thumb.getContext())
                        .load(pens.get(position).thumbnail)
                        .into(viewHolder.thumb);
            }
            // The pro tag follows FilterUtils.isPaintEnabled for this pen.
            viewHolder.proTag.setVisibility((FilterUtils.isPaintEnabled(pens.get(position))) ? View.VISIBLE : View.GONE);
            // Both branches are needed because RecyclerView reuses holders: a holder that spun for
            // a loading pen must stop its animation when rebound to a pen that is not loading.
            if(loadingPaths.contains(pens.get(position).path)) {
                viewHolder.loadingCover.setVisibility(View.VISIBLE);
                ImageView icon = viewHolder.loadingIcon;
                Animation anim = AnimationUtils.loadAnimation(icon.getContext(), R.anim.loading_rotating);
                icon.startAnimation(anim);
            } else {
                viewHolder.loadingCover.setVisibility(View.GONE);
                ImageView icon = viewHolder.loadingIcon;
                icon.clearAnimation();
            }
        }

        @Override
        public int getItemCount() {
            return pens.size();
        }

        public class PenViewHolder extends RecyclerView.ViewHolder {
            public final PenAdapter host = PenAdapter.this;
            public final ImageView selectedMark;
            public final ImageView thumb;
            public final ImageView colorfulTag;
            public final ImageView proTag;
            public final ConstraintLayout loadingCover;
            public final ImageView loadingIcon;

            public PenViewHolder(@NonNull View view) {
                super(view);
                selectedMark = view.findViewById(R.id.penSelected);
                thumb = view.findViewById(R.id.penThumb);
                colorfulTag = view.findViewById(R.id.penColorfulTag);
                proTag = view.findViewById(R.id.proTagPen);
                loadingCover = view.findViewById(R.id.penLoadingCover);
                loadingIcon = view.findViewById(R.id.penLoading);

                itemView.setOnClickListener(new CategoryItemClickListener(this, view));
            }
        }
        /**
         * Same rules as selectColor: out-of-range or unchanged indexes are ignored; otherwise the
         * index is stored, the grid scrolls to it, the pen is applied and every row redraws.
         */
        public void selectPen(int index) {
            if(index < 0 || index >= pens.size()) {
                return;
            }
            if(selectedIndex == index) {
                return;
            }

            selectedIndex = index;

            PenSelectListener listener = penSelectListener;
            if(listener != null) {
                PanelCallback callback = (PanelCallback)(listener);
                SdkUtils.smoothScrollToCenter(callback.owner.penList, index);
                PaintPanelFragment.applyCurrentPen(callback.owner);
            }

            notifyDataSetChanged();
        }

        /**
         * Has no bounds check of its own, so an out-of-range index throws from ArrayList.get.
         */
        public MediaItem getPen(int index) {
            return pens.get(index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_panel_paint, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
            @Nullable Bundle savedInstanceState) {
        // 这个总是保证有效的，其他的不好说
        final FragmentActivity foundActivity = requireActivity();
        // The cast requires the host to be a PicEditActivity, whose canvasView the rest of this
        // fragment uses.
        activity = (PicEditActivity) foundActivity;
        // 1.共享Model，通过Model完成Activity与Panel之间的通信
        viewModel = new ViewModelProvider(foundActivity)
                .get(EditViewModel.class);
        // 2.面板全局
        panelCloseArea = view.findViewById(R.id.panelClose);
        panelCloseArea.setOnClickListener(new PanelResetClickListener2(this));
        // 3.调色仪（系统通用）
        colorList = view.findViewById(R.id.colorRecommendList);
        // 4.画笔（类型，笔刷状态，）
        penList = view.findViewById(R.id.paintPenList);
        cleanButton = view.findViewById(R.id.paintClean);
        undoButton = view.findViewById(R.id.paintUndo);
        redoButton = view.findViewById(R.id.paintRedo);
        // 5.尺寸
        penSizeBar = view.findViewById(R.id.paintPenSizeBar);
        applyButton = view.findViewById(R.id.paintApply);
        penSizeHintArea = view.findViewById(R.id.penSizeOnChangeHintArea);
        penSizeCircle = view.findViewById(R.id.penSizeCircle);
        penAttrArea = view.findViewById(R.id.penAttrArea);
        // 初始化
        penAttrArea.setVisibility(View.VISIBLE);
        // 默认大小
        penSizeBar.minValue = 10;
        // The bar's 10 to 60 range matches the clamp in applyCurrentPen; each field change is
        // followed by invalidate so the bar redraws.
        penSizeBar.invalidate();
        penSizeBar.maxValue = 60;
        penSizeBar.invalidate();
        penSizeBar.setReverseProgress(false, 30);
        penSizeBar.listener = new BackgroundSeekListener(this);
        // 30 is the starting pen size, inside the 10 to 60 range.
        penSizeBar.setProgress(30);
        // 默认提示框
        penSizeHintArea.setVisibility(View.GONE);
        // Sizes the hint circle to 50 by 50; if the view has no LayoutParams a new one is made so
        // width and height can be set.
        ViewGroup.LayoutParams params = penSizeCircle.getLayoutParams();
        params = (params != null) ? params : new ViewGroup.LayoutParams(null);
        params.width = 50;
        params.height = 50;
        penSizeCircle.setLayoutParams(params);
        // The colour adapter is attached further down, so on a newly inflated view this step is
        // skipped and the circle's colour is first set by setPenCircleSize.
        if(colorList.getAdapter() != null) {
            penSizeCircle.setCardBackgroundColor(((ColorAdapter)(colorList.getAdapter())).getSelectedColor().color);
        }

        Context context = requireContext();

        // 加载预设
        LinearLayoutManager manager1 = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // The manager is built vertical and then switched, so the colour list scrolls
        // horizontally.
        manager1.setOrientation(RecyclerView.HORIZONTAL);
        colorList.setLayoutManager(manager1);
        ArrayList<ColorSpec> colorSpecs = ColorPresets.getPresets();
        // The new adapter starts with no selection; onShowPanel makes the first one.
        ColorAdapter adapter1 = new ColorAdapter(colorSpecs);
        adapter1.colorSelectListener = new ModelCallbackAdapter(this);
        colorList.setAdapter(adapter1);

        // 加载笔刷
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        // Pens are laid out five per row.
        penList.setLayoutManager(manager);
        ArrayList<MediaItem> pens = PaintPenOptions.getPenOptions();
        PenAdapter adapter2 = new PenAdapter(pens);
        adapter2.penSelectListener = new PanelCallback(this);
        penList.setAdapter(adapter2);

        // undo进度
        updateUndoRedo(activity.canvasView.getCurrPathTotalNum(), activity.canvasView.getCurrPathShowNum());

        // 展示动画
        showAnimation = new AlphaAnimation(0f, 1f);
        // Fade-in lasts 100 ms and fade-out 200 ms.
        showAnimation.setDuration(100);
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(200);

        // 侦听笔刷动态
        activity.canvasView.setOnMyPathActionListener(new CanvasStateListener(this));
        activity.canvasView.setOnMyPathDataChangeListener(new CanvasSyncListener(this));
        // 回退笔刷
        cleanButton.setOnClickListener(new PanelOpenClickListener(this));
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new CanvasUndoClickListener(this));
        applyButton.setOnClickListener(new PanelCloseClickListener(this));

        // Redraws the pen grid once every view and adapter is in place.
        refreshPenList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding does work; becoming visible returns at once.
        if (!hidden) {
            return;
        }
        // 失效
        activity.canvasView.pause();

        // Setting null makes blendLive observers receive null in place of the last applied pen.
        viewModel.blendLive.setValue(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so pen rows are rebound with the items' current loaded flags and
        // loading paths.
        refreshPenList();
    }

    @Override
    public void onShowPanel() {
        // textOption is the item last stored by applyPenSettings; null means no pen has been
        // applied, so the first colour and first pen are chosen, each of which applies the pen.
        MediaItem current = viewModel.filterState.textOption;
        if(current == null) {
            ((ColorAdapter)(colorList.getAdapter())).selectColor(0);
            ((PenAdapter)(penList.getAdapter())).selectPen(0);
        } else {
            // 选中当前值
            ColorAdapter colorAdapter = (ColorAdapter)(colorList.getAdapter());
            // applyCurrentPen stores the colour value, not a list position, in selectedIndex, so
            // presets are matched by colour; e.g. if the third preset's color equals it,
            // selectColor(2) runs.
            int currentColor = current.selectedIndex;
            // Every matching preset is selected in turn, so with duplicate colours the last match
            // stays selected.
            for(int i = 0; i < colorAdapter.colors.size(); i++) {
                if(colorAdapter.colors.get(i).color == currentColor) {
                    colorAdapter.selectColor(i);
                }
            }
            colorAdapter.notifyDataSetChanged();
            // 选中当前笔刷
            PenAdapter penAdapter = (PenAdapter)(penList.getAdapter());
            for(int i = 0; i < penAdapter.pens.size(); i++) {
                if(current.path.equals(penAdapter.pens.get(i).path)) {
                    // selectPen returns early for the index already selected and then skips
                    // applyCurrentPen, so in that case the pen is applied directly to push it out
                    // again.
                    boolean alreadySelected = penAdapter.selectedIndex == i;
                    penAdapter.selectPen(i);
                    if(alreadySelected) {
                        applyCurrentPen(((PanelCallback)(penAdapter.penSelectListener)).owner);
                    }
                    penAdapter.selectedIndex = i;
                }
            }
            penAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshPenList();
    }

    public void onPanelReset() {
    }

    /**
     * show is the number of paths currently shown and total the number that exist; undo is
     * highlighted when show > 0 and redo when total > show, and background 0 removes the
     * highlight. E.g. total 5, show 3 highlights both; total 3, show 3 only undo.
     */
    public final void updateUndoRedo(int total, int show) {
        undoButton.setBackgroundResource((show > 0) ? R.drawable.shape_piece_corner_radius_all_highlight_bg_item_trans_66 : 0);
        redoButton.setBackgroundResource((total > show) ? R.drawable.shape_piece_corner_radius_all_highlight_bg_item_trans_66 : 0);
    }

    /**
     * The null check lets this run before the pen adapter is attached.
     */
    public final void refreshPenList() {
        if(penList.getAdapter() != null) {
            penList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Called whenever the colour or pen selection changes. Takes the selected pen, or the first
     * pen when no valid one is selected, and writes the current colour and size onto it before
     * applying, loading or downloading it.
     */
    public static void applyCurrentPen(PaintPanelFragment fragment) {
        if(fragment.penList.getAdapter() == null) {
            return;
        }

        PenAdapter penAdapter = (PenAdapter)(fragment.penList.getAdapter());
        MediaItem item = (penAdapter.selectedIndex >= 0 && penAdapter.selectedIndex < penAdapter.pens.size()) ? penAdapter.pens.get(penAdapter.selectedIndex) : ((penAdapter.pens.size() > 0) ? penAdapter.pens.get(0) : null);

        // selectedIndex here carries a colour int, or -1 without a colour adapter; onShowPanel
        // depends on this when matching presets.
        item.selectedIndex = (fragment.colorList.getAdapter() != null) ? ((ColorAdapter)(fragment.colorList.getAdapter())).getSelectedColor().color : -1;
        // Clamps the bar's progress to 10 to 60; e.g. 75 gives 60, 4 gives 10 and 30 stays 30.
        item.radius = Math.min(60, Math.max(10, fragment.penSizeBar.getProgress()));

        // 如果未加载过资源（判断标准，资源是否存在），重新加载
        if(item.type == 2 && !item.hasContent()) {
            // 加载资源进item
            boolean cached = null != FilterUtils.findFile(fragment.requireContext(), item.path);

            // A file that FilterUtils.findFile finds for the pen's path is loaded at once on the
            // calling thread; otherwise the pen is downloaded from item.preview to item.path and
            // DownloadResultListener loads it on success.
            if(cached) {
                fragment.loadPenResources(item);
            } else {
                String path = item.path;
                FileDownloader downloader = new FileDownloader(fragment.requireContext());
                downloader.url = item.preview;
                downloader.setTarget(true, null, item.path);
                downloader.listener = new DownloadResultListener(fragment, path, item);
                downloader.start();
            }
        } else {
            // Pens of other types, and type 2 pens that already have content, are applied at once.
            fragment.applyPenSettings(item);
        }
    }

    /**
     * Makes the size hint visible and sizes the circle to size by size, tinted with the selected
     * colour; the tint is skipped when no colour adapter is attached.
     */
    public static void setPenCircleSize(PaintPanelFragment fragment, int size) {
        fragment.penSizeHintArea.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = fragment.penSizeCircle.getLayoutParams();
        params = (params != null) ? params : new ViewGroup.LayoutParams(null);
        params.width = size;
        params.height = size;
        fragment.penSizeCircle.setLayoutParams(params);
        if(fragment.colorList.getAdapter() != null) {
            fragment.penSizeCircle.setCardBackgroundColor(((ColorAdapter)(fragment.colorList.getAdapter())).getSelectedColor().color);
        }
    }

    /** Fades the pen size hint out with hideAnimation. */
    public static void hidePenSizeHint(PaintPanelFragment fragment) {
        fragment.penSizeHintArea.startAnimation(fragment.hideAnimation);
    }

    /**
     * blendLive is posted, because a downloaded pen arrives here on the download thread; its
     * observers run later on the main thread.
     */
    public final void applyPenSettings(MediaItem item) {
        // 点状笔加倍
        if(item.type == 2 && item.kind == 1) {
            // Dot pens double their radius, e.g. 30 becomes 60; since applyCurrentPen resets
            // radius from the bar before each apply, that path doubles it just once.
            item.radius = item.radius * 2;
        }

        viewModel.blendLive.postValue(item);
        // Stored after posting; onShowPanel reads it back to restore the colour and pen selection.
        viewModel.filterState.textOption = item;
    }

    /**
     * Opens the pen's zip by its path, reads the paint mode into kind, then fills bitmap for kind
     * 0 or drawables for kind 1; other kinds load nothing extra.
     */
    public final void loadPenResources(MediaItem item) {
        Context context = requireContext();
        // 找到文件
        try {
            // 先判断类型
            ZipFile loader = new ZipFile(FilterUtils.findFile(context, item.path));
            item.kind = ResourceLoader.loadPaintMode(context, loader, item.path);
            if(item.kind == 0) {
                Bitmap bitmap = ResourceLoader.loadPaintTexture(context, loader, item.path);
                // A null texture leaves whatever bitmap the item already held.
                if (bitmap != null) {
                    item.bitmap = bitmap;
                }
            } else if (item.kind == 1) {
                Drawable[] drawables = ResourceLoader.loadPaintDots(context, loader, item.path);
                if (drawables != null && drawables.length != 0) {
                    // Only a non-empty array replaces drawables, and a clone of it is stored.
                    item.drawables = drawables.clone();
                }
            }
        } catch (Exception e) {
            // Any exception is printed and the pen is still applied below with whatever fields
            // were set before the failure.
            e.printStackTrace();
        }

        // 应用设定
        applyPenSettings(item);
    }
}
