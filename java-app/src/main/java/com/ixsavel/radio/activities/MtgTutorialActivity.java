/*
 * Builds a TutorialAdapter from two flags and shows its pages in a ViewPager: whether the intent
 * carries INTENT_OLD_USER, and whether catch-up or podcasts are enabled in the saved settings.
 * updateControls keeps the page indicator and the button text in step with the page shown, whether
 * the page changed by a swipe or by the button. The button on the last page sets RESULT_OK and
 * finishes. Leaving any other way keeps the activity's default cancelled result, so the caller can
 * tell a finished tutorial from a back press.
 */
package com.ixsavel.radio.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.R;
import com.ixsavel.radio.adapters.TutorialAdapter;
import com.ixsavel.radio.dto.Settings;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;

/**
 * The tutorial pages of TutorialAdapter: all of them on the first run (the listen-later page only
 * when catch-up or podcasts are enabled), or, with INTENT_OLD_USER, the sleep mode page alone for
 * users who saw the tutorial before it. The button moves on and closes the tutorial on the last
 * page.
 */
public class MtgTutorialActivity extends AppCompatActivity {

    /**
     * Boolean extra; when absent it reads false and the full first-run set is built.
     */
    public static final String INTENT_OLD_USER = "old_user";

    @BindView(R.id.tutorial_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tutorial_page_indicator)
    TextView mPageIndicator;
    @BindView(R.id.tutorial_next_button)
    Button mNextButton;

    private TutorialAdapter mTutorialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        boolean isOldUser = getIntent().getBooleanExtra(INTENT_OLD_USER, false);
        Settings settings = new SharedPreferenceHelper(this).getSettings();
        boolean hasTimeshift = settings.isCatchupEnabled() || settings.isPodcastEnabled();

        mTutorialAdapter = new TutorialAdapter(this, hasTimeshift, isOldUser);
        mViewPager.setAdapter(mTutorialAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateControls(position);
            }
        });

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 pages and index 2 showing, next is 3, which is not below the count, so
                // the tutorial ends instead of moving on.
                int next = mViewPager.getCurrentItem() + 1;
                if (next < mTutorialAdapter.getCount()) {
                    mViewPager.setCurrentItem(next);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        // The listener reports only later page changes, so the controls are set by hand for the
        // first page.
        updateControls(0);
    }

    private void updateControls(int position) {
        int count = mTutorialAdapter.getCount();
        // A tutorial of one page hides the indicator; INVISIBLE keeps the space it takes in the
        // layout.
        mPageIndicator.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
        // Positions start at 0, so index 1 of 4 pages is shown as page 2 of 4.
        mPageIndicator.setText(getString(R.string.tutorial_page_indicator, position + 1, count));
        // The last page, where position + 1 equals the count, shows the done text instead of next.
        mNextButton.setText(position + 1 < count ? R.string.tutorial_next : R.string.tutorial_done);
    }
}
