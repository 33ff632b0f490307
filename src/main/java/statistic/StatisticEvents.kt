/*
 * Builds JBStatisticEvent objects for fixed and custom event names, each with a fresh id and a
 * timestamp. Events that carry data pass it through a ParamSigner encoder chosen by event kind.
 * The second constructor argument is 1 for events with parameters, 0 for active, 2 for named and
 * -1 for shutdown.
 */
package statistic

import com.zalnevan.statistic.event.JBStatisticEvent
import date.util.ParamSigner
import kotlin.random.Random

object StatisticEvents {

    const val EVENT_ACTIVE = "active"
    const val EVENT_REGISTER = "register"
    const val EVENT_CREATE_ORDER = "create_order"
    const val EVENT_PAID = "paid"
    const val EVENT_CREATE_AGREE = "create_agree"
    const val EVENT_SIGN_AGREE = "sign_agree"
    const val EVENT_SHUTDOWN = "shutdown"

    /**
     * Seeded with the time the object is first used; all calls share it.
     */
    private val random = Random(System.currentTimeMillis())
    /**
     * Example: time 1234 with random 42 gives "12340042".
     */
    private const val ID_FORMAT = "%d%04d"

    private fun generateEventId(): String {
        // nextInt(10000) gives 0 to 9999, so the suffix is always four digits. Two ids in the same
        // millisecond match only if the suffix repeats.
        return String.format(ID_FORMAT, System.currentTimeMillis(), random.nextInt(10000))
    }

    fun createRegisterEvent(params: Map<String, String>?): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            1,
            System.currentTimeMillis(),
            EVENT_REGISTER,
            ParamSigner.encodeParams(params)
        )
    }

    /**
     * The caller supplies the timestamp, and no parameters are attached.
     */
    fun createActiveEvent(timestamp: Long): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            0,
            timestamp,
            EVENT_ACTIVE
        )
    }

    /**
     * sk and params go to encodeWithId, the same path that createCreateAgreeEvent uses.
     */
    fun createSignAgreeEvent(sk: String?, params: Map<String, String>?): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            1,
            System.currentTimeMillis(),
            EVENT_SIGN_AGREE,
            ParamSigner.encodeWithId(sk, params)
        )
    }

    fun createCreateAgreeEvent(sk: String?, params: Map<String, String>?): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            1,
            System.currentTimeMillis(),
            EVENT_CREATE_AGREE,
            ParamSigner.encodeWithId(sk, params)
        )
    }

    /**
     * Orders use encodeOrder, and paid events use encodePaid; both take sk as the others do.
     */
    fun createOrderEvent(sk: String?, order: Map<String, String>?): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            1,
            System.currentTimeMillis(),
            EVENT_CREATE_ORDER,
            ParamSigner.encodeOrder(sk, order)
        )
    }

    fun createPaidEvent(sk: String?, paidParams: Map<String, String>?): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            1,
            System.currentTimeMillis(),
            EVENT_PAID,
            ParamSigner.encodePaid(sk, paidParams)
        )
    }

    /**
     * The caller supplies both name and timestamp; params are encoded as for register.
     */
    fun createCustomEvent(eventName: String, timestamp: Long, params: Map<String, String>?): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            1,
            timestamp,
            eventName,
            ParamSigner.encodeParams(params)
        )
    }

    fun createNamedEvent(eventName: String): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            2,
            System.currentTimeMillis(),
            eventName
        )
    }

    fun createShutdownEvent(): JBStatisticEvent {
        return JBStatisticEvent(
            generateEventId(),
            -1,
            System.currentTimeMillis(),
            EVENT_SHUTDOWN
        )
    }

}
