/*
 * Shows a color picker with three modes (tags 0, 1 and 2), a single-color preview, a four-slot
 * preview panel, and a two-row, horizontally scrolling grid of card groups from
 * FilterUtils.cardGroups, whose images Glide loads. onViewCreated binds every view, wires the
 * listeners and then calls selectMode(0) and showSlot(0), so both methods expect the view fields
 * to be set already. Picker changes reach ColorChangeListener, which reads currentMode and
 * currentSlot to choose which preview to repaint. Slot taps set currentSlot through showSlot, and
 * mode taps change currentMode through selectMode.
 */
package app.dorlabex.panel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.filter.FilterUtils;
import app.preview.render.PreviewViewModel;
import com.bumptech.glide.Glide;
import com.cydatra.ycmr.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import ui.model.CardGroup;

import java.util.ArrayList;

public class ColorPanelCardShopFragment extends BaseFragment {
    /**
     * Matches the mode that onViewCreated selects first, so the single-color panel is the one
     * shown at start.
     */
    public static final int DEFAULT_MODE = 0;
    public int currentMode = 0;
    public int pendingMode = 0;


    private static class EditPanelCallback implements ColorCardAdapter.OnColorCardClickListener {
        private final ColorPanelCardShopFragment editPanel;


        public EditPanelCallback(ColorPanelCardShopFragment editPanel) {
            this.editPanel = editPanel;
        }

    }

    public PreviewViewModel editViewModel;
    public int currentSlot = 0;
    /**
     * One stored color per slot (indexes 0 to 3); 0 means "not seeded yet", and showSlot fills a
     * slot from the picker only while it is still 0.
     */
    public int[] slotColors = new int[4];
    /**
     * Only modes 0 and 2 have a branch, so in any other mode a picker change repaints nothing; it
     * paints the view and never writes slotColors.
     */
    private class ColorChangeListener implements ColorEnvelopeListener {
        @Override
        public void onColorSelected(ColorEnvelope colorEnvelope, boolean fromUser) {
            switch (currentMode) {
                case 0: {
                    singlePreview.setBackgroundColor(colorEnvelope.getColor());
                    break;
                }
                case 2: {
                    // Slots 1 to 3 map to preview views 2 to 4, and any other value, including 0,
                    // falls to the first view.
                    switch (currentSlot) {
                        case 1: {
                            multiplyColor2.setBackgroundColor(colorEnvelope.getColor());
                            break;
                        }
                        case 2: {
                            multiplyColor3.setBackgroundColor(colorEnvelope.getColor());
                            break;
                        }
                        case 3: {
                            multiplyColor4.setBackgroundColor(colorEnvelope.getColor());
                            break;
                        }
                        default: {
                            multiplyColor1.setBackgroundColor(colorEnvelope.getColor());
                            break;
                        }

                    }
                    break;
                }
            }
        }

    }

    private class HideEditorClickListener implements View.OnClickListener {

        public HideEditorClickListener(ColorPanelCardShopFragment editPanel) {
        }

        @Override
        public void onClick(View view) {

        }
    }

    private static class ApplyColorClickListener implements View.OnClickListener {
        private final ColorCardAdapter.ColorCardHolder holder;

        public ApplyColorClickListener(ColorCardAdapter.ColorCardHolder colorCardHolder, View view) {
            this.holder = colorCardHolder;
        }

        @Override
        public void onClick(View view) {
        }
    }


    private class ColorSelectClickListener implements View.OnClickListener{

        public ColorSelectClickListener(ColorPanelCardShopFragment editPanel) {
        }

        @Override
        public void onClick(View view) {
            // The tag is an Integer set in onViewCreated (0 single, 1 gradient, 2 four-grid); a
            // view without an Integer tag would make this cast fail.
            selectMode((Integer) view.getTag());
        }
    }
    private class AddColorClickListener implements View.OnClickListener  {

        public AddColorClickListener(ColorPanelCardShopFragment editPanel) {
        }

        @Override
        public void onClick(View view) {
        }
    }

    private class ClearBackgroundClickListener implements View.OnClickListener{

        public ClearBackgroundClickListener(ColorPanelCardShopFragment editPanel) {
        }

        @Override
        public void onClick(View view) {
        }
    }

    private class TuneClickListener implements View.OnClickListener{
        public TuneClickListener(ColorPanelCardShopFragment editPanel) {
        }

        @Override
        public void onClick(View view) {
            // Tags 0 to 3 on the four preview cards give the slot index that showSlot and
            // ColorChangeListener use.
            currentSlot = (Integer) view.getTag();
            showSlot(currentSlot);
        }
    }

    private class CombineColorsClickListener implements View.OnClickListener  {

        public CombineColorsClickListener(ColorPanelCardShopFragment editPanel) {
        }

        @Override
        public void onClick(View view) {
        }
    }

    public ConstraintLayout singlePreviewPanel;
    public ImageView singlePreview;
    public TextView modeSingleButton;
    public TextView modeGradientButton;
    public TextView modeFourGridButton;
    public ColorPickerView colorPicker;
    public CardView confirmButton;

    public ConstraintLayout multiplyPreviewPanel;
    public CardView multiplyPreview1;
    public ImageView multiplyColor1;
    public TextView multiplyChange1;
    public CardView multiplyPreview2;
    public ImageView multiplyColor2;
    public TextView multiplyChange2;
    public CardView multiplyPreview3;
    public ImageView multiplyColor3;
    public TextView multiplyChange3;
    public CardView multiplyPreview4;
    public ImageView multiplyColor4;
    public TextView multiplyChange4;
    public CardView cleanButton;
    public CardView confirmButton2;

    public RecyclerView cardList;


    public ColorPanelCardShopFragment() {} //end Constructor

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_color_tone_panel_card_shop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Scoping to the activity gives this fragment the same PreviewViewModel instance as other
        // fragments of that activity.
        editViewModel = new ViewModelProvider(requireActivity()).get(PreviewViewModel.class);
        cardList = view.findViewById(R.id.cardShopList1);

        colorPicker = view.findViewById(R.id.cardShopColorPick);
        modeSingleButton = view.findViewById(R.id.colorPickModeSingle);
        modeSingleButton.setTag(0);
        modeSingleButton.setOnClickListener(new app.dorlabex.panel.ColorSelectClickListener(this));
        modeGradientButton = view.findViewById(R.id.colorPickModeGradient);
        modeGradientButton.setTag(1);
        modeGradientButton.setOnClickListener(new app.dorlabex.panel.ColorSelectClickListener(this));
        modeFourGridButton = view.findViewById(R.id.colorPickModeFourGrid);
        modeFourGridButton.setTag(2);
        modeFourGridButton.setOnClickListener(new app.dorlabex.panel.ColorSelectClickListener(this));

        //--- SingleColor Panel ---
        singlePreviewPanel = view.findViewById(R.id.colorPickPreviewPanelSingle);
        singlePreview = view.findViewById(R.id.colorPickPreview);
        confirmButton = view.findViewById(R.id.colorCardPickConfirm);

        //--- MultiplyColor Panel ---
        multiplyPreviewPanel = view.findViewById(R.id.colorPickPreviewPanelMultiply);
        multiplyPreview1 = view.findViewById(R.id.colorPickPreviewMultiply1);
        multiplyColor1 = view.findViewById(R.id.colorPickPreviewMultiply1Color);
        multiplyChange1 = view.findViewById(R.id.colorPickPreviewMultiply1Change);
        multiplyPreview2 = view.findViewById(R.id.colorPickPreviewMultiply2);
        multiplyColor2 = view.findViewById(R.id.colorPickPreviewMultiply2Color);
        multiplyChange2 = view.findViewById(R.id.colorPickPreviewMultiply2Change);
        multiplyPreview3 = view.findViewById(R.id.colorPickPreviewMultiply3);
        multiplyColor3 = view.findViewById(R.id.colorPickPreviewMultiply3Color);
        multiplyChange3 = view.findViewById(R.id.colorPickPreviewMultiply3Change);
        multiplyPreview4 = view.findViewById(R.id.colorPickPreviewMultiply4);
        multiplyColor4 = view.findViewById(R.id.colorPickPreviewMultiply4Color);
        multiplyChange4 = view.findViewById(R.id.colorPickPreviewMultiply4Change);
        cleanButton = view.findViewById(R.id.colorCardPickClean);
        confirmButton2 = view.findViewById(R.id.colorCardPickConfirm2);
        // Each preview card carries its slot index as a tag for the click handler to read.
        multiplyPreview1.setTag(0);
        multiplyPreview1.setOnClickListener(new app.dorlabex.panel.TuneClickListener(this));
        multiplyPreview2.setTag(1);
        multiplyPreview2.setOnClickListener(new app.dorlabex.panel.TuneClickListener(this));
        multiplyPreview3.setTag(2);
        multiplyPreview3.setOnClickListener(new app.dorlabex.panel.TuneClickListener(this));
        multiplyPreview4.setTag(3);
        multiplyPreview4.setOnClickListener(new app.dorlabex.panel.TuneClickListener(this));

        Context context = requireContext();
        // GridLayoutManager extends LinearLayoutManager; with span count 2 and horizontal
        // orientation the cards form two rows that scroll sideways.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cardList.setLayoutManager(layoutManager);

        // The adapter keeps the list reference it is given, so onPanelShown only needs
        // notifyDataSetChanged after that list changes.
        ColorCardAdapter adapter = new ColorCardAdapter(FilterUtils.cardGroups);
        adapter.listener = new app.dorlabex.panel.EditPanelCallback(this);
        cardList.setAdapter(adapter);

        view.setOnClickListener(new app.dorlabex.panel.HideEditorClickListener(this));

        colorPicker.setColorListener(new app.dorlabex.panel.ColorChangeListener(this));
        confirmButton.setOnClickListener(new app.dorlabex.panel.AddColorClickListener(this));
        cleanButton.setOnClickListener(new app.dorlabex.panel.ClearBackgroundClickListener(this));
        confirmButton2.setOnClickListener(new app.dorlabex.panel.CombineColorsClickListener(this));

        // Both calls touch views bound above, so they must stay after every findViewById;
        // showSlot(0) also seeds slot 0 from the picker's current color.
        selectMode(0);
        showSlot(0);
    }

    public void clearPanel() {
    }

    @Override
    public void onPanelShown() {
        // The guard skips the refresh while no adapter has been set.
        if (cardList.getAdapter() != null)
            cardList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Hides every slot marker, then shows only the chosen slot's marker; on a slot's first
     * selection it copies the picker color into both the preview and slotColors. For example, if
     * the picker holds 0xFF00FF00 and slot 2 is chosen with slotColors[2] still 0, multiplyColor3
     * turns green and slotColors[2] becomes 0xFF00FF00, while later picks of slot 2 leave it
     * unchanged. A picker color of exactly 0 leaves the slot looking unseeded.
     */
    public final void showSlot(int slot) {
        currentSlot = slot;
        multiplyChange1.setVisibility(View.INVISIBLE);
        multiplyChange2.setVisibility(View.INVISIBLE);
        multiplyChange3.setVisibility(View.INVISIBLE);
        multiplyChange4.setVisibility(View.INVISIBLE);
        // currentSlot keeps the raw value, but the default branch treats any slot other than 1 to
        // 3 as slot 0.
        switch (slot) {
            case 1:
                multiplyChange2.setVisibility(View.VISIBLE);
                if (slotColors[1] == 0) {
                    multiplyColor2.setBackgroundColor(colorPicker.getColor());
                    slotColors[1] = colorPicker.getColor();
                }
                break;
            case 2:
                multiplyChange3.setVisibility(View.VISIBLE);
                if (slotColors[2] == 0) {
                    multiplyColor3.setBackgroundColor(colorPicker.getColor());
                    slotColors[2] = colorPicker.getColor();
                }
                break;
            case 3:
                multiplyChange4.setVisibility(View.VISIBLE);
                if (slotColors[3] == 0) {
                    multiplyColor4.setBackgroundColor(colorPicker.getColor());
                    slotColors[3] = colorPicker.getColor();
                }
                break;
            default:
                multiplyChange1.setVisibility(View.VISIBLE);
                if (slotColors[0] == 0) {
                    multiplyColor1.setBackgroundColor(colorPicker.getColor());
                    slotColors[0] = colorPicker.getColor();
                }
                break;
        }
    }

    /**
     * Clears all three highlights and hides both panels first, so exactly one button is
     * highlighted and one panel shown afterward. Modes 1 and 2 both use the four-slot panel and
     * differ only in which button is highlighted.
     */
    public final void selectMode(int mode) {
        currentMode = mode;
        this.modeSingleButton.setBackgroundColor(Color.TRANSPARENT);
        this.modeGradientButton.setBackgroundColor(Color.TRANSPARENT);
        this.modeFourGridButton.setBackgroundColor(Color.TRANSPARENT);

        this.singlePreviewPanel.setVisibility(View.INVISIBLE);
        this.multiplyPreviewPanel.setVisibility(View.INVISIBLE);
        // The default branch is listed first but is still matched last, so any mode other than 1
        // or 2, for example 5, highlights the single-color button, while currentMode keeps the raw
        // value 5.
        switch (mode) {
            default:
                this.modeSingleButton.setBackgroundColor(getResources().getColor(
                        R.color.edit_panel_main_highlight_200_trans_66, null));
                this.singlePreviewPanel.setVisibility(View.VISIBLE);
                break;
            case 1:
                this.modeGradientButton.setBackgroundColor(getResources().getColor(
                        R.color.edit_panel_main_highlight_200_trans_66, null));
                this.multiplyPreviewPanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.modeFourGridButton.setBackgroundColor(getResources().getColor(
                        R.color.edit_panel_main_highlight_200_trans_66, null));
                this.multiplyPreviewPanel.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Binds each CardGroup to a card showing its id as the name and loading its description into
     * Glide as the image source.
     */
    public static class ColorCardAdapter extends RecyclerView.Adapter<ColorCardAdapter.ColorCardHolder> {
        public ArrayList<CardGroup> colors;
        public OnColorCardClickListener listener;

        public ColorCardAdapter(ArrayList<CardGroup> lstColor) {
            this.colors = lstColor;
        }

        /**
         * Returns null for a position outside the list; onBindViewHolder relies on RecyclerView
         * passing only positions below getItemCount.
         */
        public CardGroup getColorCard(int pos) {
            if (pos >= 0 && pos < colors.size())
                return this.colors.get(pos);
            return null;
        }


        @NonNull
        @Override
        public ColorCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_list_color_card_shop, parent, false);
            return new ColorCardHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull ColorCardHolder holder, int position) {
            // The bound position is stored as the item view's tag for code that reads it on click.
            holder.itemView.setTag(position);
            holder.nameView.setText(getColorCard(position).id);
            // Glide ties the request to the item's context and hands the result to an
            // ImageDrawableTarget built from this adapter and the holder.
            Glide.with(holder.itemView.getContext())
                    .load(getColorCard(position).description)
                    .into(new ImageDrawableTarget(this, holder));

        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        public interface OnColorCardClickListener {
         }

        public class ColorCardHolder extends RecyclerView.ViewHolder {
            /**
             * Keeps the enclosing adapter reference so code holding only the holder can reach the
             * list.
             */
            public final ColorCardAdapter adapter = ColorCardAdapter.this;
            public final ImageView thumbView;
            public final TextView nameView;

            public ColorCardHolder(View root) {
                super(root);
                thumbView = root.findViewById(R.id.colorCardThumb);
                nameView = root.findViewById(R.id.colorCardName);

                // Each holder gets its own click listener built from this holder and its root
                // view.
                root.setOnClickListener(new app.dorlabex.panel.ApplyColorClickListener(this, root));
            }
        }

    } //end ColorCardAdapter
}

//end Fragment
