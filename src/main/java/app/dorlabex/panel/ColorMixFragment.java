/*
 * Shows a horizontal list of color cards taken from the activity-scoped PreviewViewModel and a
 * horizontal list of blend modes, plus an alpha bar and a direction card for editing.
 * onViewCreated hands this fragment to a separate listener class for each view, and observes
 * lutData and progressData for the life of the view. Card selection runs through
 * ColorCardAdapter.setSelectedPosition, which calls FilterItemSelectListener and rebinds the list.
 * resetSelection clears the selection, hides the edit area and turns off the canvas zoom loupe.
 * The blend-mode list sits in the static BlendModes.filterTypes, built on first use and shared by
 * every instance.
 */
package app.dorlabex.panel;

import android.graphics.Bitmap;
import android.graphics.PointF;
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

import com.cydatra.ycmr.EditSystem.MyColorCanvasView;
import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;

import app.base.BaseFragment;
import app.blendmode.BlendModes;
import ui.model.BlendMode;
import ui.model.ColorCard;
import app.preview.render.PreviewViewModel;
import app.fragment.FragmentTransactions;

import java.util.ArrayList;

public class ColorMixFragment extends BaseFragment {

    public static final int MODE_NONE = 0;

    /**
     * Assigned from outside, since no code in this class sets it. The canvas hookup in
     * onViewCreated and applyCardToCanvas both read it.
     */
    public DorlaBexActivity dorlaBexActivity;
    public RecyclerView cardList;
    public CardView addIcon;
    public TextView addCount;
    public ConstraintLayout editArea;
    public RecyclerView editModeList;
    public MySeekBarView alphaBar;
    public PreviewViewModel viewModel;
    public CardView cardDirectionCard;
    public ImageView cardDirectionThumb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_color_tone_panel_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so this fragment shares one PreviewViewModel instance with any
        // other fragment of that activity that requests it.
        viewModel = new ViewModelProvider(activity).get(PreviewViewModel.class);

        cardList = view.findViewById(R.id.mixCardList);
        addIcon = view.findViewById(R.id.mixCardAddIcon);
        addCount = view.findViewById(R.id.mixCardAddCount);

        editArea = view.findViewById(R.id.colorMixEditArea);
        editModeList = view.findViewById(R.id.colorMixEditModeList);
        alphaBar = view.findViewById(R.id.colorMixEditAlphaBar);

        // 初始化方向选择卡片
        cardDirectionCard = view.findViewById(R.id.cardDirectionCard);
        cardDirectionThumb = view.findViewById(R.id.cardDirectionThumb);

        // 设置方向卡片点击监听
        cardDirectionCard.setOnClickListener(new RotateClickListener(this));

        // The result is unused; the call only throws IllegalStateException if the fragment has no
        // context.
        requireContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        // The vertical orientation passed to the constructor is replaced here, so the card list
        // scrolls horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cardList.setLayoutManager(layoutManager);

        // 给卡片列表设置适配器
        ArrayList<ColorCard> cardsList = viewModel.getLutFilters();
        // The adapter stores this list reference itself, so entries added to it later appear once
        // the adapter is notified, as onPanelShown does.
        ColorCardAdapter adapter = new ColorCardAdapter(cardsList);
        // This must be a FilterItemSelectListener, because setSelectedPosition casts the listener
        // to that class before calling it.
        adapter.listener = new FilterItemSelectListener(this);
        cardList.setAdapter(adapter);

        // 给混合模式列表设置适配器
        requireContext();
        LinearLayoutManager modeLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        modeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        editModeList.setLayoutManager(modeLayoutManager);
        // 首次使用时建立混合模式列表
        if (BlendModes.filterTypes == null) {
            // The list is static, so it is built once per process and reused by later instances.
            // Insertion order fixes each mode's position, with NONE at 0 and SPOT_LIGHT at 12.
            BlendModes.filterTypes = new ArrayList<>();
            BlendModes.filterTypes.add(BlendModes.NONE);
            BlendModes.filterTypes.add(BlendModes.SCREEN);
            BlendModes.filterTypes.add(BlendModes.MULTIPLY);
            BlendModes.filterTypes.add(BlendModes.DARKEN);
            BlendModes.filterTypes.add(BlendModes.COLOR_BURN);
            BlendModes.filterTypes.add(BlendModes.LINEAR_BURN);
            BlendModes.filterTypes.add(BlendModes.LIGHTEN);
            BlendModes.filterTypes.add(BlendModes.COLOR_DODGE);
            BlendModes.filterTypes.add(BlendModes.LINEAR_DODGE);
            BlendModes.filterTypes.add(BlendModes.SUBTRACT);
            BlendModes.filterTypes.add(BlendModes.HARD_MIX);
            BlendModes.filterTypes.add(BlendModes.HIGHLIGHT);
            BlendModes.filterTypes.add(BlendModes.SPOT_LIGHT);
        }
        ArrayList<BlendMode> modesList = BlendModes.filterTypes;
        ModeListAdapter modeAdapter = new ModeListAdapter(modesList);
        modeAdapter.listener = new FilterSelectListener(this);
        editModeList.setAdapter(modeAdapter);

        // 设置alpha控制条
        alphaBar.minValue = 0;
        // Alpha runs from 0 to 100, and an invalidate follows each bound change so the bar redraws
        // with the new range.
        alphaBar.invalidate();
        alphaBar.maxValue = 100;
        alphaBar.invalidate();
        alphaBar.setReverseProgress(false, 100);
        alphaBar.setThumbAnimState(false);
        alphaBar.listener = new SeekBarChangeListener(this);

        // 设置添加图标和相关控件
        addIcon.setOnClickListener(new PickImageClickListener(this));
        // The canvas listener is attached only if dorlaBexActivity was set before the view was
        // created.
        if (dorlaBexActivity != null) {
            dorlaBexActivity.canvasView.setOnCanvasDownListener(new CanvasChangeListener(this));
        }

        // 初始化隐藏编辑区
        editArea.setVisibility(View.GONE);

        // 添加 LiveData 数据监听器。（观察者）
        viewModel.lutData.observe(getViewLifecycleOwner(), new FilterListObserver(this));
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are registered again on the next onViewCreated.
        viewModel.progressData.observe(getViewLifecycleOwner(), new SelectedIndexObserver(this));
    }

    // 刷新卡片列表，列表为空时进入加载状态
    @Override
    public void onPanelShown() {
        RecyclerView.Adapter filterListAdapter = cardList.getAdapter();
        if (filterListAdapter != null) {
            filterListAdapter.notifyDataSetChanged();
            // Only an empty list after the refresh asks the view model to load; a non-empty one
            // leaves the loading state untouched.
            if (filterListAdapter.getItemCount() == 0) {
                viewModel.setLoading(true);
            }
        }
    }

    /**
     * 类型为 2 的卡片在画布上显示其锚点，其余情况隐藏锚点
     */
    public final void applyCardToCanvas(ColorCard card) {
        // Requires dorlaBexActivity to be non-null. A null card or any other cardId hides the
        // anchor. A missing anchor defaults to the centre (0.5, 0.5) and is stored on the card, so
        // it stays there next time.
        if (card != null && card.cardId == 2) {
            MyColorCanvasView canvasView = dorlaBexActivity.canvasView;
            if (card.anchor == null) {
                card.anchor = new PointF(0.5f, 0.5f);
            }
            PointF anchor = card.anchor;
            canvasView.showZoomLoupe = true;
            // zoomCenter becomes the same PointF object as card.anchor, so changing the x or y of
            // one changes the other too.
            canvasView.zoomCenter = anchor;
            canvasView.updateZoomLoupe();
            canvasView.invalidate();
        } else {
            MyColorCanvasView canvasView = dorlaBexActivity.canvasView;
            canvasView.showZoomLoupe = false;
            canvasView.invalidate();
        }
    }

    /**
     * 取消选择时的处理
     */
    public final void resetSelection() {
        editArea.setVisibility(View.GONE);
        // With a card selected, setSelectedPosition(-1) calls the listener with position -1 and a
        // null card, since getCard(-1) returns null. If nothing is selected, it returns early and
        // no callback fires.
        if (cardList.getAdapter() != null) {
            ((ColorCardAdapter) cardList.getAdapter()).setSelectedPosition(-1);
        }
        // A null card takes the hide branch, which turns the zoom loupe off.
        applyCardToCanvas(null);
    }

    // The tab host hides panels with FragmentTransaction.hide, which reports here.
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The getView check keeps resetSelection away from views that do not exist. Becoming
        // visible again (hidden false) does nothing here.
        if (hidden && getView() != null) {
            onPanelHidden();
        }
    }

    // 取消当前选中
    public void onPanelHidden() {
        resetSelection();
    }

    public static class ModeListAdapter extends RecyclerView.Adapter {
        public OnModeClickListener listener;
        /**
         * -1 highlights no row; onBindViewHolder compares each position against this value.
         */
        public int selectedPosition = -1;
        /**
         * When this fragment builds the adapter, this holds the shared static
         * BlendModes.filterTypes list itself.
         */
        public ArrayList<BlendMode> modes;

        public ModeListAdapter(ArrayList<BlendMode> modes) {
            this.modes = modes;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ModeHolder holder = (ModeHolder) viewHolder;
            holder.itemView.setTag(Integer.valueOf(position));
            holder.modeName.setText(getMode(position).name);
            View itemView = holder.itemView;
            // The selected row gets the translucent highlight color. Every other row gets 0, a
            // transparent background, which also clears the highlight from recycled views.
            itemView.setBackgroundColor(selectedPosition == position
                    ? itemView.getResources().getColor(R.color.edit_panel_main_highlight_200_trans_66, null)
                    : 0);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            View view = FragmentTransactions.inflate(group, R.layout.recycler_list_color_card_mix_mode, group, false);
            return new ModeHolder(view);
        }

        @Override
        public int getItemCount() {
            return modes.size();
        }

        /**
         * Returns null for any position outside 0 to size minus 1.
         */
        public BlendMode getMode(int position) {
            if (position >= 0 && position < modes.size()) {
                return modes.get(position);
            }
            return null;
        }

        public interface OnModeClickListener {
            void onModeClick(int position, BlendMode mode);
        }

        public class ModeHolder extends RecyclerView.ViewHolder {
            public final ModeListAdapter adapter = ModeListAdapter.this;
            public final TextView modeName;

            public ModeHolder(View view) {
                super(view);
                modeName = view.findViewById(R.id.modeName);
                view.setOnClickListener(new ItemClickListener(this, view));
            }
        }
    }

    public static class ColorCardAdapter extends RecyclerView.Adapter {
        public OnCardSelectListener listener;
        public int selectedPosition = -1;
        public ArrayList<ColorCard> cards;

        public ColorCardAdapter(ArrayList<ColorCard> cards) {
            this.cards = cards;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ColorCardHolder holder = (ColorCardHolder) viewHolder;
            ColorCard card = getCard(position);
            holder.itemView.setTag(Integer.valueOf(position));
            // cardId 0 shows a solid swatch of the card's first color with no image. Ids 1 and 2
            // show the card's bitmap, or no image, over a transparent background. Any other id
            // leaves the thumbnail untouched.
            int cardId = card.cardId;
            if (cardId == 0) {
                holder.thumbView.setBackgroundColor(getCard(position).getFirstColor());
                holder.thumbView.setImageResource(0);
            } else if (cardId == 1 || cardId == 2) {
                Bitmap thumbnail = card.bitmap;
                if (thumbnail != null) {
                    holder.thumbView.setImageBitmap(thumbnail);
                } else {
                    holder.thumbView.setImageResource(0);
                }
                holder.thumbView.setBackgroundColor(0);
            }
            // A new listener is built on each bind with the position captured at that moment, so
            // it matches the row only as of its last bind.
            holder.removeView.setOnClickListener(new RemoveItemClickListener(this, position));
            holder.selectedMark.setVisibility(selectedPosition != position ? View.GONE : View.VISIBLE);
            // A spacing of exactly 10 selects the first label and the highlight color below; any
            // other value selects the second label and grey.
            holder.applyStateText.setText(getCard(position).spacing == 10 ? "\u542f\u7528" : "\u505c\u7528");
            int enabledColor = holder.itemView.getResources().getColor(R.color.edit_panel_main_highlight_200, null);
            int disabledColor = holder.itemView.getResources().getColor(R.color.ycm_main_grey_33, null);
            holder.applyStateLight.setCardBackgroundColor(getCard(position).spacing != 10 ? disabledColor : enabledColor);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
            View view = FragmentTransactions.inflate(group, R.layout.recycler_list_color_card, group, false);
            return new ColorCardHolder(view);
        }

        public void setSelectedPosition(int position) {
            int current = selectedPosition;
            // Selecting the current position again returns at once, with no callback and no
            // rebind.
            if (current == position) {
                return;
            }
            if (current < 0 || current >= getItemCount()) {
                selectedPosition = -1;
            }
            selectedPosition = position;
            OnCardSelectListener listener = this.listener;
            if (listener != null) {
                // The position is not range-checked here, so -1 or any index past the end reaches
                // the listener with a null card.
                ColorCard card = getCard(position);
                ((FilterItemSelectListener) listener).onCardSelected(position, card);
            }
            // Rebinding all rows is what moves the selected mark from the old row to the new one.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        public ColorCard getCard(int position) {
            if (position >= 0 && position < cards.size()) {
                return cards.get(position);
            }
            return null;
        }

        public ColorCard getSelectedCard() {
            int position = selectedPosition;
            // Checked against the current size, so a selection left over after the list shrank
            // yields null rather than an exception.
            if (position >= 0 && position < getItemCount()) {
                return cards.get(selectedPosition);
            }
            return null;
        }

        public interface OnCardSelectListener {
            void onCardSelected(int position, ColorCard card);
        }

        public class ColorCardHolder extends RecyclerView.ViewHolder {
            public final ColorCardAdapter adapter = ColorCardAdapter.this;
            public final ImageView thumbView;
            public final ImageView removeView;
            public final CardView selectedMark;
            public final ConstraintLayout applyStateArea;
            public final TextView applyStateText;
            public final CardView applyStateLight;

            public ColorCardHolder(View view) {
                super(view);
                thumbView = view.findViewById(R.id.mixCardThumb);
                removeView = view.findViewById(R.id.mixCardRemove);
                selectedMark = view.findViewById(R.id.mixCardSelected);
                applyStateArea = view.findViewById(R.id.mixCardApplyStateArea);
                applyStateText = view.findViewById(R.id.mixCardApplyStateText);
                applyStateLight = view.findViewById(R.id.mixCardApplyStateLight);
                // Taps on the whole row and taps on the apply-state area go to separate listeners,
                // each given this holder and the row view.
                view.setOnClickListener(new SelectToggleClickListener(this, view));
                applyStateArea.setOnClickListener(new ToggleStateClickListener(this, view));
            }
        }
    }
}
