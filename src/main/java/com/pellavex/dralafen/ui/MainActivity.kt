/*
 * Hosts a home tab and a my tab in one container, switched by a radio group, with one fragment
 * instance per tab found again by tag. Picking the my tab only calls UserViewModel.checkLogin; the
 * loginState observer then either shows tab 12 or checks the home radio button again. Each
 * instance starts ECGService, and a shared companion counter stops the service only when the last
 * instance is destroyed. Back sends the user to the launcher instead of finishing.
 */
package com.pellavex.dralafen.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.databinding2.ActivityMainBinding
import app.login.viewmodel.UserViewModel
import app.login.viewmodel.UserViewModelFactory
import app.constants.UserRepository
import app.ui.home.ContainerFragment
import com.dralafen.ECGService
import com.dralafen.pro.R
import com.pellavex.dralafen.ui.base.BluetoothActivity

class MainActivity : BluetoothActivity<ActivityMainBinding>() {
    // 11: home tab, 12: my tab
    private var currentTab = -1
    /**
     * Reuses the fragment that the fragment manager restored under "tab_home" after recreation, so
     * a second home fragment is not added on top of it.
     */
    private val homeFragment by lazy {
        supportFragmentManager.findFragmentByTag("tab_home") as? ContainerFragment ?: ContainerFragment()
    }
    /**
     * Same lookup under "tab_my", using the profile package's ContainerFragment.
     */
    private val myFragment by lazy {
        supportFragmentManager.findFragmentByTag("tab_my") as? app.profile.ContainerFragment
            ?: app.profile.ContainerFragment()
    }
    private val viewModel: UserViewModel by lazy {
        ViewModelProvider(
            this,
            UserViewModelFactory(UserRepository.getInstance())
        ).get(UserViewModel::class.java)
    }

    /**
     * With true, BaseActivity.onCreate makes the status bar translucent, except on API 26.
     */
    override fun isTranslucent(): Boolean {
        return true
    }

    /**
     * Hides only fragments already added, so a fragment that was never added is not put into the
     * transaction.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        if (homeFragment.isAdded) transaction.hide(homeFragment)
        if (myFragment.isAdded) transaction.hide(myFragment)
    }

    /**
     * Early return keeps a repeated radio event from running an empty animated transaction.
     * Example: the observer checks tabHome while currentTab is 11, and nothing happens.
     */
    private fun showTab(tab: Int) {
        if (tab == currentTab) return
        // Hides both tabs first, then shows the target if it was added before, or adds it under
        // its tag so the lazy lookups can find it after recreation.
        supportFragmentManager.inTransaction {
            hideFragments(this)
            when (tab) {
                11 -> {
                    if (homeFragment.isAdded) {
                        show(homeFragment)
                    } else {
                        add(R.id.container, homeFragment, "tab_home")
                    }
                }
                12 -> if (myFragment.isAdded) {
                    show(myFragment)
                } else {
                    add(R.id.container, myFragment, "tab_my")
                }
            }
        }
        // Set after commit() is called; the transaction itself runs later on the main thread.
        currentTab = tab
    }

    override fun initialize(savedInstanceState: Bundle?) {
        // Counts live instances for onDestroy.
        alive++
        setTheme(R.style.AppTheme)
        window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)

        val eCGServiceIntent = Intent(this, ECGService::class.java)
        // From API 26 a service started this way must be started as a foreground service.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(this, eCGServiceIntent);
        } else {
            startService(eCGServiceIntent);
        }

        // Checked before the listener is attached, so this initial check does not reach the
        // listener and showTab(11) is called directly.
        binding.radioGroup.check(R.id.tabHome)
        showTab(11)
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Does not switch tabs here; the switch waits for the loginState observer.
                R.id.tabMy -> viewModel.checkLogin(this, true)
                R.id.tabHome -> showTab(11)
            }
        }
        viewModel.loginState.observe(
            this, Observer{ needLogin ->
                if (needLogin) {
                    // Moves the radio group back to home, which fires the listener and calls
                    // showTab(11); this does nothing if home is already current.
                    binding.radioGroup.check(R.id.tabHome)
                } else {
                    showTab(12)
                }
            }
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Does not call super, so the activity is not finished and ECGService keeps running behind the
     * launcher.
     */
    override fun onBackPressed() {
        val home = Intent(Intent.ACTION_MAIN)
        home.flags= Intent.FLAG_ACTIVITY_CLEAR_TOP
        home.addCategory(Intent.CATEGORY_HOME)
        startActivity(home)
    }

    override fun onDestroy() {
        super.onDestroy()
        // exitToMain's new MainActivity has started the service by the time the old one is
        // destroyed, so only the last one alive stops it.
        if (--alive == 0) stopService(Intent(this, ECGService::class.java))
    }

    companion object {
        /**
         * Shared by all instances, so it survives the old and the new MainActivity overlapping
         * during recreation.
         */
        private var alive = 0
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return to the foreground, both calls going to the view model as soon as the
        // activity resumes.
        viewModel.refreshData()
        viewModel.checkLogin(this, false)
    }
}
