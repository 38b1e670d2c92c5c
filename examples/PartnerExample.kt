package examples

import com.pubmatic.sdk.common.network.a_2
import com.pubmatic.sdk.openwrap.core.POBRequest
import melvovia.partner.BidPriceSelector
import melvovia.partner.MelvoViaAdapters
import melvovia.partner.PartnerBid
import melvovia.partner.PartnerFactory
import bidding.BaseBidder
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import skipalert.SkipAlertAdapterImpl
import skipalert.SkipAlertConfig
import java.io.File
import kotlin.system.exitProcess

/**
 * Does the OpenWrap host's part for the MelvoVia partner: makes its instantiator, picks the winning
 * bid out of a file of bids, one a line `PRICE default|bid AD_TYPE SKIP_OFFSET` (`none` for a missing
 * bid; blank lines and `#` comments skipped), and prints what the instantiator hands out for it. A line
 * `skipalert TITLE|MESSAGE|RESUME|CLOSE` sets the skip alert's texts instead of the defaults.
 */
@RunWith(RobolectricTestRunner::class)
class PartnerExample {
    @Test
    fun run() {
        val partner = PartnerFactory.create(RuntimeEnvironment.getApplication(), POBRequest())
        val bids = mutableListOf<PartnerBid?>()
        for (line in File(System.getProperty("example.file")).readLines().map { it.trim() }) {
            if (line.isEmpty() || line.startsWith("#")) continue
            // A skipalert line is not a bid; if there are several, the last one is used.
            if (line.startsWith("skipalert ")) {
                // Needs at least four "|"-separated texts or this throws; extra parts are ignored.
                val (title, message, resume, close) = line.removePrefix("skipalert ").split("|")
                partner.setSkipAlert(SkipAlertConfig(title, message, resume, close))
                continue
            }
            val words = line.split(Regex("\\s+"))
            // "none" adds null, so the selector also sees missing bids. Word order is price,
            // default or bid, ad type, skip offset: "2.5 bid 1 5" gives price 2.5, not default, ad
            // type 1, skip offset 5.
            bids += if (words[0] == "none") null else PartnerBid(words[0].toDouble(), words[1] == "default", words[2].toInt(), words[3].toInt())
        }
        println("bidder: ${(partner.getBidder() as BaseBidder<*>).name}")
        // The request gets only the real bids, while the selector below also gets the nulls.
        println("request: ${partner.createRequest(a_2(), bids.filterNotNull())}")
        // The result may be null, which prints "none"; the adapters below get it as it is.
        val bid = BidPriceSelector().select(bids)
        println("chosen bid: " + (bid?.let { "price ${it.price} ${if (it.isDefault) "default" else "bid"} ad type ${it.adType} skip offset ${it.skipOffset}" } ?: "none"))
        println("reward adapter skip offset: ${(partner.getRewardAdapter(bid) as MelvoViaAdapters.Adapter).skipOffset}")
        println("interstitial adapter skip offset: ${(partner.getInterstitialAdapter(bid) as MelvoViaAdapters.Adapter).skipOffset}")
        val alert = partner.getSkipAlertAdapter(bid) as SkipAlertAdapterImpl
        println("skip alert (skip offset ${alert.skipOffset}): title '${alert.config.title}', message '${alert.config.message}', " +
            "resume '${alert.config.resumeText}', close '${alert.config.closeText}'")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // JUnitCore passes no arguments to the test, so the file path goes through a system
            // property.
            System.setProperty("example.file", args.first())
            val result = JUnitCore.runClasses(PartnerExample::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
