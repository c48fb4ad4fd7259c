/*
 * Runnable run on its own thread that blurs a StickerLayer's bitmap with RenderScript's
 * ScriptIntrinsicBlur. It shrinks the bitmap to 300 px wide with even dimensions, blurs it, and
 * stores the result in the layer's overlay. The layer is posted to imageLive only if its path
 * still equals viewModel.lastPath, which applyBlur updates on every request, so an older blur
 * finishing late is dropped.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import app.data.StickerLayer;
import app.pro.color.ColorCardHolder;

import java.util.Objects;

/**
 * 在后台线程对图层的位图做高斯模糊，
 * 完成后通过{@link #viewModel}的{@link BlurViewModel#imageLive}发布
 *
 */
public final class BlurTask implements Runnable {
    public final BlurViewModel viewModel;
    public final StickerLayer image;
    public final int radius;
    public final Context context;

    public BlurTask(BlurViewModel viewModel, StickerLayer image, int radius, Context context) {
        this.viewModel = viewModel;
        this.image = image;
        this.radius = radius;
        this.context = context;
    }

    @Override
    public final void run() {
        BlurViewModel viewModel = this.viewModel;
        final StickerLayer image = this.image;
        int radius = this.radius;
        Context context = this.context;
        Objects.requireNonNull(viewModel);
        int width = image.bitmap.getWidth();
        int height = image.bitmap.getHeight();
        //radius限制在1~100，换算为0.1~10的模糊半径
        float usePreRadius = (radius > 1 ? (Math.min(radius, 100)) : 1) * 1.0f / 100 * 10;
        // Creates the shared ColorCardHolder with double-checked locking, so concurrent tasks
        // build at most one instance.
        if (ColorCardHolder.instance == null) {
            synchronized (ColorCardHolder.class) {
                if (ColorCardHolder.instance == null) {
                    ColorCardHolder.instance = new ColorCardHolder();
                }
            }
        }
        ColorCardHolder holder = ColorCardHolder.instance;
        Bitmap source = image.bitmap;
        Objects.requireNonNull(holder);
        //缩放到宽300，宽高取偶数
        float srcWidth = width;
        // Example: a 600x803 source gives ratio 0.5 and 300x401 (401.5 truncated), and the odd
        // height is then raised to 402.
        float ratio = 300.0F / srcWidth;
        int scaledWidth = (int) (srcWidth * ratio);
        int scaledHeight = (int) (height * ratio);
        Bitmap src = Bitmap.createScaledBitmap(source, scaledWidth % 2 != 0 ? scaledWidth + 1 : scaledWidth,
                scaledHeight % 2 != 0 ? scaledHeight + 1 : scaledHeight, false);
        // A copy with the same size as src, used as the blur's output, so the input and output
        // allocations are backed by different bitmaps.
        Bitmap tempBitmap = Bitmap.createBitmap(src);
        //提供 RenderScript 的 context
        RenderScript rs = RenderScript.create(context);
        //创建高斯模糊效果器
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //定义内存空间
        Allocation inAllocations = Allocation.createFromBitmap(rs, src);
        Allocation outAllocations = Allocation.createFromBitmap(rs, tempBitmap);
        //配置参数
        script.setRadius(usePreRadius);
        script.setInput(inAllocations);
        //生成图片
        script.forEach(outAllocations);
        //获取结果
        outAllocations.copyTo(tempBitmap);
        //释放资源
        script.destroy();
        // Every run creates its own RenderScript context, so the script, both allocations and the
        // context are destroyed here to free their native memory.
        inAllocations.destroy();
        outAllocations.destroy();
        rs.destroy();


        // With blendMode 0 the overlay is scaled back to the layer's original width and height.
        // Any other mode keeps the small, roughly 300-wide blurred bitmap.
        if (image.blendMode == 0) {
            image.overlay = Bitmap.createScaledBitmap(tempBitmap, width, height, false);
        } else {
            image.overlay = tempBitmap;
        }
        //只有该图层仍是最近请求的图层时才发布结果
        if (image.path.equals(viewModel.lastPath)) {
            viewModel.imageLive.postValue(image);
        }
    }
}
