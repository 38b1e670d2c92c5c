/*
 * Tests reading a header block from a source: lines up to the empty line, repeated names kept in
 * order, the rest left unread, and a size budget over the whole block.
 */
package net.selrelio

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.EOFException

class HeaderReaderTest {

    @Test
    fun readsHeaderLinesUpToTheEmptyLine() {
        val source = Buffer().writeUtf8("Content-Type: text/plain\r\nX-Id: 7\r\nX-Id: 8\r\n\r\nbody")
        val headers = HeaderReader(source).readHeaders()
        assertEquals("text/plain", headers["Content-Type"])
        assertEquals(listOf("7", "8"), headers.values("X-Id"))
        // Reading stops after the blank line, so the body is still in the source.
        assertEquals("body", source.readUtf8())
    }

    @Test
    fun theBudgetCoversTheWholeBlock() {
        // Each line is well under the limit, together they are over it.
        val line = "X-Long: " + "a".repeat(100 * 1024) + "\r\n"
        // Three lines of 102,410 bytes each, 307,230 in all, pass the budget.
        val source = Buffer().writeUtf8(line + line + line + "\r\n")
        assertThrows(EOFException::class.java) { HeaderReader(source).readHeaders() }
    }
}
