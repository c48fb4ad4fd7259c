/*
 * Shows the frame panel: a horizontal list of frame thumbnails taken from the shared
 * BlurViewModel, plus a size bar and a reset button. Selecting a row stores its index in
 * FrameAdapter.selectedIndex and starts a background load of that frame's archive. loadFrameBitmap
 * reads the frame config and bitmap, and applyFrame compares the finished load with selectedIndex
 * before writing it into viewModel.currentLayer and posting it on scaleLive. The adapter's
 * loadingIds list drives each row's loading spinner. FrameDownloadHandler posts its list updates
 * through frameList and calls loadFrameBitmap when a download succeeds.
 */
package app.photoframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.model.EffectItem;
import app.base.BaseFragment;
import app.blur.BlurViewModel;
import app.canvas.BaseCanvasView;
import app.filter.FilterUtils;
import net.lingala.zip4j.ZipFile;
import app.common.util.SdkUtils;
import com.bumptech.glide.Glide;
import com.cydatra.ycmr.EditSystem.MySeekBarView;
import com.cydatra.ycmr.R;

import java.util.ArrayList;

public class PhotoFrameFragment extends BaseFragment
{
  /**
   * Obtained from the activity's ViewModelProvider in onViewCreated, so it is shared at activity
   * scope.
   */
  public BlurViewModel viewModel;

  public RecyclerView frameList;
  public MySeekBarView sizeBar;
  public ImageView resetButton;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_photo_frame_frame, container, false);
  }

  /**
   * If no valid row is selected, the first one is selected, which also starts its load; an empty
   * list selects nothing.
   */
  @Override public void onPanelShown()
  {
    refreshFrames();

    if (frameList != null && frameList.getAdapter() != null)
    {
      FrameAdapter adapter = (FrameAdapter) frameList.getAdapter();
      int position = adapter.selectedIndex;
      ArrayList<EffectItem> items = adapter.frames;
      if (position < 0 || position >= items.size())
      {
        adapter.selectPosition(0);
      }
    }

  }

  @Override public void onRefreshRequested()
  {
    refreshFrames();
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  public void onPanelHidden()
  {
  }

  public final synchronized void applyFrame(EffectItem item)
  {
    // Requires the view to have been created, since frameList and its adapter are used without a
    // null check.
    FrameAdapter adapter = (FrameAdapter) frameList.getAdapter();
    // A load that ends after another frame was selected applies nothing.
    if (adapter.frames.indexOf(item) != adapter.selectedIndex)
    {
      return;
    }
    BlurViewModel viewModel = this.viewModel;
    // A frame with a loaded config fills the existing layer, or a new one, and marks it ready;
    // otherwise the layer is cleared.
    if (item != null && item.config != null)
    {
      if (viewModel.currentLayer == null)
      {
        viewModel.currentLayer = new BaseCanvasView.ImageLayer();
      }
      BaseCanvasView.ImageLayer layer = viewModel.currentLayer;
      layer.ready = true;
      EffectItem.FrameConfig config = item.config;
      layer.bitmap = config.bitmap;
      layer.filterParams = config;
    }
    else
    {
      viewModel.currentLayer = null;
    }
    // postValue is used because this may run on a load thread; when no config was loaded,
    // observers receive null.
    viewModel.scaleLive.postValue(viewModel.currentLayer);
  }

  /**
   * Reads the config and bitmap from the frame's file. item.config is set only when both reads
   * succeed. Exceptions are swallowed, a detached fragment's among them, and applyFrame runs
   * either way.
   */
  public final void loadFrameBitmap(EffectItem frameItem, boolean showOnLoad)
  {
    try
    {
      Context context = requireContext();
      // The frame's file, found by its id, is opened as a zip archive, and both reads below take
      // their data from it.
      ZipFile archive = new ZipFile(FilterUtils.findFile(context, frameItem.id));
      EffectItem.FrameConfig config = SdkUtils.loadFrameAttr(context, archive, frameItem.id);
      // When either read fails, frameItem.config keeps whatever it held before, possibly a config
      // from an earlier load.
      if (config != null)
      {
        Bitmap bitmap = SdkUtils.loadFrameBitmap(context, archive, frameItem.id);
        if (bitmap != null)
        {
          config.bitmap = bitmap;
          frameItem.config = config;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    applyFrame(frameItem);
  }

  public final void loadFrameInBackground(EffectItem item, boolean showOnLoad)
  {
    // Each call starts its own thread; applyFrame drops a load whose frame is no longer selected.
    new Thread(new LoadImageTask(this, item, showOnLoad)).start();
  }

  public final void refreshFrames()
  {
    if (frameList != null && frameList.getAdapter() != null)
    {
      // notifyDataSetChanged rebinds every row, refreshing selection marks, pro badges and loading
      // covers.
      frameList.getAdapter().notifyDataSetChanged();
    }
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
  {
    BlurViewModel viewModel = new ViewModelProvider(requireActivity()).get(BlurViewModel.class);
    this.viewModel = viewModel;

    frameList = view.findViewById(R.id.frameRecyclerView);
    sizeBar = view.findViewById(R.id.frameSizeBar);
    resetButton = view.findViewById(R.id.frameSizeReset);

    LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
    // The manager is built vertical and then switched, so the list scrolls horizontally.
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    frameList.setLayoutManager(layoutManager);

    ArrayList<EffectItem> frameItems = viewModel.getEffectItems();
    // A null item list leaves the adapter with its own empty list.
    FrameAdapter frameAdapter = new FrameAdapter(frameItems);
    AdapterCallback adapterCallback = new AdapterCallback(this);
    // The callback must be set before the initial selection below, because selectPosition only
    // starts a load when a listener is present.
    frameAdapter.listener = adapterCallback;
    frameList.setAdapter(frameAdapter);

    refreshFrames();

    if (frameList != null && frameList.getAdapter() != null)
    {
      FrameAdapter adapter = (FrameAdapter) frameList.getAdapter();
      int position = adapter.selectedIndex;
      ArrayList<EffectItem> items = adapter.frames;
      // A new adapter has selectedIndex -1, so the first frame is selected and loaded; with no
      // frames, selectPosition returns early.
      if (position < 0 || position >= items.size())
      {
        adapter.selectPosition(0);
      }
    }

    ZoomResetClickListener listener = new ZoomResetClickListener(this);
    resetButton.setOnClickListener(listener);
    // The size bar spans 0 to 100; invalidate redraws it with the new range.
    sizeBar.maxValue = 100;
    sizeBar.minValue = 0;
    sizeBar.invalidate();

    ColorSeekBarListener seekBarListener = new ColorSeekBarListener(this);
    sizeBar.listener = seekBarListener;
    sizeBar.setReverseProgress(false, 50);

  }
  /**
   * Binds EffectItem rows and keeps the selected index and the ids of frames being downloaded;
   * each bind writes the row's position into its view tag, which thumbnail loads read back.
   */
  public static class FrameAdapter extends RecyclerView.Adapter
  {
    public ArrayList<EffectItem> frames = new ArrayList<>();
    public FrameSelectListener listener;
    public int selectedIndex = -1;
    // ids of frames that are currently downloading
    public ArrayList<String> loadingIds = new ArrayList<>();
    public FrameAdapter(ArrayList<EffectItem> frameList)
    {
      if (frameList == null)
      {

      }
      else
      {
        this.frames = frameList;
      }

    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
      FrameViewHolder viewHolder = (FrameViewHolder) holder;
      // A holder rebound from another position drops its old thumbnail, so that thumbnail is not
      // shown while the new one loads.
      if (viewHolder.itemView.getTag() != null && (int) (viewHolder.itemView.getTag()) != position)
      {
        viewHolder.thumb.setImageResource(0);
      }
      viewHolder.itemView.setTag(position);

      EffectItem item = this.frames.get(position);
      // A thumbnail cached on the item is shown at once; otherwise Glide loads thumbUrl into a
      // target that caches it when it arrives.
      if (item.drawable!= null)
      {
        viewHolder.thumb.setImageDrawable(item.drawable);
      }
      else
      {
        FrameThumbTarget target = new FrameThumbTarget(this, viewHolder, position, item);
        String thumbUrl = item.thumbUrl;
        Glide
                .with(viewHolder.itemView.getContext())
                .load(thumbUrl)
                .into(target);

      }

      if (position == selectedIndex)
      {
        viewHolder.selectedMark.setVisibility(View.VISIBLE);
      }
      else
      {
        viewHolder.selectedMark.setVisibility(View.INVISIBLE);
      }

      // The pro badge shows when FilterUtils.isEffectEnabled is true for the frame.
      if (FilterUtils.isEffectEnabled(this.frames.get(position)))
      {
        viewHolder.proBadge.setVisibility(View.VISIBLE);
      }
      else
      {
        viewHolder.proBadge.setVisibility(View.GONE);
      }

      EffectItem item1 = this.frames.get(position);
      // Rows whose frame id is in loadingIds show the cover and restart the spinning animation on
      // every bind.
      if (loadingIds.contains(item1.id))
      {
        viewHolder.loadingCover.setVisibility(View.VISIBLE);

        Context context = viewHolder.loadingSpinner.getContext();
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_rotating);
        viewHolder.loadingSpinner.startAnimation(animation);
      }
      else
      {
        viewHolder.loadingCover.setVisibility(View.GONE);
        viewHolder.loadingSpinner.clearAnimation();
      }
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_photo_frame_frame, parent, false);
      return new FrameViewHolder(itemView);
    }

    @Override public int getItemCount()
    {
      return frames.size();
    }

    public EffectItem getFrame(int position)
    {
      return frames.get(position);
    }

    /**
     * Out-of-range or already-selected positions are ignored, so tapping the current frame again
     * starts no second load.
     */
    public void selectPosition(int position)
    {
      if (position<0 || position>=frames.size())
      {
        return;
      }
      if (selectedIndex == position)
      {
        return;
      }
      this.selectedIndex = position;
      if (this.listener != null)
      {
        // The listener is expected to be an AdapterCallback, whose fragment loads the newly
        // selected frame off the main thread.
        EffectItem item = this.frames.get(position);
        ((AdapterCallback) this.listener).fragment.loadFrameInBackground(item, false);
      }
      // Rebinding every row moves the selection mark from the old row to the new one.
      this.notifyDataSetChanged();
    }
    public class FrameViewHolder extends RecyclerView.ViewHolder
    {
      public final FrameAdapter adapter = FrameAdapter.this;
      public final ImageView selectedMark;
      public final ImageView thumb;
      public final ImageView proBadge;
      public final ConstraintLayout loadingCover;
      public final ImageView loadingSpinner;

      public FrameViewHolder(@NonNull View itemView)
      {
        super(itemView);
        selectedMark = itemView.findViewById(R.id.frameSelected);
        CardView frameCard = itemView.findViewById(R.id.frameCard);
        thumb = itemView.findViewById(R.id.frameThumb);
        proBadge = itemView.findViewById(R.id.proTagFrame);
        loadingCover = itemView.findViewById(R.id.frameLoadingCover);
        loadingSpinner = itemView.findViewById(R.id.frameLoading);
        ItemTagClickListener clickListener = new ItemTagClickListener(this, itemView);
        FrameViewHolder viewHolder = this;
        viewHolder.itemView.setOnClickListener(clickListener);
      }
    }
    public interface FrameSelectListener
    {

    }
  }
}
