/*
 * Callback that receives a selected image Uri, which may be null.
 */
package app.feedback.helper;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * 图片选中的回调
 */
public interface ImageSelectListener {

    void onUriReceived(@Nullable Uri uri);

}
