/*
 * Callback contract that doc-detail fragments use to ask their host to refresh, switch to a detail
 * fragment by position, handle a back press or show loading. A static helper calls
 * changeToDetlFragment with a defaulted position.
 */
package com.elravia.exampaper.module.detail.docdetail;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public interface DocDetailListener {

    void refresh();

    void changeToDetlFragment(int position);

    boolean handleFragmentBack(@NotNull Fragment fragment);

    void showLoading();

    final class DocDetailListenerDefaults {
        // Falls back to position 0 when bit 0 of defaultMask marks the argument as omitted.
        public static void changeToDetlFragment(DocDetailListener listener, int position, int defaultMask, Object superMarker) {
            // Any non-null superMarker throws before the listener is reached, so callers must pass
            // null.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeToDetlFragment");
            }
            if ((defaultMask & 1) != 0) {
                position = 0;
            }
            listener.changeToDetlFragment(position);
        }
    }
}
