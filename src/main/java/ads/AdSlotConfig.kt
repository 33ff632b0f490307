/*
 * Supplies an ad type, a fixed unit string and a log channel prefix to the AdvertiseInsertProc
 * base; setNameKey changes the key that both the type and the prefix come from.
 */
package ads

import android.app.Activity
import ad.insert.AdvertiseInsertProc

class AdSlotConfig(activity: Activity) : AdvertiseInsertProc(activity) {

    private var adKey: String = "interaction_new"

    override
    fun getAdType(): String {
        return adKey
    }

    override
    fun getAdUnitId(): String? {
        return "csj"
    }

    override
    fun getLogChannel(): String {
        return when (adKey) {
            "reward" -> "reward_"
            "interaction_new" -> "bp_"
            else -> "bp_"
        }
    }

    fun setNameKey(nameKey: String) {
        adKey = nameKey
    }
}
