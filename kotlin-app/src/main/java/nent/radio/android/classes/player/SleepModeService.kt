/*
 * Runs a sleep timer as a started service: minutes from the start intent count down in one-minute
 * ticks, each tick broadcasting the remaining whole minutes, and at the end it broadcasts a finish
 * signal and stops itself. After a non-null start intent, three local receivers let other code ask
 * for the current minutes, restart the timer with a new value, or stop the service. Destruction
 * cancels the timer and unregisters the receivers.
 */
package nent.radio.android.classes.player

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject

@AndroidEntryPoint
class SleepModeService : Hilt_SleepModeService() {

    /**
     * Remaining minutes, set from the intent, overwritten on each tick and read by the refresh
     * receiver.
     */
    private var time: Int = 0

    private var countDownTimer: CountDownTimer? = null

    @Inject
    lateinit var localBroadcastManager: LocalBroadcastManager

    override fun onDestroy() {
        // Cancel first so no tick or finish broadcast fires after the service is gone.
        countDownTimer?.cancel()

        localBroadcastManager.unregisterReceiver(onBroadcastRefreshCountdown)
        localBroadcastManager.unregisterReceiver(onBroadcastUpdateCountdown)
        localBroadcastManager.unregisterReceiver(onBroadcastCancelService)

        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A null intent, as on a sticky restart by the system, starts no timer, registers no
        // receivers and asks not to be restarted.
        intent?.let {

            startCountdown(it)

            localBroadcastManager.registerReceiver(
                onBroadcastRefreshCountdown,
                IntentFilter("broadcast_refresh_countdown")
            )

            localBroadcastManager.registerReceiver(
                onBroadcastUpdateCountdown,
                IntentFilter("broadcast_update_countdown")
            )

            localBroadcastManager.registerReceiver(
                onBroadcastCancelService,
                IntentFilter("on_cancel_sleep_mode")
            )

            return START_STICKY
        }

        return START_NOT_STICKY
    }

    private fun startCountdown(intent: Intent) {
        time = intent.getIntExtra(EXTRA_TIME, 0)

        // Cancelling the running timer lets an update broadcast replace the countdown instead of
        // running two at once.
        countDownTimer?.cancel()

        // A missing extra gives 0 minutes, so the timer finishes at once and sends the finish
        // signal.
        val timeInMillis = TimeUnit.MINUTES.toMillis(time.toLong())

        countDownTimer = object : CountDownTimer(timeInMillis, 60000) {

            override fun onTick(millisUntilFinished: Long) {
                // Round up so a partly elapsed minute still counts as remaining
                val remainingTimeInMinutes: Int = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished + 59999).toInt()
                // For example, 90,500 ms left becomes 150,499 ms, which truncates to 2 minutes.
                time = remainingTimeInMinutes
                updateSleepModeUI()
            }
            override fun onFinish() {
                time = 0
                updateSleepModeUI()
                // Stopping here leads to onDestroy, which unregisters the receivers.
                sendOnFinishSleepModeBroadcast()
            }
        }.start()
    }

    private fun updateSleepModeUI() {
        val newIntent = Intent("on_update_ui_sleep_mode")
            newIntent.putExtra(EXTRA_TIME, time)

        localBroadcastManager.sendBroadcast(newIntent)
    }

    private fun sendOnFinishSleepModeBroadcast() {
        val newIntent = Intent("on_finish_sleep_mode")
        localBroadcastManager.sendBroadcast(newIntent)

        stopSelf()
    }

    private val onBroadcastRefreshCountdown: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val newIntent = Intent("on_update_ui_sleep_mode").apply {
                putExtra(EXTRA_TIME, time)
            }

            // Answers with the last stored minutes and leaves the timer as it is.
            localBroadcastManager.sendBroadcast(newIntent)
        }
    }

    private val onBroadcastUpdateCountdown: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Expects the new minutes under EXTRA_TIME in the received intent.
            startCountdown(intent)
        }
    }

    private val onBroadcastCancelService: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            stopSelf()
        }
    }

    companion object {
        const val EXTRA_TIME = "time"
    }
}
