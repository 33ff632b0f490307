/*
 * Keeps a bounded list of WeChat pay tasks awaiting results and routes SDK callbacks and page
 * resumes to them. register trims the list, drops entries for the same order, then appends; onResp
 * passes a PayResp to each task with a matching prepay id and removes it.
 */
package app.wxpay

import app.log.AppLogger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp

internal object WeixinPayManager {
    const val MAX_PENDING = 10
    val pending = ArrayList<WeixinPayTask>()
    fun onResp(response: BaseResp?) {
        val baseResp = response ?: return
        if (baseResp.type != 5 || baseResp !is PayResp) {
            return
        }

        val prepayId = baseResp.prepayId
        val iterator = pending.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            // The loop does not stop at the first match, so every task sharing this prepay id is
            // notified and removed.
            if (task.matchesPrepayId(prepayId)) {
                task.onPayResponse(baseResp)
                iterator.remove()
            }
        }
    }

    fun onReq(request: BaseReq?) {
        // 用不到
    }

    fun register(task: WeixinPayTask?) {
        if (task == null) return
        trimToLimit()
        removeDuplicates(task)
        pending.add(task)
    }

    fun unregister(task: WeixinPayTask?) {
        task ?: return
        val iterator = pending.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // Also removes any other task that has reached its query limit.
            if (item == task || item.isQueryLimitReached()) {
                iterator.remove()
            }
        }
    }

    fun onPageResume() {
        AppLogger.errorTagged("WeipayManger", "on pay page on resume action  ${pending.size}")
        if (pending.isEmpty()) return
        val iterator = pending.iterator()
        while (iterator.hasNext()) {
            iterator.next().apply {
                // A task past its limit leaves the list but still gets this onResume call.
                if (isQueryLimitReached()) {
                    iterator.remove()
                }
                onResume()
            }
        }
    }

    // Drops one pending entry once the list has reached its limit.
    fun trimToLimit() {
        // Called from register before adding, so with MAX_PENDING of 10 a list of 10 loses its
        // oldest entry and grows back to 10.
        if (pending.size < MAX_PENDING) return
        pending.removeFirstOrNull()
    }

    fun removeDuplicates(task: WeixinPayTask) {
        val iterator = pending.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.isSameOrder(task.getPayOrder())) {
                iterator.remove()
            }
        }
    }
}
