// Stands in for org.opencv.android.OpenCVLoader of the OpenCV Android SDK (not in the JVM build
// org.openpnp:opencv): initLocal() loads the OpenCV native library packaged with the app, here the
// one org.openpnp:opencv carries for this machine.
package org.opencv.android;

public final class OpenCVLoader {

    private OpenCVLoader() {
    }

    public static boolean initLocal() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
