/*
 * Base for fragments that inflate a data-binding layout named by layoutId, run coroutines on the
 * main thread for as long as the view lives, and can register with EventBus. In onCreateView the
 * binding is inflated and a fresh scope replaces a cancelled one. In onViewCreated the lifecycle
 * owner is set, EventBus registration happens, and then initView runs. In onDestroyView the
 * fragment unregisters, cancels its coroutines and unbinds.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.dralafen.pro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.CoroutineContext

abstract class BaseBindingFragment<VB : ViewDataBinding> : Fragment(), CoroutineScope {
    abstract val layoutId: Int
    /**
     * Reads the current scope on each access, so launches after the view is recreated use the new
     * scope.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var scope = MainScope()

    // Java subclasses reach it as getBinding()/setBinding().
    @get:JvmName("getBinding") @set:JvmName("setBinding")
    lateinit var mBinding : VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The scope is cancelled in onDestroyView, but the view can be created again, for example
        // on return from the back stack; without a new scope, later launches would not run.
        if (!scope.isActive) {
            scope = MainScope()
        }
        // DataBinding 的初始化
        mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // The view is not attached to container here; the fragment manager adds it.
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels this fragment's scope, stopping jobs started while the view existed.
        cancel()
        mBinding.unbind()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData used in the layout update the bound views.
        mBinding.lifecycleOwner = this
        if (useEventBus()) {
            // When useEventBus returns true, EventBus needs the subclass to declare at least one
            // @Subscribe method; otherwise register throws.
            EventBus.getDefault().register(this)
        }
        // Runs after the binding, lifecycle owner and event registration are all set up.
        initView(view,savedInstanceState)
    }
    /**
     * 是否需要使用eventBus
     *
     */
    open fun useEventBus(): Boolean {
        return false
    }
    abstract fun initView(view: View, savedInstanceState: Bundle?)

    /**
     * Subclasses that cache looked-up views clear their cache here; the base keeps none.
     */
    open fun clearViewCache() {
    }

    open fun findCachedView(id: Int): View? {
        // Looks the view up fresh each time; returns null before the view is created or after it
        // is destroyed.
        return view?.findViewById(id)
    }

    fun hideKeyboard(view:View) {
        val mContext = requireContext()
        //获得InputMethodManager 对象
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //调用 hideSoftInputFromWindow 方法隐藏软键盘
        // 0 ：强制隐藏
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }

    fun FragmentManager.inTransaction(
        func: FragmentTransaction.() -> Unit
    ) {
        val transaction = beginTransaction()
        // The four animations are for enter, exit, pop enter and pop exit.
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right)
        transaction.func()
        // The commit is scheduled rather than run at once.
        transaction.commit()
    }

}
