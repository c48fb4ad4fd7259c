/*
 * Shows the album as a grid for picking an image. onCreate reads the requested function mode,
 * wires the back button, and leaves grid setup to a runnable posted on the grid. ImageAdapter
 * shows its paths in reverse array order, loads each one into a recycled cell, and tags every cell
 * with its path.
 */
package com.cydatra.ycmr.UIMain;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import b.b.a.c_2;
import b.b.a.i;
import b.b.a.k;
import b.b.a.n.p.b.g;
import b.b.a.r.f_2;

import app.feature.core.album.BackClickListener;
import app.feature.core.album.GridReadyRunnable;
import app.feature.core.base.BaseActivity;

import com.cydatra.ycmr.R;

public class AlbumSelectActivity extends BaseActivity {
    public static final int REQUEST_CODE;
    // 返回按钮
    public ImageView backButton;
    // 相册图片的展示
    public GridView picGridView;
    // 选择的功能模式
    public String functionMode = "MODE_PIC_EDIT";

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_select);
        // 得到选择的功能模式
        functionMode = getIntent().getStringExtra("TAG_FUNCTION_MODE");
        // 未传入时使用默认模式
        if (functionMode == null) functionMode = "MODE_PIC_EDIT";
        // 初始化组件
        picGridView = (GridView) findViewById(R.id.albumPicGridView);
        backButton = (ImageView) findViewById(R.id.albumExit);
        // 监听事件
        backButton.setOnClickListener(new BackClickListener(this));
        // UI加载完成后再执行
        picGridView.post(new GridReadyRunnable(this));
    }

    public static class ImageAdapter extends BaseAdapter {

        public final Context context;
        /**
         * Must be assigned before the adapter is attached to a grid, because getCount reads its
         * length directly.
         */
        public String[] imagePaths;
        @Override
        public int getCount(){
            return imagePaths.length;
        }

        @Override
        public Object getItem(int position){
            // Positions count from the end of the array: with three paths, position 0 returns
            // index 2 and position 2 returns index 0. getView uses the same mapping, so each item
            // matches its cell.
            return imagePaths[imagePaths.length - 1 - position];
        }

        @Override
        public long getItemId(int position){
            return position;
        }

        public ImageAdapter(Context c) {
            context = c;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell keeps its holder in the default tag, so findViewById runs only when
            // a new cell is inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_album_select, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.albumPic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 加载图片
            k loadOption = new b.b.a.n.p.d.c_2();
            i requestBuilder = c_2.d(context).o(imagePaths[imagePaths.length - 1 - position]);
            requestBuilder.a(new f_2().o(b.b.a.n.p.b.j.b_4, new g()));
            loadOption.a = new b.b.a.r.j.a_2(300, false);
            requestBuilder.g = loadOption;
            requestBuilder.j_2 = false;
            requestBuilder.f(holder.image);
            // 设置对应图片路径的Tag
            convertView.setTag(R.id.view_tag_album_image_path, imagePaths[imagePaths.length - 1 - position]);
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
        }
    }
}
