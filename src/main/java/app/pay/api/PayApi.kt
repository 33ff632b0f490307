/*
 * Wraps the three VIP order endpoints: creating an order, fetching prepay data for it and querying
 * its status. Each call builds form fields from baseParams plus its own fields and runs the
 * request on the IO scheduler. It then reports to its listener on the main thread through
 * BaseObserver, whose onHttpError receives HTTP failures. The service is created on first use and
 * shared by all calls.
 */
package app.pay.api

import app.network.BaseObserver
import app.network.RetrofitFactory
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.zalnevan.pay.objects.JBPayOrder
import com.zalnevan.pay.objects.JBPrepayInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 支付服务接口：创建订单、获取预支付信息、查询订单支付结果
 */
object PayApi {

    interface CreateOrderListener {
        fun onSuccess(order: JBPayOrder)
        fun onFailure(message: String?)
    }

    interface PrepayListener {
        fun onSuccess(prepayInfo: JBPrepayInfo)

        /** errno 1: 服务端拒绝了该订单（已失效），需重新创建 */
        fun onFailure(errno: Int, message: String?)
    }

    interface PayOrderListener {
        fun onSuccess(payOrder: JBPayOrder)
        fun onFailure(message: String?)
    }

    interface PayService {
        @FormUrlEncoded
        @POST("/api/vip/order/create")
        fun createOrder(@FieldMap params: Map<String, String>): Observable<JBPayOrder>

        @FormUrlEncoded
        @POST("/api/vip/order/prepay")
        fun prepay(@FieldMap params: Map<String, String>): Observable<JBPrepayInfo>

        @FormUrlEncoded
        @POST("/api/vip/order/status")
        fun queryOrder(@FieldMap params: Map<String, String>): Observable<JBPayOrder>
    }

    private val service: PayService by lazy { RetrofitFactory.createService(PayService::class.java) }

    /**
     * extras go in first, so merchant_id and order_key replace extras with the same names; a null
     * id is left out rather than sent empty.
     */
    private fun baseParams(merchantId: String?, orderKey: String?, extras: Map<String, String>?): MutableMap<String, String> {
        val map = linkedMapOf<String, String>()
        extras?.let { map.putAll(it) }
        merchantId?.let { map["merchant_id"] = it }
        orderKey?.let { map["order_key"] = it }
        return map
    }

    fun createPayOrder(merchantId: String?, orderKey: String?, productId: String?, version: Int,
                       extras: Map<String, String>?, listener: CreateOrderListener) {
        val params = baseParams(merchantId, orderKey, extras)
        // A null productId is sent as an empty string, as order_no is further down; fields set
        // here also replace extras with the same names.
        params["product_id"] = productId.orEmpty()
        params["version"] = version.toString()
        service.createOrder(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<JBPayOrder>() {
                override fun onNext(t: JBPayOrder) = listener.onSuccess(t)

                override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) = listener.onFailure(e.msg)
            })
    }

    fun fetchPrepayInfo(merchantId: String?, orderKey: String?, orderNumber: String?, resultCode: Int,
                        extras: Map<String, String>?, listener: PrepayListener) {
        val params = baseParams(merchantId, orderKey, extras)
        params["order_no"] = orderNumber.orEmpty()
        // The caller's resultCode travels as the pay_type field.
        params["pay_type"] = resultCode.toString()
        service.prepay(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<JBPrepayInfo>() {
                override fun onNext(t: JBPrepayInfo) = listener.onSuccess(t)

                // errno 1 is passed only for EX_INTERNAL_TYPE errors; every other error type gives
                // 0.
                override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) =
                    listener.onFailure(if (type == HttpExceptionType.EX_INTERNAL_TYPE) 1 else 0, e.msg)
            })
    }

    fun queryPayOrder(merchantId: String?, orderKey: String?, orderNumber: String?, listener: PayOrderListener) {
        // No extras are passed here, so at most merchant_id, order_key and order_no are sent.
        val params = baseParams(merchantId, orderKey, null)
        params["order_no"] = orderNumber.orEmpty()
        service.queryOrder(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseObserver<JBPayOrder>() {
                override fun onNext(t: JBPayOrder) = listener.onSuccess(t)

                override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) = listener.onFailure(e.msg)
            })
    }
}
