/*
 * Shows a list of sleep timer durations and an optional cancel row, and passes the user's choice
 * to the SleepTimerBottomSheetInterface given in the constructor. The labels come from the timers
 * string array resource. The cancel row is visible only when isTimerActive is true.
 */
package nent.radio.android.classes.ui.fragments.bottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import nent.radio.android.R
import nent.radio.android.classes.adapters.SleepTimerAdapter
import nent.radio.android.databinding.FragmentSleepTimerBottomSheetBinding

@AndroidEntryPoint
class SleepTimerBottomSheetFragment(
    private val isTimerActive: Boolean,
    private val mInterface: SleepTimerBottomSheetInterface
) :
    Hilt_SleepTimerBottomSheetFragment() {

    @Inject
    lateinit var sleepTimerAdapter: SleepTimerAdapter

    private lateinit var bottomSheetBinding: FragmentSleepTimerBottomSheetBinding

    companion object {
        val TAG: String = SleepTimerBottomSheetFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_sleep_timer_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBinding = FragmentSleepTimerBottomSheetBinding.bind(view)
        sleepTimerAdapter = SleepTimerAdapter()
        // Copies the resource's labels into a mutable list for the adapter; the clicked label
        // string is what onTimeSelected receives.
        val titles = resources.getStringArray(R.array.timers)
        sleepTimerAdapter.times = titles.toMutableList()
        // These three calls need the binding and the adapter set up above, so they must come after
        // them.
        setupView()
        setupListeners()
        setupRecyclerView()
    }

    private fun setupView() {
        bottomSheetBinding.cancelTimerLayout.isVisible = isTimerActive
    }

    private fun setupRecyclerView(): RecyclerView {
        return bottomSheetBinding.recyclerView.apply {
            adapter = sleepTimerAdapter
            // LinearLayoutManager lays the rows out vertically by default.
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun setupListeners() {
        // Each callback passes straight to the interface, with no handling of its own here.
        sleepTimerAdapter.setItemClickListener { mInterface.onTimeSelected(it) }
        bottomSheetBinding.cancelTimerLayout
            .setOnClickListener { mInterface.onTimerCancelled() }
    }

}
