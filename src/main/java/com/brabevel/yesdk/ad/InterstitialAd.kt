/*
 * Loads and shows an interstitial ad by asking a config endpoint which ad platform and slot id to
 * use, then handing that id to one of seven platform proxies kept in ControllerHolder. A caller
 * configures the object with setInterstitialAdConfig, calls loadInterstitialAd, and later calls
 * show and destroy. Each load first replays the platform code and id that the previous response
 * saved in AppConfig, then requests fresh values and saves them for the next load. The fresh
 * values are loaded at once only when nothing was cached or the request is a retry. Proxy errors
 * and server failures draw on one retry counter before the caller's listener hears of the failure.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import com.qq.e.ads.cfg.VideoOption
import com.brabevel.yesdk.base.netwaork.HttpRequest
import com.brabevel.yesdk.base.netwaork.NetCallback
import com.brabevel.yesdk.base.netwaork.NetErrorType
import com.brabevel.yesdk.base.utils.Preconditions
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.ConfigHolder
import com.brabevel.yesdk.comm.bean.InterstitialAdMode
import com.brabevel.yesdk.comm.event.EventListeners.EventErrorListener
import com.brabevel.yesdk.comm.event.YYInterstitialProxy
import com.brabevel.yesdk.comm.network.UrlBuilder
import com.brabevel.yesdk.comm.platform.ErrorCode
import com.brabevel.yesdk.comm.platform.ErrorFactory
import com.brabevel.yesdk.listener.InterstitialAdListener
import com.brabevel.yesdk.listener.InterstitialMediaListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.AppConfig
import com.brabevel.yesdk.utils.ConditionChecker
import com.brabevel.yesdk.utils.LogUtils

/**
 * Interstitial Ad Controller / model Use Proxy Model
 * @see YYInterstitialProxy
 *
 */

class InterstitialAd {

    /**
     * Passed to AppConfig, the proxies and the reporter; requestAdConfig dereferences it with !!,
     * so it must be set before a load reaches the network.
     */
    private var context: Activity? = null
    /**
     * Set together with configured and never null afterwards, which is what lets
     * loadInterstitialAd read vertical with !! and requestAdConfig read adID.
     */
    private var placement: AdPlacement? = null

    /**
     * Replaced on each loadInterstitialAd call; a proxy gets the value current when it is
     * configured, while errors raised in this class read the field at the time of failure.
     */
    private var listener: InterstitialAdListener? = null
    /**
     * Null before the first load and after destroy; every load helper returns early while it is
     * null, so a refresh or retry callback arriving after destroy loads nothing.
     */
    private var holder: ControllerHolder? = null
    /**
     * Only setInterstitialAdConfig sets it; both loadInterstitialAd overloads pass it to
     * Preconditions.check.
     */
    private var configured = false
    /**
     * Reset to 0 per load. With maxRetry 2, failures seen at counts 0 and 1 retry, and the next
     * failure at count 2 goes to listener.
     */
    private var retryCount = 0
    private val maxRetry = 2
    private val tag = "interstitialAds"

    /**
     * Replays the stored platform code with its saved id, then always requests a fresh config. For
     * example, stored 2 loads the saved gdt id through the TX proxy at once, and the refresh
     * response is only saved; stored 0 (first load or orientation changed) loads nothing here and
     * leaves loading to the refresh.
     */
    private fun loadCachedAd() {
        // 1.判断是否第一次展示 上次行为保存的parameters
        val app = AppConfig
        when (val lastPlatform = app.getInt(this.context, "interstitial_last_platform")) {
            // 没上次的行为 需要加载数据
            0 -> {
                LogUtils.info("$tag No Caches Start request Ad")
            }

            1 ->
                loadTT(
                    app.getString(this.context, "csj_interstitial_id")
                )
            2 ->
                loadTX(
                    app.getString(this.context, "gdt_interstitial_id")
                )
            4 ->
                loadBD(
                    app.getString(this.context, "baidu_interstitial_id")
                )
            9 ->
                loadKS(
                    app.getString(this.context, "ks_interstitial_id")
                )
            10 ->
                loadYYStore(
                    app.getString(this.context, "yy_interstitial_id")
                )
            11 ->
                loadYYAppStore(
                    app.getString(this.context, "yy_interstitial_id")
                )
            12 ->
                loadYYPromotion(
                    app.getString(this.context, "yy_interstitial_id")
                )
            else -> {
                // An unrecognised stored code reaches the listener, yet the refresh below still
                // runs; its response is saved but not loaded, because the stored code is non-zero
                // and the refresh passes platform 0.
                listener?.onError(
                    ErrorFactory.code(ErrorCode.INTS_UNKNOWN_PLATFORM),
                    "未知的广告平台-$lastPlatform," +
                        "可能是sdk版本过低或者其他情况,如有疑问,请联系青禾相关同学"
                )
                LogUtils.warn("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
        // request Ad to save action
        refreshAdInfo()
    }

    /**
     * Loads through the TT proxy for platform code 1, by the steps every load helper shares: stop
     * if the holder is gone, configure the proxy on first use, then load the id.
     */
    private fun loadTT(id: String?) {
        val controller = holder ?: return
        // The check has to come before any other access, because touching the lazy property
        // creates the proxy. Once created in this holder, the proxy keeps its first configuration,
        // so later loads on the same holder only call loadAd.
        if (!ConditionChecker.isInitialized(controller::mTTInterstitial)) {
            controller.mTTInterstitial.setConfig(
                this.context,
                placement,
                listener,
                bindEventListener(),
            )
        }
        controller.mTTInterstitial.loadAd(id)
    }

    /**
     * TX proxy for platform code 2; the same configure-once-then-load steps as loadTT.
     */
    private fun loadTX(id: String?) {
        val controller = holder ?: return
        if (!ConditionChecker.isInitialized(controller::mTXInterstitial)) {
            controller.mTXInterstitial.setConfig(
                this.context,
                placement,
                listener,
                bindEventListener(),
            )
        }
        controller.mTXInterstitial.loadAd(id)
    }

    /**
     * YYAppStore proxy for platform code 11, reading the id saved under the key shared by codes 10
     * to 12.
     */
    private fun loadYYAppStore(id: String?) {
        val controller = holder ?: return
        if (!ConditionChecker.isInitialized(controller::mYYAppStore)) {
            controller.mYYAppStore.setConfig(
                this.context,
                placement,
                listener,
                bindEventListener(),
            )
        }
        controller.mYYAppStore.loadAd(id)
    }

    /**
     * YYPromotion proxy for platform code 12, with the same shared id key.
     */
    private fun loadYYPromotion(id: String?) {
        val controller = holder ?: return
        if (!ConditionChecker.isInitialized(controller::mYYPromotion)) {
            controller.mYYPromotion.setConfig(
                this.context,
                placement,
                listener,
                bindEventListener(),
            )
        }
        controller.mYYPromotion.loadAd(id)
    }

    /**
     * YYStore proxy for platform code 10, with the same shared id key.
     */
    private fun loadYYStore(id: String?) {
        val controller = holder ?: return

        if (!ConditionChecker.isInitialized(controller::mYYStoreInterstitial)) {
            controller.mYYStoreInterstitial.setConfig(
                this.context,
                placement,
                listener,
                bindEventListener(),
            )
        }
        controller.mYYStoreInterstitial.loadAd(id)
    }

    /**
     * Destroys every proxy the holder created and drops the holder. Until the next
     * loadInterstitialAd, show does nothing and pending callbacks find no holder to load into.
     */
    fun destroy() {
        holder?.destroy()
        holder = null
    }

    /**
     * @deprecated this method will delete on next version upgrade
     */
    @Deprecated(
        message = "Deprecated: this method will delete on next version upgrade"
    )
    /**
     * Hands the listener to loadInterstitialAd(listener), which runs the same configured check
     * again before it starts the load.
     */
    fun loadInterstitialAd(option: VideoOption?, interstitialListener: InterstitialAdListener?) {
        Preconditions.check(
            configured,
            "UEAds  Please Invoke the Method 'BannerConfig' First!! "
        )
        loadInterstitialAd(interstitialListener)
    }

    /**
     * 启动插屏广告下载弹窗
     *
     * @deprecated deprecated
     */
    @Deprecated("deprecated")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener?) {
        val controller = holder
        // Applies only if the TX proxy already exists in the current holder, meaning a platform 2
        // load ran after the last loadInterstitialAd built the holder; otherwise the listener is
        // not stored anywhere.
        if (controller != null && ConditionChecker.isInitialized(controller::mTXInterstitial)) {
            controller.mTXInterstitial.setDownloadConfirmListener(downloadListener)
        }
    }

    /**
     * 设置广告配置信息
     *
     * @deprecated Deprecated
     */
    @Deprecated("Deprecated")
    fun setInterstitialAdConfig(
        context: Activity?,
        posId: String,
        isVertical: Boolean,
        minVideoDuration: Int,
        maxVideoDuration: Int,
    ) {
        // Packs the separate values into an AdPlacement and passes it to the main overload, which
        // also marks the object configured.
        setInterstitialAdConfig(
            context,
            AdPlacement.Builder()
                .setAdId(posId)
                .setMinVideoDuration(minVideoDuration)
                .setMaxVideoDuration(maxVideoDuration)
                .isVertical(isVertical)
                .build()
        )
    }

    /**
     * 插屏广告播放事件回调
     *
     * @deprecated deprecated
     */
    @Deprecated("deprecated")
    fun setMediaListener(interstitialMediaListener: InterstitialMediaListener?) {
        val controller = holder
        // Same rule as setDownloadConfirmListener: it only reaches a TX proxy that the current
        // holder has already created.
        if (controller != null && ConditionChecker.isInitialized(controller::mTXInterstitial)) {
            controller.mTXInterstitial.setMediaListener(interstitialMediaListener)
        }
    }

    /**
     * Forwards to the current holder; before the first load or after destroy there is no holder
     * and the call does nothing.
     */
    fun show() {
        holder?.show()
    }

    /**
     * Request Ad Info and callback adm to Proxy
     **/
    private fun refreshAdInfo(platform: Int = 0) {
        // platform 0 is an ordinary refresh; a non-zero value is the platform that just failed,
        // and requestAdConfig sends it as last_platform.
        requestAdConfig(platform) { adType, adSource ->
            val app = AppConfig
            // Loads at once only when loadCachedAd had nothing to load (stored code 0) or when
            // this is a retry. Otherwise a cached ad is already loading, and this response is only
            // stored. The stored code must be read here, before the put below overwrites it.
            if (app.getInt(context, "interstitial_last_platform") == 0 || platform != 0) {
                loadAdByPlatform(adType, adSource)
            }

            //保存请求的adm数据以及平台信息
            app.put(context, "interstitial_last_platform", adType)
            when (adType) {
                1 -> app.put(context, "csj_interstitial_id", adSource)
                2 -> app.put(context, "gdt_interstitial_id", adSource)
                4 -> app.put(context, "baidu_interstitial_id", adSource)
                9 -> app.put(context, "ks_interstitial_id", adSource)
                // Codes 10, 11 and 12 share one id key, which keeps only the latest of them;
                // loadCachedAd uses the saved platform code to pick which of the three proxies
                // gets it.
                10 -> app.put(context, "yy_interstitial_id", adSource)
                11 -> app.put(context, "yy_interstitial_id", adSource)
                12 -> app.put(context, "yy_interstitial_id", adSource)
                else -> LogUtils.warn("$tag Somethings ERROR, Unknown Platform!! Do not save")
            }
        }
    }

    /**
     * Maps a platform code to its proxy loader, the same mapping loadCachedAd applies to stored
     * codes. An unknown code is reported to the listener as INTS_UNKNOWN_PLATFORM and is not
     * retried.
     */
    private fun loadAdByPlatform(platform: Int, id: String) {
        when (platform) {
            1 -> loadTT(id)
            2 -> loadTX(id)
            4 -> loadBD(id)
            9 -> loadKS(id)
            10 -> loadYYStore(id)
            11 -> loadYYAppStore(id)
            12 -> loadYYPromotion(id)
            else -> {
                listener?.onError(
                    ErrorFactory.code(ErrorCode.INTS_UNKNOWN_PLATFORM),
                    "未知的广告平台-$platform," +
                        "可能是sdk版本过低或者其他情况,如有疑问,请联系青禾相关同学"
                )
                LogUtils.warn(
                    "$tag Somethings ERROR, Unknown Platform!!"
                )
            }
        }
    }

    /**
     * Entry point for a load. It stores the listener, resets the retry budget, clears the cached
     * platform on an orientation change, builds a fresh ControllerHolder and then runs
     * loadCachedAd.
     */
    fun loadInterstitialAd(interstitialListener: InterstitialAdListener?) {
        Preconditions.check(
            configured,
            "UEAds  Please Invoke the Method 'BannerConfig' First!! "
        )
        listener = interstitialListener
        retryCount = 0
        // 根据横竖屏类型
        val vertical: Boolean = placement!!.vertical

        // 横竖屏切换时清空平台缓存
        val app = AppConfig
        // Stored orientation 1 means vertical and 2 horizontal; 0 (nothing stored yet) matches
        // neither case. Stored 1 with a horizontal placement clears the cached platform, so
        // loadCachedAd loads nothing and the refresh response is loaded instead.
        when (app.getInt(context, "interstitial_last_orientation")) {
            1 -> if (!vertical) {
                app.put(context, "interstitial_last_platform", 0)
            }

            2 -> if (vertical) {
                app.put(context, "interstitial_last_platform", 0)
            }
        }

        // 保存当前的横竖屏,与下一次请求对照
        when {
            // Stored after the comparison above, so the next load compares against this one; the
            // two branches cover every value of vertical.
            vertical -> app.put(context, "interstitial_last_orientation", 1)
            !vertical -> app.put(context, "interstitial_last_orientation", 2)
        }
        // 实例化不同厂商的controller
        this.holder = ControllerHolder()
        // 首先加载缓存，再调用接口
        loadCachedAd()
    }

    /**
     * Returns this so a load call can be chained. It must run before loadInterstitialAd, and it
     * leaves the holder alone, so proxies already configured keep their earlier context and
     * placement.
     */
    fun setInterstitialAdConfig(context: Activity?, config: AdPlacement): InterstitialAd {
        this.context = context
        placement = config
        this.configured = true
        return this
    }

    /**
     * 广告加载失败统一回调listener
     */
    private fun bindEventListener(): EventErrorListener {
        // Each proxy configuration gets a new listener object. All of them read and update this
        // instance's retryCount and listener, so errors from different platforms spend the same
        // budget.
        return object : EventErrorListener {
            override fun onError(errorP: Int, code: Int?, msg: String?) {
                LogUtils.errorWithCode(tag, errorP, code, msg)
                // 需要重试
                if (retryCount < maxRetry) {
                    LogUtils.info("$tag retrying, $retryCount")
                    // errorP is sent as last_platform. Because it is non-zero, the refresh
                    // callback loads the new platform even when a cached one exists. The counter
                    // is shared with the server-error retries in requestAdConfig and is reset by
                    // each load, so a load gets at most 2 retries in total.
                    refreshAdInfo(errorP)
                    retryCount++
                } else {
                    // Once the budget is spent, the caller receives the proxy's code and message;
                    // errorP only appears in the log above.
                    listener?.onError(code, msg)
                }
            }
        }
    }

    private fun loadBD(id: String?) {
        val controller = holder ?: return
        if (!ConditionChecker.isInitialized(controller::mBDInterstitial)) {
            controller.mBDInterstitial.setConfig(
                this.context,
                placement,
                listener,
                bindEventListener(),
            )
        }
        controller.mBDInterstitial.loadAd(id)
    }

    private fun loadKS(id: String?) {
        val controller = holder ?: return
        if (!ConditionChecker.isInitialized(controller::mKSInterstitial)) {
            controller.mKSInterstitial.setConfig(
                this.context,
                placement,
                listener,
                bindEventListener(),
            )
        }
        controller.mKSInterstitial.loadAd(id)
    }

    /**
     * Holds one lazily created proxy per platform. A proxy exists only after a load helper touched
     * it, and show and destroy skip any that were never created.
     */
    class ControllerHolder {
        val mTTInterstitial: YYInterstitialProxy by lazy { createTTInterstitial() }
        val mTXInterstitial: YYInterstitialProxy by lazy { createTXInterstitial() }
        val mBDInterstitial: YYInterstitialProxy by lazy { createBDInterstitial() }
        val mKSInterstitial: YYInterstitialProxy by lazy { createKSInterstitial() }
        val mYYStoreInterstitial: YYInterstitialProxy by lazy { createYYStoreInterstitial() }
        val mYYAppStore: YYInterstitialProxy by lazy { createYYAppStoreInterstitial() }
        val mYYPromotion: YYInterstitialProxy by lazy { createYYPromotionInterstitial() }

        fun show() {
            // Every proxy created in this holder is asked to show, in the order TT, BD, TX, KS,
            // YYStore, YYAppStore, YYPromotion, so after a retry that moved to another platform
            // more than one proxy gets the call.
            if (ConditionChecker.isInitialized(this::mTTInterstitial))
                mTTInterstitial.show()
            if (ConditionChecker.isInitialized(this::mBDInterstitial))
                mBDInterstitial.show()
            if (ConditionChecker.isInitialized(this::mTXInterstitial))
                mTXInterstitial.show()
            if (ConditionChecker.isInitialized(this::mKSInterstitial))
                mKSInterstitial.show()
            if (ConditionChecker.isInitialized(this::mYYStoreInterstitial))
                mYYStoreInterstitial.show()
            if (ConditionChecker.isInitialized(this::mYYAppStore))
                mYYAppStore.show()
            if (ConditionChecker.isInitialized(this::mYYPromotion))
                mYYPromotion.show()
        }

        fun destroy() {
            // Each created proxy is destroyed and logged. The isInitialized checks keep destroy
            // from creating proxies that were never used.
            if (ConditionChecker.isInitialized(this::mYYAppStore)) {
                mYYAppStore.destroy()
                LogUtils.info("Module YYAppStore-interstitialAds destroyed")
            }
            if (ConditionChecker.isInitialized(this::mTTInterstitial)) {
                mTTInterstitial.destroy()
                LogUtils.info("Module C-interstitialAds destroyed")
            }
            if (ConditionChecker.isInitialized(this::mTXInterstitial)) {
                mTXInterstitial.destroy()
                LogUtils.info("Module G-interstitialAds destroyed")
            }
            if (ConditionChecker.isInitialized(this::mBDInterstitial)) {
                mBDInterstitial.destroy()
                LogUtils.info("Module BD-interstitialAds destroyed")
            }
            if (ConditionChecker.isInitialized(this::mKSInterstitial)) {
                mKSInterstitial.destroy()
                LogUtils.info("Module KS-interstitialAds destroyed")
            }
            if (ConditionChecker.isInitialized(this::mYYStoreInterstitial)) {
                mYYStoreInterstitial.destroy()
                LogUtils.info("Module YYStore-interstitialAds destroyed")
            }
            if (ConditionChecker.isInitialized(this::mYYPromotion)) {
                mYYPromotion.destroy()
                LogUtils.info("Module YYPromotion-interstitialAds destroyed")
            }
        }
    }

    /**
     * Fetches the platform code and slot id for this placement and hands them to callback on
     * success. On failure it either retries through refreshAdInfo or reports to the listener,
     * using the same cached-or-retry gate as refreshAdInfo.
     */
    private fun requestAdConfig(
        platform: Int = 0,
        callback: (adType: Int, adSource: String) -> Unit
    ) {
        val adId = placement?.adID
        // Checks the placement id before any request is built or reported.
        Preconditions.check(
            adId,
            "插屏广告位id为空，请先填写广告位ID!!"
        )
        val appId = AppConfig.getString(context, "ye_id")

        val pos = 2
        val request = HttpRequest.create(UrlBuilder.build("ad/api/screen"))
        // The reporter gets the URL before any parameters are added, and context!! means a null
        // context fails here.
        ConfigHolder.Reporter.report(
            appId,
            request.getUrl(),
            context!!
        )
        request.addParam("ad_id", adId!!)
        request.addParam("ad_type", pos.toString())
        // Sent only for a non-zero platform, that is, when the request comes from a proxy failure
        // or from a server-error retry of such a request.
        if (platform != 0) request.addParam("last_platform", platform.toString())
        request.addParam("speplat", "ksqw")

        request
            .send(
                object : NetCallback<InterstitialAdMode> {
                    override fun success(result: InterstitialAdMode?) {
                        // The response's platform and ad_id go to the callback unchanged;
                        // refreshAdInfo decides whether to load them and always saves them.
                        if (result != null) {
                            LogUtils.info(
                                "$tag request succeed,Next " +
                                    result.platform
                            )
                            // 这里 拿到了广告位 流程  此刻需要实例化对应的广告Controller
                            //接下来是逻辑转交过程  这里会做 广告实例化
                            callback(result.platform, result.ad_id)
                        } else {

                            // A successful call with no body is treated as NO_DATA and is not
                            // retried.
                            val error = ErrorFactory.error(ErrorCode.NO_DATA)
                            LogUtils.error(
                                "$tag AdPlacement Exception: " + error.code() + " msg:" + error.message()
                            )
                            val app = AppConfig
                            // Same gate as in refreshAdInfo: while a cached ad is loading and this
                            // is not a retry, the failure is only logged.
                            if (app.getInt(context, "interstitial_last_platform") == 0 || platform != 0) {
                                //如果播放数据特别状态码出现异常--非轮播过程的播放出现异常了，直接走提供的callback
                                listener?.onError(error.code(), error.message())
                            }
                        }
                    }

                    override fun error(errType: Int, errCode: Int, errMsg: String?) {
                        //网络连接错误的时候，直接回调，外部开发者根据系统提示选择是否重试
                        if (errType == NetErrorType.networkErrorCode()) {
                            LogUtils.error("$tag AdPlacement Exception: $errCode msg:$errMsg")
                            val app = AppConfig
                            if (app.getInt(context, "interstitial_last_platform") == 0 || platform != 0) {
                                //如果播放数据特别状态码出现异常--非轮播过程的播放出现异常了，直接走提供的callback
                                listener?.onError(errCode, errMsg)
                            }
                        } else {
                            //其他服务端数据请求失败，重试两次还是失败的话，回调listener
                            LogUtils.warn("$tag request failed!! See code: $errCode msg:$errMsg")
                            // 需要重试
                            if (retryCount < maxRetry) {
                                LogUtils.error("Server Exception: $errCode Start retry Num-$retryCount")
                                refreshAdInfo(platform)
                                retryCount++
                            } else {
                                val app = AppConfig
                                // With the budget spent, the gate still applies: a plain refresh
                                // that fails behind a cached load is only logged.
                                if (app.getInt(context, "interstitial_last_platform") == 0 || platform != 0) {
                                    //如果播放数据特别状态码出现异常--非轮播过程的播放出现异常了，直接走提供的callback
                                    listener?.onError(errCode, errMsg)
                                }
                            }
                        }
                    }
                }
            )
    }

}
