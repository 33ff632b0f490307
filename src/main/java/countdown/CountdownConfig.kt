/*
 * The cycle start is persisted in SPManager so the countdown continues across launches. The exit
 * flag is a separate boolean key.
 */
package countdown

import storage.SPManager

/**
 * 限时优惠倒计时：从第一次展示起按固定周期循环，返回当前周期剩余的毫秒数；
 * 以及用户是否从充值页退出过的标记
 */
object CountdownConfig {

    private const val KEY_START_TIME = "sp_vip_countdown_start_time"
    private const val KEY_EXIT_FLAG = "sp_vip_charge_exit_flag"
    /**
     * Two hours, i.e. 7,200,000 ms.
     */
    private const val PERIOD_MILLIS = 2 * 60 * 60 * 1000L

    fun getCountdownMillis(): Long {
        val now = System.currentTimeMillis()
        var start = SPManager.getLong(KEY_START_TIME, 0L)
        // A missing start, or one later than now (e.g. after the clock moved back), restarts the
        // cycle at now.
        if (start <= 0L || start > now) {
            start = now
            SPManager.putLong(KEY_START_TIME, start)
        }
        // E.g. 2.5 h after start, elapsed mod 2 h is 30 min, so 90 min (5,400,000 ms) remain;
        // results range from 1 ms up to PERIOD_MILLIS.
        return PERIOD_MILLIS - (now - start) % PERIOD_MILLIS
    }

    fun getDurationMillis(): Long = getCountdownMillis()

    fun getDuration(): Long = getCountdownMillis()

    fun setExitFlag(exited: Boolean) {
        SPManager.putBoolean(KEY_EXIT_FLAG, exited)
    }

    fun getExitFlag(): Boolean = SPManager.getBoolean(KEY_EXIT_FLAG, false)
}
