/*
 * Drives Home against a stub shared by the whole class. The tests check that the feed fills the
 * hero and category rows, that a category chip swaps the feed for filtered results until All is
 * chosen, and that a failing server shows its error until Retry succeeds.
 */
package com.pelnovik.tv

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.invidious.InvidiousStub

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @After fun close() = TestApp.close()

    @Test
    fun feedFillsTheHeroAndTheCategoryRows() {
        val a = TestApp.launch(stub)
        TestApp.until(a, "the hero row") { it.containsAll(listOf("Dành cho bạn", "Mưa Trên Phố Cũ (Lyric Video)")) }
        // Down the list, as the D-pad would move, to the category rows.
        TestApp.nodes(a).first { SemanticsProperties.VerticalScrollAxisRange in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, 300f)
        TestApp.until(a, "the Music row") { it.containsAll(listOf("Music", "Quiet Harbor Piano Session")) }
    }

    @Test
    fun aCategoryFiltersTheFeedUntilAll() {
        val a = TestApp.launch(stub)
        TestApp.untilShown(a, "Dành cho bạn")
        TestApp.click(a, "Sports")
        TestApp.until(a, "the filter rows") { it.containsAll(listOf("Sports • 2 videos", "Sports • VN", "Marathon Training Week 12")) }
        // While a filter is active the hero header is gone, so the filter replaces the feed rather
        // than adding to it.
        assertFalse(TestApp.texts(a).contains("Dành cho bạn"))
        TestApp.click(a, "All")
        TestApp.untilShown(a, "Dành cho bạn")
        assertFalse(TestApp.texts(a).any { "Sports •" in it })
    }

    @Test
    fun aFailureShowsItsMessageAndRetryLoadsAgain() {
        // down makes the stub answer with HTTP 503, and the request's path appears in the message
        // shown.
        stub.down = true
        try {
            val a = TestApp.launch(stub)
            TestApp.untilShown(a, "Could not load videos: HTTP 503 from /api/v1/trending")
            stub.down = false
            TestApp.click(a, "Retry")
            TestApp.untilShown(a, "Dành cho bạn")
            assertFalse(TestApp.texts(a).any { "Could not load" in it })
        } finally {
            // Reset even when the test fails, since the other tests share this stub.
            stub.down = false
        }
    }

    companion object {
        val stub = InvidiousStub().start()
        @JvmStatic @AfterClass fun stop() = stub.stop()
    }
}
