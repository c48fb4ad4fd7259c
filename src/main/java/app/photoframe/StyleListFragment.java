/*
 * Shows the style list as a horizontal RecyclerView over the static FilterUtils.colorStyles list,
 * which is shared across the app. Binding loads each thumbnail with Glide into a StyleThumbTarget.
 * The position stored in the item view's tag keeps a late image from landing in a reused row.
 * Refreshing only calls notifyDataSetChanged, and it happens in onViewCreated, when the panel is
 * shown and when a refresh is requested.
 */
package app.photoframe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.model.ColorPalette;
import app.base.BaseFragment;
import app.blur.BlurViewModel;
import app.filter.FilterUtils;
import com.bumptech.glide.Glide;

import com.cydatra.ycmr.R;

import java.util.ArrayList;

/**
 * 风格
 */
public class StyleListFragment extends BaseFragment {

    // region 界面参数

    public RecyclerView styleRecyclerView;


    // endregion

    // region 数据
    public BlurViewModel viewModel;

    // endregion 数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_frame_style, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity act = requireActivity();
        viewModel = new ViewModelProvider(act).get(BlurViewModel.class);
        // 风格列表
        styleRecyclerView = view.findViewById(R.id.styleRecyclerView);
        // LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        // The manager is built vertical and then switched, so the list scrolls horizontally.
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        styleRecyclerView.setLayoutManager(mLayoutManager);
        // 待选项数据
        if (FilterUtils.colorStyles == null) {
            // Creating an empty list when none exists gives the adapter a non-null list, and items
            // added to it later appear after a refresh.
            FilterUtils.colorStyles = new ArrayList<>();
        }
        // Adapter
        StyleAdapter adapter = new StyleAdapter(FilterUtils.colorStyles);
        // The adapter keeps this exact list object, so items added to colorStyles later show
        // after a refresh.
        adapter.listener = new PhotoFrameSetCallback(this);
        styleRecyclerView.setAdapter(adapter);

        // 刷新选择状态
        refreshStyleList();
    }

    /**
     * 刷新风格选择状态
     */
    public final void refreshStyleList() {
        // Does nothing until onViewCreated has set both the RecyclerView and its adapter.
        if (styleRecyclerView != null && styleRecyclerView.getAdapter() != null) {
            styleRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onPanelShown() {
        refreshStyleList();
    }

    public void onPanelHidden() {
    }

    @Override
    public void onRefreshRequested() {
        refreshStyleList();
    }

    public final void onStyleListCleared() {
    }

    
    public static class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public OnStyleClickListener listener;
        public ArrayList<ColorPalette> items = new ArrayList<>();

        public interface OnStyleClickListener {
        }

        /**
         * A null list leaves the empty default in place, so getItemCount returns 0.
         */
        public StyleAdapter(ArrayList<ColorPalette> items) {
            if (items == null) {
                return;
            }
            this.items = items;
        }

        public class StyleViewHolder extends RecyclerView.ViewHolder {
            public final StyleAdapter adapter = StyleAdapter.this;
            public final ImageView selectedBadge;
            public final ImageView thumbImage;
            public final ImageView proBadge;

            public StyleViewHolder(View view) {
                super(view);
                selectedBadge = view.findViewById(R.id.styleSelected);
                final CardView card = view.findViewById(R.id.styleCard);
                thumbImage = view.findViewById(R.id.styleThumb);
                proBadge = view.findViewById(R.id.proTagStyle);
                final ConstraintLayout loadingCover = view.findViewById(R.id.styleLoadingCover);
                final ImageView loadingView = view.findViewById(R.id.styleLoading);

                // The click listener receives the holder, which reaches its adapter through the
                // adapter field.
                itemView.setOnClickListener(new TextureItemClickListener(this));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_list_photo_frame_style, parent, false);
            return new StyleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only StyleViewHolder is created, so this cast holds. Every bind ends with
            // selectedBadge hidden, and VisibilityAnimationListener shows it only while an
            // animation runs.
            StyleViewHolder holder = (StyleViewHolder) viewHolder;
            // 清除旧图，否则因为recycler视图复用机制，可能出现重复选中
            if (holder.itemView.getTag() != null
                    && (Integer) holder.itemView.getTag() != position) {
                // For example, a holder last bound at 3 and now bound at 7 has its old image
                // cleared; on a first bind the tag is null and nothing is cleared.
                holder.thumbImage.setImageResource(0);
            }
            // 记录位置，否则会出现重复选中的问题
            holder.itemView.setTag(position);
            // Any load still pending for the old position is dropped by StyleThumbTarget, which
            // compares its position with this tag.
            final ColorPalette item = items.get(position);

            // 加载缩略图
            Glide.with(holder.itemView.getContext()).load(item.name).into(new StyleThumbTarget(this, holder, position));

            // 会员标记
            if (FilterUtils.isStyleEnabled(items.get(position))) {
                // The badge shows when FilterUtils.isStyleEnabled returns true for the item;
                // otherwise it is GONE and takes no layout space.
                holder.proBadge.setVisibility(View.VISIBLE);
            } else {
                holder.proBadge.setVisibility(View.GONE);
            }
            // 未选中可见性
            holder.selectedBadge.setVisibility(View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Throws IndexOutOfBoundsException for a position outside the list.
         */
        public ColorPalette getItem(int position) {
            return items.get(position);
        }

    }
}
