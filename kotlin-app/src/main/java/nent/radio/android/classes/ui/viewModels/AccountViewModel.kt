/*
 * Holds the user's gender and birthdate as observable fields for two-way data binding. It loads
 * the stored user once on an IO coroutine and copies its values into the fields when that job
 * completes. Gender selections and birthday saves are written back through the same user object,
 * and both are skipped until that object has loaded.
 */
package nent.radio.android.classes.ui.viewModels

import androidx.databinding.InverseMethod
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nent.radio.android.R
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.enums.Gender
import nent.radio.android.classes.data.models.User
import nent.radio.android.classes.helpers.getFormattedBirthdate

class AccountViewModel @Inject constructor(
    var dataStoreManager: DataStoreManager
): ViewModel() {

    var genderType: ObservableField<Gender> = ObservableField()
    var birthday: ObservableField<String> = ObservableField()
    /**
     * Written by the IO coroutine and read from binding callbacks on other threads.
     */
    @Volatile
    private lateinit var mUser: User

    init {
        CoroutineScope(Dispatchers.IO).launch {
            mUser = dataStoreManager.getUser()
        }.invokeOnCompletion {
            setUserData()
        }
    }

    /**
     * Part of a two-way binding pair that maps a gender to the radio button id to check; null maps
     * to -1, meaning no button is checked.
     */
    @InverseMethod("buttonIdToGender")
    fun genderTypeToButtonId(
        genderType: Gender?
    ): Int {
        return when (genderType) {
            Gender.MALE -> R.id.male_radio_button
            Gender.FEMALE -> R.id.female_radio_button
            Gender.OTHER -> R.id.other_radio_button
            null -> -1
        }
    }

    /**
     * Besides converting, this persists the chosen gender, so every selection updates the store;
     * before the user has loaded it only converts.
     */
    fun buttonIdToGender(selectedButtonId: Int): Gender? {

        val gender = when(selectedButtonId) {
            R.id.male_radio_button -> Gender.MALE
            R.id.female_radio_button -> Gender.FEMALE
            R.id.other_radio_button -> Gender.OTHER
            else -> null
        }
        if (!::mUser.isInitialized) return gender
        mUser.mGender = gender
        dataStoreManager.updateUser(mUser)
        return gender
    }

    fun saveBirthday() {
        if (!::mUser.isInitialized) return
        mUser.mBirthdate = birthday.get() ?: ""
        dataStoreManager.updateUser(mUser)
    }

    /**
     * An empty or missing birthday counts as valid; otherwise getFormattedBirthdate must accept
     * the text.
     */
    fun isValidDate(): Boolean {
        return birthday.get().isNullOrEmpty() || birthday.get()?.getFormattedBirthdate() != null
    }

    private fun setUserData() {
        mUser.mGender?.let { genderType.set(it) }
        mUser.mBirthdate?.let { birthday.set(it) }
    }

}
