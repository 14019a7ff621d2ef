/*
 * Lets the WeChat SDK return results through an activity. onCreate and onNewIntent pass the
 * launching intent to App.wxApi, which calls back onReq or onResp on this handler. onResp shows a
 * toast for the result code and sends any login code on to LoginActivity. App.onCreate must have
 * set App.wxApi before this screen opens.
 */
package com.dralafen.pro.wxapi

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.dralafen.pro.R
import com.pellavex.dralafen.App
import com.pellavex.dralafen.ui.login.LoginActivity

/**
 * Entry screen for the WeChat SDK; it only exists to hand each incoming intent to App.wxApi and
 * close.
 */
class WXEntryActivity : FragmentActivity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The activity may already be running, so replacing its intent makes later getIntent calls
        // return this new one.
        setIntent(intent)
        App.wxApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {

    }

    override fun onResp(resp: BaseResp?) {
        Toast.makeText(
            this, getString(when (resp?.errCode) {
                BaseResp.ErrCode.ERR_OK -> R.string.errcode_success
                BaseResp.ErrCode.ERR_USER_CANCEL -> R.string.errcode_cancel
                BaseResp.ErrCode.ERR_AUTH_DENIED -> R.string.errcode_deny
                BaseResp.ErrCode.ERR_UNSUPPORT -> R.string.errcode_unsupported
                else -> R.string.errcode_unknown
            }), Toast.LENGTH_SHORT
        ).show()
        // Only a SendAuth response carries a code, so the cast is done after this type check. The
        // code reaches LoginActivity under the "code" extra.
        if (resp?.type == ConstantsAPI.COMMAND_SENDAUTH) {
            val authResp = resp as SendAuth.Resp
            startActivity(Intent(this,LoginActivity::class.java).apply {
                putExtra("code",authResp.code)
            })
        }
        // Finishing runs for every response, so this screen closes even after it starts
        // LoginActivity.
        finish()
    }
}
