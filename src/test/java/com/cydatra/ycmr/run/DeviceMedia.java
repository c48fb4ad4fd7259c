/*
 * The device's picture library for tests and the start run: Robolectric has no media provider, so this one stands in
 * for it under the authority "media" (MediaStore.Images.Media.EXTERNAL_CONTENT_URI), keeping its rows in SQLite, and
 * add() writes a picture file on the external storage and inserts its row as a device would hold it.
 */
package com.cydatra.ycmr.run;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeviceMedia extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider; call once per test before the app queries the library. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    /** Writes a WIDTHxHEIGHT picture of one colour as DCIM/Camera/NAME.png and adds it to the library; returns its path. */
    public static String add(String name, int width, int height, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.WIDTH, width);
        values.put(MediaStore.Images.Media.HEIGHT, height);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /** Adds COUNT pictures in distinct colours; returns their paths. */
    public static String[] addSome(int count) throws IOException {
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            paths[i] = add("PIC" + i, 320, 240, Color.HSVToColor(new float[]{i * 360f / count, 0.6f, 0.9f}));
        }
        return paths;
    }

    @Override public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, width INTEGER, height INTEGER, date_added INTEGER)");
        return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
        values.put("date_added", System.currentTimeMillis() / 1000L);
        return ContentUris.withAppendedId(uri, db.insert("images", null, values));
    }

    @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("images", selection, selectionArgs);
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, selection, selectionArgs);
    }

    @Override public String getType(Uri uri) {
        return "image/*";
    }
}
