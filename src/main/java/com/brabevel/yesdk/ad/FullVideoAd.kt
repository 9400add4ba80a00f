/*
 * Loads a full-screen video ad for one placement, using a platform choice cached on the device and
 * then a fresh choice from the server. The caller must call setVideoConfig, then loadFullVideo,
 * then show, and destroy when done. loadFullVideo first loads any cached platform and ad id from
 * AppConfig, then asks the server. The reply is always cached, but it is only loaded when nothing
 * was cached or the request is a retry. Load and server failures share one retry counter. The
 * caller's listener is told only after retries run out or on unrecoverable errors.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import com.brabevel.yesdk.base.netwaork.HttpRequest
import com.brabevel.yesdk.base.netwaork.NetCallback
import com.brabevel.yesdk.base.netwaork.NetErrorType
import com.brabevel.yesdk.base.utils.Preconditions
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.ConfigHolder
import com.brabevel.yesdk.comm.bean.FullScreenMode
import com.brabevel.yesdk.comm.event.YYFullScreenVideoProxy
import com.brabevel.yesdk.comm.event.callback.EventErrorListener
import com.brabevel.yesdk.comm.network.UrlBuilder
import com.brabevel.yesdk.comm.platform.ErrorCode
import com.brabevel.yesdk.comm.platform.ErrorFactory
import com.brabevel.yesdk.listener.FullVideoListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.AppConfig
import com.brabevel.yesdk.utils.ConditionChecker
import com.brabevel.yesdk.utils.LogUtils

/**
 * 全屏视频广告
 */
class FullVideoAd {

    /**
     * Checked by loadFullVideo, so the lateinit activity and placement are always set before they
     * are read.
     */
    private var configured: Boolean = false

    /**
     * Each proxy is created lazily on first access. A fresh holder is built per loadFullVideo
     * call, so proxies from an earlier load are never reused.
     */
    class ControllerHolder {

        //Module C
        val mTTFullVideo: YYFullScreenVideoProxy by lazy { createTtFullVideo() }
        //Module G
        val mTXFullVideo: YYFullScreenVideoProxy by lazy { createTxFullVideo() }
        //Module KS
        val mKSFullVideo: YYFullScreenVideoProxy by lazy { createKsFullVideo() }
        //Module YY
        val mYYFullVideo: YYFullScreenVideoProxy by lazy { createYyFullVideo() }

        /**
         * Only proxies that were actually created are destroyed; reading an uncreated lazy
         * property here would create it just to destroy it.
         */
        fun destroy() {
            if (ConditionChecker.isInitialized(this::mTTFullVideo)) {
                mTTFullVideo.destroy()
                LogUtils.sink.info("Module C-fullscreenVideoAds destroyed")
            }

            if (ConditionChecker.isInitialized(this::mTXFullVideo)) {
                mTXFullVideo.destroy()
                LogUtils.sink.info("Module G-fullscreenVideoAds destroyed")
            }

            if (ConditionChecker.isInitialized(this::mKSFullVideo)) {
                mKSFullVideo.destroy()
                LogUtils.sink.info("Module KS-fullscreenVideoAds destroyed")
            }
            if (ConditionChecker.isInitialized(this::mYYFullVideo)) {
                mYYFullVideo.destroy()
                LogUtils.sink.info("Module YY_fullscreenVideoAds destroyed")
            }
        }

        /**
         * Shows every created proxy, not just the last one loaded. If a cached platform failed and
         * a retry loaded another platform, both proxies get show().
         */
        fun show() {

            if (ConditionChecker.isInitialized(this::mTTFullVideo)) {
                mTTFullVideo.show()
            }

            if (ConditionChecker.isInitialized(this::mTXFullVideo)) {
                mTXFullVideo.show()
            }

            if (ConditionChecker.isInitialized(this::mKSFullVideo)) {
                mKSFullVideo.show()
            }
            if (ConditionChecker.isInitialized(this::mYYFullVideo)) {
                mYYFullVideo.show()
            }
        }
    }

    private val adTag = "fullscreenVideoAds"
    /**
     * Null before the first load and after destroy. In that state every load helper and show
     * silently does nothing, including late network callbacks.
     */
    private var controllers: ControllerHolder? = null
    private lateinit var listener: FullVideoListener
    /**
     * Shared by proxy load failures and server failures, and reset only in loadFullVideo. With
     * maxRetries 2, the counts go 0 (retry), 1 (retry), then 2, at which point the listener is
     * told.
     */
    private var retryCount: Int = 0

    private lateinit var placement: AdPlacement
    private lateinit var activity: Activity
    private var maxRetries: Int = 2


    /**
     * 缓存了,就加载缓存广告
     * 然后请求广告
     */
    private fun loadFromCache() {
        // 0 means nothing is cached; loadFullVideo also writes 0 when the orientation changed.
        val cacheP = AppConfig.getInt(activity, "fullScreen_video_last_platform")

        when (cacheP) {
            0 -> LogUtils.sink.info("$adTag No Caches Start request Ad")

            9 -> {
                val ksId = AppConfig.getString(activity, "ks_fullscreen_video_id")
                loadKsFullVideo(ksId)
            }
            1 -> {
                //加载头条全屏广告
                val ttId = AppConfig.getString(activity, "csj_fullScreen_video_id")
                loadCFullVideo(ttId)
            }
            2 -> {
                //加载腾讯全屏广告
                val txId = AppConfig.getString(activity, "gdt_fullScreen_video_id")
                loadGFullVideo(txId)
            }
            11 -> {
                //加载Yy全屏广告
                val yyId = AppConfig.getString(activity, "yy_full_video_id")
                loadYYFullVideo(yyId)
            }
            else -> {
                // Reports an unrecognised cached platform value to the caller. refreshAdInfo still
                // runs afterwards, and because the cached value is non-zero, its fresh reply is
                // cached but not loaded.
                val errorCodeP = ErrorFactory.create(ErrorCode.FCV_UNKNOWN_PLATFORM)
                listener.onError(
                    errorCodeP.code,
                    "未知的广告平台-${cacheP},可能是sdk版本过低或者其他情况,如有疑问,请联系蓝鲸相关同学"
                )
                LogUtils.sink.warn("$adTag Somethings ERROR, Unknown Platform!!")
            }
        }
        //缓存广告加载完毕后，重新启动请求广告的网络操作，无论其是否被缓存
        refreshAdInfo()
    }

    /**
     * Accessing it.mKSFullVideo inside the check creates the lazy proxy. Only that first creation
     * receives setConfig, so the listener bound then is kept for the holder's life.
     */
    private fun loadKsFullVideo(adId: String) {
        controllers?.let {
            //更新监听
            if (!ConditionChecker.isInitialized(it::mKSFullVideo)) {
                it.mKSFullVideo.setConfig(activity, placement, listener, eventErrorListener())
            }
            //加载KS广告
            it.mKSFullVideo.load(adId)
        }
    }

    private fun loadYYFullVideo(adId: String) {
        controllers?.let {
            //更新监听
            if (!ConditionChecker.isInitialized(it::mYYFullVideo)) {
                it.mYYFullVideo.setConfig(activity, placement, listener, eventErrorListener())
            }

            it.mYYFullVideo.load(adId)
        }
    }

    /**
     * Dropping the holder makes later show calls and pending load callbacks no-ops; a new
     * loadFullVideo builds a fresh one.
     */
    fun destroy() {
        controllers?.let {
            it.destroy()
        }
        this.controllers = null
    }

    /**
     * Fails through Preconditions if setVideoConfig was not called first.
     */
    fun loadFullVideo(listener: FullVideoListener) {

        //请务必先调用setVideoConfig
        Preconditions.checkState(
            configured,
            "UEAds  Please Invoke the Method 'setVideoConfig' First!! "
        )

        this.listener = listener

        //检索上次缓存的orientation
        val lastOrientation = AppConfig.getInt(activity, "fullScreen_video_last_orientation")
        // A switch between orientation 1 and 2 invalidates the cached platform, because its ad id
        // was fetched for the other orientation. Any other pair keeps the cache.
        if (lastOrientation == 1 && placement.orientation == 2) {
            //上次与本次的方向不同
            //清除本地缓存平台信息,注意:必须设置成为0
            AppConfig.putInt(activity, "fullScreen_video_last_platform", 0)

        } else if (lastOrientation == 2 && placement.orientation == 1) {
            //上次与本次的方向不同
            //清除本地缓存平台信息,注意:设置成为0
            AppConfig.putInt(activity, "fullScreen_video_last_platform", 0)

        }
        // Only orientations 1 and 2 are remembered; any other value leaves the stored orientation
        // unchanged.
        when (placement.orientation) {
            2 -> {
                AppConfig.putInt(
                    activity,
                    "fullScreen_video_last_orientation",
                    2
                )
            }
            1 -> {
                AppConfig.putInt(
                    activity,
                    "fullScreen_video_last_orientation",
                    1
                )
            }
        }

        // Must come before loadFromCache, since every load helper reads controllers.
        controllers = ControllerHolder()
        retryCount = 0
        loadFromCache()
    }

    /**
     * @deprecated
     * 这个方法已经被废弃
     */
    @Deprecated("Deprecated")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        // Has effect only if the mTXFullVideo proxy already exists, so calling it before that
        // platform was loaded does nothing.
        controllers?.let {

            if (ConditionChecker.isInitialized(it::mTXFullVideo)) {

                it.mTXFullVideo.setDownloadListener(downloadListener)
            }
        }
    }

    /**
     * Returns this so the call can be chained into loadFullVideo.
     */
    fun setVideoConfig(context: Activity, config: AdPlacement): FullVideoAd {

        this.activity = context
        this.placement = config

        this.configured = true
        return this

    }


    /**
     * A no-op before loadFullVideo or after destroy.
     */
    fun show() {

        controllers?.let {

            it.show()
        }
    }

    /**
     *
     * @param lastPlatform 失败后的平台ID，非0时回传服务器
     */
    private fun refreshAdInfo(lastPlatform: Int = 0) {

        // lastPlatform 0 marks the first request of a load. A non-zero value marks a retry and is
        // sent to the server as the failed platform.
        fetchAdPlacement(lastPlatform) { platform, adId ->

            var cache0p = AppConfig.getInt(activity, "fullScreen_video_last_platform")
            //没有缓存平台或为重试请求时,加载本次返回的广告
            if (cache0p == 0 || lastPlatform != 0) {
                // When a cached ad was already loaded on a first request, the reply only refreshes
                // the cache for the next loadFullVideo. A retry always loads it.
                dispatchPlatform(platform, adId)
            }

            //缓存下本次返回的平台
            AppConfig.putInt(activity, "fullScreen_video_last_platform", platform)
            //缓存本次广告ID
            when (platform) {
                // The platform value is cached whatever it is, but an ad id is stored only for the
                // four recognised platforms.
                9 -> {
                    AppConfig.putString(activity, "ks_fullscreen_video_id", adId)
                }
                11 -> {
                    AppConfig.putString(activity, "yy_full_video_id", adId)
                }
                1 -> {
                    AppConfig.putString(activity, "csj_fullScreen_video_id", adId)
                }
                2 -> {
                    AppConfig.putString(activity, "gdt_fullScreen_video_id", adId)
                }
                else -> {
                    LogUtils.sink.warn("$adTag Somethings ERROR, Unknown Platform!! Do not save")
                }
            }

        }
    }

    /**
     * 加载新的广告
     */
    private fun dispatchPlatform(platform: Int, adId: String) {

        // Maps the server's platform number to the matching proxy: 9, 11, 1 and 2. Any other value
        // is reported to the caller and nothing is loaded.
        when (platform) {
            9 -> {
                //加载KS广告
                loadKsFullVideo(adId)
            }
            11 -> {
                //加载Yy全屏广告
                loadYYFullVideo(adId)
            }
            1 -> {
                //加载头条全屏广告
                loadCFullVideo(adId)
            }
            2 -> {
                //加载腾讯全屏广告
                loadGFullVideo(adId)

            }
            else -> {
                val errorCodeP = ErrorFactory.create(ErrorCode.FCV_UNKNOWN_PLATFORM)

                listener.onError(
                    errorCodeP.code,
                    "未知的广告平台-${platform},可能是sdk版本过低或者其他情况,如有疑问,请联系蓝鲸相关同学"
                )

                LogUtils.sink.warn("$adTag Somethings ERROR, Unknown Platform!!")
            }
        }
    }

    /**
     * 公共的重试监听
     */
    private fun eventErrorListener(): EventErrorListener {

        return object : EventErrorListener {

            /**
             * errorP is passed on as lastPlatform, so the retry reply is loaded even when a cached
             * platform exists. If errorP were 0, the retry would behave like a first request.
             */
            override fun onError(errorP: Int, code: Int?, msg: String?) {
                LogUtils.sink.report(adTag, errorP, code, msg)
                //重试
                if (retryCount < maxRetries) {
                    LogUtils.sink.info("$adTag retrying, $retryCount")
                    refreshAdInfo(errorP)
                    retryCount++
                } else {
                    //重试完毕，通知回调用户
                    listener.onError(code, msg)
                }
            }

        }
    }

    /**
     * A missing server reply is treated as an error. Reporting it to the caller follows the same
     * rule as loading: only when no platform is cached or the request is a retry.
     */
    private fun fetchAdPlacement(
        lastPlatform: Int = 0,
        callback: (platform: Int, adId: String) -> Unit
    ) {
        // Throws before any request is made if the placement id is empty.
        Preconditions.checkNotEmpty(
            placement.adID,
            "全屏视频广告位ID为空，请先填写广告位id！"
        )

        val adPlFailedListener = object : NetCallback<FullScreenMode> {

            override fun success(result: FullScreenMode?) {

                //解析返回数据
                if (result != null) {

                    LogUtils.sink.info("$adTag request succeed,Next ${result.platform}")

                    // The reply's platform and ad_id go straight to refreshAdInfo's callback,
                    // which caches and possibly loads them.
                    callback(result.platform, result.ad_id)

                } else {

                    //无数据
                    val errorCode = ErrorFactory.createOf(ErrorCode.NO_DATA)
                    LogUtils.sink.error(adTag + " AdPlacement Exception: " + errorCode.code + " msg:" + errorCode.message)

                    //未使用缓存的广告平台或为重试请求时才回调用户
                    if (AppConfig.getInt(activity, "fullScreen_video_last_platform") == 0 || lastPlatform != 0) {
                        // When a cached ad was loaded, an empty reply is only logged, since the
                        // user already has an ad in flight.
                        listener.onError(errorCode.code, errorCode.message)
                    }
                }
            }

            /**
             * 请求数据失败，有两种情况:
             * 1. 网络故障
             * 2. 服务器问题
             */
            override fun error(errType: Int, errCode: Int, errMsg: String?) {

                // Connection failures end here without retrying, because a repeat request would
                // likely fail the same way.
                if (errType == NetErrorType.connectionError()) {

                    //network failed
                    LogUtils.sink.error(adTag + " AdPlacement Exception: " + errCode + " msg:" + errMsg)

                    //未使用缓存的广告平台或为重试请求时才回调用户
                    if (AppConfig.getInt(activity, "fullScreen_video_last_platform") == 0 || lastPlatform != 0) {
                        //回调用户
                        listener.onError(errCode, errMsg)
                    }

                    return
                }

                //异常
                LogUtils.sink.warn("$adTag  request failed!! See code: ${errCode} msg:$errMsg")

                //重试
                if (retryCount < maxRetries) {

                    LogUtils.sink.error("Server Exception: $errCode Start retrying, Count-$retryCount")

                    // Retries keep the same lastPlatform, so a failed first request stays a first
                    // request.
                    refreshAdInfo(lastPlatform)

                    retryCount++

                } else {

                    //未使用缓存的广告平台或为重试请求时才回调用户
                    if (AppConfig.getInt(activity, "fullScreen_video_last_platform") == 0 || lastPlatform != 0) {
                        //重试完毕,回调用户
                        listener.onError(errCode, errMsg)
                    }
                }
            }
        }

        val yeId = AppConfig.getString(
            activity,
            "ye_id"
        )

        // The request carries the placement id, the fixed ad_type "5" and a fixed speplat value.
        // The reporter call is made against this request's session.
        val param = HttpRequest.create(UrlBuilder.build("ad/api/full_screen"))

        ConfigHolder.Reporter.report(yeId, param.session(), activity)

        param.put("ad_id", placement.adID)
        param.put("ad_type", "5")
        // Sent only on retries, so the server can be told which platform failed.
        if (lastPlatform != 0) {
            param.put("last_platform", lastPlatform.toString())
        }
        param.put("speplat", "ksqw")
        param.send(adPlFailedListener)
    }

    private fun loadCFullVideo(adid: String) {
        controllers?.let {

            //更新监听
            if (!ConditionChecker.isInitialized(it::mTTFullVideo)) {
                // Same first-creation rule as the other platforms.
                it.mTTFullVideo.setConfig(activity, placement, listener, eventErrorListener())
            }

            //加载头条全屏广告
            it.mTTFullVideo.load(adid)
        }
    }

    /**
     * 加载Tx广告
     */
    private fun loadGFullVideo(adId: String) {
        controllers?.let {

            //更新监听
            if (!ConditionChecker.isInitialized(it::mTXFullVideo)) {
                // Same first-creation rule; the listener and retry handler set here apply to every
                // later load on this holder.
                it.mTXFullVideo.setConfig(activity, placement, listener, eventErrorListener())
            }

            //加载Tencent
            it.mTXFullVideo.load(adId)
        }
    }
}
