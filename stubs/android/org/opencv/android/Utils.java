// Stands in for org.opencv.android.Utils of the OpenCV Android SDK (Bitmap <-> Mat), which the JVM build
// org.openpnp:opencv lacks. Same conventions: a Bitmap becomes an 8-bit RGBA Mat; a 1-, 3- (RGB) or
// 4-channel (RGBA) 8-bit Mat of the bitmap's size is written back into an ARGB_8888 Bitmap.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public final class Utils {

    private Utils() {
    }

    /**
     * OpenCV's Utils also has overloads of bitmapToMat and matToBitmap that take a
     * premultiplied-alpha flag; this stub has neither.
     */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null) throw new IllegalArgumentException("bmp == null");
        if (mat == null) throw new IllegalArgumentException("mat == null");
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] argb = new int[w * h];
        bmp.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            rgba[i * 4] = (byte) (c >> 16);
            rgba[i * 4 + 1] = (byte) (c >> 8);
            rgba[i * 4 + 2] = (byte) c;
            rgba[i * 4 + 3] = (byte) (c >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat == null) throw new IllegalArgumentException("mat == null");
        if (bmp == null) throw new IllegalArgumentException("bmp == null");
        int w = mat.cols();
        int h = mat.rows();
        int channels = mat.channels();
        // A Mat that does not fit the bitmap throws IllegalArgumentException here, whereas
        // OpenCV's Utils reports the failed check as a CvException.
        if (w != bmp.getWidth() || h != bmp.getHeight() || mat.depth() != CvType.CV_8U
                || (channels != 1 && channels != 3 && channels != 4)) {
            throw new IllegalArgumentException("Mat " + mat + " does not fit a " + bmp.getWidth() + "x" + bmp.getHeight() + " bitmap");
        }
        Mat src = mat.isContinuous() ? mat : mat.clone();
        byte[] data = new byte[w * h * channels];
        src.get(0, 0, data);
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            int r, g, b, a = 0xff;
            if (channels == 1) {
                r = g = b = data[i] & 0xff;
            } else {
                int o = i * channels;
                r = data[o] & 0xff;
                g = data[o + 1] & 0xff;
                b = data[o + 2] & 0xff;
                if (channels == 4) a = data[o + 3] & 0xff;
            }
            argb[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(argb, 0, w, 0, 0, w, h);
    }
}
