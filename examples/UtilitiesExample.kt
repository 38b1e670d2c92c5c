package examples

import app.logging.LogUtil
import http2.FrameListener
import http2.Settings
import net.selrelio.HeaderReader
import okio.Buffer
import java.io.File

/**
 * Runs the HTTP/2 settings, the no-op frame listener, the header reader and LogUtil on a file of
 * commands, one a line, and prints what the code computed:
 *   set ID=VALUE       sets a value in the settings
 *   merge ID=VALUE     sets a value in a second settings, merged into the first at the end
 *   frame N TEXT       a data frame of N bytes followed by the rest of TEXT, read by FrameListener.NO_OP
 *   log LEVEL TAG [prefix] MESSAGE   LogUtil.log, with the tag prefixed when asked
 *   headers            the lines up to the next empty line are a header block for HeaderReader
 */
object UtilitiesExample {
    @JvmStatic
    fun main(args: Array<String>) {
        // Lines are not filtered: a blank line gives an empty first word and matches no command.
        val lines = File(args.first()).readLines()
        val settings = Settings()
        val other = Settings()
        var i = 0
        while (i < lines.size) {
            // Splits on single spaces, so two spaces in a row make an empty word.
            val words = lines[i].trim().split(" ")
            when (words[0]) {
                "set", "merge" -> {
                    // Both sides must be integers: "4=65535" sets id 4 to 65535.
                    val (id, value) = words[1].split("=").map { it.toInt() }
                    (if (words[0] == "set") settings else other)[id] = value
                }
                "frame" -> {
                    // The buffer holds the words after N, joined with single spaces.
                    val source = Buffer().writeUtf8(words.drop(2).joinToString(" "))
                    // Stream 1, not end of stream. The printed remainder shows what the listener
                    // left unread of the N bytes it was given.
                    FrameListener.NO_OP.onData(1, source, words[1].toInt(), false)
                    println("after the frame: '${source.readUtf8()}'")
                }
                "log" -> {
                    // "prefix" counts only as the fourth word; anywhere else it is part of the
                    // message.
                    val prefix = words.getOrNull(3) == "prefix"
                    LogUtil.log(words[1].toInt(), words[2], words.drop(if (prefix) 4 else 3).joinToString(" "), prefix)
                }
                "headers" -> {
                    val block = StringBuilder()
                    // ++i consumes the header lines and stops on the blank line, which the i++
                    // below then skips. Each line ends in CRLF, and one more CRLF closes the
                    // block.
                    while (++i < lines.size && lines[i].isNotBlank()) block.append(lines[i]).append("\r\n")
                    // A rejected block is printed instead of ending the run.
                    val headers = runCatching { HeaderReader(Buffer().writeUtf8(block.append("\r\n").toString())).readHeaders() }
                    println(headers.fold({ "headers: ${it.toMultimap()}" }, { "headers rejected: $it" }))
                }
            }
            i++
        }
        // Merged only after every line has run, wherever the merge lines stood in the file.
        settings.merge(other)
        println("settings: size=${settings.size()} " +
            (0 until Settings.COUNT).filter { settings.isSet(it) }.joinToString(" ") { "$it=${settings[it]}" })
        println("maxConcurrentStreams=${settings.getMaxConcurrentStreams()} " +
            "initialWindowSize=${settings.getInitialWindowSize()} maxFrameSize=${settings.getMaxFrameSize(16384)} " +
            "headerTableSize=${settings.getHeaderTableSize()}")
    }
}
