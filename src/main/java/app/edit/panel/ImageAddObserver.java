/*
 * Turns each posted FontItem into a text layer on the activity's canvas. The layer takes the
 * item's family as its text, a fixed size of 60, and the item's color and typeface, and is
 * rendered to a bitmap. The bitmap is placed near the canvas center with a small random shift and
 * shrunk to 60 percent. Unless the canvas already holds more than 30 decals, the layer is inserted
 * at index 0, selected, reported to the canvas listener, and the canvas is redrawn. A null item
 * does nothing.
 */
package app.edit.panel;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.cydatra.ycmr.EditSystem.MyCanvasView;
import com.cydatra.ycmr.UIPicEdit.PicEditActivity;

import java.util.Objects;
import java.util.Random;

import app.canvas.BaseCanvasView;
import app.data.FontItem;

public class ImageAddObserver implements Observer<FontItem> {
        public final PicEditActivity activity;

        public ImageAddObserver(PicEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged(FontItem resource)
        {
            final PicEditActivity editActivity = activity;
            // 获取 Canvas 实例
            final MyCanvasView canvasView = editActivity.canvasView;
            // Throws when the activity has no canvas view, even if the item is null.
            Objects.requireNonNull(canvasView);
            if (resource != null) {
                BaseCanvasView.ImageLayer imgLayer = new BaseCanvasView.ImageLayer();
                imgLayer.hasText = true;
                imgLayer.text = resource.family;
                imgLayer.textSize = 60f;
                imgLayer.textColor = resource.color;
                imgLayer.typeface = resource.typeface;
                imgLayer.updateTextPaint();
                // 生成文字位图
                imgLayer.buildTextBitmap();

                float dX = 0, dY = 0;
                int width = canvasView.getWidth();
                int height = canvasView.getHeight();
                int width2 = imgLayer.bitmap.getWidth();
                int height2 = imgLayer.bitmap.getHeight();
                // 居中放置贴纸，并加入 ±30 的随机偏移
                dX = (width - width2) / 2f + new Random().nextInt(60) - 30;
                // nextInt(60) gives 0 to 59, so each offset spans -30 to +29; a canvas 1080 wide
                // and a bitmap 400 wide give dX between 310 and 369.
                dY = (height - height2) / 2f + new Random().nextInt(60) - 30;
                imgLayer.matrix.postTranslate(dX, dY);
                // Scaling about (dX, dY) keeps the layer's top-left corner where it was translated
                // and shrinks toward it, so the layer sits up and left of center.
                imgLayer.matrix.postScale(0.6f, 0.6f, dX, dY);
                // 贴纸超过30个时提示
                if (canvasView.decals.size() > 30) {
                    // The limit is checked after the bitmap is built; this path adds only while 30
                    // or fewer decals exist, so it never grows the list past 31.
                    Toast.makeText(canvasView.getContext(), "\u8d34\u7eb8\u8fc7\u591a\u4e86", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 添加贴纸
                canvasView.decals.add(0, imgLayer);
                // Index 0 is the slot just filled, so the new layer becomes the selection.
                canvasView.selectedIndex = 0;
                // 通知监听器
                MyCanvasView.OnCanvasEventListener listener = canvasView.canvasEventListener;
                // The listener must be a CanvasSelectListener or the cast throws.
                if (listener != null) {
                    ((CanvasSelectListener) listener).onItemSelected(imgLayer, 2);
                }
                // 用于重绘
                canvasView.invalidate();
            }
        }
    }
