/*
 * Checks that two PlayableItems with the same id and headline count as equal even when url,
 * imageUrl and duration differ.
 */
package nent.radio.android.classes.data.models

import org.junit.Assert.assertEquals
import org.junit.Test

class PlayableItemTest {

    @Test
    fun itemsThatShowTheSameTextAreOneItemInAHashSet() {
        val shown = PlayableItem(id = "1", headline = "Rock One", url = "http://127.0.0.1/live-1.mp3")
        val reloaded = shown.copy(url = "http://127.0.0.1/live-1.aac", imageUrl = "rock.png", duration = 30)

        assertEquals(shown, reloaded)
        // Two equal items make a set of one only if their hash codes also match.
        assertEquals(1, hashSetOf(shown, reloaded).size)
    }
}
