/*
 * Runs the colour panel of the photo frame editor: a frame colour swatch, two gradient colour
 * swatches, a direction arrow and a vertical list of colour sets, each drawn as a grid of
 * swatches. State lives in the BlurViewModel shared through the activity. applyColor writes the
 * frame colour with setStickerIndex, and pushGradient writes both gradient colours and the
 * direction with setAngles. onResume reads them back from stickerLayer and angleLayer before
 * updateColorViews repaints the thumbnails. While the model's crop is not ready, the frame colour
 * is forced to transparent and the forbidden mark is shown. Clicks go to separate listener classes
 * that each hold this fragment.
 */
package app.photoframe;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;
import app.account.AccountManager;
import app.album.model.MaskCategory;
import app.album.model.MaskItem;
import app.base.BaseFragment;
import app.blur.BlurViewModel;
import app.canvas.BaseCanvasView;
import app.common.util.SdkUtils;
import app.filter.FilterUtils;
import app.pro.color.DisplayUtils;
import app.fragment.FragmentTransactions;
import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class ColorPanelFragment extends BaseFragment {

	public static final int DEFAULT_VALUE = 0;

	/**
	 * Activity-scoped, so every fragment that asks the same activity's ViewModelProvider for
	 * BlurViewModel gets this same instance.
	 */
	public BlurViewModel viewModel;

	public CardView frameCard;
	public TextView frameName;
	public CardView frameThumb;
	public ImageView frameForbidden; //禁止标识
	public ImageView frameSelected;
	public CardView primaryCard;
	public TextView primaryName;
	public CardView primaryThumb;
	public ImageView primarySelected;

	public CardView secondaryCard;
	public TextView secondaryName;
	public CardView secondaryThumb;
	public ImageView secondarySelected;
	public ImageView secondaryClear;

	public CardView directionCard;
	public ImageView directionThumb;

	public RecyclerView colorRecycler;

	/**
	 * selectItem compares against this value and returns early when asked to select the value it
	 * already holds.
	 */
	public int selectedIndex = -1; //默认-1

	/**
	 * Forced back to Color.TRANSPARENT whenever the model's crop is not ready, in both applyColor
	 * and updateColorViews.
	 */
	public int selectedColor =  Color.TRANSPARENT; //选择的颜色

	//渐变
	public int gradientStartColor = Color.WHITE;
	/**
	 * gradientStartColor and gradientEndColor are sent in that order as a two-element array by
	 * pushGradient and read back from angleLayer.padding[0] and [1] in onResume.
	 */
	public int gradientEndColor = Color.TRANSPARENT;
	/**
	 * Must be one of the values in AngleOptions.getAngleList(), because updateDirectionArrow looks
	 * up its index in that list.
	 */
	public int directionDegrees = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_photo_frame_color, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Scoped to the activity rather than to this fragment, so the model keeps its layers when
		// this view is recreated.
		viewModel = new ViewModelProvider(requireActivity()).get(BlurViewModel.class);
		frameCard = view.findViewById(R.id.colorFrameCard);
		frameName = view.findViewById(R.id.colorFrameName);
		frameThumb = view.findViewById(R.id.colorFrameThumb);
		frameForbidden = view.findViewById(R.id.colorFrameForbidden);
		frameSelected = view.findViewById(R.id.colorFrameCardSelected);
		frameCard.setOnClickListener(new FrameEditClickListener(this));

		primaryCard = view.findViewById(R.id.colorBgPrimaryCard);
		primaryName = view.findViewById(R.id.colorBgPrimaryName);
		primaryThumb = view.findViewById(R.id.colorBgPrimaryThumb);
		primarySelected = view.findViewById(R.id.colorBg1CardSelected);
		primaryCard.setOnClickListener(new ShadowPresetClickListener(this));

		secondaryCard = view.findViewById(R.id.colorBgSecondaryCard);
		secondaryName = view.findViewById(R.id.colorBgSecondaryName);
		secondaryThumb = view.findViewById(R.id.colorBgSecondaryThumb);
		secondarySelected = view.findViewById(R.id.colorBg2CardSelected);
		secondaryCard.setOnClickListener(new GlowPresetClickListener(this));

		secondaryClear = view.findViewById(R.id.colorBgSecondaryClear);
		secondaryClear.setOnClickListener(new ResetClickListener(this));

		directionCard = view.findViewById(R.id.colorBgDirectionCard);
		directionThumb = view.findViewById(R.id.colorBgDirectionThumb);
		directionCard.setOnClickListener(new CycleFrameClickListener(this));

		colorRecycler = view.findViewById(R.id.colorRecyclerView);
		// Selection value 1 highlights the primary card. On a fresh fragment selectedIndex is -1,
		// so this call restyles all three cards.
		selectItem(1, primaryCard, primaryName, primarySelected);
		directionDegrees = DEFAULT_VALUE;
		// Writes the field values to the model, with the default direction. On a fresh fragment
		// the gradient runs from white to transparent.
		pushGradient();
		LinearLayoutManager colorManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
		colorManager.setOrientation(RecyclerView.VERTICAL);
		colorRecycler.setLayoutManager(colorManager);
		// The colour-set list is a static shared by every instance. It is built once, starting
		// with only the smart-colour category.
		if (FilterUtils.colorSets == null) {
			FilterUtils.colorSets = new ArrayList<>();
			FilterUtils.colorSets.add(FilterUtils.getSmartColorItem());
		}
		ArrayList<MaskCategory> items = FilterUtils.colorSets;
		// The adapter keeps this same list object, so entries added to FilterUtils.colorSets later
		// appear after refreshAdapter.
		ColorSetAdapter adapter = new ColorSetAdapter(items);
		adapter.itemCallback = new EffectCallback(this);
		colorRecycler.setAdapter(adapter);
		refreshAdapter();
	}

	@Override
	public void onRefreshRequested() {
		refreshAdapter();
	}

	public final void refreshAdapter() {
		// Does nothing before onViewCreated has found the recycler or set its adapter, for example
		// when onRefreshRequested arrives early.
		if (this.colorRecycler != null && this.colorRecycler.getAdapter() != null)
			this.colorRecycler.getAdapter().notifyDataSetChanged();
	}


	/**
	 * Stores the colour and sends it to the model as the sticker index. While the crop is not
	 * ready, any colour becomes transparent and the forbidden mark shows. Unlike updateColorViews,
	 * it does not repaint frameThumb.
	 */
	public final void applyColor(int color) {
		if (!viewModel.isCropReady())
			color = Color.TRANSPARENT;
		selectedColor = color;
		frameForbidden.setVisibility(viewModel.isCropReady() ? View.GONE : View.VISIBLE);
		viewModel.setStickerIndex(color);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshAdapter();
		BaseCanvasView.ImageLayer sticker = viewModel.stickerLayer;
		// Restores the frame colour from the sticker layer. With no layer the colour is
		// transparent, and transparent is also the default passed to colorOrDefault.
		selectedColor = sticker == null ? Color.TRANSPARENT : SdkUtils.colorOrDefault(sticker.stickerIndex, Color.TRANSPARENT);
		BaseCanvasView.ImageLayer angle = viewModel.angleLayer;
		// The start colour needs padding[0] and falls back to white when the layer or array is
		// missing or empty. The end colour needs at least two entries and otherwise falls back to
		// transparent.
		gradientStartColor = angle == null || angle.padding == null || angle.padding.length == 0 ? Color.WHITE : SdkUtils.colorOrDefault(angle.padding[0], Color.WHITE);
		BaseCanvasView.ImageLayer gradientLayer = viewModel.angleLayer;
		gradientEndColor = gradientLayer == null || gradientLayer.padding == null || gradientLayer.padding.length < 2 ? Color.TRANSPARENT : SdkUtils.colorOrDefault(gradientLayer.padding[1], Color.TRANSPARENT);
		gradientLayer = viewModel.angleLayer;
		// The stored blendMode becomes the direction only when the layer is inverted; otherwise
		// the first entry of the angle list is used.
		directionDegrees = gradientLayer == null
				|| !gradientLayer.inverted
				? BaseCanvasView.ImageLayer.AngleOptions.getAngleList().get(0) : gradientLayer.blendMode;
		updateColorViews();

		// Queued on the view's message queue, so it runs on the UI thread after onResume has
		// returned.
		directionThumb.post(new RefreshRunnable(this));
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Styles one of the three cards as selected. All three are first reset to the raised,
	 * unselected look, then the given card is flattened, recoloured and its check mark shown. The
	 * card, text and image passed in must belong together. The direction card is not touched.
	 */
	public final void selectItem(int value, CardView card, TextView textView, ImageView imageView) {
		if (selectedIndex == value) {
			return;
		}
		selectedIndex = -1;

		// An elevation of 2 dp marks an unselected card; the selected card gets 0.
		frameCard.setCardElevation(DisplayUtils.dpToPx(requireContext(), 2.0F));
		frameCard.setCardBackgroundColor(requireContext().getResources().getColor(R.color.ycm_edit_area_bg, null));
		frameName.setTextColor(getResources().getColor(R.color.ycm_main_grey_77));
		frameSelected.setVisibility(View.INVISIBLE);

		primaryCard.setCardElevation(DisplayUtils.dpToPx(requireContext(), 2.0F));
		primaryCard.setCardBackgroundColor(requireContext().getResources().getColor(R.color.ycm_edit_area_bg, null));
		primaryName.setTextColor(getResources().getColor(R.color.ycm_main_grey_77));
		primarySelected.setVisibility(View.INVISIBLE);

		secondaryCard.setCardElevation(DisplayUtils.dpToPx(requireContext(), 2.0F));
		secondaryCard.setCardBackgroundColor(requireContext().getResources().getColor(R.color.ycm_edit_area_bg, null));
		secondaryName.setTextColor(getResources().getColor(R.color.ycm_main_grey_77));
		secondarySelected.setVisibility(View.INVISIBLE);

		selectedIndex = value;
		card.setCardElevation(0.0F);
		card.setCardBackgroundColor(requireContext().getResources().getColor(R.color.ycm_edit_panel_bg_sub, null));
		textView.setTextColor(getResources().getColor(R.color.ycm_main_grey_ee));
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * Repaints the three thumbnails from the fields. It applies the same crop-not-ready rule as
	 * applyColor but does not tell the model.
	 */
	public final void updateColorViews() {
		if (!viewModel.isCropReady()) {
			selectedColor = Color.TRANSPARENT;
		}

		frameForbidden.setVisibility(viewModel.isCropReady() ? View.GONE : View.VISIBLE);

		frameThumb.setCardBackgroundColor(selectedColor);
		primaryThumb.setCardBackgroundColor(gradientStartColor);
		secondaryThumb.setCardBackgroundColor(gradientEndColor);
	}

	/**
	 * Rotates the arrow about its centre; before layout the width is 0, which puts the pivot at 0.
	 * directionDegrees is mapped to its index in getAngleList(), and the rotation is read from
	 * angleDegrees at that index. A value missing from the list gives index -1, and the array
	 * lookup throws.
	 */
	public final void updateDirectionArrow() {
		directionThumb.setPivotX(1.0F * directionThumb.getWidth() / 2.0F);
		directionThumb.setPivotY(1.0F * directionThumb.getHeight() / 2.0F);

		int degree = BaseCanvasView.ImageLayer.AngleOptions.angleDegrees[BaseCanvasView.ImageLayer.AngleOptions.getAngleList().indexOf(directionDegrees)];
		directionThumb.setRotation(degree);
	}

	public final void pushGradient() {
		// The array order is start colour, then end colour.
		viewModel.setAngles(new int[]{gradientStartColor, gradientEndColor}, directionDegrees);
	}


	/**
	 * One row per colour category: a title, an optional pro tag and a GridView of swatches whose
	 * height is set so that every swatch row fits.
	 */
	public static class ColorSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		public ArrayList<MaskCategory> items = new ArrayList<>();

		public ColorSetAdapter.ColorSetClickCallback itemCallback;

		public ColorSetAdapter(ArrayList<MaskCategory> colorSet) {
			// A null list leaves the empty list, so getItemCount() returns 0.
			if (colorSet == null) {
				return;
			}

			this.items = colorSet;
		}


		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View colorSetItem = FragmentTransactions.inflate(parent, R.layout.recycler_list_photo_frame_color_set, parent, false);
			return new ColorSetAdapter.ColorSetViewHolder(colorSetItem);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ColorSetAdapter.ColorSetViewHolder type = (ColorSetAdapter.ColorSetViewHolder) holder;
			// The row's position is stored as the item view's tag.
			type.itemView.setTag(position);
			type.nameText.setText(items.get(position).title);
			ColorSetAdapter.ColorGridAdapter gridAdapter = type.gridAdapter;
			ArrayList<MaskItem> colorItems = items.get(position).items;
			// A category whose items are null binds an empty list, which gives the grid a height
			// of 0 below.
			gridAdapter.colors = colorItems == null ? new ArrayList<>() : colorItems;
			// Each bind passes the adapter-wide callback down to the row's grid adapter.
			gridAdapter.callback = itemCallback;
			type.gridView.setAdapter(type.gridAdapter);
			boolean showProTag;
			// The pro tag shows only when the description is exactly "1" and
			// AccountManager.isPro() is false. INVISIBLE keeps the tag's space in the layout.
			if (items.get(position).description != null && items.get(position).description.equals("1"))
				showProTag = true;
			else
				showProTag = false;

			if (showProTag && !AccountManager.isPro()) {
				showProTag = true;
			} else {
				showProTag = false;
			}

			if (showProTag) {
				type.proTag.setVisibility(View.VISIBLE);
			} else {
				type.proTag.setVisibility(View.INVISIBLE);
			}

			// eight swatches per row, each row as tall as one swatch
			int con = gridAdapter.colors.size();
			int conDiv2 = DisplayUtils.getScreenWidth(type.gridView.getContext()) / 8;
			// The number of rows is the colour count divided by 8, rounded up. For example, 20
			// colours on a 1080 px wide screen give a row height of 1080/8 = 135, and rows of 20/8
			// = 2 plus 1 for the remainder, so the grid is 3 × 135 = 405 px tall.
			int newHeight = (con / 8 + (con % 8 > 0 ? 1 : 0)) * conDiv2;
			ViewGroup.LayoutParams layoutParams = type.gridView.getLayoutParams();
			layoutParams.height = newHeight;
			type.gridView.setLayoutParams(layoutParams);
		}


		@Override
		public int getItemCount() {
			return items.size();
		}

		/**
		 * Supplies swatch views to one row's GridView. colors starts empty and is replaced by the
		 * category's list in each onBindViewHolder.
		 */
		public static class ColorGridAdapter extends BaseAdapter {
			public Context context;
			public ArrayList<MaskItem> colors;
			public ColorSetAdapter.ColorSetClickCallback callback;

			public ColorGridAdapter(Context context, ArrayList<MaskItem> colors) {
				this.context = context;
				this.colors = new ArrayList<>();
			}

			@Override
			public int getCount() {
				return colors.size();
			}

			@Override
			public Object getItem(int position) {
				return colors.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ColorSetAdapter.ColorGridAdapter.ColorGridHolder holder;
				View rt;
				// A new view stores its holder as its tag, and a recycled convertView gets the
				// holder back from that tag.
				if (convertView == null) {
					holder = new ColorSetAdapter.ColorGridAdapter.ColorGridHolder();
					rt = LayoutInflater.from(context).inflate(R.layout.recycler_list_photo_frame_color_set_grid, parent, false);
					holder.cardView = rt.findViewById(R.id.colorCard);
					holder.nameText = rt.findViewById(R.id.colorName);
					holder.clickEffect = rt.findViewById(R.id.colorClickEffect);
					rt.setTag(holder);
				} else {
					holder = (ColorSetAdapter.ColorGridAdapter.ColorGridHolder) convertView.getTag();
					rt = convertView;
				}

				// The swatch's name is shown only when the item's count is 1; every other swatch
				// gets an empty label.
				holder.nameText.setText(colors.get(position).count == 1 ? colors.get(position).name : "");

				int color = colors.get(position).color;

				// pick a readable text colour from the swatch brightness
				double gray = (Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114) / 255;
				// gray is the weighted brightness from 0 to 1. Dark text is used only when 1 -
				// gray is below 0.3, that is when gray is above 0.7. White gives gray 1.0 and
				// result 0, so grey_44; black gives result 1, so grey_dd.
				double result = 1 - gray;
				if (result < 0.5 && result < 0.3)
					holder.nameText.setTextColor(holder.nameText.getResources().getColor(R.color.ycm_main_grey_44, null));
				else
					holder.nameText.setTextColor(holder.nameText.getResources().getColor(R.color.ycm_main_grey_dd, null));

				// The card is tagged with its position. A new click listener is built on every
				// getView call and replaces any listener left on a recycled view.
				holder.cardView.setTag(position);
				holder.cardView.setCardBackgroundColor(colors.get(position).color);
				holder.cardView.setOnClickListener(new EffectItemClickListener(this, holder));
				return rt;
			}

			public MaskItem getItemAt(int position) {
				return this.colors.get(position);
			}

			public static class ColorGridHolder {
				public TextView nameText;
				public CardView cardView;
				public CardView clickEffect;
			}
		}

		public interface ColorSetClickCallback {
		}

		/**
		 * Non-static inner class. Each holder builds one grid adapter when it is created and
		 * reuses it across binds.
		 */
		public class ColorSetViewHolder extends RecyclerView.ViewHolder {
			public final GridView gridView;
			public final TextView nameText;
			public final ImageView proTag;
			public final ColorSetAdapter.ColorGridAdapter gridAdapter;

			public ColorSetViewHolder(View itemView) {
				super(itemView);
				nameText = itemView.findViewById(R.id.colorSetName);
				gridView = itemView.findViewById(R.id.colorSetGrid);
				proTag = itemView.findViewById(R.id.proTagColorSet);
				gridAdapter = new ColorSetAdapter.ColorGridAdapter(gridView.getContext(), null);
			}
		}
	}
}
