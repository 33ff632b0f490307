/*
 * Defines what an ad provider offers: a name, a priority for each kind, setup from an id, a key
 * lookup for each kind, and requests for ads placed in a view container or shown against an
 * activity. The nested bridge class fills in defaults for the trailing request arguments and
 * forwards the call to the interface methods.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface AdProvider {

    @NonNull
    String getProviderName();

    int getPriority(@Nullable String kind);

    void initialize(@Nullable String sid);

    @Nullable
    String resolveKey(@Nullable String kind);

    /**
     * @param viewGroup 广告容器
     */
    void requestAdvertise(@Nullable Context context,
            @Nullable String kind,
            @Nullable ViewGroup viewGroup,
            float timeOutMs,
            @Nullable AdEventListener listener);

    void requestInteraction(@Nullable Activity context,
            @Nullable String kind,
            @Nullable AdEventListener listener);

    // 默认参数的桥接方法
    final class DefaultImpls {
        /**
         * Each set mask bit marks an argument left at its default. For example, mask 0x18 sends a
         * timeout of 0 and a null listener, while mask 0 passes every value through. A non-null
         * handler is rejected with an exception.
         */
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
            // Only bit 4 decides the listener; the activity and kind always pass through
            // unchanged.
            provider.requestInteraction(activity, kind, (mask & 4) != 0 ? null : listener);
        }
    }
}
