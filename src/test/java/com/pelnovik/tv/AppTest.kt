/*
 * Checks that the app opens on Home against the Invidious stub, waiting for the feed header before
 * reading the navigation and category chip texts. The stub serves the whole class and stops after
 * it; each test closes its activity.
 */
package com.pelnovik.tv

import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.invidious.InvidiousStub

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @After fun close() = TestApp.close()

    @Test
    fun startsOnHomeWithTheBar() {
        val activity = TestApp.launch(stub)
        TestApp.untilShown(activity, "Dành cho bạn")
        val texts = TestApp.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Search", "Settings", "All", "Music")))
    }

    companion object {
        val stub = InvidiousStub().start()
        @JvmStatic @AfterClass fun stop() = stub.stop()
    }
}
