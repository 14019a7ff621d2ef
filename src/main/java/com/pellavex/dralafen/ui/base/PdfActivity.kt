/*
 * Shows a report PDF passed in through the intent and lets the user send it to a WeChat chat.
 * initialize reads the Report from the "data" extra, asks FileViewModel to download it by key,
 * then observes two LiveData: progress is bound to the layout, and each posted pdfUri is rendered
 * into the PDF view, which also hides the right panel. Sharing runs onShare, then the ShareSheet
 * callback, then shareFile, which reads report.
 */
package com.pellavex.dralafen.ui.base

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.captcha.ShareSheet
import app.constants.UserRepository
import app.constants.OssService
import app.databinding2.ActivityPdfBinding
import app.login.viewmodel.FileViewModel
import app.login.viewmodel.OssViewModelFactory
import app.login.viewmodel.Progress
import app.storage.util.DateFormatUtils
import app.storage.util.Logger
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.dralafen.pro.R
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.Report
import com.jaeger.library.StatusBarUtil

class PdfActivity : BaseActivity<ActivityPdfBinding>() {
    /**
     * Created on first access, with a factory that supplies the OssService and UserRepository
     * singletons to FileViewModel; ViewModelProvider returns the same instance across
     * configuration changes.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this, OssViewModelFactory(OssService.getInstance(), UserRepository.getInstance())).get(FileViewModel::class.java)
    }
    private val viewModel
        get() = viewModelLazy
    var report: Report? = null

    override fun getLayoutId(): Int = R.layout.activity_pdf

    override fun isTranslucent(): Boolean = true

    override fun initialize(bundle: Bundle?) {
        StatusBarUtil.setLightMode(this)
        binding.activity = this
        report = intent.getParcelableExtra("data")
        report?.let {
            // When the report is missing or its key is null or empty, nothing is downloaded or
            // observed, so no PDF is shown.
            if (!TextUtils.isEmpty(it.key)) {
                Logger.e("report.key=${report?.key!!}")
                viewModel.downloadPdf(report!!.key!!)
                // The bundled sample keeps reportTimestamp unchanged as the title; every other key
                // has it passed through DateFormatUtils, and the !! requires it to be non-null.
                val time = if (TextUtils.equals(report?.key, "sample.pdf")) {
                    report?.reportTimestamp
                } else {
                    DateFormatUtils.formatTimestamp(report?.reportTimestamp!!)
                }
                binding.title = time
                viewModel.progress.observe(this, Observer<Progress> {
                    binding.viewModel = it
                })
                viewModel.pdfUri.observe(this, Observer<Uri> {
                    binding.pdfView
                            .fromUri(it)
                            .load()
                    binding.rightPanel.visibility = View.GONE
                })
            }
        }
    }

    fun close(view: View) {
        finish()
    }

    private fun shareFile(scene: Int) {
        val file = WXFileObject()
        // For example, key "sample.pdf" gives <externalCacheDir>/download/pdf/sample.pdf; the
        // message carries only this path, so the file is read from there.
        file.filePath = "$externalCacheDir/download/pdf/${report?.key}"
        val msg = WXMediaMessage()
        msg.title = "有一份心健康报告，请注意查收！.pdf"
        msg.description = "description"
        msg.messageExt = "pdf"
        msg.mediaObject = file

        val req = SendMessageToWX.Req()
        req.transaction = "file"
        req.message = msg
        req.scene = scene

        App.wxApi.sendReq(req)
    }

    private fun shareSession() {
        shareFile(SendMessageToWX.Req.WXSceneSession)
    }

    private fun shareTimeline() {
    }

    /**
     * ShareSheet reports the tapped row by index: 0 sends to a chat session, 1 goes to
     * shareTimeline, and other indexes do nothing.
     */
    fun onShare(view: View) {
        val shareSheet = ShareSheet.newInstance()
        shareSheet.setCallback { position ->
            when (position) {
                0 -> shareSession()
                1 -> shareTimeline()
            }
        }
        shareSheet.show(supportFragmentManager, ShareSheet::class.java.simpleName)
    }
}
