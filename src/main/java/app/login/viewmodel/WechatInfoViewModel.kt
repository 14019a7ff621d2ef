/*
 * Turns a WeChat authorization code into user info: fetchWechatInfo calls the repository in
 * viewModelScope and stores the result in wechatInfo for observers.
 */
package app.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.constants.UserRepository
import com.pellavex.dralafen.network.WechatInfo
import kotlinx.coroutines.launch

class WechatInfoViewModel(private val repository: UserRepository) : ViewModel() {

   val wechatInfo=MutableLiveData<WechatInfo>()
fun fetchWechatInfo(code:String) {
    viewModelScope.launch {
        wechatInfo.value=repository.getWechatInfo(code)
    }

}
}
