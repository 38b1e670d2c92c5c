/*
 * Builds the partner from the factory and checks what it hands out: a bidder named MelvoVia,
 * createRequest returning null for these arguments, and reward, interstitial and skip-alert
 * adapters. Each adapter's skip offset comes from the bid's fourth argument, or is 0 without a
 * bid. The skip-alert texts start from defaults, can be replaced with setSkipAlert, and return to
 * the defaults when it is given null.
 */
package melvovia.partner

import bidding.BaseBidder
import com.pubmatic.sdk.common.network.a_2
import com.pubmatic.sdk.openwrap.core.POBRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import skipalert.SkipAlertAdapterImpl
import skipalert.SkipAlertConfig

@RunWith(RobolectricTestRunner::class)
class PartnerFactoryTest {

    /**
     * Gathers the four texts so configs compare as one list.
     */
    private fun texts(config: SkipAlertConfig) = listOf(config.title, config.message, config.resumeText, config.closeText)

    @Test
    fun createsTheMelvoViaInstantiator() {
        val partner = PartnerFactory.create(RuntimeEnvironment.getApplication(), POBRequest())
        val bid = PartnerBid(1.5, false, 0, 5)
        assertEquals("MelvoVia", (partner.getBidder() as BaseBidder<*>).name)
        assertNull(partner.createRequest(a_2(), listOf(bid)))

        // The fourth PartnerBid argument, 5, becomes the skip offset; a null bid gives 0.
        assertEquals(5, (partner.getRewardAdapter(bid) as MelvoViaAdapters.RewardAdapterImpl).skipOffset)
        assertEquals(0, (partner.getRewardAdapter(null) as MelvoViaAdapters.RewardAdapterImpl).skipOffset)
        assertEquals(5, (partner.getInterstitialAdapter(bid) as MelvoViaAdapters.InterstitialAdapterImpl).skipOffset)
        assertEquals(0, (partner.getInterstitialAdapter(null) as MelvoViaAdapters.InterstitialAdapterImpl).skipOffset)

        val alert = partner.getSkipAlertAdapter(bid) as SkipAlertAdapterImpl
        assertEquals(5, alert.skipOffset)
        val defaults = listOf("Skip this ad?", "If you close the ad now, you will not get the reward.", "Resume", "Close")
        assertEquals(defaults, texts(alert.config))
        val later = partner.getSkipAlertAdapter(null) as SkipAlertAdapterImpl
        // Each call makes a new adapter, but they share one default config.
        assertNotSame(alert, later)
        assertSame(alert.config, later.config)
        assertEquals(0, later.skipOffset)

        val custom = SkipAlertConfig("Leave?", "No reward.", "Stay", "Leave")
        partner.setSkipAlert(custom)
        assertSame(custom, (partner.getSkipAlertAdapter(bid) as SkipAlertAdapterImpl).config)
        // Passing null brings back the default texts.
        partner.setSkipAlert(null)
        assertEquals(defaults, texts((partner.getSkipAlertAdapter(bid) as SkipAlertAdapterImpl).config))
    }
}
