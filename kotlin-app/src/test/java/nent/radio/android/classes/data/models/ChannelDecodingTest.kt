/*
 * Decodes one channel JSON object with kotlinx.serialization's default Json and checks the type
 * enum, the nested stream and the current programme. The default configuration rejects unknown
 * keys, so every key in the literal must map to a property of Channel or of its nested types.
 */
package nent.radio.android.classes.data.models

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import nent.radio.android.classes.data.models.channel.Channel
import nent.radio.android.classes.data.models.channel.Stream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChannelDecodingTest {

    @Test
    fun decodesAChannelWithItsStreamAndProgram() {
        val channel = Json.decodeFromString<Channel>(
            """{"id":3,"name":"Rock","slug":"rock","description":"d","short_description":"s",
               "published":true,"weight":1,"type":"live","styles":[{"name":"color","value":"#ff0000"}],
               "logo":"l","timezone":"Europe/Stockholm",
               "stream":{"url":"http://127.0.0.1/rock.mp3","format":"MP3","timediff":0},
               "current_program":{"id":7,"name":"Morning","start":"06:00","end":"10:00","web_url":null},
               "image":"i"}"""
        )
        // The lowercase "live" decodes to Channel.Type.LIVE and the uppercase "MP3" to
        // Stream.Format.MP3.
        assertEquals(Channel.Type.LIVE, channel.type)
        assertEquals(Stream.Format.MP3, channel.stream.format)
        assertEquals("Morning", channel.currentProgram.name)
        // current_song is absent from the JSON, so currentSong takes its default; decoding would
        // fail if that property had none.
        assertNull(channel.currentSong)
    }
}
