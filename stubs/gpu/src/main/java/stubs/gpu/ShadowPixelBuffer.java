/*
 * Stand-in for the GPU, which these machines lack: under Robolectric, GPUImage's off-screen surface (PixelBuffer, on
 * EGL) fails. This Robolectric shadow (registered in src/test/resources/robolectric.properties, for the tests and the
 * start run) makes no surface and renders nothing: getBitmap hands back a bitmap of the asked size, the renderer's
 * input where it has one, so the app's code runs on past the render. The filter's pixels are not computed here.
 */
package stubs.gpu;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.PixelBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PixelBuffer.class)
public class ShadowPixelBuffer {
    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected Bitmap getBitmap() {
        Bitmap input = renderer instanceof GPUImageRenderer
                ? ((ShadowGPUImageRenderer) Shadow.extract(renderer)).image : null;
        if (input == null || input.isRecycled()) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createScaledBitmap(input, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
    }

    @Implementation
    protected void destroy() {
        renderer = null;
    }
}
