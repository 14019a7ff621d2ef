package app.login.viewmodel

import android.os.Message
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped navigation bus: Message.what is the screen/tab code, obj the payload.
 */
class ContainerViewModel : ViewModel() {

    val message = MutableLiveData<Message>()
    private val events = OneShotLiveData<Int>()

    fun getMessageEvents(): LiveData<Message> = message

    fun sendEvent(what: Int, obj: Any?) {
        message.value = Message.obtain().also {
            it.what = what
            it.obj = obj
        }
    }

    fun setStep(step: Int) = sendEvent(step, null)

    fun sendRequest(what: Int, obj: Any?) = sendEvent(what, obj)

    fun selectTab(tab: Int) = sendEvent(tab, null)

    fun selectPage(tab: Int) = selectTab(tab)

    fun switchTab(tab: Int) = selectTab(tab)

    fun navigateTo(tab: Int) = selectTab(tab)

    /** Posts a dialog's confirm, keyed by its position. */
    fun confirm(position: Int) {
        events.setValue(position)
    }

    fun getEvents(): LiveData<Int> = events

    fun tabChanges(): LiveData<Int> = getEvents()

    fun dialogAction(): LiveData<Int> = getEvents()

    /**
     * Gives each observer only the values set after it was attached, so a fragment recreated
     * later does not act on an old confirm again. Every observer still gets each new value.
     */
    private class OneShotLiveData<T> : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            val since = version
            super.observe(owner, Observer { if (version > since) observer.onChanged(it) })
        }
    }
}
