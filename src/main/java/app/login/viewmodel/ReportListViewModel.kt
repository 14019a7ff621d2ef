/*
 * Loads one month's reports for the signed-in user and publishes the list through reportList.
 */
package app.login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pellavex.dralafen.App
import com.pellavex.dralafen.network.Report
import app.constants.UserRepository
import app.storage.util.SharedPrefs
import app.storage.util.launchWith

class ReportListViewModel(
    private val repository: UserRepository
) : ViewModel() {

    val reportList = MutableLiveData<List<Report>>()

    /**
     * Passes dataTimestamp through unchanged, together with the stored access token. Each call
     * replaces reportList's value.
     */
    fun loadReports(dataTimestamp: String) {
        viewModelScope.launchWith {
            val token = SharedPrefs.getAccessToken(App.instance)
            reportList.value = repository.getReportOfMonth(token, dataTimestamp)
        }
    }
}
