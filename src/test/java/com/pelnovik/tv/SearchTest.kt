/*
 * Exercises search against the stub. The tests cover suggestions, results, opening a result and a
 * recent search kept across launches; trending keywords, including reloading them after a failed
 * feed; and the history order, tested directly on SearchViewModel.
 */
package com.pelnovik.tv

import androidx.compose.ui.semantics.SemanticsActions
import org.robolectric.RuntimeEnvironment
import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.viewmodel.SearchViewModel
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.invidious.InvidiousStub

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @After fun close() = TestApp.close()

    @Test
    fun aQueryGivesSuggestionsResultsAndARecentSearch() {
        val a = TestApp.launch(stub)
        TestApp.click(a, "Search")
        TestApp.type(a, "Search videos", "pia")
        TestApp.until(a, "suggestions") { "piano" in it }
        // The field is now found by its text pia, and submit presses the keyboard's search key.
        TestApp.type(a, "pia", "piano", submit = true)
        TestApp.until(a, "the result and the recent search") { it.containsAll(listOf("Quiet Harbor Piano Session", "Recent searches")) }
        TestApp.click(a, "Quiet Harbor Piano Session")
        TestApp.until(a, "the player") { "/api/v1/videos/pW8cYx4HkZe" in stub.requests }

        val b = TestApp.launch(stub)
        TestApp.click(b, "Search")
        // A fresh launch still shows piano, so the history is read back from storage rather than
        // held by the first activity.
        TestApp.until(b, "the kept search") { it.containsAll(listOf("Recent searches", "piano")) }
    }

    @Test
    fun trendingKeywordsComeFromTheFeedInTwoRows() {
        val a = TestApp.launch(stub)
        // Pointing the trends feed at a missing path makes the initial load fail, so no keyword
        // may appear.
        ApiClient.trendsBaseUrl = stub.baseUrl + "/dead"
        TestApp.click(a, "Search")
        TestApp.settle()
        assertFalse(TestApp.texts(a).toString(), TestApp.texts(a).contains("vietnam"))
        ApiClient.trendsBaseUrl = stub.baseUrl
        val header = "Xu hướng tìm kiếm tại Việt Nam (VN)"
        // The first clickable node after the header is clicked to load the keywords again, this
        // time from the working feed.
        TestApp.nodes(a).dropWhile { header !in TestApp.texts(it) }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!()
        TestApp.until(a, "the trending keywords") { "vietnam" in it }
        // The ten most frequent keywords of the stand-in's data, five a row.
        val rows = TestApp.nodes(a).dropWhile { header !in TestApp.texts(it) }.drop(2).filter { TestApp.texts(it).isNotEmpty() }
            .groupBy({ it.boundsInRoot.top }, { TestApp.texts(it).single() })
        // Grouping by top edge makes each key one on-screen row of keywords.
        assertEquals(listOf(5, 5), rows.values.map { it.size })
        assertEquals("vietnam", rows.values.first().first())
    }

    @Test
    fun recentSearchesAreNewestFirstWithoutRepeats() {
        val vm = SearchViewModel(RuntimeEnvironment.getApplication())
        // The empty keyword is ignored and " a1 " is trimmed to a1. settle lets each store edit
        // finish before the next call cancels the previous search job.
        for (kw in listOf("a1", "b1", " a1 ", "")) { vm.selectKeyword(kw); TestApp.settle(100) }
        // Only the first two entries are checked, so older entries do not affect the result.
        assertEquals(listOf("a1", "b1"), vm.history.value.take(2))
        assertEquals(1, vm.history.value.count { it == "a1" })
    }

    companion object {
        val stub = InvidiousStub().start()
        @JvmStatic @AfterClass fun stop() = stub.stop()
    }
}
