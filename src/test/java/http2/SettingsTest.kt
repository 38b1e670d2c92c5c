/*
 * Tests the HTTP/2 Settings table and the no-op frame listener: defaults when ids are unset,
 * storing and counting ids, ignoring ids outside the table, merging two tables, and skipping data
 * payloads.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsTest {

    @Test
    fun setGetAndDefaults() {
        val settings = Settings()
        // Unset getters give fallbacks: Int.MAX_VALUE streams, a 65535 window, the caller's frame
        // size and -1 for the header table.
        assertEquals(Int.MAX_VALUE, settings.getMaxConcurrentStreams())
        assertEquals(65535, settings.getInitialWindowSize())
        assertEquals(16384, settings.getMaxFrameSize(16384))
        assertEquals(-1, settings.getHeaderTableSize())

        settings[Settings.SETTINGS_MAX_CONCURRENT_STREAMS] = 100
        settings[Settings.INITIAL_WINDOW_SIZE] = 0
        settings[Settings.MAX_FRAME_SIZE] = 32768
        settings[Settings.HEADER_TABLE_SIZE] = 4096
        assertEquals(100, settings.getMaxConcurrentStreams())
        assertEquals(0, settings.getInitialWindowSize())
        // Zero still counts as set, so isSet checks the id, not the value.
        assertTrue(settings.isSet(Settings.INITIAL_WINDOW_SIZE))
        assertEquals(32768, settings.getMaxFrameSize(16384))
        assertEquals(4096, settings.getHeaderTableSize())
        // size counts the ids set, here four.
        assertEquals(4, settings.size())
    }

    @Test
    fun unknownIdsAreDropped() {
        val settings = Settings()
        // A negative id, COUNT itself and 31 fall outside the table, so nothing is stored and no
        // flag bit is raised.
        settings[-1] = 1
        settings[Settings.COUNT] = 1
        settings[31] = 1
        assertEquals(0, settings.size())
        assertEquals(0, settings.flags)
    }

    @Test
    fun mergeCopiesOnlyTheIdsSetInTheOther() {
        // set returns the table, so calls chain.
        val settings = Settings().set(4, 10).set(2, 0)
        val other = Settings().set(4, 20).set(7, 30)
        // Ids set in other overwrite or add; id 2, set only here, is kept.
        settings.merge(other)
        assertEquals(20, settings[4])
        assertEquals(30, settings[7])
        assertTrue(settings.isSet(2))
        assertEquals(0, settings[2])
        assertFalse(settings.isSet(5))
        // Three ids are set after the merge: 2, 4 and 7.
        assertEquals(3, settings.size())
    }

    @Test
    fun noOpListenerReadsPastTheDataPayload() {
        val source = Buffer().writeUtf8("payload").writeUtf8("next")
        val listener = FrameListener.NO_OP
        // The listener skips the seven bytes of payload, leaving next in the source, and returns
        // true.
        assertTrue(listener.onData(1, source, 7, false))
        assertEquals("next", source.readUtf8())
        assertTrue(listener.onHeaders(1, emptyList(), true))
        assertTrue(listener.onRequest(1, emptyList()))
        listener.onRstStream(1, ErrorCode.CANCEL)
    }
}
