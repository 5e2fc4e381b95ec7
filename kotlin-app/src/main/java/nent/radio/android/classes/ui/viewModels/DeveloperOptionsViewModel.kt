package nent.radio.android.classes.ui.viewModels

import androidx.lifecycle.ViewModel
import nent.radio.android.classes.data.ApplicationApi
import javax.inject.Inject

class DeveloperOptionsViewModel @Inject constructor(): ViewModel() {

    /**
     * Returns the API base URL the program uses, for display in the developer options screen.
     */
    fun getApi(): String {
        return ApplicationApi.baseUrl
    }
}
