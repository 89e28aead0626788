/*
 * Plays videos from Home under Robolectric and checks, through the stub's request log, which
 * streams the player fetched. open starts the app, waits for the feed, optionally picks a category
 * chip and clicks a title. played looks for a videoplayback request for an id that also contains a
 * given fragment. The tests cover playing from Home and from the recommendations, the up-next
 * countdown, and the fallback from failing streams to the next stream and then to InnerTube.
 */
package com.pelnovik.tv

import android.app.Activity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.invidious.InvidiousStub

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    @After fun close() = TestApp.close()

    /** Starts the app and opens [title] from Home's hero row, or from the rows of the category [chip]. */
    private fun open(title: String, chip: String? = null): Activity = TestApp.launch(stub).also { a ->
        TestApp.untilShown(a, "Dành cho bạn")
        chip?.let { TestApp.click(a, it) }
        TestApp.untilShown(a, title)
        TestApp.click(a, title)
    }

    /**
     * The default empty query matches any request, so only the id and the presence of an itag
     * parameter are then checked.
     */
    private fun played(id: String, query: String = "") = stub.requests.any { it.startsWith("/videoplayback?id=$id&itag=") && query in it }

    @Test
    fun playsAVideoFromHome() {
        val a = open("Mưa Trên Phố Cũ")
        // The player counts as shown once its title and quality label appear and the navigation
        // bar's Home is gone.
        TestApp.until(a, "the controls") { it.containsAll(listOf("Mưa Trên Phố Cũ (Lyric Video)", "720p")) && "Home" !in it }
        // Robolectric's audio track takes the clip at once, so the video plays to its end in a few frames.
        TestApp.untilShown(a, "Up next in")
        // itag 22 is given as a bare path, so it reaches the stand-in only through the instance.
        assertTrue(stub.requests.toString(), played("mSa7kQ2vB1x", "itag=22"))
    }

    @Test
    fun aRecommendationPlaysThatVideo() {
        val a = open("The Glass Orchard")
        TestApp.untilShown(a, "Up next in")
        TestApp.click(a, "Cancel")
        TestApp.untilShown(a, "Recommended")
        TestApp.click(a, "Recommended")
        TestApp.untilShown(a, "Người Gác Đèn Biển")
        TestApp.click(a, "Người Gác Đèn Biển")
        // Success means the stub received a stream request for the recommended video, not any text
        // on screen.
        TestApp.until(a, "the recommendation to play") { played("cV9eAs3iP6l") }
    }

    @Test
    fun upNextPlaysTheFirstRecommendationUnlessCancelled() {
        val a = open("Mưa Trên Phố Cũ")
        TestApp.untilShown(a, "Up next in 10 seconds")
        // The countdown runs in real seconds; at 0 Đêm Hè Remix, the first recommendation, plays.
        TestApp.until(a, "the next video") { played("nR3tLp9dQ0c") }
        TestApp.untilShown(a, "Up next in")
        TestApp.click(a, "Cancel")
        // The sleep lets more than a second of the countdown pass in real time; had Cancel not
        // worked, the next video would be requested.
        Thread.sleep(1500)
        TestApp.settle(100)
        assertFalse(TestApp.texts(a).any { "Up next" in it })
        // The last video lookup is still the first recommendation, so nothing was loaded after
        // Cancel.
        assertEquals("/api/v1/videos/nR3tLp9dQ0c", stub.requests.last { it.startsWith("/api/v1/videos/") })
    }

    @Test
    fun failingStreamsFallBackToTheNextThenToInnerTube() {
        val a = open("Đêm Hè Remix")
        TestApp.until(a, "the second stream") { played("nR3tLp9dQ0c", "itag=18") }
        TestApp.untilShown(a, "Up next in")
        // A request for itag 22 shows that this stream was tried before itag 18 played.
        assertTrue(played("nR3tLp9dQ0c", "itag=22"))

        val b = open("Thử Thách Sinh Tồn", chip = "Gaming")
        TestApp.until(b, "InnerTube's stream") { played("hJ6mXq2wE8r", "c=ANDROID") }
        TestApp.untilShown(b, "Up next in")
        assertTrue(stub.requests.toString(), played("hJ6mXq2wE8r", "itag=18") && "/youtubei/v1/player" in stub.requests)

        // A live video plays its HLS manifest first; the stand-in serves none, so InnerTube's stream follows.
        val c = open("Bản Tin Sáng Trực Tiếp", chip = "Live")
        TestApp.until(c, "the live fallback") { "/api/manifest/hls_variant/wN4uGb8oM2k.m3u8" in stub.requests && played("wN4uGb8oM2k", "c=ANDROID") }
    }

    companion object {
        val stub = InvidiousStub().start()
        @JvmStatic @AfterClass fun stop() = stub.stop()
    }
}
