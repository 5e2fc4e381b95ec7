/*
 * Shows a title-less dialog that lists the fixed minute choices in SLEEP_TIMES. A tap on a row
 * passes that row's minutes to the listener, and the cancel button calls the listener's cancel
 * callback; both then dismiss the dialog. The labels are built from SLEEP_TIMES in the same order,
 * so a list position indexes straight back into the array.
 */
package com.ixsavel.radio.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.ixsavel.radio.R;
import com.ixsavel.radio.fragments.RadioPlayerFragment;

/**
 * Lets the listener pick after how many minutes the player stops, or turn the sleep timer off.
 * Either choice closes the dialog.
 */
public class SleepModeDialog extends Dialog {

    private static final int[] SLEEP_TIMES = {15, 30, 45, 60, 90, 120};

    public SleepModeDialog(Context context, final RadioPlayerFragment.SleepModeListener listener) {
        super(context);

        // This must come before setContentView, because Android throws when a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sleep_mode);
        // A touch outside closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);

        String[] labels = new String[SLEEP_TIMES.length];
        for (int i = 0; i < SLEEP_TIMES.length; i++) {
            labels[i] = context.getString(R.string.sleep_mode_minutes, SLEEP_TIMES[i]);
        }

        ListView timesList = (ListView) findViewById(R.id.sleep_mode_list);
        timesList.setAdapter(new ArrayAdapter<>(context, R.layout.sleep_mode_list_item, labels));
        timesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is the array index, so the third row passes 45.
                listener.onItemClicked(SLEEP_TIMES[position]);
                dismiss();
            }
        });

        Button cancelButton = (Button) findViewById(R.id.sleep_mode_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelButtonClicked();
                dismiss();
            }
        });
    }
}
