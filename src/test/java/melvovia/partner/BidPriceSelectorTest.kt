/*
 * Checks how the selector picks one bid from a list: the highest price first, then the rules for
 * equal prices.
 */
package melvovia.partner

import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class BidPriceSelectorTest {

    private val selector = BidPriceSelector()

    @Test
    fun highestPriceWinsSkippingNulls() {
        val best = PartnerBid(2.5, false, 0, 0)
        assertSame(best, selector.select(listOf(null, PartnerBid(1.0, false, 0, 0), null, best, PartnerBid(2.0, false, 1, 0))))
        // An empty or all-null list gives null.
        assertNull(selector.select(emptyList()))
        assertNull(selector.select(listOf(null, null)))
    }

    @Test
    fun tieRules() {
        val defaultBid = PartnerBid(1.5, true, 0, 0)
        val bid = PartnerBid(1.5, false, 0, 0)
        // At an equal price above zero the non-default bid wins whichever comes first.
        assertSame(bid, selector.select(listOf(defaultBid, bid)))
        assertSame(bid, selector.select(listOf(bid, defaultBid)))

        // at price zero only the ad type counts
        val zeroDefault = PartnerBid(0.0, true, 0, 0)
        val zero = PartnerBid(0.0, false, 0, 0)
        // At zero with the same ad type the default flag is ignored and the first bid is kept.
        assertSame(zeroDefault, selector.select(listOf(zeroDefault, zero)))
        val zeroType1 = PartnerBid(0.0, true, 1, 0)
        // Ad type 1 beats type 0 at zero in either order.
        assertSame(zeroType1, selector.select(listOf(zero, zeroType1)))
        assertSame(zeroType1, selector.select(listOf(zeroType1, zero)))
        // above zero the ad type does not count
        val type1 = PartnerBid(1.5, false, 1, 0)
        // Equal price above zero, both non-default: the first is kept.
        assertSame(bid, selector.select(listOf(bid, type1)))
    }
}
