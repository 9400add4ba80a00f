/*
 * Loads a stream ad by first trying the platform and ad id cached in AppConfig, then asking the
 * server which platform and ad id to use, and caching that answer for the next load.
 * setStreamConfig must run before loadStreamAd, which resets the retry count, creates a fresh
 * ControllerHolder and calls loadLastPlatformAd. That method always ends in refreshAd, whose
 * server callback saves the returned platform and loads it only when nothing was cached or when
 * retrying. Errors from the platform proxies and retryable server errors both call refreshAd
 * again, sharing one retryCount that is capped by maxRetries.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import com.brabevel.yesdk.base.netwaork.HttpRequest
import com.brabevel.yesdk.base.netwaork.NetCallback
import com.brabevel.yesdk.base.netwaork.NetErrorType
import com.brabevel.yesdk.base.utils.Preconditions
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.ConfigHolder
import com.brabevel.yesdk.comm.bean.StreamMode
import com.brabevel.yesdk.comm.event.YYStreamProxy
import com.brabevel.yesdk.comm.network.UrlBuilder
import com.brabevel.yesdk.comm.platform.ErrorCode
import com.brabevel.yesdk.comm.platform.ErrorFactory
import com.brabevel.yesdk.listener.StreamAdListener
import com.brabevel.yesdk.utils.AppConfig
import com.brabevel.yesdk.utils.ConditionChecker
import com.brabevel.yesdk.utils.LogUtils

class StreamAd {

    private lateinit var activity: Activity
    private lateinit var adPlacement: AdPlacement
    private lateinit var listener: StreamAdListener
    /**
     * Null until the first loadStreamAd, so loadTT, loadTX and loadKS do nothing before then; each
     * new holder drops the proxies from earlier loads.
     */
    private var controllerHolder: ControllerHolder? = null
    
    /**
     * Shared by server and proxy retries and reset only in loadStreamAd.
     */
    private var retryCount = 0
    // 前置配置是否完成
    private var configured = false

    /**
     * Retries happen while retryCount is below 3. Errors seen at counts 0, 1 and 2 re-request, and
     * the fourth error goes to the listener.
     */
    private var maxRetries = 3
    private val logTag = "native streamAds"

    /**
     *
     * 针对流量广告的上次平台加载广告
     */
    private fun loadLastPlatformAd() {
        // Platform codes 1, 2 and 9 map to the cached ids that refreshAd stores, and 0 means no
        // platform has been cached yet. Example: a cached 2 with a non-blank gdt id loads through
        // loadTX.
        val tkp = AppConfig.getInt(activity, "stream_last_platform")
        when (tkp) {
            // csj
            1 -> {
                val adId = AppConfig.getString(activity, "csj_stream_id")
                // A missing or blank cached id skips the load, but refreshAd below still asks the
                // server.
                if (adId?.isNotBlank() == true)
                    loadTT(adId)
            }
            // gdt
            2 -> {
                val adId = AppConfig.getString(activity, "gdt_stream_id")
                if (adId?.isNotBlank() == true)
                    loadTX(adId)
            }
            // ks
            9 -> {
                val adId = AppConfig.getString(activity, "ks_stream_id")
                if (adId?.isNotBlank() == true)
                    loadKS(adId)
            }
            // 无缓存平台
            0 -> {
                LogUtils.info("$logTag No Caches Start request Ad")
            }
            else -> {
                listener.onError(
                    ErrorFactory.create(ErrorCode.STM_UNKNOWN_PLATFORM).code,
                    "未知的广告平台-$tkp,可能是当前版本不是最新或者其它原因,如有疑问,请联系星河相关同学"
                )
                LogUtils.warn("$logTag Somethings ERROR, Unknown Platform!!")
            }
        }
        // Runs in every branch. When a cached platform was just tried, the server answer is only
        // saved for next time, not loaded.
        refreshAd()
    }

    /**
     * 加载腾讯流量广告
     */
    private fun loadTX(adid: String) {
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mTXStream)) {
                it.mTXStream.setConfig(activity, adPlacement, listener, createProxyListener())
            }
            it.mTXStream.load(adid)
        }
    }

    /**
     * 加载流量广告
     *
     * @param listener 广告状态监听
     */
    fun loadStreamAd(listener: StreamAdListener) {
        // Guards the lateinit activity and adPlacement that the later steps read.
        Preconditions.check(configured, "Please Invoke the Method 'setConfig()' before loadAd()")
        this.listener = listener
        retryCount = 0
        controllerHolder = ControllerHolder()
        loadLastPlatformAd()
    }

    /**
     * 流量广告配置
     *
     * @param activity Activity
     * @param config 广告位Config
     *
     * @return this
     */
    fun setStreamConfig(activity: Activity, config: AdPlacement): StreamAd {
        this.activity = activity
        this.adPlacement = config
        configured = true
        return this
    }

    /**
     *
     * 刷新广告, 向服务端请求平台及广告位id.
     * 广告位加载尝试有最大次数限制
     */
    private fun refreshAd(lastPlatform: Int = 0) {
        // lastPlatform 0 marks the first request. A non-zero value is the platform that just
        // failed, and it is sent as last_platform.
        requestAdFromServer(lastPlatform) { platform, adid ->
            // 仅在无缓存平台或重试时加载
            if (AppConfig.getInt(activity, "stream_last_platform") == 0 || lastPlatform != 0) {
                loadAdForPlatform(platform, adid)
            }
            // 保存本次返回的平台及广告位id
            AppConfig.setInt(activity, "stream_last_platform", platform)
            when (platform) {
                1 -> {
                    AppConfig.setString(activity, "csj_stream_id", adid)
                }
                2 -> {
                    AppConfig.setString(activity, "gdt_stream_id", adid)
                }
                9 -> {
                    AppConfig.setString(activity, "ks_stream_id", adid)
                }
                else -> {
                    LogUtils.warn("$logTag Somethings ERROR,Unknown Platform!! Cannot save")
                }
            }
        }
    }

    /**
     * 加载流量广告
     *
     * @param platform 广告平台
     * @param adid 广告位ID
     *
     */
    private fun loadAdForPlatform(platform: Int, adid: String) {
        when (platform) {
            1 -> {
                loadTT(adid)
            }
            2 -> {
                loadTX(adid)
            }
            9 -> {
                loadKS(adid)
            }
            else -> {
                // Reached on a fresh request with no cache, or on a retry that returned an
                // unsupported code.
                listener.onError(
                    ErrorFactory.create(ErrorCode.STM_UNKNOWN_PLATFORM).code,
                    "未知的广告平台-$platform,可能是当前版本不是最新或者其它原因,如有疑问,请联系星河相关同学"
                )
                LogUtils.warn("$logTag Somethings ERROR, Unknown Platform!!")
            }
        }
    }


    /**
     *
     * SDK 代理层错误信息监听 以所用广告SDK错误为单位
     */
    private fun createProxyListener() = object : YYStreamProxy.ProxyErrorListener {
        // errorP is the failing platform's code and becomes last_platform for the next request.
        override fun onError(errorP: Int, code: Int?, msg: String?) {
            LogUtils.logError(logTag, errorP, code, msg)
            // 未达最大重试次数时以出错平台重新请求
            if (retryCount < maxRetries) {
                LogUtils.info("$logTag retrying, $retryCount")
                // refreshAd only starts an asynchronous request, so the count is raised after it
                // returns, before the response arrives.
                refreshAd(errorP)
                retryCount++
            } else {
                listener.onError(code, msg)
            }
        }
    }

    /**
     *
     * @param lastPlatform 刷新第一次请求无上次平台参数
     */
    private fun requestAdFromServer(lastPlatform: Int = 0, callback: (Int, String) -> Unit) {
        // An empty placement id fails here, before any request is built.
        Preconditions.checkNotEmpty(adPlacement.adID, "广告位id不能为空")
        val ctx = activity
        val adId = adPlacement.adID

        val netCallback = object : NetCallback<StreamMode>() {
            override fun success(result: StreamMode?) {
                if (result != null) {
                    LogUtils.info("$logTag request succeed,Next ${result.platform}")

                    callback.invoke(result.platform, result.ad_id)
                } else {
                    val e = ErrorFactory.fromCode(ErrorCode.NO_DATA)
                    LogUtils.error("$logTag AdPlacement Exception: ${e.code} msg:${e.message}")
                    // The error reaches the listener only when no cached ad was tried or this is a
                    // retry; otherwise the cached load stands and the error is just logged.
                    if (AppConfig.getInt(
                            activity,
                            "stream_last_platform") == 0 || lastPlatform != 0
                    )
                        listener.onError(e.code, e.message)
                }
            }

            override fun error(errType: Int, errCode: Int, errMsg: String?) {
                // Errors of NetErrorType.code are reported without retry, and all other error
                // types are retried with the same lastPlatform.
                if (errType == NetErrorType.code) {
                    LogUtils.error("$logTag AdPlacement Exception: $errCode msg:$errMsg")
                    if (AppConfig.getInt(
                            activity,
                            "stream_last_platform") == 0 || lastPlatform != 0
                    )
                        listener.onError(errCode, errMsg)
                } else {
                    LogUtils.warn("$logTag request failed!! See code: $errCode msg:$errMsg")
                    if (retryCount < maxRetries) {
                        LogUtils.error("Server Exception: $errCode,retrying, Count-$retryCount")
                        refreshAd(lastPlatform)
                        retryCount++
                    } else {
                        // Once retries run out, the same cache-or-retry rule decides whether the
                        // listener hears the error.
                        if (AppConfig.getInt(
                                activity,
                                "stream_last_platform") == 0 || lastPlatform != 0
                        )
                            listener.onError(errCode, errMsg)
                    }
                }
            }
        }

        val yeId = AppConfig.getString(ctx, "ye_id")
        val request = HttpRequest.create(UrlBuilder.build("ad/api/stream"))
        // Common params are added first, then this request's own fields. ad_type and speplat are
        // fixed values.
        ConfigHolder.Reporter.addCommonParams(yeId, request.params(), ctx)
        request.addParam("ad_id", adId)
        request.addParam("ad_type", "4")
        // The first request omits last_platform entirely, not sending 0.
        if (lastPlatform != 0)
            request.addParam("last_platform", lastPlatform.toString())
        request.addParam("speplat", "ksqw")
        request.send(netCallback)
    }

    private fun loadKS(adid: String) {
        controllerHolder?.let {
            // setConfig, with a new proxy error listener, runs only when ConditionChecker.check
            // returns false for the lazy proxy; load always follows.
            if (!ConditionChecker.check(it::mKSStream)) {
                it.mKSStream.setConfig(activity, adPlacement, listener, createProxyListener())
            }
            it.mKSStream.load(adid)
        }
    }

    private fun loadTT(adid: String) {
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mTTStream)) {
                it.mTTStream.setConfig(activity, adPlacement, listener, createProxyListener())
            }
            it.mTTStream.load(adid)
        }
    }

    /**
     * Each proxy is built by its create function only on first access through by lazy, so
     * platforms never requested are never created.
     */
    class ControllerHolder {
        val mTTStream: YYStreamProxy by lazy { createMTTStream() }
        val mTXStream: YYStreamProxy by lazy { createMTXStream() }
        val mKSStream: YYStreamProxy by lazy { createMKSStream() }
    }
}
