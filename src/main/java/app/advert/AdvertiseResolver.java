/*
 * Picks how an ad slot is served: a configured policy with at least one channel wins, the base URL
 * alone is the fallback, and nothing is returned when neither applies.
 */
package app.advert;

import android.text.TextUtils;

import advertise.AdConfigManager;
import com.elravia.exampaper.advertise.config.objects.AdvertisePolicy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdvertiseResolver {
    @NonNull
    public static final AdvertiseResolver INSTANCE = new AdvertiseResolver();

    // Default-argument bridge: when bit 2 of the mask is set, the base URL is treated as absent
    public static AdSlotRotator resolveWithDefaults(AdvertiseResolver resolver, String adSlot, String baseUrl, int mask, Object marker) {
        // For example, mask 3 gives 3 & 2 = 2, so null is passed; mask 1 gives 0, so baseUrl is
        // kept.
        return resolver.resolve(adSlot, (mask & 2) != 0 ? null : baseUrl);
    }

    @Nullable
    public AdSlotRotator resolve(@Nullable String adSlot, @Nullable String baseUrl) {
        // A null or empty slot returns null before any policy lookup is made.
        if (TextUtils.isEmpty(adSlot)) {
            return null;
        }

        AdvertisePolicy advertisePolicy = AdConfigManager.INSTANCE.getPolicy(adSlot);
        if (advertisePolicy != null && advertisePolicy.hasAnyChannel()) {
            return new AdSlotRotator(advertisePolicy, baseUrl);
        } else if (!TextUtils.isEmpty(baseUrl)) {
            return new AdSlotRotator(null, baseUrl);
        } else {
            return null;
        }
    }
}
