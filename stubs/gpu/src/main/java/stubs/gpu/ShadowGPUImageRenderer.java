/*
 * Part of the GPU stand-in (see ShadowPixelBuffer): keeps the picture handed to GPUImage's renderer, which the real
 * one only uploads to a GL texture, so the off-screen stand-in can hand it back.
 */
package stubs.gpu;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImageRenderer.class)
public class ShadowGPUImageRenderer {
    Bitmap image;

    @Implementation
    protected void setImageBitmap(Bitmap bitmap, boolean recycle) {
        image = bitmap;
    }

    @Implementation
    protected void deleteImage() {
        image = null;
    }
}
