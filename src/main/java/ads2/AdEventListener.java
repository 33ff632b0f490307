/*
 * Callbacks an ad provider sends to the ad slot while it requests and shows an ad.
 */
package ads2;

import androidx.annotation.Nullable;

/**
 * 广告请求/展示过程的回调（AdProvider 回调给广告位）
 */
public interface AdEventListener {

    void onAdShow();

    void onAdClose();

    /** 激励视频播放完成，可发放奖励 */
    void onReward();

    /** 请求失败（含无填充） */
    void onAdFailed(int code, @Nullable String message);
}
