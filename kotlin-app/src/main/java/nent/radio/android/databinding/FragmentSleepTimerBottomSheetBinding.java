/*
 * Holds typed references to the sleep timer bottom sheet's root ConstraintLayout, its cancel-timer
 * layout, recycler view and stop-timer text. The inflate overloads create the layout and then call
 * bind. bind looks up each required child by id and either builds the holder or throws with the
 * name of the first id it could not find.
 */
package nent.radio.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nent.radio.android.R;

public final class FragmentSleepTimerBottomSheetBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cancelTimerLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView stopTimerTextView;

    private FragmentSleepTimerBottomSheetBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout cancelTimerLayout, @NonNull RecyclerView recyclerView,
        @NonNull TextView stopTimerTextView) {
        this.rootView = rootView;
        this.cancelTimerLayout = cancelTimerLayout;
        this.recyclerView = recyclerView;
        this.stopTimerTextView = stopTimerTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSleepTimerBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSleepTimerBottomSheetBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters and bind
        // receives the layout's own root. The view is then added by hand when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.fragment_sleep_timer_bottom_sheet, parent, false);
        if (attachToParent) {
            // parent must be non-null here whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSleepTimerBottomSheetBinding bind(@NonNull View rootView) {
        int id;
        // Inside this labeled block, each failed lookup breaks out with id still set to the view
        // that was missing. Lookups run in order: cancel-timer layout, recycler view, stop-timer
        // text.
        missingId: {
            id = R.id.cancel_timer_layout;
            ConstraintLayout cancelTimerLayout = ViewBindings.findChildViewById(rootView, id);
            if (cancelTimerLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.stop_timer_text_view;
            TextView stopTimerTextView = ViewBindings.findChildViewById(rootView, id);
            if (stopTimerTextView == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; any other root type fails with
            // ClassCastException.
            return new FragmentSleepTimerBottomSheetBinding((ConstraintLayout) rootView,
                    cancelTimerLayout, recyclerView, stopTimerTextView);
        }
        // Turns the failed id into its full resource name, so the message names the missing view
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
