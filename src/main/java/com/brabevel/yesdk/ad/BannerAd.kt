/*
 * Loads one banner ad for a configured placement: it asks the ad server which platform and ad id
 * to use, then passes that id to the matching platform module. setBannerConfig must run before
 * loadAdBanner, which resets the retry counter and builds a fresh ControllerHolder whose modules
 * are created lazily on first use. A failed server request, or an error from a module, sends a new
 * server request until the shared retry counter runs out. After that the caller's BannerAdListener
 * gets the error. destroy releases only the modules that were created and drops the holder.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import com.brabevel.yesdk.base.netwaork.HttpRequest
import com.brabevel.yesdk.base.netwaork.NetCallback
import com.brabevel.yesdk.base.netwaork.NetErrorType
import com.brabevel.yesdk.base.utils.Preconditions
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.ConfigHolder
import com.brabevel.yesdk.comm.bean.BannerAdMode
import com.brabevel.yesdk.comm.event.YYBannerProxy
import com.brabevel.yesdk.comm.event.listener.EventErrorListener
import com.brabevel.yesdk.comm.network.UrlBuilder
import com.brabevel.yesdk.comm.platform.ErrorCode
import com.brabevel.yesdk.comm.platform.ErrorFactory
import com.brabevel.yesdk.comm.platform.bd.BDBanner
import com.brabevel.yesdk.comm.platform.csj.CSJBanner
import com.brabevel.yesdk.comm.platform.gdt.GDTBanner
import com.brabevel.yesdk.comm.platform.personalise.YYPersonaliseBanner
import com.brabevel.yesdk.comm.platform.promotion.YYPromotionBanner
import com.brabevel.yesdk.comm.platform.store.YYStoreBanner
import com.brabevel.yesdk.comm.platform.yy.YYPlatformBanner
import com.brabevel.yesdk.listener.BannerAdListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.AppConfig
import com.brabevel.yesdk.utils.ConditionChecker
import com.brabevel.yesdk.utils.LogUtils

class BannerAd {

    /**
     * Set only by setBannerConfig. loadAdBanner refuses to run until bannerConfigured is true, so
     * this and adPlacement are assigned before any request reads them.
     */
    private lateinit var activity: Activity
    private lateinit var adPlacement: AdPlacement
    /**
     * Assigned on each loadAdBanner call. It is handed to every module at its first setup and
     * receives the error that ends a load.
     */
    private lateinit var bannerListener: BannerAdListener
    private var bannerConfigured: Boolean = false
    /**
     * Null before the first load and after destroy. The load helpers do nothing while it is null,
     * so a server reply that arrives after destroy starts no module.
     */
    private var controllerHolder: ControllerHolder? = null

    /*************************************************重试*************************************************/
    private var retryCount = 0
    /**
     * Prefixes this class's log lines and is passed as the tag when a module error is reported.
     */
    private val adTag = "bannerAds"
    /**
     * Network failures and platform failures share this one counter, and each load resets it.
     * With 3, network errors get two retries and platform errors get three.
     */
    private var maxRetryCount = 3
    /******************************************************************************************************/

    /**
     * 广告产品
     */
    class ControllerHolder {
        // -------------------优量----------------------
        val mTTBanner: YYBannerProxy by lazy {
            // Each module is constructed only on first access within one holder instance, so a
            // load that never reaches a platform never builds its module.
            CSJBanner()
        }
        val mTXBanner: YYBannerProxy by lazy {
            GDTBanner()
        }

        // -------------------优益----------------------
        val mYYBanner: YYBannerProxy by lazy {
            YYPlatformBanner()
        }

        // -------------------BD----------------------
        val mBDBanner: YYBannerProxy by lazy {
            BDBanner()
        }

        // --------------------人群定投----------------------
        val mYYPromotion: YYBannerProxy by lazy {
            YYPromotionBanner()
        }

        /**
         * Backs platform 11 in showBannerAd, while mYYStore backs platform 10.
         */
        val mYYAppStore: YYBannerProxy by lazy {
            YYPersonaliseBanner()
        }
        // --------------------应用商店----------------------
        val mYYStore: YYBannerProxy by lazy {
            YYStoreBanner()
        }

        /**
         * 只销毁已经创建过的广告模块
         */
        fun destroy() {
            // Checking isLazyInitialized first keeps destroy from constructing a module only to
            // destroy it again.
            if (ConditionChecker.isLazyInitialized(this::mYYAppStore)) {
                mYYAppStore.destroy()
                LogUtils.sink.info("Module YYAppStore-bannerAd destroyed")
            }

            if (ConditionChecker.isLazyInitialized(this::mTTBanner)) {
                mTTBanner.destroy()
                LogUtils.sink.info("Module C-bannerAd destroyed")
            }

            if (ConditionChecker.isLazyInitialized(this::mTXBanner)) {
                mTXBanner.destroy()
                LogUtils.sink.info("Module G-bannerAd destroyed")
            }

            if (ConditionChecker.isLazyInitialized(this::mBDBanner)) {
                mBDBanner.destroy()
                LogUtils.sink.info("Module B-bannerAd destroyed")
            }

            if (ConditionChecker.isLazyInitialized(this::mYYBanner)) {
                mYYBanner.destroy()
                LogUtils.sink.info("Module YY-bannerAd destroyed")
            }

            if (ConditionChecker.isLazyInitialized(this::mYYStore)) {
                mYYStore.destroy()
                LogUtils.sink.info("Module YY_Personalise-bannerAd destroyed")
            }
            if (ConditionChecker.isLazyInitialized(this::mYYPromotion)) {
                mYYPromotion.destroy()
                LogUtils.sink.info("Module YY_Promotion-bannerAd destroyed")
            }
        }
    }

    /**
     * 设置模块配置
     * @param context Activity 当前的Activity
     * @param config AdPlacement 广告位信息
     */
    fun setBannerConfig(context: Activity, config: AdPlacement): BannerAd {
        this.activity = context
        this.adPlacement = config
        bannerConfigured = true
        return this
    }

    /**
     * app下载监听
     */
    @Suppress("DEPRECATION")
    @Deprecated(message = "deprecated")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener?) {
        // This takes effect only when a load has created the holder and the platform-2 module
        // already exists; otherwise the listener is dropped. Each loadAdBanner builds a new
        // holder, so a listener set before loading does not carry over.
        controllerHolder?.let {
            if (ConditionChecker.isLazyInitialized(it::mTXBanner)) {
                it.mTXBanner.setDownloadConfirmListener(downloadListener)
            }
        }

    }

    /**
     * 加载广告
     * @param bannerAdListener BannerAdListener 广告监听
     */
    fun loadAdBanner(bannerAdListener: BannerAdListener) {
        Preconditions.check(bannerConfigured, "UEAds  Please Call the Method 'BannerConfig' First!! ")
        this.bannerListener = bannerAdListener
        // Resetting here gives every load its own retry budget, and the new holder means modules
        // from a previous load are not reused.
        retryCount = 0
        controllerHolder = ControllerHolder()
        showBannerAd()
    }

    /**
     * 销毁
     */
    fun destroy() {
        controllerHolder?.let {
            it.destroy()
        }
        controllerHolder = null
    }

    /********************************************中间函数*****************************************************/
    /**
     * 展示广告
     * @param errorP Int 错误的广告平台
     */
    private fun showBannerAd(errorP: Int = 0) {
        // 请求接口
        requestBannerAd(errorP) { platform, id ->
            when (platform) {
                // Platform codes come from the server reply and each maps to one holder module;
                // for example, a reply with platform 2 and id "x" calls loadTXBanner("x").
                6 -> {
                    // 优益广告
                    loadYYBanner(id)
                }
                2 -> {
                    // 优量汇广告
                    loadTXBanner(id)
                }
                1 -> {
                    // 穿山甲广告
                    loadTTBanner(id)
                }
                4 -> {
                    // 百度广告
                    loadBDBanner(id)
                }
                10 -> {
                    // 应用商店推荐列表
                    loadYYStoreBanner(id)
                }
                11 -> {
                    // 应用商店-个性化推荐列表
                    loadYYAppStoreBanner(id)
                }
                12 -> { //人群定投
                    loadYYPromotion(id)
                }
                else -> {
                    // An unrecognised platform code ends the load with an error and is not
                    // retried.
                    bannerListener.onError(ErrorFactory.codeOf(ErrorCode.BAN_UNKNOWN_PLATFORM),
                            "未知的广告平台-${platform},可能是当前版本不是最新或者其它原因,如有疑问,请联系示例科技同学")
                    LogUtils.sink.warn("$adTag Somethings ERROR, Unknown Platform!!")
                }
            }
        }
    }

    /********************************************Ad Request*****************************************************/
    /**
     * Common Banner Ad
     * @param errorP Int 上次出错的广告平台，首次请求为0
     * @param c 回调：广告平台和广告id
     */
    private fun requestBannerAd(errorP: Int, c: (platform: Int, ad_id: String) -> Unit) {
        val adID = adPlacement.adID
        // The request cannot be built without a placement id, so the check runs before any
        // callback or request is set up.
        Preconditions.check(adID, "Banner广告位id为空，请先填写广告位ID!!")
        val bannerCallback = object : NetCallback<BannerAdMode> {
            override fun success(result: BannerAdMode?) {
                // A successful reply without a body ends the load with NO_DATA and is not retried.
                if (result != null) {
                    LogUtils.sink.info("$adTag request succeed,Show ${result.platform}")
                    c(result.platform, result.ad_id)
                } else {
                    val error = ErrorFactory.create(ErrorCode.NO_DATA)
                    LogUtils.sink.error("$adTag AdPlacement Exception: ${error.code} msg:${error.message}")
                    bannerListener.onError(error.code, error.message)
                }
            }

            override fun error(errType: Int, errCode: Int, errMsg: String?) {
                // Placement errors go straight to the listener without retry. Any other error type
                // is treated as a server fault and may be retried.
                if (errType == NetErrorType.adPlacementError()) {
                    LogUtils.sink.error("$adTag AdPlacement Exception: $errCode msg:${errMsg}")
                    bannerListener.onError(errCode, errMsg)
                } else {
                    LogUtils.sink.warn("$adTag request failed!! See: errorCode: $errCode")
                    // Trace with maxRetryCount 3: at retryCount 0 or 1 a new request is sent, and
                    // at 2 the error goes to the listener.
                    if (retryCount < maxRetryCount - 1) {
                        // 服务端侧有问题，再重新调用一次
                        LogUtils.sink.error("Server Exception: $errCode retrying, Count-$retryCount")
                        // This retry passes no failed platform, so the new request carries no
                        // last_platform. The counter is increased only after the new request has
                        // been issued.
                        showBannerAd()
                        retryCount++
                    } else {
                        bannerListener.onError(errCode, errMsg)
                    }
                }
            }
        }
        val ye_id = AppConfig.instance.getString(activity, "ye_id")
        val httpRequest = HttpRequest.create(UrlBuilder.build("ad/api/banner"))
        ConfigHolder.Reporter.report(ye_id, httpRequest.getUrl(), activity)
        httpRequest.put("ad_id", adID)
        httpRequest.put("ad_type", "3")
        // last_platform is sent only when a module failed, which tells the server which platform
        // was just tried. A value of 0 marks a first request or a network retry.
        if (errorP != 0) {
            // 错误平台非首次（错误会回调，之后再重试）
            httpRequest.put("last_platform", errorP.toString())
        }

        httpRequest.put("speplat", "ksqw")
        httpRequest.send(bannerCallback)


    }

    private fun loadTTBanner(id: String) {
        controllerHolder?.let {
            // A module is configured once, on its first access in this holder; later retries reuse
            // the same instance and only call startLoad again.
            if (!ConditionChecker.isLazyInitialized(it::mTTBanner)) {
                it.mTTBanner.setInitConfig(activity, adPlacement, bannerListener, bindEventListener())
            }
            it.mTTBanner.startLoad(id)
        }

    }

    private fun loadTXBanner(id: String) {
        controllerHolder?.let {
            if (!ConditionChecker.isLazyInitialized(it::mTXBanner)) {
                it.mTXBanner.setInitConfig(activity, adPlacement, bannerListener, bindEventListener())
            }
            it.mTXBanner.startLoad(id)
        }

    }

    /**
     * Same pattern for platform 4: setInitConfig on first access, then startLoad with the
     * server-chosen id.
     */
    private fun loadBDBanner(id: String) {
        controllerHolder?.let {
            if (!ConditionChecker.isLazyInitialized(it::mBDBanner)) {
                it.mBDBanner.setInitConfig(activity, adPlacement, bannerListener, bindEventListener())
            }
            it.mBDBanner.startLoad(id)
        }
    }

    private fun loadYYBanner(id: String) {
        controllerHolder?.let {
            if (!ConditionChecker.isLazyInitialized(it::mYYBanner)) {
                // This module is given no error listener, so its failures do not reach the retry
                // path in bindEventListener.
                it.mYYBanner.setInitConfig(activity, adPlacement, bannerListener, null)
            }
            it.mYYBanner.startLoad(id)
        }
    }

    private fun loadYYAppStoreBanner(id: String) {
        controllerHolder?.let {
            if (!ConditionChecker.isLazyInitialized(it::mYYAppStore)) {
                it.mYYAppStore.setInitConfig(activity, adPlacement, bannerListener,
                        bindEventListener())
            }
            it.mYYAppStore.startLoad(id)
        }
    }

    /**
     * 加载 应用商店 广告
     * @param id String 广告id
     */
    private fun loadYYStoreBanner(id: String) {
        // Serves platform 10. It is configured once per holder and reloaded on each retry that
        // selects it.
        controllerHolder?.let {
            if (!ConditionChecker.isLazyInitialized(it::mYYStore)) {
                it.mYYStore.setInitConfig(activity, adPlacement, bannerListener,
                        bindEventListener())
            }
            it.mYYStore.startLoad(id)
        }
    }

    /**
     * 加载人群定投
     */
    private fun loadYYPromotion(id: String) {
        // Serves platform 12, following the same configure-once, load-per-request pattern.
        controllerHolder?.let {
            if (!ConditionChecker.isLazyInitialized(it::mYYPromotion)) {
                it.mYYPromotion.setInitConfig(activity, adPlacement, bannerListener,
                        bindEventListener())
            }
            it.mYYPromotion.startLoad(id)
        }
    }

    /********************************************Ad Callback*****************************************************/
    /**
     * Banner广告监听的简单包装，
     */
    private fun bindEventListener(): EventErrorListener {
        // Each module built with this listener reports failures here. The failed platform is
        // passed to showBannerAd, so the next server request carries it as last_platform.
        return object : EventErrorListener {
            override fun onError(platform: Int, errorCode: Int?, errorMsg: String?) {
                LogUtils.sink.reportError(adTag, platform, errorCode, errorMsg)
                // The limit here is maxRetryCount itself, one more than on the network path:
                // retryCount 0, 1 and 2 retry, and 3 passes the error to the caller. Because the
                // counter is shared, earlier network retries leave fewer module retries.
                if (retryCount < maxRetryCount) {
                    LogUtils.sink.info("$adTag retrying, $retryCount")
                    showBannerAd(platform)
                    retryCount++
                } else {
                    bannerListener.onError(errorCode, errorMsg)
                }
            }
        }
    }
}
