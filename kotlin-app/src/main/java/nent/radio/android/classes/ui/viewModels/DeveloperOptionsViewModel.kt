package nent.radio.android.classes.ui.viewModels

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class DeveloperOptionsViewModel @Inject constructor(): ViewModel() {

    /**
     * Returns a fixed API base URL for display in the developer options screen.
     */
    fun getApi(): String {
        return "https://app.api-host.example/api/v3"
    }
}
