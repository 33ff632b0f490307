package app.feedback.helper;

import android.net.Uri;

import annotation.Nullable2;

/**
 * 图片选中的回调
 */
public interface ImageSelectListener {

    void onUriReceived(@Nullable2 Uri uri);

}
