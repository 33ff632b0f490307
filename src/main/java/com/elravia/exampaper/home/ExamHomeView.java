package com.elravia.exampaper.home;

import android.os.Bundle;

import com.elravia.exampaper.home.guide.widget.ExamGuideHomeMaskView;
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes;

import le.d_2;
import le.e_2;

public interface ExamHomeView {
    void refreshHome();
    void dismissGuide();
    void updateTab(@e_2 Integer index, @d_2 ExamHomeTabTypes tabKind);
    void setGuideMaskListener(@e_2 ExamGuideHomeMaskView.MaskViewParams maskViewParams);
    void changeTabFragment(@d_2 ExamHomeTabTypes tabKind, @e_2 Bundle bundle);

    final class ExamHomeViewDefaults {

        // Passes a null bundle when bit 2 of the mask marks the argument as omitted.
        public static void changeTabFragment(ExamHomeView view, ExamHomeTabTypes tabKind, @e_2 Bundle args, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: changeTabFragment");
            }

            if ((i & 2) != 0) {
                args = null;
            }
            view.changeTabFragment(tabKind, args);
        }
    }

}
