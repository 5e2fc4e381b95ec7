/*
 * Shows and saves the listener's age, gender and location, all held in one User from
 * SharedPreferenceHelper. onCreate clears the user data flag, loads the saved User, fills the age
 * field and gender buttons from it, and reads the device location into the same User before
 * showing its location text. The Save button writes age and gender into that User and stores it
 * with one setUser call, so a location found on opening is stored too. Leaving by the up arrow
 * stores nothing.
 */
package com.ixsavel.radio.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixsavel.radio.R;
import com.ixsavel.radio.helpers.SharedPreferenceHelper;
import com.ixsavel.radio.model.User;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The listener's details that the player adds to the stream addresses (PlayerService): age,
 * gender, and the device's last known location when location access is granted. Once shown, the
 * main screen no longer opens it by itself; Settings opens it again.
 */
public class MtgSettingsActivity extends AppCompatActivity {

    /**
     * These are the stored gender values, and onCreate checks a button only when the saved gender
     * equals one of them, so any other stored value leaves both buttons unchecked.
     */
    private static final String GENDER_FEMALE = "female";
    private static final String GENDER_MALE = "male";

    @BindView(R.id.user_data_age)
    EditText mAgeEdit;
    @BindView(R.id.user_data_gender)
    RadioGroup mGenderGroup;
    @BindView(R.id.user_data_location)
    TextView mLocationText;
    @BindView(R.id.user_data_save)
    Button mSaveButton;

    private SharedPreferenceHelper mPreferencesHelper;
    /**
     * Loaded in onCreate, then changed by readDeviceLocation, the geocoder's main-thread callback
     * and saveUser, all on this one instance; only saveUser stores it.
     */
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.user_data_title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        mPreferencesHelper = new SharedPreferenceHelper(this);
        // Cleared on opening rather than on save, so the flag is off even when the form is left
        // with the up arrow.
        mPreferencesHelper.disableUserDataFlag();
        mUser = mPreferencesHelper.getUser();

        // An age of 0 means not given, and saveUser stores 0 for an empty field, so only ages
        // above zero are written back into the field.
        if (mUser.getAge() > 0) {
            mAgeEdit.setText(String.valueOf(mUser.getAge()));
        }
        if (GENDER_FEMALE.equals(mUser.getGender())) {
            mGenderGroup.check(R.id.user_data_gender_female);
        } else if (GENDER_MALE.equals(mUser.getGender())) {
            mGenderGroup.check(R.id.user_data_gender_male);
        }

        // Must run before the text is set, because it may replace the saved location with fresh
        // coordinates that the next line then shows; with no access and no saved location, the
        // unknown label is shown.
        readDeviceLocation();
        mLocationText.setText(!TextUtils.isEmpty(mUser.getLocation()) ? mUser.getLocation() : getString(R.string.user_data_location_unknown));

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save then close; the up arrow only calls finish, which leaves the stored user
                // unchanged.
                saveUser();
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveUser() {
        // For example " 34 " trims and parses to 34, while an empty field or "abc" throws and
        // leaves 0. A negative entry parses and is stored, but onCreate does not show it back.
        int age = 0;
        try {
            age = Integer.parseInt(mAgeEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            // An empty or unreadable age stays "not given".
        }
        mUser.setAge(age);

        // With nothing checked this is -1, which falls to the else and stores an empty gender,
        // clearing an earlier choice.
        int checkedGender = mGenderGroup.getCheckedRadioButtonId();
        if (checkedGender == R.id.user_data_gender_female) {
            mUser.setGender(GENDER_FEMALE);
        } else if (checkedGender == R.id.user_data_gender_male) {
            mUser.setGender(GENDER_MALE);
        } else {
            mUser.setGender("");
        }
        mPreferencesHelper.setUser(mUser);
    }

    /**
     * Takes the newest last known location of the enabled providers, named by its coordinates
     * until the geocoder gives its locality. Without access or a location the saved one stays.
     */
    private void readDeviceLocation() {
        // Either permission is enough; returning here leaves the saved location, lat and lon
        // untouched.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Location newest = null;
        try {
            // Only enabled providers are asked, and providers without a last fix are skipped. The
            // fix with the largest getTime wins, e.g. a fix at time 2000 beats one at 1000.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            // A SecurityException from a provider ends the search and keeps the saved location.
            return;
        }
        if (newest == null) {
            return;
        }

        if (Geocoder.isPresent()) {
            // The found location is copied into a final local so the anonymous Runnable can read
            // it.
            final Location found = newest;
            // The geocoder may ask the network, so it runs off the main thread; a locality it
            // finds replaces the coordinates on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String name = null;
                    try {
                        // At most one address is asked for. An IOException, an empty list or a
                        // null locality leaves name empty, nothing is posted, and the coordinates
                        // stay as the location name.
                        List<Address> addresses = new Geocoder(MtgSettingsActivity.this).getFromLocation(found.getLatitude(), found.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            name = addresses.get(0).getLocality();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(name)) {
                        final String locality = name;
                        // Posted from the worker thread, this runs on the main thread only after
                        // onCreate returns, so it comes after the coordinates are written and the
                        // locality overwrites them, not the reverse.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mUser.setLocation(locality);
                                mLocationText.setText(locality);
                            }
                        });
                    }
                }
            }).start();
        }
        // Runs on the main thread right after the worker starts. Locale.US keeps a dot as the
        // decimal mark, so 59.33 and 18.07 become "59.3300, 18.0700". This also stays the name
        // when no geocoder is present.
        mUser.setLocation(String.format(Locale.US, "%.4f, %.4f", newest.getLatitude(), newest.getLongitude()));
        // Lat and lon keep the unrounded coordinates; the locality callback changes only the
        // location text.
        mUser.setLat(newest.getLatitude());
        mUser.setLon(newest.getLongitude());
    }
}
