/*
 * Fetches payment data for an order and reports the result to an IPayView. The view can receive
 * the payment info, the state of a regular order, the state of a score order, or an activity-goods
 * type. The caller must set orderId, type and payPath before calling loadContent, because that
 * method reads only those fields. Each request runs through Http's compose transformer and then
 * calls back into mView. checkHuodongType does not map its response to a typed body. It inspects
 * the untyped JSON and reduces it to the code 1 or 2.
 */
package com.dravetia.kuangyuanapp.presenter.pay

import android.app.Activity
import android.util.Log

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.dravetia.kuangyuanapp.PView.pay.IPayView
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.http.response2.GetPayBody
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderDetailBody
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver

class PayPresenter(activity: Activity) : BasePresenter<IPayView>(activity) {

    /**
     * Sent unchanged to whichever endpoint loadContent picks; it is nullable and is not checked
     * before the request goes out.
     */
    var orderId: String? = null
    /**
     * Only path 4 (getPayPlanPay) sends this value; paths 1 to 3 ignore it.
     */
    var type: String? = null
    /**
     * Any value outside 1..4 matches no branch in loadContent, so no request is sent and the view
     * gets no callback.
     */
    var payPath = 1 // 1-getPayInfo 2-getPayScoreInfo 3-getPayChargeInfo 4-getPayPlanPay
    /**
     * 是否第一次启动
     */
    var isFirstIntent = true

    /**
     * All four branches end in mView.onSuccess with a GetPayBody, so the view cannot tell which
     * endpoint answered unless it reads payPath itself. Only a success lambda is given to
     * getSubscriber.
     */
    fun loadContent() {
        Log.e("xxxxx", "PayPresenter payPath = $payPath")
        when (payPath) {
            1 -> {
                Http.getService()
                    .getPayInfo(orderId)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber<GetPayBody> { body ->
                        mView.onSuccess(body)
                    })
            }
            // Logs orderId before the request because this path is the one traced in the log.
            2 -> {
                Log.e("xxxxx", "getPayScoreInfo orderId = $orderId")
                Http.getService().getPayScoreInfo(orderId)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber<GetPayBody> { body ->
                        mView.onSuccess(body)
                    })
            }
            3 -> {
                Http.getService()
                    .getPayChargeInfo(orderId)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber<GetPayBody> { body ->
                        mView.onSuccess(body)
                    })
            }
            // This is the only branch that sends type together with orderId.
            4 -> {
                Http.getService()
                    .getPayPlanPay(orderId, type)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber<GetPayBody> { body ->
                        mView.onSuccess(body)
                    })
            }
        }
    }

    /**
     * The second argument is always 0. On success the result goes to onPayState. On failure the
     * error is only logged and the view gets nothing, so it must not wait for a callback.
     */
    fun getOrderDetail(orderId: String) {
        Http.getService()
            .getOrderDetail(orderId, 0)
            .compose(Http.applyApp())
            .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<GetOrderDetailBody> {
                override fun onSuccess(getResult: GetOrderDetailBody) {
                    mView.onPayState(getResult)
                }

                // Logged under its own tag; no view method is called.
                override fun onError(t: ErrorThrowable) {
                    Log.d("lzp", "getOrderDetail error ${t.msg}")
                }
            }, false))
    }

    /**
     * The score-order counterpart of getOrderDetail: results go to onScorePayState.
     */
    fun getScoreOrderDetail(scoreOrderId: String) {
        Http.getService()
            .getOrderDetailScore(scoreOrderId)
            .compose(Http.applyApp())
            .subscribe(getSubscriber(object : OnSubscribeSuccessOrFail<GetScoreOrderDetailBody> {
                override fun onSuccess(getResult: GetScoreOrderDetailBody) {
                    mView.onScorePayState(getResult)
                }

                // Errors are dropped without a log entry or a view callback.
                override fun onError(t: ErrorThrowable) {
                    // 错误时不做处理
                }
            }, false))
    }

    /**
     * 检查活动商品类型，结果通过 onHuoDongType 回调 1 或 2
     */
    fun checkHuodongType(amount: String) {
        // Uses applySchedulers and SimpleDialogObserver<Any> rather than applyApp and
        // getSubscriber, so the body arrives untyped and the method has to inspect its JSON shape
        // itself.
        Http.getService()
            .postKnShopGoods(amount)
            .compose(Http.applySchedulers())
            .subscribe(object : SimpleDialogObserver<Any>() {
                override fun onSuccess(data: Any) {
                    try {
                        // The untyped body is turned back into JSON text with Gson and then parsed
                        // with fastjson, so that "data" can be checked by its runtime type.
                        val jsonStr = GsonUtils.toJson(data)
                        //解析为JSONObject
                        val jsonObject = JSONObject.parseObject(jsonStr)
                        //获取data字段（不指定具体类型）
                        val dataField = jsonObject.get("data")
                        // Examples: {"data":[]} gives 1, {"data":{"list":[1]}} gives 1,
                        // {"data":{"id":5}} gives 2, and a missing or scalar data gives 1.
                        when (dataField) {
                            is JSONArray -> {
                                // data是数组类型
                                if (dataField.isEmpty()) {
                                    // A non-empty array matches no inner branch, so onHuoDongType
                                    // is not called at all.
                                    Log.e("xxxxx", "kn商品huodong 处理逻辑1：data为空数组")
                                    mView.onHuoDongType(1)
                                }
                            }
                            is JSONObject -> {
                                // data是JSON对象类型
                                // 可以进一步检查是否包含特定的list字段
                                if (dataField.containsKey("list") && dataField["list"] is JSONArray) {
                                    // data包含list数组
                                    Log.e("xxxxx", "kn商品huodong 处理逻辑2：data包含list列表数据")
                                    mView.onHuoDongType(1)
                                } else {
                                    // data是单个JSON对象
                                    Log.e("xxxxx", "kn商品huodong 处理逻辑3：data是单个对象数据")
                                    // Also reached when "list" exists but is not a JSONArray, for
                                    // example {"list":null}.
                                    mView.onHuoDongType(2)
                                }
                            }
                            else -> {
                                // Covers a missing "data" key, because get then returns null, and
                                // any string, number or boolean value.
                                mView.onHuoDongType(1)
                                Log.e(
                                    "xxxxx",
                                    "kn商品huodong data字段类型异常 = ${dataField?.javaClass?.name ?: "null"}"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // On a parse failure only the log is written; the view receives no type.
                        Log.e("xxxxx", "kn商品huodong JSON解析失败 = ${e.message}")
                        e.printStackTrace()
                    }
                }
            })
    }
}
