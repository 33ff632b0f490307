/*
 * Callback contract through which text-scan fragments ask their host to show the scan view, switch
 * to a detail fragment by position, handle a fragment or refresh. A static helper supplies a
 * default position.
 */
package com.elravia.exampaper.module.detail.textscan;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public interface TextScanListener {

    void showTextScan();

    void changeToDetlDetailFragment(int position);

    boolean handleScanFragment(@NotNull Fragment fragment);

    void refreshScan();

    final class TextScanListenerDefaults {
        // Falls back to position 0 when bit 0 of defaultMask marks the argument as omitted.
        public static void changeToDetlDetailFragment(TextScanListener textScanListener, int position, int defaultMask, Object superMarker) {
            // A non-null superMarker throws before the listener is reached, so the helper works
            // only when that argument is null.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeToDetlDetailFragment");
            }
            if ((defaultMask & 1) != 0) {
                position = 0;
            }
            textScanListener.changeToDetlDetailFragment(position);
        }
    }
}
