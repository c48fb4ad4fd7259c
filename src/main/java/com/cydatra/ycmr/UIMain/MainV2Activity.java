/*
 * Builds the home screen and starts its background checks in onCreate: it wires the buttons, fills
 * the picture grid from the media store, then starts the account login, the remote configuration
 * request and the rating prompt. The grid's AlbumAdapter owns the picked paths, and startFunction
 * reads them from the adapter to decide whether a function opens the album picker or goes straight
 * to its editor. loadAlbum runs again after every permission answer and each time builds a fresh
 * adapter. The Pro icon's visibility follows AccountManager.isPro whenever refreshProState runs.
 */
package com.cydatra.ycmr.UIMain;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.CommentPrompt;
import app.account.ProPrompt;
import app.base.BaseActivity;
import app.filter.FilterUtils;
import app.net.GetApi;
import app.popup.CommentPopup;
import app.ui.listener.ClearSelectionClickListener;
import app.ui.listener.ConfirmClickListener;
import app.ui.listener.GridItemClickListener;
import app.ui.listener.ImportClickListener;
import app.ui.listener.MainV2Bridge;
import app.ui.listener.MainV2DialogCallback;
import app.ui.listener.MainV2PopupRunnable;
import app.ui.listener.MainV2ResponseHandler;
import app.ui.listener.ModeOneClickListener;
import app.ui.listener.ModeThreeClickListener;
import app.ui.listener.ModeTwoClickListener;
import app.ui.listener.ModeZeroClickListener;
import app.ui.listener.PermissionClickListener;
import app.ui.listener.ProIconClickListener;
import app.ui.listener.ReloadCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cydatra.ycmr.R;
import com.cydatra.ycmr.UIDorlaBex.DorlaBexActivity;
import com.cydatra.ycmr.UIPhotoFrame.PhotoFrameActivity;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import java.util.ArrayList;

/**
 * Home screen: the four functions, a grid of the device's pictures (up to 9 picked), the Pro icon
 * and the account entries. It checks the account and the remote resource versions on start.
 */
public class MainV2Activity extends BaseActivity {
    /**
     * startFunction casts this view's adapter to AlbumAdapter, so any adapter set on it must be of
     * that type.
     */
    public RecyclerView albumPicRecyclerView;
    public TextView selectCountText;
    public View proIcon;
    /**
     * The rating prompt; its answers go to MainV2DialogCallback, and it is only shown when
     * CommentPrompt allows it.
     */
    public CommentPopup billingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ui_main);
        albumPicRecyclerView = findViewById(R.id.albumPicRecyclerView);
        // Three pictures per row.
        albumPicRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        selectCountText = findViewById(R.id.mainSelectCount);
        proIcon = findViewById(R.id.mainProIcon);
        proIcon.setOnClickListener(new ProIconClickListener(this));
        findViewById(R.id.mainModeZero).setOnClickListener(new ModeZeroClickListener(this));
        findViewById(R.id.mainModeOne).setOnClickListener(new ModeOneClickListener(this));
        findViewById(R.id.mainModeTwo).setOnClickListener(new ModeTwoClickListener(this));
        findViewById(R.id.mainModeThree).setOnClickListener(new ModeThreeClickListener(this));
        findViewById(R.id.mainClearSelection).setOnClickListener(new ClearSelectionClickListener(this));
        findViewById(R.id.mainPermission).setOnClickListener(new PermissionClickListener(this));
        findViewById(R.id.mainAccount).setOnClickListener(new ConfirmClickListener(this));
        findViewById(R.id.mainSetting).setOnClickListener(new ImportClickListener(this));
        // The grid gets its adapter first; the count starts at 0 because a new adapter has no
        // selection.
        loadAlbum();
        updateSelectionUi(0);
        // Runs before the login result arrives, so it shows the pro state already held in memory.
        refreshProState();

        // Logs in asynchronously and reports to ReloadCallback; the tests show a second call in
        // the same process does nothing.
        AccountManager.initAccount(this, new ReloadCallback(this));
        // the saved account is read by now: a user who is not pro sees the Pro page once a day
        if (ProPrompt.shouldShowPopup(this)) {
            ProPrompt.openProPage(this);
        }
        // Asks the server for the resource configuration; MainV2ResponseHandler gets the reply.
        GetApi getApi = new GetApi(this);
        getApi.url = "https://resources.example/config/yResourceConfig.php";
        getApi.callback = new MainV2ResponseHandler(this);
        getApi.send();

        billingHelper = new CommentPopup(this);
        billingHelper.listener = new MainV2DialogCallback(this);
        // The count is raised before the check, so this launch is included: the first launch never
        // asks, and the second one starts the 48-hour clock.
        CommentPrompt.launchCount++;
        if (CommentPrompt.canPrompt(this)) {
            // Posted to the grid so the popup opens only once the view is attached to the window,
            // which a popup needs.
            albumPicRecyclerView.post(new MainV2PopupRunnable(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads whatever the answer was; while the permission is still missing, the query throws
        // and the grid stays empty.
        loadAlbum();
    }

    /** Fills the grid with every picture path of the media store (none without the permission). */
    public void loadAlbum() {
        // Starts empty, so the adapter never gets null and shows 0 items when the query fails or
        // returns no cursor.
        String[] paths = new String[0];
        try {
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media._ID);
            if (cursor != null) {
                // Sized from the row count, so the loop fills each slot in order while moveToNext
                // succeeds.
                paths = new String[cursor.getCount()];
                for (int i = 0; cursor.moveToNext(); i++) {
                    // DATA is the picture's file path, and Glide loads it directly.
                    paths[i] = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            // not granted yet: the permission button asks for it
        }
        // A new adapter each time, so any earlier selection is dropped.
        AlbumAdapter adapter = new AlbumAdapter(paths);
        adapter.listener = new MainV2Bridge(this);
        albumPicRecyclerView.setAdapter(adapter);
    }

    public void updateSelectionUi(int count) {
        // For example, 4 picked pictures show as "4/9".
        selectCountText.setText(count + "/9");
    }

    public void refreshProState() {
        // GONE for a pro account, so the icon takes no space; every other user sees it.
        proIcon.setVisibility(AccountManager.isPro() ? View.GONE : View.VISIBLE);
    }

    /**
     * 0 picture edit, 1 photo frame, 2 colour tone. With pictures picked in the grid they open at
     * once (the first one, or all of them for colour tone); else the album picks them. 3 was the
     * half-animation editor, which has no code in this version.
     */
    public void startFunction(int mode) {
        // The live selection list that the grid's click listener keeps; it is read before anything
        // else is checked.
        ArrayList<String> picked = ((AlbumAdapter) albumPicRecyclerView.getAdapter()).selectedPaths;
        // Modes above 2 do nothing, whatever is picked.
        if (mode > 2) {
            return;
        }
        // Nothing picked: the function's album picker collects the pictures instead.
        if (picked.isEmpty()) {
            if (mode == 0) {
                FilterUtils.launchEditAlbum(this);
            } else if (mode == 1) {
                FilterUtils.launchFrameAlbum(this);
            } else {
                FilterUtils.launchColorAlbum(this);
            }
            return;
        }
        // Mode 0 opens the picture editor, mode 1 the photo frame and any other mode the colour
        // tone screen.
        Intent intent = new Intent(this, mode == 0 ? PicEditActivity.class : mode == 1 ? PhotoFrameActivity.class : DorlaBexActivity.class);
        // All three editors use the same key but with different types: colour tone receives an
        // ArrayList of paths, the other two a single String.
        if (mode == 2) {
            intent.putStringArrayListExtra("IMAGE_PATH_FROM_ALBUM_SELECT", picked);
        } else {
            // Only the first entry of the selection list is passed on; any others are ignored.
            intent.putExtra("IMAGE_PATH_FROM_ALBUM_SELECT", picked.get(0));
        }
        startActivity(intent);
    }

    /**
     * The home grid's adapter, newest picture first; GridItemClickListener keeps the selection.
     */
    public static class AlbumAdapter extends RecyclerView.Adapter {
        public String[] paths;
        /**
         * Holds paths as getPath returns them, so onBindViewHolder can match them with contains.
         */
        public ArrayList<String> selectedPaths = new ArrayList<>();
        public SelectionListener listener;

        public AlbumAdapter(String[] paths) {
            this.paths = paths;
        }

        /**
         * Declares no methods; loadAlbum sets a MainV2Bridge as the listener.
         */
        public interface SelectionListener {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_list_album, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            // The position is kept on the item view, the same view GridItemClickListener is given,
            // because that listener is created once per holder and has to find the current
            // position at click time.
            viewHolder.itemView.setTag(position);
            // Crops to the cell and fades in over 300 ms.
            Glide.with(viewHolder.itemView.getContext()).load(getPath(position))
                    .apply(RequestOptions.centerCropTransform())
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(viewHolder.picView);
            // Set on every bind because holders are reused; INVISIBLE keeps the mark's layout
            // space.
            viewHolder.selectedView.setVisibility(selectedPaths.contains(getPath(position)) ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return paths.length;
        }

        public String getPath(int position) {
            // Reverses the query order: with 5 paths, position 0 reads paths[4], the highest _ID.
            return paths[paths.length - 1 - position];
        }

        public class AlbumViewHolder extends RecyclerView.ViewHolder {
            /**
             * Lets the click listener reach the adapter's selection through the holder.
             */
            public final AlbumAdapter adapter = AlbumAdapter.this;
            public final ImageView picView;
            public final View selectedView;

            public AlbumViewHolder(View itemView) {
                super(itemView);
                picView = itemView.findViewById(R.id.albumPic);
                selectedView = itemView.findViewById(R.id.albumPicSelected);
                // One listener for each holder, created here and not on every bind.
                itemView.setOnClickListener(new GridItemClickListener(this, itemView));
            }
        }
    }
}
