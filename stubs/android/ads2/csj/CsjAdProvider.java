// Stands in for the Pangle (CSJ, com.bytedance.sdk.openadsdk) ad SDK and its adapter, which are not served:
// it loads no ad and reports "no fill" for every request, so the app's own no-ad paths run.
package ads2.csj;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import ads2.AdEventListener;
import ads2.AdProvider;

public final class CsjAdProvider implements AdProvider {
    /** Pangle's error code for "no ad to show". */
    public static final int NO_FILL = 20001;

    @Override
    public String getProviderName() {
        return "csj";
    }

    @Override
    public int getPriority(String kind) {
        return 0;
    }

    @Override
    public void initialize(String sid) {
    }

    @Override
    public String resolveKey(String kind) {
        return null;
    }

    @Override
    public void requestAdvertise(Context context, String kind, ViewGroup viewGroup, float timeOutMs,
            AdEventListener listener) {
        if (listener != null) {
            listener.onAdFailed(NO_FILL, "no fill");
        }
    }

    @Override
    public void requestInteraction(Activity context, String kind, AdEventListener listener) {
        if (listener != null) {
            listener.onAdFailed(NO_FILL, "no fill");
        }
    }
}
