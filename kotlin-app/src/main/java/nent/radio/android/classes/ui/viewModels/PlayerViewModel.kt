/*
 * Holds the item shown in the player and exposes to the player screen its sleep-countdown text,
 * the stored vote for the current song, its bar and gradient colors, and its logo URL. Two local
 * broadcast receivers push updates into LiveData: one for sleep-mode ticks and one for song-list
 * changes, which reads the stored vote on the IO dispatcher. saveVote writes to the data store and
 * then broadcasts a separate vote-changed action. Colors come from the item's styles, matched by
 * name, and fall back to app color resources. Receivers start only after the subscribe methods are
 * called, and onCleared unregisters both.
 */
package nent.radio.android.classes.ui.viewModels

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nent.radio.android.R
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.data.enums.ContentType
import nent.radio.android.classes.data.enums.Vote
import nent.radio.android.classes.data.models.PlayableItem
import nent.radio.android.classes.data.models.channel.Style
import nent.radio.android.classes.extensions.ContextExtensions.applicationContext

class PlayerViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {

    /**
     * Field-injected, so it must be set before saveVote runs or a receiver fires; reading a
     * lateinit property before then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataStoreManager : DataStoreManager

    @Inject
    lateinit var localBroadcastManager : LocalBroadcastManager

    /**
     * Styles, colors, logo URL and saveVote all read its current value; a null item makes them
     * fall back to defaults or do nothing.
     */
    val playableItem = MediatorLiveData<PlayableItem?>()

    private val _sleepModeTime = MutableLiveData<String?>()
    var sleepModeTime: LiveData<String?> = _sleepModeTime


    /**
     * A missing intent or extra counts as 0. A positive time is posted as digits, for example 45
     * becomes "45", and anything else is posted as an empty string, which clears the display.
     */
    private val updateSleepModeTimer = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val time = intent?.getIntExtra("time",0) ?: 0
            _sleepModeTime.postValue(if (time > 0) time.toString() else "")
            // The countdown has ended, so stop listening for further updates
            if (time == 0) localBroadcastManager.unregisterReceiver(this)
        }
    }

    /**
     * The sleep receiver removes itself when the countdown reaches zero, so each new countdown
     * needs this call again before its broadcasts arrive.
     */
    fun subscribeSleepModeBroadcast() {
        localBroadcastManager.registerReceiver(updateSleepModeTimer, IntentFilter("on_update_ui_sleep_mode"))
    }

    fun subscribeBroadcast() {
        localBroadcastManager.registerReceiver(updateVoteViews, IntentFilter("on_song_list_changed"))
    }


    internal val _vote = MutableLiveData<Vote>()
    var vote: LiveData<Vote> = _vote

    /**
     * Looks up the stored vote for the broadcast song on the IO dispatcher and posts it to _vote;
     * when there is no song_id extra, nothing is posted.
     */
    private val updateVoteViews = object :BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val songId = intent?.getStringExtra("song_id")
            CoroutineScope(Dispatchers.IO).launch {
                songId?.apply {
                    _vote.postValue(dataStoreManager.getVoteById(this))
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        localBroadcastManager.unregisterReceiver(updateSleepModeTimer)
        localBroadcastManager.unregisterReceiver(updateVoteViews)
    }


    /**
     * Does nothing when there is no current item or it has no songId; otherwise the vote is stored
     * first, then other listeners are told about the change.
     */
    fun saveVote(vote: Vote) {
        playableItem.value?.apply {
            songId?.apply {
                dataStoreManager.saveVote(this,vote)
                sendUpdateNotification(this)
            }
        }
    }

    /**
     * Posts the same empty string that the sleep receiver posts when a countdown ends, so
     * observers treat a cancel like a finished countdown.
     */
    fun updateCancelledSleepModeTime() = _sleepModeTime.postValue("")

    /**
     * The action differs from "on_song_list_changed", so this broadcast is not delivered back to
     * this view model's own updateVoteViews receiver.
     */
    private fun sendUpdateNotification(songId:String) {
        val updateVoteIntent = Intent("on_song_vote_changed")
        updateVoteIntent.putExtra("song_id", songId)
        localBroadcastManager.sendBroadcast(updateVoteIntent)
    }

    /**
    Colors
    */
    private val styles : Array<Style>? get() = playableItem.value?.styles

    /**
     * Uses the first style named app_playerbar_color. Its value is hex without '#', for example
     * "1A2B3C" becomes "#1A2B3C" before parsing. A null value, no styles, or no match gives
     * colorPrimary; a value Color.parseColor cannot read makes it throw IllegalArgumentException.
     */
    val playerBarColor : Int
        get() {
            styles?.forEach {
                if (it.name == "app_playerbar_color") {
                    return it.value?.let { hex -> Color.parseColor("#$hex") } ?: ContextCompat.getColor(applicationContext, R.color.colorPrimary)
                }
            }
            return ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        }
    
    /**
     * Style overrides apply only to CHANNEL content; any other content type, or no item, always
     * gets the default top gradient resource.
     */
    val gradientTopColor : Int
        get() {
            if (playableItem.value?.contentType == ContentType.CHANNEL) {
                styles?.forEach {
                    if (it.name == "app_gradient_top") {
                        return it.value?.let { hex -> Color.parseColor("#$hex") } ?: ContextCompat.getColor(applicationContext, R.color.overview_screen_top_gradient)
                    }
                }
            }
            return ContextCompat.getColor(applicationContext, R.color.overview_screen_top_gradient)
        }

    /**
     * Same lookup as gradientTopColor, but for the app_gradient_bottom style and the bottom
     * gradient resource.
     */
    val gradientBottomColor : Int
        get() {
            if (playableItem.value?.contentType == ContentType.CHANNEL) {
                styles?.forEach {
                    if (it.name == "app_gradient_bottom") {
                        return it.value?.let { hex -> Color.parseColor("#$hex") } ?: ContextCompat.getColor(applicationContext, R.color.overview_screen_bottom_gradient)
                    }
                }
            }
            return ContextCompat.getColor(applicationContext, R.color.overview_screen_bottom_gradient)
        }

    /**
     * Only channels expose a logo; other content types and a missing item return null.
     */
    fun getLogoUrl() : String? {
        if (playableItem.value?.contentType == ContentType.CHANNEL) {
            return playableItem.value?.getFullLogoUrl()
        }
        return null
    }
}
