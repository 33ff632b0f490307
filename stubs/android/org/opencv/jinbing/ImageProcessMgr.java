// Stands in for the vendor's native org.opencv.jinbing.ImageProcessMgr (not served), keeping the
// obfuscated method names its callers use: c = find the paper's four corners, j = brightness
// enhancement, k = colour enhancement. Plain OpenCV work, no vendor model.
package org.opencv.jinbing;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;
import org.opencv.core.RotatedRect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.util.ArrayList;
import java.util.List;

public final class ImageProcessMgr {

    private ImageProcessMgr() {
    }

    /**
     * Corners of the largest paper-like quadrilateral in a BGR (or gray) image, as x0,y0,...,x3,y3;
     * an empty array when no outline is found.
     */
    public static int[] c(Mat src) {
        Mat gray = new Mat();
        if (src.channels() == 1) {
            src.copyTo(gray);
        } else {
            Imgproc.cvtColor(src, gray, src.channels() == 4 ? Imgproc.COLOR_BGRA2GRAY : Imgproc.COLOR_BGR2GRAY);
        }
        Imgproc.GaussianBlur(gray, gray, new Size(5, 5), 0);
        Mat edges = new Mat();
        Imgproc.Canny(gray, edges, 50, 150);
        Imgproc.dilate(edges, edges, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(3, 3)));

        List<MatOfPoint> contours = new ArrayList<>();
        Mat hierarchy = new Mat();
        Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        gray.release();
        edges.release();
        hierarchy.release();

        Point[] best = null;
        double bestArea = 0;
        MatOfPoint2f largest = null;
        double largestArea = 0;
        for (MatOfPoint contour : contours) {
            MatOfPoint2f curve = new MatOfPoint2f(contour.toArray());
            double area = Math.abs(Imgproc.contourArea(curve));
            if (area > largestArea) {
                largestArea = area;
                largest = curve;
            }
            MatOfPoint2f approx = new MatOfPoint2f();
            Imgproc.approxPolyDP(curve, approx, 0.02 * Imgproc.arcLength(curve, true), true);
            if (approx.total() == 4 && area > bestArea
                    && Imgproc.isContourConvex(new MatOfPoint(approx.toArray()))) {
                bestArea = area;
                best = approx.toArray();
            }
        }
        if (best == null && largest != null) {
            // no clean quadrilateral: the rotated bounding box of the largest outline
            RotatedRect box = Imgproc.minAreaRect(largest);
            best = new Point[4];
            box.points(best);
        }
        if (best == null) {
            return new int[0];
        }
        int[] corners = new int[8];
        for (int i = 0; i < 4; i++) {
            corners[i * 2] = (int) Math.round(best[i].x);
            corners[i * 2 + 1] = (int) Math.round(best[i].y);
        }
        return corners;
    }

    /** Brightness enhancement: every channel scaled by [factor], saturating at 255. */
    public static void j(Mat src, Mat dst, float factor) {
        src.convertTo(dst, -1, factor, 0);
    }

    /** Colour enhancement: saturation of a BGR image scaled by [factor]; other images are copied. */
    public static void k(Mat src, Mat dst, float factor) {
        if (src.channels() != 3 || src.depth() != CvType.CV_8U) {
            src.copyTo(dst);
            return;
        }
        Mat hsv = new Mat();
        Imgproc.cvtColor(src, hsv, Imgproc.COLOR_BGR2HSV);
        List<Mat> planes = new ArrayList<>();
        Core.split(hsv, planes);
        planes.get(1).convertTo(planes.get(1), -1, factor, 0);
        Core.merge(planes, hsv);
        Imgproc.cvtColor(hsv, dst, Imgproc.COLOR_HSV2BGR);
        hsv.release();
        for (Mat p : planes) p.release();
    }
}
