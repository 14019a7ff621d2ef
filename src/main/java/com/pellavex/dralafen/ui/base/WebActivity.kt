/*
 * Hosts a WebView for a page URL passed in the intent, with a title and a progress bar, and can
 * share that URL to WeChat as a link card. initialize reads the "from", "url" and "title" extras
 * and configures the WebView settings. It also attaches a client that keeps navigation inside the
 * WebView and a chrome client that drives the progress bar. sourceType is set once in initialize
 * and later selects the card's title, description and thumbnail in shareWebpage.
 */
package com.pellavex.dralafen.ui.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.captcha.ShareSheet
import app.databinding2.ActivityWebBinding
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.dralafen.pro.R
import com.pellavex.dralafen.App
import com.jaeger.library.StatusBarUtil
import java.io.ByteArrayOutputStream

class WebActivity : BaseActivity<ActivityWebBinding>() {

    override fun getLayoutId() = R.layout.activity_web

    private var sourceType = -1  // 0 使用教程 1 心脏健康课 2 小天使推荐
    /**
     * Overwritten in initialize; shareWebpage sends whatever value it holds.
     */
    private var url: String = "http://www.company.example/"

    @SuppressLint("SetJavaScriptEnabled")
    override fun initialize(bundle: Bundle?) {
        StatusBarUtil.setLightMode(this)
        binding.activity = this
        sourceType = intent.getIntExtra("from", -1)
        // A missing "url" extra throws here, before the WebView is set up.
        url = intent.getStringExtra("url")!!
        // The loading flag is on only when a "from" extra was supplied.
        binding.loading = sourceType != -1
        binding.url = url
        binding.title = intent.getStringExtra("title")
        with(binding.aWebview.settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            allowFileAccess = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            loadWithOverviewMode = true
            // 支持屏幕自适应网页
            useWideViewPort = true
            //设置是否支持多窗口
            setSupportMultipleWindows(true)
            //允许网页执行定位操作
            setGeolocationEnabled(true)
            setSupportZoom(true) // 支持缩放
            builtInZoomControls = true // 设置内置的缩放控件。若为false，则该WebView不可缩放
            displayZoomControls = false // 隐藏原生的缩放控件
            //设置 应用程序缓存的可用性
            // setAppCacheEnabled(true) is gone since API 33, with WebView's AppCache
            domStorageEnabled =true
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }

        binding.aWebview.apply {
            webViewClient = WebViewUrlClient()
            webChromeClient = object : WebChromeClient() {

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    binding.pbar.apply {
                        // The bar stays visible while progress is below its max and hides once the
                        // page reports full progress, for example 100 with a max of 100.
                        visibility = if (newProgress < max) View.VISIBLE else View.GONE
                        progress = newProgress
                    }
                }
            }
        }
    }

    /**
     * Nested rather than inner, so it holds no reference to the activity. Both overloads load the
     * requested URL in the same WebView and return true, so links never open in an outside
     * browser. The String form serves older platform versions and the WebResourceRequest form
     * serves newer ones.
     */
    class WebViewUrlClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            view?.loadUrl("${request?.url}")
            return true
        }
    }

    fun close(view: View) {
        finish()
    }

    override fun isTranslucent(): Boolean {
        return true
    }

    private fun shareTimeline() {
        shareWebpage(SendMessageToWX.Req.WXSceneTimeline)
    }

    private fun shareSession() {
        shareWebpage(SendMessageToWX.Req.WXSceneSession)
    }

    /**
     * Decodes a drawable and encodes it as PNG, a lossless format for which the quality value is
     * ignored. It recycles the bitmap once the bytes are copied out, since only the byte array
     * goes into the message.
     */
    private fun loadThumbnail(resId: Int): ByteArray {
        val bitmap = BitmapFactory.decodeResource(resources, resId)
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val array = stream.toByteArray()
        bitmap.recycle()
        return array
    }

    private fun shareWebpage(scene: Int) {
        var title = "title"
        var description = "description"
        var thumbResId = 0
        // Sources other than 0, 1 or 2 keep the placeholder text and a thumbResId of 0.
        when (sourceType) {
            0 -> {
                title = "小白贴使用教程"
                description = "小白贴，在家轻松做心脏检查"
                thumbResId = R.drawable.share_tutorial
            }
            1 -> {
                title = "心脏健康课，免费听起来！"
                description = "小白贴，在家轻松做心脏检查"
                thumbResId = R.drawable.share_course
            }
            2 -> {
                title = "小天使推荐"
                description = "优选健康好物！"
                thumbResId = R.drawable.share_shop
            }
        }
        val webpageObj = WXWebpageObject()
        webpageObj.webpageUrl = url
        val msg = WXMediaMessage(webpageObj)
        msg.title = title
        msg.description = description
        msg.thumbData = loadThumbnail(thumbResId)

        val req = SendMessageToWX.Req()
        req.transaction = "file"
        req.message = msg
        req.scene = scene

        App.wxApi.sendReq(req)
    }

    fun onShare(view: View) {
        val shareSheet = ShareSheet.newInstance()
        // Index 0 shares to a chat session and 1 to the timeline; other positions do nothing.
        shareSheet.setCallback { position ->
            when (position) {
                0 -> shareSession()
                1 -> shareTimeline()
            }
        }
        shareSheet.show(supportFragmentManager, ShareSheet::class.java.simpleName)
    }
}
