/*
 * Detaches a view from its parent through the singleton INSTANCE, doing nothing for a null view
 * and ignoring any failure.
 */
package com.dordenia.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * @Package com.dordenia.common.utils
 * @ClassName ViewUtils
 * @Description View操作相关的utils
 */
public final class ViewUtils {
    // PUBLIC API
    public final void removeFromParent(@org.jetbrains.annotations.Nullable View view) {
        // A null view is a no-op.
        if(view != null) {
            try {
                ViewParent parent = view.getParent();
                // Only a ViewGroup parent can remove the child. Any other parent, or no parent,
                // leaves the view as it is.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            } catch (Throwable e) {
                // 移除失败时忽略
            }
        }
    }

    //DATA
    @org.jetbrains.annotations.NotNull
    public static final ViewUtils INSTANCE = new ViewUtils();
}
