/*
 * Texture panel fragment: it lists texture sets as a vertical list of titled six-column grids, and
 * maps a 0–100 blur bar onto the image layer held by an activity-scoped BlurViewModel.
 * onViewCreated wires the views, listeners and bar range. syncOriginalState then restores the bar
 * from selectedIndex and reads the layer's state for the original-background switch. The bar's
 * listener calls applyBlur, which records the value and applies it to the current layer.
 * applyTextureStrength does the same for a downloaded texture using the bar's value, and showing
 * the panel refreshes both list and switch.
 */
package app.photoframe;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;

import app.album.model.ProjectGroup;
import app.base.BaseFragment;
import app.blur.BlurViewModel;
import app.data.StickerLayer;
import app.filter.FilterUtils;
import app.pro.color.DisplayUtils;

import java.util.ArrayList;

public class TextureFragment extends BaseFragment {
    public MySeekBarView blurBar;
    public ImageView blurReset;
    /**
     * 1 when the original-background switch shows ON, 0 otherwise; written by updateOriginalLabel.
     */
    public int originalEnabled = 0;
    public ImageView originalOn;
    public TextView originalStatus;
    public CardView originalSwitcher;
    /**
     * Last blur value applied, used to restore the bar; -1 means none yet and becomes 0 in
     * syncOriginalState.
     */
    public int selectedIndex = -1;
    public RecyclerView textureList;
    public BlurViewModel viewModel;
    public static final int DEFAULT_POSITION = 0;

    /**
     * Outer list adapter: one row per ProjectGroup, each row holding a GridView of that group's
     * textures.
     */
    public static class TextureSetAdapter extends RecyclerView.Adapter {
        public TextureSetListener listener;
        public ArrayList<ProjectGroup> textures = new ArrayList<>();

        /**
         * Adapter for one set's grid; the outer adapter replaces items and listener on every bind.
         */
        public static class TextureGridAdapter extends BaseAdapter {
            public TextureSetListener listener;
            public Context context;
            public ArrayList<StickerLayer> items;

            public static class GridCellHolder {
                public CardView card;
                public ImageView thumb;
                public ImageView proTag;
                public CardView clickEffect;
            }

            /**
             * items starts as an empty list until onBindViewHolder assigns the set's list.
             */
            public TextureGridAdapter(Context context, ArrayList<StickerLayer> projects) {
                this.context = context;
                items = new ArrayList<>();
            }

            @Override
            public int getCount() {
                return items.size();
            }

            public StickerLayer getTexture(int position) {
                return items.get(position);
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                GridCellHolder cellHolder;
                View view;
                // Inflates and caches the child views in a holder on first use; recycled views
                // reuse the holder stored in their tag.
                if (convertView == null) {
                    cellHolder = new GridCellHolder();
                    view = LayoutInflater.from(context).inflate(R.layout.recycler_list_photo_frame_texture_set_grid, parent, false);
                    cellHolder.card = view.findViewById(R.id.textureCard);
                    cellHolder.thumb = view.findViewById(R.id.textureThumb);
                    cellHolder.proTag = view.findViewById(R.id.proTagTexture);
                    cellHolder.clickEffect = view.findViewById(R.id.textureClickEffect);
                    view.setTag(cellHolder);
                } else {
                    cellHolder = (GridCellHolder) convertView.getTag();
                    view = convertView;
                }
                // Glide loads the thumbnail only for items of type 2.
                if (items.get(position).type == 2) {
                    Glide.with(cellHolder.thumb.getContext())
                            .load(items.get(position).thumbnail)
                            .into(cellHolder.thumb);
                }
                // The pro tag shows only when FilterUtils reports the shader enabled for this
                // item.
                cellHolder.proTag.setVisibility(FilterUtils.isShaderEnabled(items.get(position)) ? View.VISIBLE : View.GONE);
                // The card is tagged with its position, and a new click listener bound to this
                // adapter and holder is set on every call.
                cellHolder.card.setTag(position);
                cellHolder.card.setOnClickListener(new ItemClickListener(this, cellHolder));
                return view;
            }
        }

        public interface TextureSetListener {
        }

        /**
         * Each holder creates one grid adapter and reuses it across binds.
         */
        public class TextureSetHolder extends RecyclerView.ViewHolder {
            public final TextureGridAdapter adapter;
            public final GridView grid;
            public final TextView nameText;

            public TextureSetHolder(View view) {
                super(view);
                this.nameText = view.findViewById(R.id.textureSetName);
                this.grid = view.findViewById(R.id.textureSetGrid);
                this.adapter = new TextureGridAdapter(this.grid.getContext(), null);
            }
        }

        @Override
        public int getItemCount() {
            return this.textures.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            TextureSetHolder textureSetHolder = (TextureSetHolder) viewHolder;
            textureSetHolder.itemView.setTag(Integer.valueOf(i));
            textureSetHolder.nameText.setText(this.textures.get(i).name);
            TextureGridAdapter gridAdapter = textureSetHolder.adapter;
            ArrayList<StickerLayer> arrayList = this.textures.get(i).projects;
            // A null projects list becomes an empty list, which later gives the grid a height of
            // zero.
            gridAdapter.items = arrayList == null ? new ArrayList<>() : arrayList;
            gridAdapter = textureSetHolder.adapter;
            gridAdapter.listener = listener;
            textureSetHolder.grid.setAdapter(gridAdapter);
            int elemCount = gridAdapter.items.size();
            // Row height: one sixth of the screen width.
            int screenWidth = DisplayUtils.getScreenWidth(textureSetHolder.grid.getContext()) / 6;
            // six cells per row, the grid is as tall as all its rows
            ViewGroup.LayoutParams layoutParams = textureSetHolder.grid.getLayoutParams();
            // Rows round up: 13 items give 13/6 = 2 plus 1 for the remainder, so 3 rows times the
            // row height; 12 items give exactly 2 rows.
            layoutParams.height = (elemCount / 6 + (elemCount % 6 > 0 ? 1 : 0)) * screenWidth;
            textureSetHolder.grid.setLayoutParams(layoutParams);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new TextureSetHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.recycler_list_photo_frame_texture_set, viewGroup, false));
        }

        /**
         * A null list keeps the empty default, so getItemCount returns 0.
         */
        public TextureSetAdapter(ArrayList<ProjectGroup> arrayList) {
            if (arrayList != null) {
                this.textures = arrayList;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so the same BlurViewModel instance is shared with any other code
        // requesting it from this activity.
        this.viewModel = new ViewModelProvider(activity).get(BlurViewModel.class);
        this.textureList = view.findViewById(R.id.textureRecyclerView);
        this.blurBar = view.findViewById(R.id.textureBlurBar);
        this.blurReset = view.findViewById(R.id.textureBlurReset);
        this.originalSwitcher = view.findViewById(R.id.textureOriginalSwitcher);
        this.originalStatus = view.findViewById(R.id.textureOriginalStatus);
        this.originalOn = view.findViewById(R.id.textureOriginalOn);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.textureList.setLayoutManager(linearLayoutManager);

        // Creates the shared list when absent; the adapter keeps this same list object, not a
        // copy, so in-place changes to it appear after refreshAdapter.
        if (FilterUtils.textureSets == null) {
            FilterUtils.textureSets = new ArrayList<>();
        }
        TextureSetAdapter textureSetAdapter = new TextureSetAdapter(FilterUtils.textureSets);
        textureSetAdapter.listener = new SelectionListenerImpl(this);
        this.textureList.setAdapter(textureSetAdapter);
        this.blurReset.setOnClickListener(new ResetIndexClickListener(this));
        this.originalSwitcher.setOnClickListener(new ColorFilterClickListener(this));
        // The 0–100 range matches the clamp in applyTextureStrength.
        MySeekBarView mySeekBarView = this.blurBar;
        mySeekBarView.minValue = 0;
        mySeekBarView.invalidate();
        mySeekBarView = this.blurBar;
        mySeekBarView.maxValue = 100;
        mySeekBarView.invalidate();
        mySeekBarView = this.blurBar;
        // Bar moves reach applyBlur through TextureBlurSeekListener.
        mySeekBarView.listener = new TextureBlurSeekListener(this);
        mySeekBarView.setReverseProgress(false, 0);
        // Must run after blurBar and viewModel are set, since syncOriginalState reads both.
        syncOriginalState();
        refreshAdapter();
    }

    /**
     * The value is recorded before the null check, so the bar can restore it even when no layer
     * exists; the blur is applied only when imageLive holds a layer.
     */
    public final void applyBlur(int i) {
        this.selectedIndex = i;
        BlurViewModel blurViewModel = this.viewModel;
        Context context = requireContext();
        StickerLayer stickerLayer = blurViewModel.imageLive.getValue();
        if (stickerLayer != null) {
            blurViewModel.applyBlur(context, stickerLayer, i);
        }
    }

    /**
     * Clamps the bar value into 0–100 as the layer's opacity (130 becomes 100, -5 becomes 0),
     * applies it, then shows the original-background switch as OFF.
     */
    public final void applyTextureStrength(StickerLayer stickerLayer) {
        int progress = this.blurBar.getProgress();
        stickerLayer.opacity = Math.min(Math.max(progress, 0), 100);
        this.viewModel.applyBlur(requireContext(), stickerLayer, stickerLayer.opacity);
        updateOriginalLabel(0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_photo_frame_texture, viewGroup, false);
    }

    public void onPanelHidden() {

    }

    /**
     * Re-syncs the list, bar and switch with the current texture sets and layer each time the
     * panel is shown.
     */
    @Override
    public void onPanelShown() {
        refreshAdapter();
        syncOriginalState();
    }

    @Override
    public void onRefreshRequested() {
        refreshAdapter();
    }

    public final void refreshAdapter() {
        // Guards calls made before onViewCreated has set the list and its adapter.
        if (this.textureList != null && this.textureList.getAdapter() != null) {
            this.textureList.getAdapter().notifyDataSetChanged();
        }
    }

    public final void syncOriginalState() {
        // With no value applied yet, the bar starts at 0.
        if (this.selectedIndex == -1) {
            this.selectedIndex = 0;
        }
        this.blurBar.setProgress(this.selectedIndex);
        StickerLayer stickerLayer = this.viewModel.imageLive.getValue();
        // ON only when a layer exists and its scale field equals 2; a missing layer gives OFF.
        this.originalEnabled = (stickerLayer == null || stickerLayer.scale != 2) ? 0 : 1;
        updateOriginalLabel(this.originalEnabled);
    }

    /**
     * Only 1 counts as ON; any other value is drawn as OFF but is still stored in originalEnabled.
     */
    public final void updateOriginalLabel(int enabled) {
        boolean on = enabled == 1;
        CardView cardView = this.originalSwitcher;
        Resources resources = this.getResources();
        int onBg = R.color.ycm_edit_panel_bg_sub;
        int offBg = R.color.ycm_edit_area_bg;
        // ON uses the sub-panel background with grey_ee text, OFF the edit-area background with
        // grey_77 text.
        cardView.setCardBackgroundColor(resources.getColor(on ? onBg : offBg, null));
        TextView textView = this.originalStatus;
        Resources textResources = this.getResources();
        int textColor = R.color.ycm_main_grey_ee;
        if (!on) {
            textColor = R.color.ycm_main_grey_77;
        }
        textView.setTextColor(textResources.getColor(textColor, null));
        this.originalStatus.setText("原图背景 : " + (on ? "ON" : "OFF"));
        // INVISIBLE keeps the check mark's space in the layout.
        this.originalOn.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
        this.originalEnabled = enabled;
    }
}
