/*
 * Keeps payment orders in an in-memory map keyed by a string built from PayRequest fields, and
 * mirrors the whole map to CacheManager under one key. The map is loaded from disk once, when the
 * object is first used. saveOrder, clearAll, removeOrder and getValidOrder (when it drops an
 * entry) write the full map back. removeFinishedOrders prunes expired entries in memory only, and
 * they reach disk on the next persist.
 */
package orders

import com.zalnevan.pay.objects.JBPayOrder
import pay.PayRequest
import storage.CacheManager

/**
 * 支付订单本地持久化存储
 */
internal object OrderStorage {

    private const val STORAGE_KEY = "jb_pay_order_storage_key"
    private const val EXPIRE_MILLIS = 25 * 60 * 1000L
    
    private val orders: MutableMap<String, JBPayOrder> = mutableMapOf()

    init {
        load()
    }

    fun hasPendingOrder(orderNumber: String?): Boolean {
        if (orderNumber?.isNotEmpty() == true) {
            orders.forEach { map ->
                if (map.key.startsWith("order_$orderNumber") && !map.value.isExpired) {
                    return true
                }
            }
        }
        return false
    }

    fun removeFinishedOrders() {
        val iterator = orders.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.isExpired) {
                iterator.remove()
            }
        }
    }

    fun clearAll() {
        orders.clear()
        persist()
    }

    /**
     * 检查请求是否有相同的订单且未过期
     */
    fun getValidOrder(request: PayRequest?): JBPayOrder? {
        if (request == null || !request.isValid()) return null
        val key = buildOrderKey(request)
        val ticket = orders[key]
        // A missing key also goes through remove and persist, so a lookup miss rewrites the stored
        // map.
        if (ticket == null || ticket.isExpired) {
            orders.remove(key)
            persist()
            return null
        }
        return ticket
    }

    /**
     * Empty or null merchantId and orderKey are skipped; e.g. merchantId "m1", empty orderKey,
     * productId "p", platform "a", payMode 2, version 3 gives "order_m1_p_a_2_3".
     */
    private fun buildOrderKey(request: PayRequest): String {
        val sb = StringBuilder()
        sb.append("order")
        if (request.merchantId?.isNotEmpty() == true) {
            sb.append("_").append(request.merchantId)
        }
        if (request.orderKey?.isNotEmpty() == true) {
            sb.append("_").append(request.orderKey)
        }
        sb.append("_").append(request.productId)
        sb.append("_").append(request.platform)
        sb.append("_").append(request.payMode)
        sb.append("_").append(request.version)
        return sb.toString()
    }

    /**
     * 保存订单
     */
    fun saveOrder(request: PayRequest?, order: JBPayOrder?) {
        // Already expired orders are never stored, and an invalid request leaves the map
        // untouched.
        if (request == null || !request.isValid() || order == null || order.isExpired) return
        val key = buildOrderKey(request)
        orders[key] = order
        removeFinishedOrders()
        persist()
    }

    /**
     * 从磁盘读取订单
     */
    private fun load() {
        // A missing, empty or unreadable disk map leaves the in-memory map as it is.
        val diskOrders = CacheManager.read<Map<String, JBPayOrder>>(STORAGE_KEY)
        if (!diskOrders.isNullOrEmpty()) {
            orders.clear()
            orders.putAll(diskOrders)
        }
    }

    /**
     * 移除订单
     */
    fun removeOrder(request: PayRequest?): JBPayOrder? {
        if (request == null || !request.isValid()) return null
        val key = buildOrderKey(request)
        val removed = orders.remove(key)
        if (removed != null) {
            persist()
        }
        return removed
    }

    /**
     * 持久化数据
     */
    private fun persist() {
        CacheManager.write(STORAGE_KEY, orders)
    }

}
