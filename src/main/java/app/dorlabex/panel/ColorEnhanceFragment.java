/*
 * Color-enhance panel: a horizontal list of color items from the activity-scoped PreviewViewModel,
 * plus a slider bar for tuning one item's strength. EnhanceAdapter.toggleItem decides what a tap
 * does from the item's state. It uses EnhanceItemCallback to open the bar through bindItem and
 * EnhanceCallbackHolder to reach the confirmation popup. While the bar is bound, slider moves
 * write FrameItem.strength, and applyChanges sends every selected item to the view model. The
 * adapter holds the view model's colorItems list itself, not a copy, so item changes made here are
 * visible through the model's field.
 */
package app.dorlabex.panel;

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

import java.util.ArrayList;

import app.base.BaseFragment;
import app.popup.ColorReverseSelectionPopup;
import app.preview.render.PreviewViewModel;
import ui.model.FrameItem;

public class ColorEnhanceFragment extends BaseFragment {
    /**
     * Initial slider progress, applied in onViewCreated before any item is bound.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Obtained from an activity-scoped provider, so every fragment that asks that provider for
     * PreviewViewModel gets this same instance.
     */
    public PreviewViewModel viewModel;
    public RecyclerView enhanceList;
    /**
     * Confirmation popup for removing items; toggleItem recreates it if it is null.
     */
    public ColorReverseSelectionPopup enhancePopup;
    /**
     * Its listener is set only while an item is bound; hideEnhanceBar clears it.
     */
    public MySeekBarView enhanceSeekBar;
    /**
     * Shown by bindItem; hidden at view creation, by hideEnhanceBar and by onPanelHidden.
     */
    public ConstraintLayout enhanceBarArea;
    public CardView tuneColorCard;
    public ImageView tuneCleanButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_tone_panel_enhance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        viewModel = new ViewModelProvider(activity).get(PreviewViewModel.class);
        enhanceList = view.findViewById(R.id.enhanceList);
        enhanceSeekBar = view.findViewById(R.id.colorEnhanceBar);
        enhanceBarArea = view.findViewById(R.id.colorEnhanceBarArea);
        tuneColorCard = view.findViewById(R.id.colorEnhanceTuneColor);
        tuneCleanButton = view.findViewById(R.id.colorEnhanceTuneClean);
        enhancePopup = new ColorReverseSelectionPopup(requireContext());
        // The manager is built vertical and then switched, so the list scrolls horizontally.
        LinearLayoutManager m = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        m.setOrientation(LinearLayoutManager.HORIZONTAL);
        enhanceList.setLayoutManager(m);
        // Runs before the adapter reads viewModel.colorItems, so the adapter gets the list as
        // initialized.
        viewModel.initColorItems();
        EnhanceAdapter adapter = new EnhanceAdapter(viewModel.colorItems);
        // The adapter casts these back to EnhanceItemCallback and EnhanceCallbackHolder, so they
        // must be these classes.
        adapter.itemClickCallback = new EnhanceItemCallback(this);
        adapter.itemActionCallback = new EnhanceCallbackHolder(this);
        enhanceList.setAdapter(adapter);
        // The range is 0 to 100, and each field change is followed by invalidate so the slider
        // redraws.
        enhanceSeekBar.maxValue = 100;
        enhanceSeekBar.invalidate();
        enhanceSeekBar.minValue = 0;
        enhanceSeekBar.invalidate();
        enhanceSeekBar.setProgress(DEFAULT_INDEX);
        // The bar stays hidden until an item is opened for tuning.
        enhanceBarArea.setVisibility(View.GONE);
    }

    @Override
    public void onPanelShown() {
        // Rebinds all rows on return to the panel so their strength labels match the items.
        if (enhanceList.getAdapter() != null) enhanceList.getAdapter().notifyDataSetChanged();
    }

    // The tab host hides panels with FragmentTransaction.hide, which reports here.
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The check skips the call when the fragment has no view, such as before onViewCreated has
        // set enhanceBarArea.
        if (hidden && getView() != null) {
            onPanelHidden();
        }
    }

    /**
     * Only hides the bar; unlike hideEnhanceBar it keeps the slider listener and pushes nothing to
     * the view model.
     */
    public void onPanelHidden() {
        enhanceBarArea.setVisibility(View.GONE);
    }

    /**
     * Hides the enhance bar and disables the slider.
     */
    public final void hideEnhanceBar() {
        enhanceBarArea.setVisibility(View.GONE);
        // Clearing the listener stops later slider events from writing to the last bound item.
        enhanceSeekBar.listener = null;
        // Passes requiresEncode false, as bindItem does when opening the bar; only
        // onProgressChanged passes true.
        applyChanges(false);
    }

    /**
     * Collects every item whose selected flag is set, in list order, and hands them to
     * updateSelection. With nothing selected the list is empty. It does nothing before the adapter
     * is attached.
     */
    public final void applyChanges(boolean requiresEncode) {
        if (enhanceList.getAdapter() == null) return;
        PreviewViewModel model = viewModel;
        EnhanceAdapter adapter = (EnhanceAdapter) enhanceList.getAdapter();
        ArrayList<FrameItem> activeItems = new ArrayList<>();
        for (int i = 0; i < adapter.items.size(); i++)
            if (adapter.items.get(i).selected) activeItems.add(adapter.items.get(i));
        model.updateSelection(requiresEncode, activeItems);
    }

    /**
     * Shows the enhance bar for the given item and links the slider to its value.
     */
    public final void bindItem(FrameItem item) {
        MySeekBarView seekBar = enhanceSeekBar;
        // A new listener replaces any previous one, so the slider drives only this item, which the
        // anonymous class keeps a reference to.
        seekBar.listener = new MySeekBarView.TrackingListener() {
            @Override
            public void onProgressChanged(int value) {
                // Each progress step stores the value and pushes the selection with requiresEncode
                // true.
                item.strength = value;
                applyChanges(true);
            }

            @Override
            public void onStopTracking(int value) {
                // On release the rows rebind so the "+N" label shows the final strength, then the
                // selection is pushed with requiresEncode false.
                if (enhanceList.getAdapter() != null) enhanceList.getAdapter().notifyDataSetChanged();
                applyChanges(false);
            }

            @Override
            public void onStartTracking(int value) {
            }
        };
        // Moves the slider to the item's stored strength, e.g. 50 for an item that
        // EnhanceItemCallback just raised from 0.
        seekBar.setProgress(item.strength);
        tuneColorCard.setCardBackgroundColor(item.color);
        // A new listener bound to this item replaces the reset button's previous one.
        tuneCleanButton.setOnClickListener(new ResetItemClickListener(this, item));
        enhanceBarArea.setVisibility(View.VISIBLE);
        applyChanges(false);
    }

    /**
     * Adapter over FrameItem rows; toggleItem and selectItem change item state, and the two
     * callbacks lead back to the fragment.
     */
    public static class EnhanceAdapter extends RecyclerView.Adapter {

        /**
         * Implemented by EnhanceItemCallback, the class the adapter casts it to.
         */
        public interface ItemClickCallback {
            void onItemClick(int position, FrameItem item);
        }

        /**
         * Has no methods; the adapter casts it to EnhanceCallbackHolder to reach the fragment and
         * its popup.
         */
        public interface ItemActionCallback {
        }

        public ArrayList<FrameItem> items;
        public ItemClickCallback itemClickCallback;
        public ItemActionCallback itemActionCallback;

        /**
         * Each holder attaches click listeners to both cards once, at creation; the row's position
         * is set as its tag on every bind.
         */
        public class EnhanceViewHolder extends RecyclerView.ViewHolder {
            /**
             * Lets listeners built with this holder reach the adapter.
             */
            public final EnhanceAdapter adapter = EnhanceAdapter.this;
            public final CardView cardRid;
            public final CardView colorCard;
            public final ImageView selectedIcon;
            public final TextView nameText;
            public final TextView tuneValueText;

            public EnhanceViewHolder(View itemView) {
                super(itemView);
                cardRid = itemView.findViewById(R.id.colorRidCard);
                colorCard = itemView.findViewById(R.id.colorRidColor);
                selectedIcon = itemView.findViewById(R.id.colorRidSelected);
                nameText = itemView.findViewById(R.id.colorRidName);
                tuneValueText = itemView.findViewById(R.id.colorRidTuneValue);
                cardRid.setOnClickListener(new ItemSelectClickListener(this, itemView));
                colorCard.setOnClickListener(new ItemClickListener2(this, itemView));
            }
        }

        public EnhanceAdapter(ArrayList<FrameItem> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View children = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_list_color_rid_v2, viewGroup, false);
            return new EnhanceViewHolder(children);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Rows are recycled, so the position tag is reset on every bind.
            holder.itemView.setTag(position);
            ((EnhanceViewHolder) holder).colorCard.setCardBackgroundColor(getItem(position).color);
            ((EnhanceViewHolder) holder).nameText.setText(getItem(position).label);
            // Enhancing items show the enhance icon and their strength as +N, such as +50; other rows
            // hide the icon and clear the text.
            if (getItem(position).isEnhancing()) {
                ((EnhanceViewHolder) holder).selectedIcon.setVisibility(View.VISIBLE);
                ((EnhanceViewHolder) holder).selectedIcon.setImageResource(R.drawable.ui10_edit_color_rid_enhance);
                ((EnhanceViewHolder) holder).tuneValueText.setText(new StringBuilder("+")
                            .append(getItem(position).strength).toString());
            } else {
                ((EnhanceViewHolder) holder).selectedIcon.setVisibility(View.INVISIBLE);
                ((EnhanceViewHolder) holder).tuneValueText.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so adding or removing items needs a notify.
            return items.size();
        }

        public FrameItem getItem(int i) {
            // Returns null for positions outside the list, e.g. -1 or items.size().
            if (i >= 0 && i < items.size()) return items.get(i);
            return null;
        }

        /**
         * Enhancing items are deselected with mode 0 and the bar hidden; removing items need confirmation
         * from the popup; any other item is selected with mode 2 and opened for tuning.
         */
        public void toggleItem(int i, FrameItem color) {
            if (color.isEnhancing()) {
                color.selected = false;
                color.mode = 0;
                // Without a click callback the item is still deselected, but the bar is left as it
                // is.
                if (itemClickCallback != null)
                    ((EnhanceItemCallback) itemClickCallback).fragment.hideEnhanceBar();
            } else if (color.isRemoving()) {
                // parsed stays true when the popup is already showing, so the item is then
                // selected at once without a new prompt.
                boolean parsed = true;
                // Without an action callback a removing item is selected at once.
                if (itemActionCallback != null) {
                    EnhanceCallbackHolder holder = (EnhanceCallbackHolder) itemActionCallback;
                    // Ask for confirmation first; the item is selected from the popup callback
                    if (holder.fragment.enhancePopup == null)
                        holder.fragment.enhancePopup = new ColorReverseSelectionPopup(holder.fragment.requireContext());
                    if (!holder.fragment.enhancePopup.isShowing()) {
                        holder.fragment.enhancePopup.showColorTip(color.label, 1, 2);
                        // The popup callback keeps the position and item so onConfirm can pass
                        // them to selectItem.
                        holder.fragment.enhancePopup.listener = new EnhancePopupCallback(holder, i, color);
                        holder.fragment.enhancePopup.showWithLayout(R.layout.fragment_color_tone_panel_enhance);
                        // Returning before notifyDataSetChanged leaves the row unchanged until the
                        // popup is confirmed.
                        parsed = false;
                    }
                    if (!parsed) return;
                }
                selectItem(i, color);
            } else {
                color.selected = true;
                color.mode = 2;
                if (itemClickCallback != null)
                    ((EnhanceItemCallback) itemClickCallback).onItemClick(i, color);
            }
            // Rebinds in every case except the pending-popup return; the selectItem path therefore
            // notifies twice.
            notifyDataSetChanged();
        }

        /**
         * Shared by toggleItem and the popup confirm; mode 2 marks the item as selected.
         */
        public void selectItem(int i, FrameItem color) {
            color.selected = true;
            color.mode = 2;
            if (itemClickCallback != null)
                ((EnhanceItemCallback) itemClickCallback).onItemClick(i, color);
            notifyDataSetChanged();
        }
    }
}
