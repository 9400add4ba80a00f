/*
 * Loads a draw-stream ad for one placement. It asks a server which platform and ad id to use, then
 * hands that id to a per-platform proxy. setDrawStreamConfig must run before loadDrawStreamAd,
 * which resets retries, builds fresh proxies, first replays the platform and id saved by the
 * previous load, and then always asks the server again. Each server answer is saved under
 * draw_stream_last_platform and a per-platform id key for the next load. Proxy failures and
 * network failures share one retry counter and re-query the server.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import com.brabevel.yesdk.base.netwaork.HttpRequest
import com.brabevel.yesdk.base.netwaork.NetCallback
import com.brabevel.yesdk.base.netwaork.NetErrorType
import com.brabevel.yesdk.base.utils.Preconditions
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.ConfigHolder
import com.brabevel.yesdk.comm.bean.DrawStreamMode
import com.brabevel.yesdk.comm.event.YYDrawStreamProxy
import com.brabevel.yesdk.comm.network.UrlBuilder
import com.brabevel.yesdk.comm.platform.ErrorCode
import com.brabevel.yesdk.comm.platform.ErrorFactory
import com.brabevel.yesdk.comm.platform.csj.CsjDrawStreamProxy
import com.brabevel.yesdk.comm.platform.ks.KsDrawStreamProxy
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.utils.AppConfig
import com.brabevel.yesdk.utils.ConditionChecker
import com.brabevel.yesdk.utils.LogUtils

class DrawStreamAd {

    /**
     * Set by setDrawStreamConfig and may be null; AppConfig reads and writes every stored value
     * through it, and the proxies receive it in setConfig.
     */
    private var activity: Activity? = null
    private var placement: AdPlacement? = null
    /**
     * Assigned by each loadDrawStreamAd; because it is lateinit, any read before the first load
     * throws.
     */
    private lateinit var listener: StreamAdListener

    private val logTag = "draw native streamAds"

    /**
     * Replaced on every load, so proxies from an earlier load are not reused; while it is null the
     * load methods do nothing.
     */
    private var holder: ControllerHolder? = null

    /**
     * Only ever set to true, by setDrawStreamConfig, and checked by loadDrawStreamAd.
     */
    private var configured: Boolean = false

    /**
     * Holds one lazily created proxy per platform, so a proxy is only constructed the first time
     * its platform is loaded within a load.
     */
    class ControllerHolder {
        val mTTDrawStream: YYDrawStreamProxy by lazy {
            CsjDrawStreamProxy()
        }
        val mKSDrawStream: YYDrawStreamProxy by lazy {
            KsDrawStreamProxy()
        }
    }


    /**
     * 加载广告
     */
    fun loadDrawStreamAd(listener: StreamAdListener) {
        // Failing here when setDrawStreamConfig has not run also guarantees that placement is
        // non-null for the !! reads in requestAd.
        Preconditions.checkArgument(configured, "UEAds  Please invoke the Method 'setDrawStreamConfig' First!! ")
        this.listener = listener
        retryCount = 0

        holder = ControllerHolder()
        loadFromCache()
    }

    /**
     * 读取缓存
     */
    private fun loadFromCache() {
        // 0 means no earlier server answer was stored; 1 and 9 are the only platforms that
        // refreshAd saves an id key for.
        val platform = AppConfig.getInt(activity, "draw_stream_last_platform")
        if (platform != 0) {
            when (platform) {
                1 -> {
                    val ttAdId = AppConfig.getString(activity, "csj_draw_stream_id")
                    if (!ttAdId.isNullOrBlank()) {
                        loadTtAd(ttAdId)
                    }
                }
                9 -> {
                    val ksAdId = AppConfig.getString(activity, "ks_draw_stream_id")
                    if (!ksAdId.isNullOrBlank()) {
                        loadKsAd(ksAdId)
                    }
                }
                else -> {
                    listener.onError(
                        ErrorFactory.create(ErrorCode.D_STM_UNKNOWN_PLATFORM).code,
                        "未知的广告平台-$platform,可能是sdk版本过低或者其他情况,如有疑问,请联系示例科技相关同学"
                    )
                    LogUtils.warn("$logTag Somethings ERROR, Unknown Platform!!")
                }
            }

        } else {
            //加载缓存为空
            LogUtils.info("$logTag No Caches, Start request Ad")
        }

        // Runs even after a cached load, so that the stored platform and id are refreshed; in that
        // case refreshAd only saves the answer and does not load a second time.
        refreshAd()
    }

    /**
     * 配置
     */
    fun setDrawStreamConfig(context: Activity?, config: AdPlacement): DrawStreamAd {
        this.activity = context
        this.placement = config
        this.configured = true
        return this
    }


    /**
     * 请求广告位信息,并缓存本次返回的平台和广告id
     */
    private fun refreshAd(lastPlatform: Int = 0) {
        // The dispatch check reads the stored platform before it is overwritten below. On a
        // first-ever load it is 0, so the answer is loaded. Once a platform is cached, a plain
        // refresh only saves, while a retry after a proxy error (lastPlatform nonzero) loads.
        // Doing the save first would stop first loads from ever dispatching.
        requestAd(lastPlatform) { platform, adId ->
            if (AppConfig.getInt(activity, "draw_stream_last_platform") == 0 || lastPlatform != 0) {
                dispatchLoad(platform, adId)
            }

            //这里要去记录本次请求的广告类型
            AppConfig.putInt(activity, "draw_stream_last_platform", platform)
            // Only platforms 1 and 9 get an id saved. Any other value is still stored as the
            // platform, and the next loadFromCache reports it as unknown.
            when (platform) {
                1 ->
                    //csj
                    AppConfig.putString(activity, "csj_draw_stream_id", adId)
                9 ->
                    AppConfig.putString(activity, "ks_draw_stream_id", adId)
                else -> {
                    LogUtils.warn("$logTag Somethings ERROR,Unknown Platform!! Cannot save")
                }
            }
        }
    }

    private val maxRetries = 2
    /**
     * Shared by network retries and proxy errors and reset by each load, so two retries in total
     * cover one load.
     */
    private var retryCount = 0
    /**
     * A new listener is made each time a proxy is configured. Its errorP is passed to refreshAd as
     * lastPlatform, so the server is told which platform failed and its answer gets dispatched.
     */
    private fun createProxyListener(): YYDrawStreamProxy.ProxyListener {
        return object : YYDrawStreamProxy.ProxyListener {
            override fun onError(errorP: Int, code: Int?, msg: String?) {
                LogUtils.onError(logTag, errorP, code, msg)

                // Example with maxRetries 2: errors at counts 0 and 1 re-request, and an error at
                // count 2 goes to the caller's listener.
                if (retryCount < maxRetries) {
                    LogUtils.info("$logTag retrying, $retryCount")
                    refreshAd(errorP)
                    retryCount++
                } else {
                    listener.onError(code, msg)
                }
            }
        }
    }

    /**
     * Uses the same mapping as loadFromCache: 1 goes to the mTTDrawStream proxy, 9 to
     * mKSDrawStream, and anything else reports D_STM_UNKNOWN_PLATFORM.
     */
    private fun dispatchLoad(platform: Int, adId: String) {
        when (platform) {
            1 ->
                //穿山甲
                loadTtAd(adId)
            9 ->
                //快手
                loadKsAd(adId)
            else -> {
                listener.onError(
                    ErrorFactory.create(ErrorCode.D_STM_UNKNOWN_PLATFORM).code,
                    "未知的广告平台-$platform,可能是sdk版本过低或者其他情况,如有疑问,请联系示例科技相关同学"
                )
                LogUtils.warn("$logTag Somethings ERROR, Unknown Platform!!")
            }
        }
    }

    /**
     * Calls onResult only on a non-null success; every failure path logs instead and may report to
     * listener.
     */
    private fun requestAd(lastPlatform: Int = 0, onResult: ((Int, String) -> Unit)) {
        Preconditions.checkNotEmpty(placement!!.adID, "广告位id不能为空")
        // This local copy is used to build the request, while the callbacks read the field again
        // at the time they run.
        val activity = this.activity
        val adID = placement!!.adID

        //这个就是普通的网络请求
        (object : NetCallback<DrawStreamMode> {
            override fun success(result: DrawStreamMode?) {
                if (result != null) {
                    LogUtils.info("$logTag request succeed,Next ${result.platform}")
                    onResult(result.platform, result.ad_id)
                } else {
                    // A successful reply without a body is treated as a no-data error. Like the
                    // failures below, it reaches the caller only when nothing was stored from an
                    // earlier answer or when this is a retry after a proxy error; otherwise it is
                    // only logged.
                    val errResult = ErrorFactory.noData(ErrorCode.NO_DATA)
                    LogUtils.error("$logTag AdPlacement Exception: ${errResult.code} msg:${errResult.message}")

                    //如果没有缓存或者是缓存失败之后加载
                    if (AppConfig.getInt(
                            this@DrawStreamAd.activity,
                            "draw_stream_last_platform"
                        ) == 0 || lastPlatform != 0
                    ) {
                        listener.onError(errResult.code, errResult.message)
                    }
                }
            }

            override fun error(errType: Int, errCode: Int, errMsg: String?) {
                // Data errors are not retried; every other error type counts against retryCount.
                if (errType == NetErrorType.dataError()) {
                    LogUtils.error("$logTag AdPlacement Exception: $errCode msg:$errMsg")

                    //如果没有缓存或者是缓存失败之后加载
                    if (AppConfig.getInt(
                            this@DrawStreamAd.activity,
                            "draw_stream_last_platform"
                        ) == 0 || lastPlatform != 0
                    ) {
                        listener.onError(errCode, errMsg)
                    }
                } else {
                    //服务器问题或者本地网络问题 重新请求
                    LogUtils.warn("$logTag request failed!! See code: $errCode msg:$errMsg")

                    if (retryCount < maxRetries) {
                        LogUtils.error("Server Exception: $errCode, retrying Count-$retryCount")
                        // The retry keeps the same lastPlatform, so a retry that began from a
                        // proxy error still dispatches its answer.
                        refreshAd(lastPlatform)
                        retryCount++
                    } else {
                        //如果没有缓存或者是缓存失败之后加载
                        if (AppConfig.getInt(
                                this@DrawStreamAd.activity,
                                "draw_stream_last_platform"
                            ) == 0 || lastPlatform != 0
                        ) {
                            listener.onError(errCode, errMsg)
                        }
                    }
                }
            }
        }).let {
            val appId = AppConfig.getString(activity, "ye_id")
            val httpRequest = HttpRequest.get(
                UrlBuilder.build(
                    "ad/api/draw_info_stream"
                )
            )
            // Reported with the bare URL, before any query parameters are added.
            ConfigHolder.Reporter.report(appId, httpRequest.url(), activity)

            httpRequest.addParam("ad_id", adID)
            httpRequest.addParam("ad_type", "6")

            // Present only on requests triggered by a proxy error, or on their network retries.
            if (lastPlatform != 0) {
                httpRequest.addParam("last_platform", lastPlatform.toString())
            }

            httpRequest.addParam("speplat", "ksqw")
            httpRequest.execute(it)
        }
    }

    private fun loadKsAd(adId: String) {
        val controllerHolder = holder
        controllerHolder?.let {
            // setConfig runs only when ConditionChecker.check returns false for the lazy property;
            // load then runs either way, with the id from cache or from the server.
            if (!ConditionChecker.check(it::mKSDrawStream)) {
                it.mKSDrawStream.setConfig(activity, placement, listener, createProxyListener())
            }
            it.mKSDrawStream.load(adId)
        }
    }

    /**
     * Same steps as loadKsAd, applied to the mTTDrawStream proxy.
     */
    private fun loadTtAd(adId: String) {
        val controllerHolder = holder
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mTTDrawStream)) {
                it.mTTDrawStream.setConfig(activity, placement, listener, createProxyListener())
            }
            it.mTTDrawStream.load(adId)
        }
    }
}
