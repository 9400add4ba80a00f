/*
 * Loads a rewarded video ad through one of several platform proxies, picked by a server request,
 * and keeps the chosen platform and id in AppConfig so the next load can start at once. Callers
 * call setRewardConfig, then loadRewardVideo, then show, and destroy at the end. loadRewardVideo
 * makes a fresh ControllerHolder, and loadCachedAd starts the stored platform if there is one.
 * refreshAd then asks the server which platform to use and loads it only on a first request or a
 * retry. Proxy errors and network errors share one retry counter, and once it is used up the
 * caller's RewardListener gets the error.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import com.brabevel.yesdk.base.netwaork.HttpRequest
import com.brabevel.yesdk.base.netwaork.NetCallback
import com.brabevel.yesdk.base.netwaork.NetErrorType
import com.brabevel.yesdk.base.utils.Preconditions
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.ConfigHolder
import com.brabevel.yesdk.comm.bean.RewardMode
import com.brabevel.yesdk.comm.event.YYRewardVideoProxy
import com.brabevel.yesdk.comm.network.UrlBuilder
import com.brabevel.yesdk.comm.platform.ErrorCode
import com.brabevel.yesdk.comm.platform.ErrorFactory
import com.brabevel.yesdk.listener.RewardListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.AppConfig
import com.brabevel.yesdk.utils.ConditionChecker
import com.brabevel.yesdk.utils.LogUtils

class RewardVideoAd {

    /**
     * Set by setRewardConfig; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    private lateinit var adPlacement: AdPlacement
    /**
     * Set by loadRewardVideo, so every proxy listener and error path reports to the listener of
     * the latest load.
     */
    private lateinit var rewardListener: RewardListener

    /**
     * Null before the first load and after destroy, and show does nothing while it is null.
     */
    private var controllerHolder: ControllerHolder? = null

    /**
     * Checked by loadRewardVideo so that activity and adPlacement are set before any AppConfig
     * access.
     */
    private var configured = false
    private val tag = "rewardVideoAds"
    private var retryCount = 0
    /**
     * Compared with retryCount in both the proxy error path and the network error path.
     */
    private var maxRetryCount = 1

    private fun loadCachedAd() {
        //上次的广告平台
        val lastPlatform = AppConfig.getInt(activity, "rewardVideo_last_platform")
        // A stored 0 takes the first-request branch, so nothing is loaded here and only the server
        // answer can start an ad.
        when (lastPlatform) {
            0 -> {
                // 为0代表是第一次请求广告
                (LogUtils.sink.info("$tag No Caches Start request Ad"))
            }

            1 -> {
                loadTTAd(AppConfig.getString(activity, "csj_rewardVideo_id"))
            }
            4 -> {
                loadBDAd(AppConfig.getString(activity, "baidu_rewardVideo_id"))
            }
            2 -> {
                loadTXAd(AppConfig.getString(activity, "gdt_rewardVideo_id"))
            }
            9 -> {
                loadKSAd(AppConfig.getString(activity, "ks_rewardVideo_id"))
            }
            else -> {
                //  意味着遇见未知的广告平台
                rewardListener.onError(
                    ErrorFactory.create(ErrorCode.RWD_UNKNOWN_PLATFORM).code, "未知的广告平台-${lastPlatform}," +
                            "可能是sdk版本过低或者其他情况,如有疑问,请联系游易相关同学"
                )
                LogUtils.sink.warn("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
        // Runs in every branch, including after a cached load. Its callback loads only when
        // last_platform is 0 or on a retry, so with a cached platform the server answer only
        // refreshes the cache for the next call.
        refreshAd()
    }

    private fun loadTTAd(appId: String) {
        this.controllerHolder?.run {
            // If ConditionChecker rejects the proxy, setConfig first binds the activity,
            // placement, listener and a new proxy listener, and then loadAd runs. loadTXAd,
            // loadBDAd and loadKSAd follow the same pattern with their own proxy.
            if (ConditionChecker.check(this::mTTReward)) {
                this.mTTReward
            } else {
                this.mTTReward.apply {
                    setConfig(activity, adPlacement, rewardListener, createProxyListener())
                }
            }.loadAd(appId)
        }
    }

    private fun loadTXAd(appId: String) {
        this.controllerHolder?.run {
            if (ConditionChecker.check(this::mTXReward)) {
                this.mTXReward
            } else {
                this.mTXReward.apply {
                    setConfig(activity, adPlacement, rewardListener, createProxyListener())
                }
            }.loadAd(appId)
        }
    }

    fun destroy() {
        // Dropping the holder means a later show does nothing until loadRewardVideo builds a new
        // one.
        this.controllerHolder?.destroy()
        controllerHolder = null
    }

    fun loadRewardVideo(
        rewardListener: RewardListener
    ) {
        Preconditions.check(configured, "UEAds  Please Call the Method 'setRewardConfig' First!! ")
        this.rewardListener = rewardListener
        // Each load starts with a fresh retry budget.
        retryCount = 0
        //二次拉起,或者切换时候需要注意 存储的 last_platform 必须得是对应的方向才行.
        val currentOrientation = adPlacement.orientation

        val lastOrientation =
            AppConfig.getInt(activity, "rewardVideo_last_orientation")
        //方向改变时清空上次的平台,重新拉取


        if (lastOrientation == 1 && currentOrientation == 2) {
            AppConfig.setInt(activity, "rewardVideo_last_platform", 0)
        } else if (lastOrientation == 2 && currentOrientation == 1) {
            AppConfig.setInt(activity, "rewardVideo_last_platform", 0)
        }

        // Only 1 and 2 are stored, so any other orientation leaves the earlier stored value in
        // place.
        when (currentOrientation) {
            1 -> {
                AppConfig.setInt(
                    activity, "rewardVideo_last_orientation",
                    1
                )
            }

            2 -> {
                AppConfig.setInt(
                    activity, "rewardVideo_last_orientation",
                    2
                )
            }
        }
        // A new holder per load means the proxies are created again lazily and configured again on
        // first use.
        this.controllerHolder = ControllerHolder()
        loadCachedAd()
    }

    @Deprecated("")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {
        if (ConditionChecker.check(controllerHolder!!::mTXReward)) {
            this.controllerHolder?.mTXReward?.setDownloadConfirmListener(downloadListener)
        }
    }

    fun setRewardConfig(
        context: Activity,
        adPlacement: AdPlacement
    ): RewardVideoAd {
        this.activity = context
        this.adPlacement = adPlacement
        this.configured = true
        return this
    }

    fun show() {
        this.controllerHolder?.show()
    }

    /**
     * @param adPlatform 出错的广告平台,为0表示首次请求
     */
    private fun refreshAd(adPlatform: Int = 0) {
        // Example: on a first run last_platform is 0, so the answer loads. With platform 1 cached
        // and adPlatform 0 the answer is only saved. On a retry after platform 2 failed,
        // adPlatform is 2, so the answer loads.
        requestAd(adPlatform) { platform, id ->
            if (AppConfig.getInt(
                    activity,
                    "rewardVideo_last_platform"
                ) == 0 || adPlatform != 0
            ) {
                loadAdByPlatform(platform, id)
            }
            // The platform is stored before the key switch, so an unrecognised value is stored
            // too, and the next loadCachedAd takes its else branch.
            AppConfig.setInt(activity, "rewardVideo_last_platform", platform)
            when (platform) {
                1 -> {
                    AppConfig.setString(activity, "csj_rewardVideo_id", id)
                }
                4 -> {
                    AppConfig.setString(activity, "baidu_rewardVideo_id", id)
                }
                2 -> {
                    AppConfig.setString(activity, "gdt_rewardVideo_id", id)
                }
                9 -> {
                    AppConfig.setString(activity, "ks_rewardVideo_id", id)
                }
                else -> {
                    LogUtils.sink.warn("$tag Somethings ERROR, Unknown Platform!! Do not save")
                }
            }
        }
    }

    /**
     * Maps the same platform numbers as loadCachedAd to their proxy loaders.
     */
    private fun loadAdByPlatform(platform: Int, id: String) {
        when (platform) {
            1 -> {
                loadTTAd(id)
            }
            4 -> {
                loadBDAd(id)
            }
            2 -> {
                loadTXAd(id)
            }
            9 -> {
                loadKSAd(id)
            }
            else -> {
                //  意味着遇见未知的广告平台
                rewardListener.onError(
                    ErrorFactory.create(ErrorCode.RWD_UNKNOWN_PLATFORM).code, "未知的广告平台-${platform}," +
                            "可能是sdk版本过低或者其他情况,如有疑问,请联系游易相关同学"
                )
                LogUtils.sink.warn("$tag Somethings ERROR, Unknown Platform!!")
            }
        }
    }

    /**
     * A new listener is created for each setConfig call, but all of them read and write this
     * instance's retryCount.
     */
    private fun createProxyListener(): YYRewardVideoProxy.ProxyListener {
        return object : YYRewardVideoProxy.ProxyListener {
            override fun onError(errorP: Int, code: Int?, msg: String?) {
                //记录某平台错误
                LogUtils.sink.logError(tag = tag, errorPlatform = errorP, code = code, msg = msg)
                // retryCount is shared with the network retry in requestAd and reset by each
                // load. With maxRetryCount 1, a load allows one retry in total across both
                // paths.
                if (retryCount < maxRetryCount) {
                    LogUtils.sink.info("$tag retrying, $retryCount")
                    // Passing the failing platform makes refreshAd send last_platform and makes
                    // its callback load the answer, even though a platform is cached.
                    refreshAd(errorP)
                    retryCount += 1
                } else {
                    rewardListener.onError(code, msg)
                }
            }
        }
    }

    /**
     * Asks the incentive video endpoint for the platform and id to use. onResult runs only when
     * the response has data, and failures go to the error paths below.
     */
    private fun requestAd(adPlatform: Int = 0, onResult: (Int, String) -> Unit) {
        Preconditions.check(
            adPlacement.adID,
            "广告位ID不能为空或空格，请检查"
        )
        val netCallback: NetCallback<RewardMode> = object : NetCallback<RewardMode>() {
            override fun success(data: RewardMode?) {
                if (null != data) {
                    (LogUtils.sink.info("$tag request succeed,Next ${data.platform}"))

                    //有unit_id时拼接在ad_id后面
                    val adID = if (data.unit_id != null) {
                        // Example: ad_id "A" with unit_id "U" gives "A,U"; with no unit_id the id
                        // is just "A".
                        data.ad_id + "," + data.unit_id
                    } else {
                        data.ad_id
                    }
                    onResult(data.platform, adID)
                } else {
                    //后端没有返回数据
                    val errorCode = ErrorFactory.createFor(ErrorCode.NO_DATA)
                    LogUtils.sink.error(
                        tag + " " + "AdPlacement Exception: " +
                                "${errorCode.code} msg:${errorCode.message}"
                    )
                    //只有首次拉取或重试时才回调给用户
                    if (AppConfig.getInt(
                            activity,
                            "rewardVideo_last_platform"
                        ) == 0 || adPlatform != 0
                    ) {
                        rewardListener.onError(
                            errorCode.code,
                            errorCode.message
                        )
                    }
                }
            }

            override fun error(errType: Int, errCode: Int, errMsg: String) {
                // Placement errors are reported without using the retry budget, while other
                // network errors are retried below.
                if (errType == NetErrorType.adPlacementError()) {
                    LogUtils.sink.error(tag + " " + "AdPlacement Exception: $errCode msg:$errMsg")
                    //只有首次拉取或重试时才回调给用户
                    if (AppConfig.getInt(
                            activity,
                            "rewardVideo_last_platform"
                        ) == 0 || adPlatform != 0
                    ) {
                        rewardListener.onError(
                            errCode,
                            errMsg
                        )
                    }
                } else {
                    LogUtils.sink.warn("$tag request failed!! See code: $errCode msg:$errMsg")
                    // A retry repeats the same adPlatform, so a first request stays a first
                    // request and a retry stays a retry.
                    if (retryCount < maxRetryCount) {
                        LogUtils.sink.error("Server Exception: $errCode Start retrying, Count-$retryCount")
                        refreshAd(adPlatform)
                        retryCount += 1
                    } else {
                        //只有首次拉取或重试时才回调给用户
                        if (AppConfig.getInt(
                                activity,
                                "rewardVideo_last_platform"
                            ) == 0 || adPlatform != 0
                        ) {
                            rewardListener.onError(
                                errCode,
                                errMsg
                            )
                        }
                    }
                }
            }
        }
        val micID: String? = AppConfig.getString(activity, "ye_id")
        HttpRequest.create(UrlBuilder.build("ad/api/incentive_video"))
            .apply {
                // Report runs before the parameters are added, with this request's headers.
                ConfigHolder.Reporter.report(micID, headers(), activity)
            }
            .apply {
                this.put("ad_id", adPlacement.adID)
                this.put("ad_type", "7")
                // last_platform is sent only on a retry, telling the server which platform just
                // failed.
                if (adPlatform != 0) {
                    this.put("last_platform", adPlatform.toString())
                }
                this.put("speplat", "ksqw")
            }
            .execute(netCallback)
    }

    private fun loadBDAd(appId: String) {
        this.controllerHolder?.run {
            if (ConditionChecker.check(this::mBDReward)) {
                this.mBDReward
            } else {
                this.mBDReward.apply {
                    setConfig(activity, adPlacement, rewardListener, createProxyListener())
                }
            }.loadAd(appId)
        }
    }

    private fun loadKSAd(appId: String) {
        this.controllerHolder?.run {
            if (ConditionChecker.check(this::mKSReward)) {
                this.mKSReward
            } else {
                this.mKSReward.apply {
                    setConfig(activity, adPlacement, rewardListener, createProxyListener())
                }
            }.loadAd(appId)
        }
    }

    class ControllerHolder {

        /**
         * Each proxy is built by its initializer on first access, so a holder only creates the
         * proxies that a load or show touches.
         */
        val mTTReward: YYRewardVideoProxy by lazy(TTRewardInitializer)
        val mTXReward: YYRewardVideoProxy by lazy(TXRewardInitializer)
        val mBDReward: YYRewardVideoProxy by lazy(BDRewardInitializer)
        val mKSReward: YYRewardVideoProxy by lazy(KSRewardInitializer)


        /**
         * Calls show on every proxy that ConditionChecker accepts, so more than one proxy can be
         * asked to show.
         */
        fun show() {
            if (ConditionChecker.check(this::mTTReward)) {
                this.mTTReward.show()
            }
            if (ConditionChecker.check(this::mTXReward)) {
                this.mTXReward.show()
            }
            if (ConditionChecker.check(this::mBDReward)) {
                this.mBDReward.show()
            }
            if (ConditionChecker.check(this::mKSReward)) {
                this.mKSReward.show()
            }
        }

        fun destroy() {
        }
    }

}
