/*
 * Shows the tune panel: a horizontal list of tune presets, a close button, a clean panel and an
 * appoint panel whose slider edits the selected tune. A selection flows from
 * TuneAdapter.selectPosition through SettingsOwnerHolder to onTuneClicked. onTuneClicked records
 * the tune's key as editKey in the activity-scoped EditViewModel and posts the tune, or null, to
 * styleLive. TuneSelectionObserver answers each styleLive value by swapping the clean panel for
 * the appoint panel and setting up the slider.
 */
package app.edit.panel;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.EditSystem.MySeekBarView;

import app.base.BaseFragment;
import app.fragment.FragmentTransactions;
import app.common.util.SdkUtils;
import app.data.TextStyle;
import app.editor.EditViewModel;
import app.editor.config.TunePresets;

import java.util.ArrayList;

/**
 * 调节界面
 */
public class TuneEditFragment extends BaseFragment {

    public RecyclerView tuneRecyclerView;
    public EditViewModel viewModel;
    public ConstraintLayout cleanPanel;
    public ConstraintLayout appointPanel;
    public ConstraintLayout appointResetPanel;
    public ConstraintLayout closePanel;
    public MySeekBarView appointBar;
    public TextView appointValueText;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_edit_panel_tune, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Scoped to the activity, so this panel shares editKey, styleLive and filterState with the
        // activity's other fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(EditViewModel.class);
        // Clears any tune left selected; the posted null is delivered on the main thread after the
        // observer below is registered, so the panel opens with the appoint panel hidden.
        viewModel.styleLive.postValue(null);
        tuneRecyclerView = view.findViewById(R.id.tuneRecyclerView);
        closePanel = view.findViewById(R.id.panelClose);
        closePanel.setOnClickListener(new EditPanelResetClickListener(this));
        appointPanel = view.findViewById(R.id.tuneAppointPanel);
        // Clickable so that touches on the appoint panel are consumed instead of reaching the
        // views beneath it.
        appointPanel.setClickable(true);
        appointPanel.setVisibility(View.GONE);
        appointValueText = view.findViewById(R.id.tuneAppointValue);
        appointBar = view.findViewById(R.id.tuneAppointBar);
        appointResetPanel = view.findViewById(R.id.tuneAppointReset);
        appointResetPanel.setOnClickListener(new ResetClickListener4(this));
        cleanPanel = view.findViewById(R.id.tuneClean);
        cleanPanel.setOnClickListener(new PanelClearClickListener(this));
        // 确保 Fragment 已关联 Context
        requireContext();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        // Overrides the vertical orientation given to the constructor, so the tune list scrolls
        // horizontally.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        tuneRecyclerView.setLayoutManager(layoutManager);
        //draw tune list
        {
            final TuneAdapter adapter = new TuneAdapter(TunePresets.getTunes());
            adapter.listener = new SettingsOwnerHolder(this);
            // With the listener already set, -1 takes the out-of-range branch, and
            // onTuneClicked(null) clears editKey before the adapter is attached.
            adapter.selectPosition(-1);
            this.tuneRecyclerView.setAdapter(adapter);
        }
        viewModel.styleLive.observe(getViewLifecycleOwner(), new TuneSelectionObserver(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Toggles the open tune: null, or a tune whose key equals editKey, closes it, and any other
     * tune opens. Example: a first click on key K opens K, and a second click on K closes it.
     */
    public final void onTuneClicked(TextStyle tuneItem) {
        final EditViewModel viewModel = this.viewModel;
        if (tuneItem == null || tuneItem.key.equals(viewModel.editKey)) {
            viewModel.editKey = null;
            viewModel.styleLive.postValue(null);
        } else {
            // A tune with no entry in filterState.nameToIndex gets -101; the value is written onto
            // the shared item, so the adapter's badge shows it after selectPosition redraws.
            Integer value = viewModel.filterState.nameToIndex.get(tuneItem.key);
            tuneItem.value = value == null ? -101 : value;
            viewModel.editKey = tuneItem.key;
            viewModel.styleLive.postValue(tuneItem);
            Log.i("ycm", "fun click: " + viewModel.editKey);
        }
    }

    /**
     * Lists the tune presets; selectedIndex -1 means no row is highlighted, and selection changes
     * go through selectPosition.
     */
    public static class TuneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<TextStyle> items;
        public OnTuneSelectedListener listener;
        public int selectedIndex = -1;

        public TuneAdapter(ArrayList<TextStyle> tunes) {
            this.items = tunes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new TuneViewHolder(FragmentTransactions.inflate(viewGroup, R.layout.recycler_list_edit_tune,
                    viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int itemPosition) {
            final TuneViewHolder holder = (TuneViewHolder) viewHolder;
            holder.itemView.setTag(itemPosition);
            holder.iconView.setImageResource(getItem(itemPosition).iconRes);
            holder.nameView.setText(getItem(itemPosition).title);
            if (itemPosition == selectedIndex) {
                holder.itemView.setBackgroundResource(R.drawable.shape_piece_dark_bg_item);
            } else {
                holder.itemView.setBackgroundResource(0);
            }
            // -101 hides the badge with INVISIBLE, which keeps its layout space; other values show
            // sign and size, e.g. 0 gives "+0", 25 gives "+25", -15 gives "-15".
            if (getItem(itemPosition).value != -101) {
                int value = getItem(itemPosition).value;
                holder.valueView.setText(( value >= 0 ? "+" : "-")+Math.abs(value));
                holder.valueView.setVisibility(View.VISIBLE);
            } else {
                holder.valueView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Out-of-range positions, -1 included, clear the selection and pass null to the fragment;
         * a new valid position selects and opens that tune; the current position returns without
         * notifying or redrawing. Example: with selectedIndex 2, selectPosition(2) does nothing
         * and selectPosition(4) opens item 4.
         */
        public void selectPosition(int position) {
            if (position < 0 || position >= items.size()) {
                selectedIndex = -1;
                if (listener != null) {
                    // The listener is cast to SettingsOwnerHolder to reach the fragment, so any
                    // other listener type throws ClassCastException.
                    final TuneEditFragment fragment = ((SettingsOwnerHolder) listener).owner;
                    SdkUtils.smoothScrollToCenter(fragment.tuneRecyclerView, position);
                    fragment.onTuneClicked(null);
                }
            } else if (selectedIndex != position) {
                selectedIndex = position;
                if (listener != null) {
                    final TextStyle tuneItem = getItem(position);
                    final TuneEditFragment fragment = ((SettingsOwnerHolder) listener).owner;
                    SdkUtils.smoothScrollToCenter(fragment.tuneRecyclerView, position);
                    fragment.onTuneClicked(tuneItem);
                }
            } else return;
            // Redraws every row so that the old and new highlights and any updated value badge
            // show.
            notifyDataSetChanged();
        }

        /**
         * Returns null instead of throwing for an index outside the list.
         */
        public TextStyle getItem(int index) {
            if (index < 0 || index >= this.items.size()) return null;
            return this.items.get(index);
        }

        /**
         * Declares no methods; selectPosition reaches the fragment through the SettingsOwnerHolder
         * cast instead.
         */
        public interface OnTuneSelectedListener {
        }

        /**
         * Holds one row's icon, name and value views and sends row clicks to a
         * RatioToggleClickListener built from this holder and the row view.
         */
        public class TuneViewHolder extends RecyclerView.ViewHolder {
            public final TuneAdapter adapter = TuneAdapter.this;

            public final TextView nameView;
            public final ImageView iconView;
            public final TextView valueView;

            public TuneViewHolder(View itemView) {
                super(itemView);
                final ConstraintLayout rootView = itemView.findViewById(R.id.tuneCard);
                iconView = itemView.findViewById(R.id.tuneCardIcon);
                nameView = itemView.findViewById(R.id.tuneName);
                valueView = itemView.findViewById(R.id.tuneAppointValue);
                this.itemView.setOnClickListener(new RatioToggleClickListener(this, itemView));
            }
        }
    }

}
