/*
 * Builds the text panel of the picture editor: a horizontal category strip switches between a
 * five-column font grid and a color area with a preset strip and a strip of the user's own colors.
 * Font, color and text choices become numbered operations on the activity-scoped EditViewModel.
 * Their codes depend on whether the activity reports a visible selected item. The category, font
 * and user color lists are static fields of TextStyleOptions, filled on first view creation and
 * reused by later instances. Adapters reach the fragment through listener objects that their
 * select methods cast to specific classes.
 */
package app.edit.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.canvas.BaseCanvasView;
import app.common.util.ResourceLoader;
import app.common.util.SdkUtils;
import app.data.ColorSpec;
import app.data.FontItem;
import app.data.TitledText;
import app.net.FileDownloader;
import app.editor.EditViewModel;
import app.editor.config.ColorPresets;
import app.editor.config.TextStyleOptions;
import app.filter.FilterUtils;
import com.bumptech.glide.Glide;
import net.lingala.zip4j.ZipFile;

import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import java.util.ArrayList;

public class TextEditFragment extends BaseFragment {
    /**
     * Index preselected in the category, font and preset color lists; with freshly built lists, 0
     * is the font category and the default font.
     */
    public static final int NO_STYLE_INDEX = 0;
    public EditViewModel viewModel;

    public ConstraintLayout fontArea;
    public RecyclerView styleRecycler;
    public ConstraintLayout colorArea;
    public RecyclerView fontRecycler;
    public RecyclerView colorRecycler;
    public RecyclerView myColorRecycler;

    public PicEditActivity activity;
    public ConstraintLayout closePanel;

    public ConstraintLayout editPanel;
    public ImageView applyIcon;
    public TextView applyText;
    public ConstraintLayout applyArea;
    public EditText inputEdit;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast ties this fragment to PicEditActivity; any other host fails with
        // ClassCastException in onCreate.
        activity = (PicEditActivity) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_panel_text, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Taken from the activity's ViewModelProvider, so this panel shares one EditViewModel with
        // everything else that asks the activity for it.
        viewModel = new ViewModelProvider(requireActivity()).get(EditViewModel.class);

        styleRecycler = view.findViewById(R.id.textStyleRecyclerView);
        fontArea = view.findViewById(R.id.textFontArea);
        // The font area starts visible and the color area gone, matching category 0 when that is
        // the font category.
        fontArea.setVisibility(View.VISIBLE);
        fontRecycler = view.findViewById(R.id.textStyleFontRecyclerView);
        colorArea = view.findViewById(R.id.textColorArea);
        colorArea.setVisibility(View.GONE);
        colorRecycler = view.findViewById(R.id.textStyleColorRecyclerView);
        myColorRecycler = view.findViewById(R.id.textMyColorRecyclerView);
        closePanel = view.findViewById(R.id.panelClose);
        closePanel.setOnClickListener(new SaveClickListener2(this));

        editPanel = view.findViewById(R.id.textEditPanel);
        // A clickable panel consumes touches, so taps on its empty space do not reach views behind
        // it.
        editPanel.setClickable(true);
        applyIcon = view.findViewById(R.id.textEditApplyIcon);
        applyText = view.findViewById(R.id.textEditApplyText);
        // The edit icon and its label appear when the activity reports a visible selected item,
        // and the add icon and label appear otherwise. This mirrors the operation codes chosen in
        // submitText.
        if (activity.isSelectedItemVisible()) {
            applyIcon.setImageResource(R.drawable.ui10_edit_text_edit);
            applyText.setText("改字");
        } else {
            applyIcon.setImageResource(R.drawable.ui10_edit_text_add);
            applyText.setText("加字");
        }
        applyArea = view.findViewById(R.id.textEditApply);
        applyArea.setOnClickListener(new ClearClickListener(this));
        inputEdit = view.findViewById(R.id.textEditInput);
        // With state saving off, the system does not restore earlier text into the field;
        // onShowPanel fills it instead.
        inputEdit.setSaveEnabled(false);

        LinearLayoutManager styleLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        styleLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        styleRecycler.setLayoutManager(styleLayoutManager);
        // Built only once per process, with the font category first and the color category second,
        // so later instances share this list.
        if (TextStyleOptions.textCategories == null) {
            TextStyleOptions.textCategories = new ArrayList<>();
            TextStyleOptions.textCategories.add(TextStyleOptions.fontCategory);
            TextStyleOptions.textCategories.add(TextStyleOptions.colorCategory);
        }
        ArrayList<TitledText> list = TextStyleOptions.textCategories;
        TextStyleAdapter styleAdapter = new TextStyleAdapter(list);
        // The listener must be set before selectStyle, which toggles the font and color areas only
        // through an AdjustListenerBridge. Since selectedIndex starts at -1, selecting 0 passes
        // the change check and runs that toggle once.
        styleAdapter.listener = new AdjustListenerBridge(this);
        styleAdapter.selectStyle(NO_STYLE_INDEX);
        styleRecycler.setAdapter(styleAdapter);


        Context context = requireContext();
        GridLayoutManager fontLayoutManager = new GridLayoutManager(context, 5);
        fontLayoutManager.setOrientation(RecyclerView.VERTICAL);
        fontRecycler.setLayoutManager(fontLayoutManager);
        // Seeded with just the default font the first time; the same static list is reused
        // afterwards.
        if (TextStyleOptions.textFonts == null) {
            TextStyleOptions.textFonts = new ArrayList<>();
            TextStyleOptions.textFonts.add(TextStyleOptions.defaultFont);
        }
        ArrayList<FontItem> fontList = TextStyleOptions.textFonts;
        TextFontAdapter fontAdapter = new TextFontAdapter(fontList);
        // Setting the listener first makes selectFont(0) run the same font handling as a tap,
        // before the adapter is attached to the recycler.
        fontAdapter.listener = new PanelSelectListener(this);
        fontAdapter.selectFont(NO_STYLE_INDEX);
        fontRecycler.setAdapter(fontAdapter);



        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        colorLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        colorRecycler.setLayoutManager(colorLayoutManager);
        ArrayList<ColorSpec> colorList = ColorPresets.getPresets();
        TextColorAdapter colorAdapter = new TextColorAdapter(colorList);
        colorAdapter.listener = new ItemClickListener2(this, colorAdapter);
        // selectColor only marks and rebinds; it calls no listener, so no color operation is sent
        // at startup.
        colorAdapter.selectColor(NO_STYLE_INDEX);
        colorRecycler.setAdapter(colorAdapter);

        LinearLayoutManager myColorLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        myColorLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        myColorRecycler.setLayoutManager(myColorLayoutManager);
        // Starts empty; applyColor with index 1 puts picked colors at its front. Because the
        // adapter holds this same list, the static list changes with it.
        if (TextStyleOptions.textColors == null) {
            TextStyleOptions.textColors = new ArrayList<>();
        }
        ArrayList<ColorSpec> myColorList = TextStyleOptions.textColors;
        TextColorAdapter myColorAdapter = new TextColorAdapter(myColorList);
        myColorAdapter.listener = new TabItemClickListener(this, myColorAdapter);
        myColorRecycler.setAdapter(myColorAdapter);


        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // even if the fragment object lives on.
        viewModel.layerListLive.observe(getViewLifecycleOwner(), new PanelStateBinder(this));

        // Rebinding in onViewCreated, onStart and onStop re-evaluates each font row's pro tag and
        // loading cover.
        notifyFontAdapter();
    }


    @Override
    public void onStart() {
        super.onStart();
        notifyFontAdapter();
    }

    @Override
    public void onShowPanel() {
        // With no selected text layer, the fixed placeholder string is submitted at once as an
        // operation. With one, its text is copied into the field, and a null text leaves the field
        // as it was.
        BaseCanvasView.ImageLayer sticker = activity.canvasView.getTextDecalSelected();
        if (sticker == null) {
            submitText("输入文字");
        } else if (sticker.text != null) {
            inputEdit.setText(sticker.text);
        }

        // Installed on each show; setting the listener again replaces the previous one rather than
        // adding another.
        inputEdit.setOnEditorActionListener(new EditorActionHandler(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        notifyFontAdapter();
    }

    public final void notifyFontAdapter() {
        if (fontRecycler.getAdapter() != null) {
            fontRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Sends text with the selected font and the style adapter's color as one operation. Example:
     * with a visible selected item, a null argument and "  hi " in the field, op 21 goes out with
     * "hi"; without one, op 10. Nothing is sent while the font grid has no adapter, and the font
     * is null when none is selected.
     */
    public final void submitText(String text) {
        // operation code differs between editing the selected text and adding a new one
        final int op = activity.isSelectedItemVisible() ? 21 : 10;

        TextFontAdapter fontAdapter = (TextFontAdapter)fontRecycler.getAdapter();
        if (fontAdapter == null) {
            return;
        }
        FontItem font = fontAdapter.getSelectedFont();

        // A given text is used as is; only text read from the field is trimmed.
        String txt = text == null ? inputEdit.getText().toString().trim() : text;
        // The color is null when the category strip has no adapter yet.
        ColorSpec color = styleRecycler.getAdapter() == null ? null : ((TextStyleAdapter)styleRecycler.getAdapter()).selectedColor;
        viewModel.applyOperation(op, font, txt, color);
    }


    /**
     * Makes color the current text color in three places: the static
     * TextStyleOptions.selectedColor, which new style adapters start from; the style adapter,
     * whose color row shows it as a swatch; and the view model. When index is 1, the color is also
     * moved to the front of the user color strip.
     */
    public final void applyColor(int index, ColorSpec color) {
        if (styleRecycler.getAdapter() != null) {
            TextStyleAdapter styleAdapter = (TextStyleAdapter)styleRecycler.getAdapter();
            TextStyleOptions.selectedColor = color;
            styleAdapter.selectedColor = color;
            styleAdapter.notifyDataSetChanged();
        }
        if (index == 1) {
            if (myColorRecycler.getAdapter() != null) {
                // move the picked color to the front of the custom color list
                TextColorAdapter myColorAdapter = (TextColorAdapter)myColorRecycler.getAdapter();
                // remove matches by equals, so a color already in the list moves to the front
                // instead of appearing twice; a new one grows the list by one.
                myColorAdapter.colors.remove(color);
                myColorAdapter.colors.add(0, color);
                myColorAdapter.notifyDataSetChanged();
                myColorAdapter.selectColor(0);
            }
        }

        // Example: with no visible selected item, the color goes out as op 1 with null font and
        // text; otherwise it goes out as op 22.
        final int op = activity.isSelectedItemVisible() ? 22 : 1;
        viewModel.applyOperation(op, null, null, color);
    }


    /**
     * Sends op 20 with the font only when a selected item is visible. Otherwise op is 0 and
     * nothing is sent, so picking a font for new text only moves the grid selection, which
     * submitText reads later.
     */
    public final void applyFontItem(FontItem font) {
        final int op = activity.isSelectedItemVisible() ? 20 : 0;
        TextFontAdapter fontAdapter = (TextFontAdapter)fontRecycler.getAdapter();
        if (fontAdapter == null) {
            return;
        }

        if (op == 0) {
            return;
        }

        fontAdapter.getSelectedFont();
        viewModel.applyOperation(op, font, null, null);
    }


    /**
     * Reads a typeface from the font's zip file found by FilterUtils.findFile and stores it on the
     * item, then applies the font whether or not that worked. Any exception is printed and leaves
     * font.typeface unchanged, as does a null typeface.
     */
    public final void loadFontThenApply(FontItem font) {
        Context context = requireContext();
        try {
            Typeface typeface = ResourceLoader.loadFont(context, new ZipFile(FilterUtils.findFile(context, font.path)), font.path);
            if (typeface != null) {
                font.typeface = typeface;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        applyFontItem(font);
    }



    /**
     * Adapter for the category strip. Rows are labeled from each entry's text, and the row whose
     * title equals the color key also shows a swatch of selectedColor. selectStyle highlights one
     * row and switches the fragment's areas.
     */
    public static class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.StyleViewHolder> {
        public interface StyleAdapterListener {
        }

        public int selectedIndex = -1;
        /**
         * Taken from the static selection when the adapter is built; applyColor updates both
         * afterwards.
         */
        public ColorSpec selectedColor = TextStyleOptions.selectedColor;
        public ArrayList<TitledText> styles;

        public StyleAdapterListener listener;

        public TextStyleAdapter(ArrayList<TitledText> styles) {
            this.styles = styles;
        }

        @NonNull
        @Override
        public StyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View styleView = inflater.inflate(R.layout.recycler_list_edit_text_style_category, parent, false);
            return new StyleViewHolder(styleView);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(StyleViewHolder holder, int position) {
            // The position is kept as the row's tag for code that reads the index from the view.
            holder.itemView.setTag(position);
            holder.categoryText.setText(styles.get(position).text);
            // Only the selected row gets the dark rounded background; 0 removes any background a
            // recycled row had.
            holder.itemView.setBackgroundResource(position == selectedIndex ? R.drawable.shape_piece_corner_radius_all_dark_bg_item : 0);

            // The match is on the title key, not the displayed text, so relabeling does not move
            // the swatch.
            if (styles.get(position).title.equals("TEXT_LABEL_STYLE_CATEGORY_COLOR")) {
                holder.colorShow.setBackgroundColor(selectedColor.color);
                holder.colorArea.setVisibility(View.VISIBLE);
            } else {
                holder.colorArea.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return styles.size();
        }

        /**
         * Ignores out-of-range indexes and the current selection. Otherwise the index is stored
         * and rows rebound even without a listener, and a listener must be an
         * AdjustListenerBridge. An empty key falls back to the title at the same index in the
         * fragment's style adapter. Here the hidden area becomes INVISIBLE and keeps its space.
         */
        public void selectStyle(int index) {
            if (index >= 0 && index < styles.size() && selectedIndex != index) {
                selectedIndex = index;
                if (listener != null) {
                    TitledText style = styles.get(index);
                    TextEditFragment fragment = ((AdjustListenerBridge) listener).owner;
                    String key;
                    if (style == null) {
                        key = "";
                    } else {
                        key = style.title;
                    }
                    if (key.equals("") && fragment.styleRecycler.getAdapter() != null) {
                        key = ((TextStyleAdapter) fragment.styleRecycler.getAdapter()).styles.get(index).title;
                    }
                    // the color category shows the color area, any other one the font area
                    if (!key.equals("TEXT_LABEL_STYLE_CATEGORY_COLOR")) {
                        fragment.fontArea.setVisibility(View.VISIBLE);
                        fragment.colorArea.setVisibility(View.INVISIBLE);
                    } else {
                        fragment.fontArea.setVisibility(View.INVISIBLE);
                        fragment.colorArea.setVisibility(View.VISIBLE);
                    }
                }
                notifyDataSetChanged();
            }
        }


        /**
         * Finds the row's views once and attaches a click listener at creation, so a recycled
         * holder keeps the same listener.
         */
        public class StyleViewHolder extends RecyclerView.ViewHolder {
            public final TextStyleAdapter adapter = TextStyleAdapter.this;
            public final TextView categoryText;
            public final ConstraintLayout colorArea;
            public final ImageView colorShow;

            public StyleViewHolder(View itemView) {
                super(itemView);
                categoryText = itemView.findViewById(R.id.textStyleCategory);
                colorArea = itemView.findViewById(R.id.textStyleColorArea);
                colorShow = itemView.findViewById(R.id.textStyleColorShow);
                this.itemView.setOnClickListener(new AdapterItemClickListener(this, itemView));
            }
        }
    }


    /**
     * Adapter for the font grid. Type 1 fonts show an image resource from their style field, and
     * type 2 fonts show a thumbnail loaded with Glide. downloadingNames holds the paths whose rows
     * show a spinning cover.
     */
    public static class TextFontAdapter extends RecyclerView.Adapter<TextFontAdapter.FontViewHolder> {
        public interface FontAdapterListener {
        }

        public int selectedIndex = -1;
        /**
         * Compared with FontItem.path on each bind, so a change shows only after the grid is
         * notified.
         */
        public ArrayList<String> downloadingNames = new ArrayList<>();
        public FontAdapterListener listener;
        public final ArrayList<FontItem> fonts;

        public TextFontAdapter(ArrayList<FontItem> fonts) {
            this.fonts = fonts;
        }

        @NonNull
        @Override
        public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View fontView = inflater.inflate(R.layout.recycler_list_edit_text, parent, false);
            return new FontViewHolder(fontView);
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, int position) {
            holder.itemView.setTag(position);

            FontItem font = fonts.get(position);
            if (font.type == 1) {
                holder.cardImage.setImageResource(fonts.get(position).style);
            } else if (font.type == 2) {
                Glide.with(holder.itemView.getContext()).load(font.thumbnail).into(holder.cardImage);
            }
            if (position == selectedIndex) {
                holder.itemView.setBackgroundResource(R.drawable.shape_piece_dark_bg_item);
            } else {
                // Color 0 is fully transparent, clearing the highlight a recycled row may carry.
                holder.itemView.setBackgroundColor(0);
            }

            holder.proTagImage.setVisibility(FilterUtils.isStickerEnabled(fonts.get(position)) ? View.VISIBLE : View.GONE);

            // The animation restarts on every bind of a downloading row and is cleared otherwise,
            // so a recycled holder stops spinning.
            if (downloadingNames.contains(fonts.get(position).path)) {
                holder.loadingCover.setVisibility(View.VISIBLE);
                holder.loadingIcon.startAnimation(AnimationUtils.loadAnimation(holder.loadingIcon.getContext(), R.anim.loading_rotating));
            } else {
                holder.loadingCover.setVisibility(View.GONE);
                holder.loadingIcon.clearAnimation();
            }
        }


        @Override
        public int getItemCount() {
            return fonts.size();
        }


        public FontItem getFont(int index) {
            return fonts.get(index);
        }

        /**
         * Returns null while nothing is selected (-1) or when the index lies past the end of the
         * list.
         */
        public FontItem getSelectedFont() {
            return selectedIndex >= 0 && selectedIndex < fonts.size() ? fonts.get(selectedIndex) : null;
        }

        /**
         * Ignores out-of-range indexes and the current selection; the index is stored and the grid
         * rebound even without a listener, which must be a PanelSelectListener. With one, the row
         * is centered. A type 2 font without a typeface is loaded from its file when findFile
         * finds it, and otherwise downloaded from its preview URL with an EffectDownloadCallback.
         * Any other font goes to applyFontItem.
         */
        public void selectFont(int index) {
            if (index >= 0 && index < fonts.size() && selectedIndex != index) {
                selectedIndex = index;
                if (listener != null) {
                    FontItem font = fonts.get(index);
                    TextEditFragment fragment = ((PanelSelectListener) listener).owner;
                    SdkUtils.smoothScrollToCenter(fragment.fontRecycler, index);
                    if (font.type == 2 && font.typeface == null) {
                        // a downloadable font is loaded from disk if present, otherwise downloaded first
                        if (FilterUtils.findFile(fragment.requireContext(), font.path) != null) {
                            fragment.loadFontThenApply(font);
                        } else {
                            String path = font.path;
                            FileDownloader downloader = new FileDownloader(fragment.requireContext());
                            downloader.url = font.preview;
                            downloader.setTarget(true, null, font.path);
                            downloader.listener = new EffectDownloadCallback(fragment, path, font);
                            downloader.start();
                        }
                    } else {
                        fragment.applyFontItem(font);
                    }
                }
                notifyDataSetChanged();
            }
        }


        public class FontViewHolder extends RecyclerView.ViewHolder {
            public final TextFontAdapter owner = TextFontAdapter.this;
            public final ImageView cardImage;
            public final ImageView proTagImage;
            public final ConstraintLayout loadingCover;
            public final ImageView loadingIcon;

            public FontViewHolder(View cardView) {
                super(cardView);

                cardImage = cardView.findViewById(R.id.textCard);
                proTagImage = cardView.findViewById(R.id.proTagText);
                loadingCover = cardView.findViewById(R.id.textLoadingCover);
                loadingIcon = cardView.findViewById(R.id.textLoading);

                itemView.setOnClickListener(new ToggleClickListener(this, cardView));
            }
        }
    }


    /**
     * Adapter for a color strip, used for both the presets and the user colors. Each row only
     * shows its color as background, and the holder's click listener is set at creation.
     */
    public static class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ColorViewHolder> {
        public interface OnColorClickListener {
            void onItemClick(View view, int position);
        }

        public OnColorClickListener listener;
        public int selectedIndex = -1;
        /**
         * Held by reference: for the user strip this is TextStyleOptions.textColors itself, so
         * reordering it in applyColor changes the static list.
         */
        public ArrayList<ColorSpec> colors;


        public TextColorAdapter(ArrayList<ColorSpec> colors) {
            this.colors = colors;
        }

        @NonNull
        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.recycler_list_edit_text_color, parent, false);
            return new ColorViewHolder(view);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(ColorViewHolder holder, int position) {
            holder.itemView.setTag(position);

            holder.colorView.setBackgroundColor(colors.get(position).color);
        }


        @Override
        public int getItemCount() {
            return colors.size();
        }


        /**
         * Returns early for out-of-range indexes and the current selection; for example,
         * selectColor(0) on an empty list does nothing.
         */
        public void selectColor(int index) {
            if (index < 0 || index >= colors.size() || selectedIndex == index) {
                return;
            }
            selectedIndex = index;
            notifyDataSetChanged();
        }


        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public final TextColorAdapter adapter = TextColorAdapter.this;
            public final ImageView colorView;

            public ColorViewHolder(View view) {
                super(view);

                colorView = view.findViewById(R.id.textColorCard);
                itemView.setOnClickListener(new PenItemClickListener(this, view));
            }
        }
    }


}
