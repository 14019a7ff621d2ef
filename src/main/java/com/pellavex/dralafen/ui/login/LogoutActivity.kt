/*
 * Fills the message layout with a fixed notice and a confirm label, and its button handler
 * onPositive leaves through App.instance.exitToMain.
 */
package com.pellavex.dralafen.ui.login

import android.os.Bundle
import android.view.View
import app.databinding2.ActivityLogoutBinding
import com.dralafen.pro.R
import com.pellavex.dralafen.App
import com.pellavex.dralafen.ui.base.BaseActivity

/**
 * 账号已在其他设备登录的提示界面
 */
class LogoutActivity : BaseActivity<ActivityLogoutBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_logout
    }

    override  fun initialize(savedInstanceState: Bundle?) {
        binding.handler = this
        binding.message = "您的账号已在其他设备登录"
        binding.buttonText = "确定"
    }

    fun onPositive(view: View) {
        App.instance.exitToMain()
    }
}
