/*
 * Contract for a stream ad that supplies its View, renders and is destroyed; every listener setter
 * has an empty default body, so implementers override only the ones they support.
 */
package com.brabevel.yesdk.listener

import android.view.View

/**
 * @Title: StreamAdExpress
 */
interface StreamAdExpress {

    /**
     * 返回广告View
     */
    fun getStreamView(): View?

    fun render()

    fun setStreamAdInteractionListener(listener: StreamAdInteractionListener) {}

    //自定义dialog的接口
    fun setDownloadConfirmListener() {}

    @Deprecated("")
    fun setDownloadConfirmListener(downloadListener: UEDownloadConfirmListener) {}

    /**
     * Still abstract despite deprecation, so every implementer must define it.
     */
    @Deprecated("Deprecated")
    fun getImgMode(): Int

    fun destroy()

    fun setStreamVideoAdListener(videoListener: UEVideoListener) {}

    fun setStreamAdDislikeCallback(dislikeListener: DislikeListener) {}

}
