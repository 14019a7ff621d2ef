/*
 * Base activity that lazily inflates a data binding, owns a main-thread coroutine scope and
 * watches network state for its whole lifetime. ConnectivityManager callbacks send message 0 or 1
 * to an ActivityHandler. The handler shows or dismisses a warning popup, which is anchored to a
 * zero-height view at the top of the content frame. onCreate sets up the callback, the status bar,
 * EventBus and the binding before calling the subclass's initialize. onDestroy tears all of this
 * down.
 */
package com.pellavex.dralafen.ui.base

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.dralafen.pro.R
import com.jaeger.library.StatusBarUtil
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

/**
 * Coroutines launched on the activity run on the main thread and are cancelled in onDestroy.
 */
abstract class BaseActivity<VB : ViewDataBinding> : AppCompatActivity(), CoroutineScope {
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Nothing is inflated until first access; onCreate touches it before initialize, so subclasses
     * always see an inflated layout.
     */
    val binding: VB by lazy {
        DataBindingUtil.setContentView<VB>(this, getLayoutId())
    }

    /**
     * Handler() binds to the looper of the creating thread; it is first created in onCreate, so
     * messages are handled on the main thread.
     */
    private val handler by lazy {
        ActivityHandler(this)
    }

    private var warnPopup: PopupWindow? = null

    private var networkCallback: NetworkStateCallback? = null

    /**
     * Holds the activity weakly so a queued message does not keep a destroyed activity alive; when
     * the activity is gone, messages are ignored.
     */
    class ActivityHandler(activity: BaseActivity<*>) : Handler() {
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef.get()

            when (msg.what) {
                0 -> {// connected
                    activity?.dismissWarnPopup()
                }
                1 -> {// connection lost
                    if (activity != null) {
                        val warn = activity.getString(R.string.alert_cannot_connect_to_internet)
                        activity.showWarnPopup(warn)
                    }
                }
            }
        }
    }

    /**
     * Network callbacks arrive off the main thread, so they only send message codes to the handler
     * rather than touching views.
     */
    class NetworkStateCallback(val handler: ActivityHandler): ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            handler.sendEmptyMessage(0)
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            handler.sendEmptyMessage(1)
        }
    }

    /**
     * Clears the field even when the popup is not showing; a null field is what stops a pending
     * show posted by showWarnPopup.
     */
    fun dismissWarnPopup() {
        warnPopup?.apply {
            if (isShowing) {
                dismiss()
            }
        }
        warnPopup = null
    }

    open fun isTranslucent(): Boolean {
        return false
    }

    open fun usesEventBus() : Boolean {
        return false
    }

    abstract fun getLayoutId(): Int

    abstract fun initialize(savedInstanceState: Bundle?)

    fun getStatusBarHeight(): Int {
        var result: Int = 0
        // getIdentifier returns 0 when the framework dimen is missing, so the result stays 0.
        var resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelOffset(resourceId)
        }
        return result
    }

    private fun registerNetworkCallback() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;
        val callback = NetworkStateCallback(handler)
        networkCallback = callback
        // Uses a default NetworkRequest; the same callback object is kept so onDestroy can
        // unregister it.
        cm.requestNetwork(NetworkRequest.Builder().build(), callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerNetworkCallback()
        // Translucency is applied before the binding sets the content view.
        if (isTranslucent() && Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            StatusBarUtil.setTranslucentForImageView(this, 0, null)
        }
        if (usesEventBus()) {
            EventBus.getDefault().register(this)
        }
        binding.setLifecycleOwner(this)
        // Called last, so subclasses run with the binding inflated, the lifecycle owner set and
        // the network callback registered.
        initialize(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()

        if (usesEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        // Cancels the MainScope job, stopping coroutines started through this activity.
        cancel()
        networkCallback?.let {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null
        // Drops queued connect or lost messages so none is handled after destruction.
        handler.removeCallbacksAndMessages(null)
        dismissWarnPopup()
        binding.unbind();
    }

    fun showWarnPopup( info: String ) {
        val warnPopupView = layoutInflater.inflate(R.layout.warn_pop_layout, null)
        warnPopup = PopupWindow(
            warnPopupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        warnPopup?.apply {
            // Neither focusable nor outside-touchable, so the activity keeps its input; the user
            // closes the popup with the dismiss text view.
            isOutsideTouchable = false
            isFocusable = false
        }
        // The !! throws if warn_pop_layout lacks these ids.
        val dismiss = warnPopupView.findViewById<TextView>(R.id.dismiss)!!
        val warnInfo = warnPopupView.findViewById<TextView>(R.id.warn_info)!!
        warnInfo.text = info
        dismiss.setOnClickListener {
            dismissWarnPopup()
        }

        // get the parent of setContentView(int)
        val layout = findViewById<FrameLayout>(android.R.id.content)!!

        // create a temp anchor view.
        var view = View(this)
        // The anchor has zero height and spans the width; put at index 0 of the content frame, it
        // marks the top edge for showAsDropDown.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0
        )
        view.id = R.id.temp_top_view
        // Later calls reuse the anchor found by id, so the content frame gets at most one.
        var viewByID = layout.findViewById<View>(R.id.temp_top_view)
        if (viewByID == null) {
            layout.addView(view, 0)
        } else {
            view = viewByID
        }
        // Posted so the anchor is laid out before showAsDropDown. If dismissWarnPopup cleared
        // warnPopup in the meantime, nothing is shown.
        view.post {
            if (warnPopup == null) return@post
            // Shown below the anchor and shifted down by the status bar height.
            warnPopup?.showAsDropDown(view, 0, getStatusBarHeight())
        }
    }
    /**
     * Every tab transaction gets the same four slide animations, for enter, exit, pop enter and
     * pop exit. commit() runs the transaction asynchronously.
     */
    inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
        beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right
            )
            .apply(func)
            .commit()
    }
}
