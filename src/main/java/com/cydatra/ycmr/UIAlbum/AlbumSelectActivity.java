/*
 * Lists every image in the device's external media store in a three-column grid, showing the row
 * with the highest _ID first, and lets the user pick images from it. initController reads the mode
 * from the intent, shows the multi-select board only in MODE_COLOR_RID, queries the file paths and
 * hands them to PathAdapter together with the mode and an AlbumSelectCallback. PathAdapter maps
 * each grid position to a path in reverse order and marks an item selected when its path is in
 * selectedPaths. Clicks are handled by one ThumbnailClickListener per view holder, which reaches
 * the adapter through the holder's adapter field.
 */
package com.cydatra.ycmr.UIAlbum;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album.listeners.AlbumSelectCallback;
import app.album.listeners.BackClickListener;
import app.album.listeners.DorlaBexOpenListener;
import app.album.listeners.ThumbnailClickListener;
import app.base.BaseFragment2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cydatra.ycmr.R;

import java.util.ArrayList;

/**
 * 相册选择类，用于图片选择
 * MODE_COLOR_RID：重色，显示多选面板
 * MODE_PIC_EDIT：修图，默认模式
 */
public class AlbumSelectActivity extends BaseFragment2 {

    /**
     * TAG_FUNCTION_MODE, MODE_PIC_EDIT: normal picture edit mode. MODE_COLOR_RID: multiply image
     */
    public String mode = "MODE_PIC_EDIT";

    /**
     * picList: 图片列表，exitButton: 退出页面按钮, countText: 多选计数, selectBoard: 选定展示面板
     */
    public RecyclerView picList;

    public ImageView exitButton;

    public TextView countText;

    public ConstraintLayout selectBoard;

    public CardView confirmCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        // initController must run before setListener, because setListener dereferences exitButton
        // and confirmCard, which are only assigned here.
        this.initController();
        this.setListener();
    }

    /**
     * 入口功能模式：MODE_PIC_EDIT正常修图，MODE_COLOR_RID多图重色
     */
    private void initController() {
        // A missing extra gives null and falls back to the default; any other string is kept
        // unchanged, and only the exact value "MODE_COLOR_RID" reveals the select board.
        this.mode = getIntent().getStringExtra("TAG_FUNCTION_MODE");
        if (this.mode == null) {
            this.mode = "MODE_PIC_EDIT";
        }

        /* 组件类 */
        this.picList = findViewById(R.id.albumPicRecyclerView);
        GridView picGrid = findViewById(R.id.albumPicGridView);

        this.exitButton = findViewById(R.id.albumExit);
        this.selectBoard = findViewById(R.id.multiplySelectBoard);
        this.countText = findViewById(R.id.multiplyCount);
        this.confirmCard = findViewById(R.id.multiplyConfirm);

        /* 多选功能初始化 */
        this.selectBoard.setVisibility(View.INVISIBLE);
        if (this.mode.equals("MODE_COLOR_RID")) {
            this.selectBoard.setVisibility(View.VISIBLE);
        }

        /* recyclerView设置 */
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        this.picList.setLayoutManager(layoutManager);

        /* 从媒体库获取所有图片路径 */
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Rows are sorted by _ID ascending, and PathAdapter reverses them, so the largest _ID
        // lands at grid position 0.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media._ID);
        String[] paths;
        int count = cursor.getCount();
        // Despite its name, idPos is the index of the DATA column, so paths holds file path
        // strings, not IDs.
        int idPos = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        paths = new String[count];
        // With zero rows the array is empty and the grid shows nothing; each row is read by
        // absolute position.
        for(int i = 0; i < count; i++){
            cursor.moveToPosition(i);
            paths[i] = cursor.getString(idPos);
            Log.i("ycm", "pic path: "+paths[i]);
        }
        cursor.close();

        PathAdapter pathAdapter = new PathAdapter(paths);
        // Overwrites the adapter's own default mode with the one resolved from the intent.
        pathAdapter.mode = this.mode;
        pathAdapter.listener = new AlbumSelectCallback(this);
        this.picList.setAdapter(pathAdapter);
    }

    private void setListener() {
        this.exitButton.setOnClickListener(new BackClickListener(this));
        this.confirmCard.setOnClickListener(new DorlaBexOpenListener(this));
    }

    /**
     * 图片路径列表适配器，按倒序显示
     */
    public static class PathAdapter extends RecyclerView.Adapter {

        public String[] paths;

        public String mode = "MODE_COLOR_RID";

        /**
         * Holds full path strings; on bind an item shows its overlay when its path is contained
         * here, compared with equals.
         */
        public ArrayList<String> selectedPaths = new ArrayList<>();

        public ItemClickListener listener;

        public PathAdapter(String[] data) {
            this.paths = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_list_album, parent, false);
            return new PicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // 设置Tag，方便回调
            PicViewHolder viewHolder = (PicViewHolder) holder;
            // The click listener is created once per holder, not per bind, so the tag is how it
            // learns which position the recycled view currently shows.
            viewHolder.itemView.setTag(position);
            // 加载图片
            RequestBuilder<Drawable> request = Glide.with(viewHolder.itemView.getContext())
                    .load(paths[paths.length-1-position]);
            request = request.apply(RequestOptions.centerCropTransform());
            // 300ms 淡入过渡
            request = request.transition(DrawableTransitionOptions.withCrossFade(300));
            request.into(viewHolder.picView);
            // Visibility is set in both branches because a recycled holder keeps whatever overlay
            // state it had for its previous position.
            if (this.selectedPaths.contains(paths[paths.length-1-position])) {
                viewHolder.selectedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return paths.length;
        }

        public String getPath(int position) {
            // Uses the same reversed mapping as onBindViewHolder, so a position from a view tag
            // resolves to the path that view shows; positions outside 0..length-1 throw.
            return paths[paths.length-1-position];
        }

        public interface ItemClickListener{
        }

        /**
         * 该RecyclerView对应的ViewHolder
         */
        public class PicViewHolder extends RecyclerView.ViewHolder {

            /**
             * Gives code holding only the view holder, such as its click listener, access to the
             * enclosing adapter's paths and selection.
             */
            public final PathAdapter adapter = PathAdapter.this;

            public final ImageView picView;

            public final ConstraintLayout selectedView;

            public PicViewHolder(View itemView) {
                super(itemView);
                this.picView = itemView.findViewById(R.id.albumPic);
                this.selectedView = itemView.findViewById(R.id.albumPicSelected);
                this.itemView.setOnClickListener(new ThumbnailClickListener(this, itemView));
            }
        }
    }
}
