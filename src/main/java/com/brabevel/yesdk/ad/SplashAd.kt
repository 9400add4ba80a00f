/*
 * Loads one splash ad by asking the server, through the ad/api/opening endpoint, which platform
 * should serve a placement, then handing the returned platform code and ad id to a per-platform
 * YYSplashProxy that draws into the caller's container. setSplashConfig must run before
 * loadSplashAd. loadSplashAd resets the retry budget, creates a fresh ControllerHolder and sends
 * the request. Network failures and platform load errors both re-enter requestAd and draw on the
 * shared retryCount; the platform path also passes the failed platform code, which the server
 * receives as last_platform. ControllerHolder builds each proxy lazily on first use, and destroy
 * asks it to tear down its proxies before dropping it.
 */
package com.brabevel.yesdk.ad

import android.app.Activity
import android.view.ViewGroup
import com.brabevel.yesdk.base.netwaork.HttpRequest
import com.brabevel.yesdk.base.netwaork.NetCallback
import com.brabevel.yesdk.base.netwaork.NetErrorType
import com.brabevel.yesdk.base.utils.Preconditions
import com.brabevel.yesdk.business.AdPlacement
import com.brabevel.yesdk.comm.ConfigHolder
import com.brabevel.yesdk.comm.bean.SplashAdMode
import com.brabevel.yesdk.comm.event.YYSplashProxy
import com.brabevel.yesdk.comm.event.callback.EventErrorListener
import com.brabevel.yesdk.comm.network.api.UrlBuilder
import com.brabevel.yesdk.comm.platform.ErrorCode
import com.brabevel.yesdk.comm.platform.ErrorFactory
import com.brabevel.yesdk.listener.SplashListener
import com.brabevel.yesdk.listener.UEDownloadConfirmListener
import com.brabevel.yesdk.utils.AppConfig
import com.brabevel.yesdk.utils.ConditionChecker
import com.brabevel.yesdk.utils.LogUtils

/**
 * description：开屏广告
 */
class SplashAd {
    /**
     * Prefix for log lines, also passed as the event name to LogUtils.sink.event.
     */
    private val tag:String = "splashAds"
    /**
     * activity and placement are lateinit and set only by setSplashConfig, so reading them before
     * that call throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: Activity
    private lateinit var placement: AdPlacement
    /**
     * container and listener are replaced by every loadSplashAd call, so later callbacks report to
     * the listener from the latest load.
     */
    private lateinit var container: ViewGroup 
    private lateinit var listener: SplashListener
    /**
     * Null before the first loadSplashAd and after destroy; the loaders go through ?.let, so a
     * placement response that arrives after destroy starts no platform load.
     */
    private var controllerHolder: ControllerHolder? = null
    /**
     * Upper bound that both retry paths compare retryCount against.
     */
    private var maxRetries:Int = 2
    /**
     * Starting at 1 against a limit of 2 allows exactly one extra request per load. Network
     * failures and platform errors share this budget, and each loadSplashAd sets it back to 1.
     */
    private var retryCount:Int = 1
    /**
     * Set by setSplashConfig and never cleared, so one configuration serves every later
     * loadSplashAd on this instance.
     */
    private var configured = false

    /**
     * 销毁开屏广告
     */
    fun destroy(){
        // A second call finds the holder null and does nothing.
        controllerHolder?.destroy()
        controllerHolder = null
    }

    /**
     * 开始请求
     * @param splashAdListener 开屏广告监听器
     * @param container 开屏广告的挂靠点
     */
    fun loadSplashAd(container: ViewGroup,splashAdListener: SplashListener){
        // Preconditions.check receives configured with a message naming SetSplashConfig, so
        // loading depends on setSplashConfig having run first.
        Preconditions.check(configured,"UEAds  Please Invoke Method 'SetSplashConfig' First!!")
        this.container = container
        this.listener = splashAdListener
        // Each load gets a fresh retry budget and a fresh holder, so proxies from an earlier load
        // are not reused; the earlier holder is simply replaced.
        retryCount = 1
        controllerHolder = ControllerHolder()

        startRequest()
    }

    /**
     * 设置下载确认监听
     * @param downloadListener 下载弹窗监听
     */
    @Deprecated(message = "deprecated")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener?) {
        // The !! needs controllerHolder to be set, so this works only between loadSplashAd and
        // destroy; the listener reaches the G-platform proxy only when ConditionChecker.check
        // accepts mGSplash.
        if (ConditionChecker.check(controllerHolder!!::mGSplash)) {
            run { controllerHolder?.mGSplash?.setDownloadConfirmListener(downloadListener) }
        }
    }

    /**
     * 设置开屏广告参数
     * @param context actiity 不为空
     * @param config 开屏广告参数
     */
    fun setSplashConfig(context: Activity,config: AdPlacement):SplashAd{
         this.activity = context
         this.placement = config
         configured = true
         // Returning this lets calls chain, e.g. SplashAd().setSplashConfig(activity,
         // placement).loadSplashAd(container, listener).
         return this@SplashAd
    }

    /**
     * 开始启动
     */
    private fun startRequest(){
        requestAd()
    }

    /**
     * 请求广告数据
     */
    private fun requestAd(errorP:Int = 0){
        // errorP defaults to 0, which fetchAdPlacement treats as no failed platform and so sends
        // no last_platform; the lambda runs only for a non-null server result.
        fetchAdPlacement(errorP) { platform:Int, id:String ->
            dispatchPlatform(platform, id)
        }
    }

    /**
     * 加载C平台开屏
     * @param id 广告id
     */
    private fun loadCSplash(id:String) {
        controllerHolder?.let {
            // 仅在首次创建时设置配置
            if (!ConditionChecker.check(it::mCSplash)) {
                with(it.mCSplash) {
                    setConfig(activity, placement, this@SplashAd.listener, createEventListener())
                }
            }
            // startLoad runs on every call, so a retry that lands on the same platform reuses the
            // configured proxy with the new id.
            with(it.mCSplash) {
                startLoad(id,container)
            }
        }

    }

    /**
     * 加载G平台开屏
     * @param id 广告id
     */
    private fun loadGSplash(id:String) {
        // Same pattern as loadCSplash, applied to mGSplash; the loaders below repeat it for their
        // own proxies.
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mGSplash)) {
                with(it.mGSplash) {
                    setConfig(activity, placement, this@SplashAd.listener, createEventListener())
                }
            }
            with(it.mGSplash) {
                startLoad(id,container)
            }
        }
    }

    /**
     * 加载B平台开屏
     * @param id 广告id
     */
    private fun loadBSplash(id:String) {
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mBSplash)) {
                with(it.mBSplash) {
                    setConfig(activity, placement, this@SplashAd.listener, createEventListener())
                }
            }
            with(it.mBSplash) {
                startLoad(id,container)
            }
        }
    }

    /**
     * @param id 广告id
     */
    private fun loadYSplash(id:String) {
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mYYSplash)) {
                with(it.mYYSplash) {
                    setConfig(activity, placement, this@SplashAd.listener, createEventListener())
                }
            }
            with(it.mYYSplash) {
                startLoad(id,container)
            }
        }
    }

    /**
     * Reached for platform code 9.
     */
    private fun loadKsSplash(id:String) {
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mKSSplash)) {
                with(it.mKSSplash) {
                    setConfig(activity, placement, this@SplashAd.listener, createEventListener())
                }
            }
            with(it.mKSSplash) {
                startLoad(id,container)
            }
        }
    }

    /**
     * @param id 广告id
     */
    private fun loadYStoreSplash(id:String){
        // Reached for platform code 10; dispatchPlatform lists 10 after 12, but when matches by
        // value, so the order has no effect.
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mYYStoreSplash)) {
                with(it.mYYStoreSplash) {
                    setConfig(activity, placement, this@SplashAd.listener, createEventListener())
                }
            }
            with(it.mYYStoreSplash) {
                startLoad(id,container)
            }
        }
    }

    /**
     * @param id 广告id
     */
    private fun loadYAppStoreSplash(id:String){
        // Reached for platform code 11; its proxy is the first one ControllerHolder.destroy
        // releases.
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mYYAppStore)) {
                with(it.mYYAppStore) {
                    setConfig(activity, placement, this@SplashAd.listener, createEventListener())
                }
            }
            with(it.mYYAppStore) {
                startLoad(id,container)
            }
        }
    }

    /**
     * @param id 广告id
     */
    private fun loadYPromotionAd(id:String) {
        controllerHolder?.let {
            if (!ConditionChecker.check(it::mYYPromotion)) {
                with(it.mYYPromotion) {
                    setConfig(activity, placement, this@SplashAd.listener, createEventListener())
                }
            }
            with(it.mYYPromotion) {
                startLoad(id,container)
            }
        }
    }

    /**
     * 执行广告加载逻辑--区分平台
     * @param platform 广告platform
     */
    private fun dispatchPlatform(platform:Int,id:String) {
        // The server's numeric code picks the loader, e.g. platform 9 with ad_id X calls
        // loadKsSplash(X); any code not listed, such as 3 or 13, falls to else.
        when(platform) {
            1 -> loadCSplash(id)
            2 -> loadGSplash(id)
            4 -> loadBSplash(id)
            6 -> loadYSplash(id)
            9 -> loadKsSplash(id)
            11 -> loadYAppStoreSplash(id)
            12 -> loadYPromotionAd(id)
            10 -> loadYStoreSplash(id)
            else -> {
                // An unknown code goes straight to the caller and uses none of the retry budget.
                listener.onError(ErrorFactory.codeOf(ErrorCode.SP_UNKNOWN_PLATFORM),
                    "未知的广告平台-$platform,可能是sdk版本过低或者其他情况,如有疑问,请联系示例相关同学")
                LogUtils.sink.warn("$tag Somethings ERROR, Unknown Platform!! ")
            }
        }
    }

    /**
     * 创建事件监听
     */
    private fun createEventListener():EventErrorListener {
        return object : EventErrorListener {
            /**
             * Every proxy's load errors funnel here; errorP is passed on so the next request names
             * the platform that failed, while code and msg reach the caller only once the budget
             * is spent.
             */
            override fun onError(errorP:Int,code: Int?, msg: String?) {
                LogUtils.sink.event(tag,errorP,code,msg)
                if (retryCount < maxRetries) {
                    LogUtils.sink.info("$tag retrying, $retryCount")
                    requestAd(errorP)
                    retryCount++
                } else {
                    this@SplashAd.listener.onError(code,msg)
                }
            }
        }
    }

    /**
     * 查询广告平台
     * @param callback 查询结果回调 此处使用Lambda
     */
    private fun fetchAdPlacement(lastPlatform:Int = 0, callback: (Int,String) -> Unit) {
        val id = placement.adID

        // Preconditions.checkNotEmpty is given the placement id and a message asking the caller to
        // fill it in.
        Preconditions.checkNotEmpty(id, "开屏广告位id为空，请先填写广告位ID!!")
        // Captured once so the request below uses the activity set at the time of this call.
        val activity: Activity = this.activity
        val netCallback = object : NetCallback<SplashAdMode>() {
            override fun success(result: SplashAdMode?) {
                // A null result is not retried; it becomes a NO_DATA error for the caller.
                if (result!=null){
                    LogUtils.sink.info("$tag request succeed,is ${result.platform}")
                    callback.invoke(result.platform,result.ad_id)
                }else{
                    val platformError = ErrorFactory.create(ErrorCode.NO_DATA)
                    LogUtils.sink.error("$tag AdPlacement Exception: ${platformError.code()} msg:${platformError.message()}")
                    listener.onError(platformError.code(),platformError.message())
                }
            }

            override fun error(errType: Int, errCode: Int, errMsg: String?) {
                // Errors whose type equals NetErrorType.codeOf() go to the caller at once; any
                // other type may retry, re-sending the same lastPlatform.
                if (errType == NetErrorType.codeOf()) {
                    LogUtils.sink.error("$tag AdPlacement Exception: $errCode msg:$errMsg")
                    listener.let { run { listener.onError(errCode,errMsg) } }
                } else {
                    LogUtils.sink.warn("$tag request failed! See: code: $errCode msg:$errMsg")
                    if (retryCount < maxRetries) {
                        LogUtils.sink.error("Exception: $errCode, retrying, Count-$retryCount")
                        requestAd(lastPlatform)
                        retryCount++
                    } else {
                        listener.let { run { listener.onError(errCode,errMsg) } }
                    }
                }
            }
        }

        // The ye_id metadata value read from the activity goes into the common parameters that
        // ConfigHolder adds to the request.
        val yyID = AppConfig.getMetaString(activity, "ye_id")

        val request = HttpRequest.create(UrlBuilder.build("ad/api/opening"))
        ConfigHolder.putCommonParams(yyID,request.params(), activity)
        request.put("ad_id",id)
        request.put("ad_type", "1")
        // Only a nonzero lastPlatform is sent, so the first request has no last_platform, while a
        // retry after platform 2 failed sends last_platform=2.
        if (lastPlatform != 0) {
            request.put("last_platform",lastPlatform.toString())
        }
       
        request.put("speplat","ksqw")
        
        request.send(netCallback)
    }

    /**
     * Holds one proxy per platform; each by lazy property builds its proxy through Platforms on
     * first read and returns that same instance afterwards, so one load can hold several proxies
     * when retries switch platforms.
     */
    class ControllerHolder {
        val mCSplash: YYSplashProxy by lazy { Platforms.createCSplash() }

        val mGSplash: YYSplashProxy by lazy { Platforms.createGSplash() }

        val mKSSplash: YYSplashProxy by lazy { Platforms.createKSSplash() }

        val mBSplash: YYSplashProxy by lazy { Platforms.createBSplash() }

        val mYYSplash: YYSplashProxy by lazy { Platforms.createYYSplash() }

        val mYYStoreSplash: YYSplashProxy by lazy { Platforms.createYYStoreSplash() }

        val mYYAppStore: YYSplashProxy by lazy { Platforms.createYYAppStore() }

        val mYYPromotion: YYSplashProxy by lazy { Platforms.createYYPromotion() }

        /**
         * 只销毁已经创建过的平台开屏
         */
        fun destroy() {
            // Each proxy is destroyed only when ConditionChecker.check accepts its property
            // reference, because reading a lazy property without that check would run its factory
            // just to destroy the result.
            if (ConditionChecker.check(this::mYYAppStore)) {
                mYYAppStore.destroy()
                LogUtils.sink.info("Module YYPersonalise-splashAd destroyed")
            }

            if (ConditionChecker.check(this::mCSplash)) {
                mCSplash.destroy()
                LogUtils.sink.info("Module C-splashAd destroyed")
            }

            if (ConditionChecker.check(this::mGSplash)) {
                mGSplash.destroy()
                LogUtils.sink.info("Module G-splashAd destroyed")
            }

            if (ConditionChecker.check(this::mBSplash)) {
                mBSplash.destroy()
                LogUtils.sink.info("Module B-splashAd destroyed")
            }

            if (ConditionChecker.check(this::mYYSplash)) {
                mYYSplash.destroy()
                LogUtils.sink.info("Module YY-splashAd destroyed")
            }

            if (ConditionChecker.check(this::mKSSplash)) {
                mKSSplash.destroy()
                LogUtils.sink.info("Module Ks-splashAd destroyed")
            }

            if (ConditionChecker.check(this::mYYStoreSplash)) {
                mYYStoreSplash.destroy()
                LogUtils.sink.info("Module YY_Store-splashAd destroyed")
            }

            if (ConditionChecker.check(this::mYYPromotion)) {
                mYYPromotion.destroy()
                LogUtils.sink.info("Module YY_Promotion-splashAd destroyed")
            }
        }
    }

}
