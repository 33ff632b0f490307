/*
 * Picks one policy at random, weighted by each policy's probability, with a single time-seeded
 * Random shared by every call. Null or empty input, or any exception, gives null.
 */
package advertise

import com.elravia.exampaper.advertise.config.objects.AdvertisePolicy
import app.log.AppLogger
import java.util.Random

object AdRandomManager {

    private val random = Random(System.currentTimeMillis())

    fun pickRandomPolicy(policies: List<AdvertisePolicy>?): AdvertisePolicy? {
        try {
            if (policies.isNullOrEmpty()) {
                return null
            }

            var totalProbability = 0
            policies.forEach {
                totalProbability += it.probability
            }
            // A total of 0 makes nextInt throw; the catch then leads to null.
            val random = random.nextInt(totalProbability)
            AppLogger.errorTagged("devuser","random=$random totalProbability=$totalProbability")
            var minValue = 0
            // Running sums mark each policy's range. With probabilities 20, 30 and 50 the total is
            // 100, and a draw of 25 is not below 20 but is below 50, so the second policy is
            // chosen.
            policies.forEach {
                minValue += it.probability
                if (random < minValue) {
                    return it
                }
            }
        } catch (exception: Exception) {
        }
        return null
    }

}
