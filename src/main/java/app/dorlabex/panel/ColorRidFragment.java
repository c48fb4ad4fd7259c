/*
 * Shows the preview model's colour items as a horizontal row where the user selects items and
 * tunes a strength for each one, while the model is kept told of the current selection. Row taps
 * reach the adapter's onItemClicked, which sets each item's selected flag and mode and reports
 * back through ColorTuneAdapterCallback, whose fragment it uses to hide the strength bar.
 * showRidBar ties the bar to one item: dragging writes that item's strength and sends a light
 * update, and releasing, opening or closing the bar sends a full update. The view fields are set
 * only in onViewCreated, so the methods that use them need the view to exist first.
 */
package app.dorlabex.panel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;

import app.base.BaseFragment;
import app.popup.ColorReverseSelectionPopup;
import app.preview.render.PreviewViewModel;
import app.fragment.FragmentTransactions;
import ui.model.FrameItem;

import java.util.ArrayList;

public class ColorRidFragment extends BaseFragment {
    public static final int DEFAULT_SELECTED = 0;
    public RecyclerView ridList;
    public MySeekBarView ridBar;
    public ConstraintLayout ridBarArea;
    public CardView tuneColorCard;
    public ImageView tuneCleanButton;
    /**
     * Confirmation popup for enhancing items. It is created in onViewCreated, and the adapter
     * creates it again if the field is null.
     */
    public ColorReverseSelectionPopup popup;
    /**
     * Obtained with the activity as owner, so every fragment that asks the same activity gets this
     * same model instance.
     */
    public PreviewViewModel viewModel;

    @Override
    public void onPanelShown() {
        if (ridList.getAdapter() != null) {
            ridList.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Closes the bar and drops its listener so later bar events no longer write to the last tuned
     * item, then sends a full selection update.
     */
    public final void hideRidBar() {
        ridBarArea.setVisibility(View.GONE);
        ridBar.listener = null;
        applySelection(false);
    }

    /**
     * Hands the model's updateSelection the items that are currently selected. In this class true
     * is passed only from onProgressChanged while dragging; every other caller passes false. It
     * does nothing until the adapter exists.
     */
    public final void applySelection(boolean applyOnly) {
        if (ridList.getAdapter() == null) {
            return;
        }
        PreviewViewModel model = viewModel;
        ColorRidAdapter adapter = (ColorRidAdapter) ridList.getAdapter();
        ArrayList<FrameItem> selected = new ArrayList<>();
        // Keeps list order; for example, if items 0 and 2 are selected the model receives [item 0,
        // item 2].
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).selected) {
                selected.add(adapter.items.get(i));
            }
        }
        model.updateSelection(applyOnly, selected);
    }

    /**
     * Ties the strength bar to one item. The new listener replaces any earlier one, so only this
     * item receives further bar changes.
     */
    public final void showRidBar(FrameItem item) {
        ridBar.listener = new MySeekBarView.TrackingListener() {
            @Override
            public void onStartTracking(int progress) {
            }

            @Override
            public void onStopTracking(int progress) {
                // Rebinds the rows on release so the new strength text appears, for example "-25"
                // on a removing row.
                if (ridList.getAdapter() != null) {
                    ridList.getAdapter().notifyDataSetChanged();
                }
                applySelection(false);
            }

            @Override
            public void onProgressChanged(int progress) {
                // Written straight onto the shared item within the bar's 0 to 100 range, so the
                // adapter shows the new value on its next bind.
                item.strength = progress;
                // Light update on every change while dragging; the full update follows in
                // onStopTracking.
                applySelection(true);
            }
        };
        // Set before the area is shown, so the bar opens at the item's stored strength.
        ridBar.setProgress(item.strength);
        tuneColorCard.setCardBackgroundColor(item.color);
        // The reset button gets a new listener bound to this item, replacing the one for any item
        // tuned earlier.
        tuneCleanButton.setOnClickListener(new ItemResetTapListener(this, item));
        ridBarArea.setVisibility(View.VISIBLE);
        // Full update on opening, so the model matches the current selection before any drag.
        applySelection(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_tone_panel_rid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        viewModel = new ViewModelProvider(activity).get(PreviewViewModel.class);
        ridList = view.findViewById(R.id.ridList);
        ridBar = view.findViewById(R.id.colorRidBar);
        ridBarArea = view.findViewById(R.id.colorRidBarArea);
        tuneColorCard = view.findViewById(R.id.colorRidTuneColor);
        tuneCleanButton = view.findViewById(R.id.colorRidTuneClean);
        Context context = requireContext();
        popup = new ColorReverseSelectionPopup(context);
        requireContext();
        // Built vertical and then switched, so the list ends up as a single horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ridList.setLayoutManager(manager);
        PreviewViewModel model = viewModel;
        // colorItems must be filled before the adapter is built. The adapter keeps the model's
        // list object itself, not a copy, so changes to its items show on the next bind.
        model.initColorItems();
        ColorRidAdapter adapter = new ColorRidAdapter(model.colorItems);
        // The click and edit callbacks route row events back to this fragment; onItemClicked casts
        // them to exactly these classes.
        adapter.onRidClickListener = new ColorTuneAdapterCallback(this);
        adapter.onRidEditListener = new RidPickListener(this);
        ridList.setAdapter(adapter);
        // Range is 0 to 100, and each setter is followed by invalidate so the bar redraws with the
        // new bound.
        ridBar.maxValue = 100;
        ridBar.invalidate();
        ridBar.minValue = 0;
        ridBar.invalidate();
        ridBar.setProgress(0);
        // The bar stays hidden until an item is tuned.
        ridBarArea.setVisibility(View.GONE);
    }

    // The tab host hides panels with FragmentTransaction.hide, which reports here.
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Acts only while the fragment has a view; becoming visible again does nothing here.
        if (hidden && getView() != null) {
            onPanelHide();
        }
    }

    /**
     * Hides the bar area only. Unlike hideRidBar, it keeps the bar listener and sends no selection
     * update.
     */
    public void onPanelHide() {
        ridBarArea.setVisibility(View.GONE);
    }

    /**
     * Adapter over the model's FrameItem list. Each row is bound by position and keeps that
     * position as an Integer tag on its view.
     */
    public static class ColorRidAdapter extends RecyclerView.Adapter {
        public OnRidClickListener onRidClickListener;
        public OnRidEditListener onRidEditListener;
        public ArrayList<FrameItem> items;

        public ColorRidAdapter(ArrayList<FrameItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = FragmentTransactions.inflate(parent, R.layout.recycler_list_color_rid_v2, parent, false);
            return new ColorRidViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColorRidViewHolder viewHolder = (ColorRidViewHolder) holder;
            // Stores the position on the row view, the same view handed to the row's click
            // listeners when the holder was made.
            viewHolder.itemView.setTag(Integer.valueOf(position));
            viewHolder.colorView.setCardBackgroundColor(getItem(position).color);
            viewHolder.nameText.setText(getItem(position).label);
            String value = "";
            // Removing rows show the marker icon and the strength after "-", e.g. strength 25 shows "-25".
            // Other rows hide the icon, keeping its space, and show no value.
            if (getItem(position).isRemoving()) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                viewHolder.selectedIcon.setImageResource(R.drawable.ui10_edit_color_rid_rid);
                value = FragmentTransactions.newBuilder("-").append(getItem(position).strength).toString();
            } else {
                viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
            }
            viewHolder.valueText.setText(value);
        }

        /**
         * Three paths by item mode. A removing item is deselected and the bar hidden. An enhancing item
         * asks for confirmation. Any other item is selected immediately.
         */
        public void onItemClicked(int position, FrameItem item) {
            if (item.isRemoving()) {
                item.selected = false;
                item.mode = 0;
                if (onRidClickListener != null) {
                    ColorRidFragment fragment = ((ColorTuneAdapterCallback) onRidClickListener).fragment;
                    fragment.hideRidBar();
                }
            } else if (item.isEnhancing()) {
                // An enhancing item first asks for confirmation in a popup
                boolean handled = false;
                // With no edit listener, or while the popup is already showing, the item is
                // selected at once just like a plain item.
                if (onRidEditListener != null) {
                    RidPickListener pickListener = (RidPickListener) onRidEditListener;
                    ColorRidFragment fragment = pickListener.fragment;
                    if (fragment.popup == null) {
                        fragment.popup = new ColorReverseSelectionPopup(fragment.requireContext());
                    }
                    if (!pickListener.fragment.popup.isShowing()) {
                        pickListener.fragment.popup.showColorTip(item.label, 2, 1);
                        ColorReverseSelectionPopup popup = pickListener.fragment.popup;
                        // The new listener keeps this position and item so a later confirm selects
                        // exactly this row; it replaces the listener left by any earlier item.
                        popup.listener = new RidPopupListener(pickListener, position, item);
                        popup.showWithLayout(R.layout.fragment_color_tone_panel_enhance);
                        handled = true;
                    }
                }
                // Returns with the item unchanged; RidPopupListener.onConfirm selects it if the
                // user confirms.
                if (handled) {
                    return;
                }
                item.selected = true;
                item.mode = 1;
                if (onRidClickListener != null) {
                    ((ColorTuneAdapterCallback) onRidClickListener).onItemClick(position, item);
                }
                notifyDataSetChanged();
            } else {
                item.selected = true;
                item.mode = 1;
                if (onRidClickListener != null) {
                    ((ColorTuneAdapterCallback) onRidClickListener).onItemClick(position, item);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null for any index outside the list instead of throwing, for example -1 or
         * size().
         */
        public FrameItem getItem(int index) {
            if (index < 0 || index >= items.size()) {
                return null;
            }
            return items.get(index);
        }

        public interface OnRidClickListener {
            void onItemClick(int position, FrameItem item);
        }

        /**
         * Marker interface; RidPickListener implements it only to carry the fragment.
         */
        public interface OnRidEditListener {
        }

        public class ColorRidViewHolder extends RecyclerView.ViewHolder {
            /**
             * Reference to the owning adapter, used by code that holds only the view holder.
             */
            public final ColorRidAdapter adapter = ColorRidAdapter.this;
            public final CardView card;
            public final CardView colorView;
            public final ImageView selectedIcon;
            public final TextView nameText;
            public final TextView valueText;

            public ColorRidViewHolder(View itemView) {
                super(itemView);
                card = itemView.findViewById(R.id.colorRidCard);
                colorView = itemView.findViewById(R.id.colorRidColor);
                selectedIcon = itemView.findViewById(R.id.colorRidSelected);
                nameText = itemView.findViewById(R.id.colorRidName);
                valueText = itemView.findViewById(R.id.colorRidTuneValue);
                // The whole card and the colour swatch get separate listeners, each built with
                // this holder and the row view.
                card.setOnClickListener(new ItemTapClickListener(this, itemView));
                colorView.setOnClickListener(new ItemEditClickListener(this, itemView));
            }
        }
    }
}
