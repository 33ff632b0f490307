package ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import annotations.NonNull2;
import annotations.Nullable2;

public interface AdProvider {

    @NonNull2
    String getProviderName();

    int getPriority(@Nullable2 String kind);

    void initialize(@Nullable2 String sid);

    @Nullable2
    String resolveKey(@Nullable2 String kind);

    /**
     * @param viewGroup 广告容器
     */
    void requestAdvertise(@Nullable2 Context context,
            @Nullable2 String kind,
            @Nullable2 ViewGroup viewGroup,
            float timeOutMs,
            @Nullable2 AdEventListener listener);

    void requestInteraction(@Nullable2 Activity context,
            @Nullable2 String kind,
            @Nullable2 AdEventListener listener);

    // 默认参数的桥接方法
    final class DefaultImpls {
        public static void requestAdvertise$default(AdProvider provider, Context context, String kind,
                ViewGroup viewGroup, float timeOutMs, AdEventListener listener, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestAdvertise");
            }
            provider.requestAdvertise(context, kind, viewGroup, (mask & 8) != 0 ? 0.0F : timeOutMs,
                    (mask & 0x10) != 0 ? null : listener);
        }

        public static void requestInteraction$default(AdProvider provider, Activity activity, String kind,
                AdEventListener listener, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestInteraction");
            }
            provider.requestInteraction(activity, kind, (mask & 4) != 0 ? null : listener);
        }
    }
}
