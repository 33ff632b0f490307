/*
 * Defines the contract a home screen implements: redrawing the home, closing the guide, updating a
 * tab by optional index and kind, attaching guide mask parameters and swapping the fragment shown
 * for a tab kind. A nested helper forwards changeTabFragment calls whose bundle may be left out.
 */
package com.elravia.exampaper.home;

import android.os.Bundle;

import com.elravia.exampaper.home.guide.widget.ExamGuideHomeMaskView;
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExamHomeView {
    void refreshHome();
    void dismissGuide();
    void updateTab(@Nullable Integer index, @NotNull ExamHomeTabTypes tabKind);
    void setGuideMaskListener(@Nullable ExamGuideHomeMaskView.MaskViewParams maskViewParams);
    void changeTabFragment(@NotNull ExamHomeTabTypes tabKind, @Nullable Bundle bundle);

    final class ExamHomeViewDefaults {

        // Passes a null bundle when bit 2 of the mask marks the argument as omitted.
        public static void changeTabFragment(ExamHomeView view, ExamHomeTabTypes tabKind, @Nullable Bundle args, int i, Object obj) {
            // A non-null trailing object is rejected outright, so callers must pass null here.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeTabFragment");
            }

            // For example, a mask of 2 or 3 discards any bundle passed in, while a mask of 0 or 1
            // forwards it unchanged.
            if ((i & 2) != 0) {
                args = null;
            }
            view.changeTabFragment(tabKind, args);
        }
    }

}
