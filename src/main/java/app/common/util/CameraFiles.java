/*
 * Builds a new PNG or GIF path in the DCIM/Camera folder of external storage. Each name joins the
 * current time in milliseconds and a random number, giving PIC<millis>_<n>.png.
 */
package app.common.util;

import android.os.Environment;

import java.util.Random;

public class CameraFiles {
	public static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final Random random = new Random();

	public static String pngPath() {
		return externalDir + "/DCIM/Camera" + "/" + newFileName() + ".png";
	}

	public static String gifPath() {
		return externalDir + "/DCIM/Camera" + "/" + newFileName() + ".gif";
	}

	public static String newFileName() {
		return "PIC" + System.currentTimeMillis() + "_" + Math.abs(random.nextInt());
	}
}
