/*
 * Checks the episode position store: an unknown id reads as 0, a second write to the same id
 * replaces the first, and a delete brings the read back to 0.
 */
package com.ixsavel.radio.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EpisodeDbHelperTest {

    @Test
    public void savesAndReadsBackAnEpisodePosition() {
        EpisodeDbHelper helper = new EpisodeDbHelper(RuntimeEnvironment.getApplication());
        assertEquals(0, helper.read("42"));
        // Both writes use key "42", so the read below must give 93000, the later value, and never
        // 61000.
        helper.insertOrUpdate("42", "61000");
        helper.insertOrUpdate("42", "93000");
        assertEquals(93000, helper.read("42"));
        helper.delete("42");
        assertEquals(0, helper.read("42"));
    }
}
