/*
 * Exercises the banner methods of GuruApplovinFlutterPlugin through FlutterHost. loadBannerAd
 * creates a BannerAd under an id chosen by Dart, showBannerAd places its view in a LinearLayout
 * container found by that id on the activity, and hide, show and dispose act on that same object.
 * BannerAd.get and getAdView read the plug-in's registry so tests can check views directly. Reply
 * numbers count every call on the host, so each expected number depends on the calls made before
 * it in the same test.
 */
package flutter.guru.guru_applovin_flutter

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.amazon.device.ads.DTBAdResponse
import examples.FlutterHost
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerAdTest {
    private val out = mutableListOf<String>()
    private val plugin = GuruApplovinFlutterPlugin()
    private val host = FlutterHost { out += it }.apply { attach(plugin) }
    /**
     * A getter, so the dp offsets are converted with the activity's current display density, as
     * the padding assertions expect.
     */
    private val density get() = host.activity.resources.displayMetrics.density

    private fun run(vararg calls: String): List<String> {
        out.clear()
        calls.forEach { host.run("guru_applovin_flutter $it") }
        return out.filter { !it.startsWith(">") }
    }

    /**
     * The container's view id is the banner id itself.
     */
    private fun container(id: Int): LinearLayout? = host.activity.findViewById(id)

    /**
     * Loads with unit banner-<id>, then shows; the show string is appended to the JSON after the
     * id.
     */
    private fun loadAndShow(id: Int, show: String) =
        run("""loadBannerAd {"id":$id,"adUnitId":"banner-$id"}""", """showBannerAd {"id":$id$show}""")

    @Test
    fun loadsThroughTheAmazonBidAndReportsToDart() {
        val sent = "~ invokeMethod guru_applovin_flutter"
        // The first load carries an Amazon slot and is expected to leave a DTB response on its ad
        // view; the second uses a fail-load unit and is expected to fail with code 204.
        val lines = run("""loadBannerAd {"id":11,"adUnitId":"banner-a","adAmazonSlotId":"slot-a"}""",
            """loadBannerAd {"id":12,"adUnitId":"fail-load-b"}""")
        assertEquals(listOf("< #1 success true",
            """$sent onBannerAdLoaded {"ad_format":"BANNER","ad_source":"AppLovin","ad_unit_name":"banner-a","id":11,"ad_revenue":0.01}"""),
            lines.take(2))
        // The third line is the impression report; its payload field is a JSON string, so it is
        // parsed twice to read adunit_id.
        assertEquals("banner-a", JSONObject(JSONObject(lines[2].substringAfter("onAdImpression ")).getString("payload"))
            .getString("adunit_id"))
        // Everything after the impression line belongs to the failed second load.
        assertEquals(listOf("< #2 success true", """$sent onBannerAdLoadFailed {"errorCode":204,"id":12}"""), lines.drop(3))
        assertTrue(BannerAd.getAdView(BannerAd.get(11))!!.getLocalExtraParameter("amazon_ad_response") is DTBAdResponse)
    }

    @Test
    fun placesTheBannerByAnchorAndSignedOffset() {
        // Bottom anchor with offset 10 and horizontal offset 8 gives bottom padding 10 and left
        // padding 8. Top anchor with offset 4 and horizontal offset -6 gives top padding 4 and
        // right padding 6, so a negative offset moves to the opposite side. Each value is
        // multiplied by density and truncated to Int.
        assertEquals("< #2 success true", loadAndShow(13, ""","anchorOffset":"10","horizontalCenterOffset":"8","anchorType":"bottom"""").last())
        loadAndShow(14, ""","anchorOffset":"4","horizontalCenterOffset":"-6","anchorType":"top"""")
        val (bottom, top) = container(13)!! to container(14)!!
        assertEquals(listOf(Gravity.BOTTOM, (8 * density).toInt(), 0, 0, (10 * density).toInt()),
            listOf(bottom.gravity and Gravity.VERTICAL_GRAVITY_MASK, bottom.paddingLeft, bottom.paddingTop, bottom.paddingRight, bottom.paddingBottom))
        assertEquals(listOf(Gravity.TOP, 0, (4 * density).toInt(), (6 * density).toInt(), 0),
            listOf(top.gravity and Gravity.VERTICAL_GRAVITY_MASK, top.paddingLeft, top.paddingTop, top.paddingRight, top.paddingBottom))
        // The ad view is the container's first child.
        assertSame(BannerAd.getAdView(BannerAd.get(13)), bottom.getChildAt(0))
    }

    @Test
    fun hidesShowsAgainAndDisposes() {
        loadAndShow(10, "")
        val view = BannerAd.getAdView(BannerAd.get(10))!!
        val shown = container(10)!!
        assertEquals(listOf("< #3 success true"), run("""hideBannerAd {"id":10}"""))
        // Hiding makes the view GONE and stops auto refresh.
        assertEquals(listOf(View.GONE, false), listOf(view.visibility, view.isAutoRefreshing))
        assertEquals(listOf("< #4 success true"), run("""showBannerAd {"id":10,"anchorType":"top"}"""))
        // Showing again restores visibility and refresh but keeps the first placement: anchorType
        // top is ignored, gravity stays bottom and the container is the same one.
        assertEquals(listOf(View.VISIBLE, true, Gravity.BOTTOM), listOf(view.visibility, view.isAutoRefreshing, shown.gravity and Gravity.VERTICAL_GRAVITY_MASK))
        assertSame(shown, container(10))

        assertEquals(listOf("< #5 success true"), run("""disposeBannerAd {"id":10}"""))
        // Disposal removes both the container and the registry entry.
        assertNull(container(10))
        assertNull(BannerAd.get(10))

        // Detaching the activity destroys the first banner, with its container.
        loadAndShow(1, "")
        // Detaching happens without a dispose call; the assertions below expect the banner and its
        // container to be gone anyway.
        plugin.onDetachedFromActivity()
        assertNull(container(1))
        assertNull(BannerAd.get(1))
    }

    @Test
    fun answersErrorsForMissingUnitsAndBanners() {
        // The empty unit id fails before any banner exists, so show, hide and dispose on id 15 all
        // answer missing-ad errors; the message texts are compared exactly as written.
        assertEquals(listOf("< #1 error \"no_adunit_id\" \"a null or empty adUnitId was provided for ad id=15\"",
            "< #2 error \"ad_not_loaded\" \"show failed for interstitial ad, no ad was loaded\"",
            "< #3 error \"ad_not_loaded\" \"bannerAd is null\"",
            "< #4 error \"ad_not_found\" \"dispose failed for bannerAd ad, no add exists for id=15\""),
            run("""loadBannerAd {"id":15,"adUnitId":""}""", """showBannerAd {"id":15}""", """hideBannerAd {"id":15}""",
                """disposeBannerAd {"id":15}"""))
        // Its reply is #5 and is not checked; the failed load leaves nothing that show can
        // display.
        run("""loadBannerAd {"id":16,"adUnitId":"fail-load-c"}""")
        assertEquals(listOf("< #6 error \"ad_not_loaded\" \"show failed for interstitial ad, no ad was loaded\""),
            run("""showBannerAd {"id":16}"""))
        // Calls without an id answer no_hash_id, naming the method in the message.
        assertEquals(listOf("< #7 error \"no_hash_id\" \"load bannerAd lose hash id\"",
            "< #8 error \"no_hash_id\" \"show bannerAd lose hash id\"", "< #9 error \"no_hash_id\" \"hide bannerAd lose hash id\""),
            run("""loadBannerAd {"adUnitId":"banner-1"}""", "showBannerAd {}", "hideBannerAd {}"))
    }
}
