/*
 * Checks that a saved instance URL survives a restart. The app starts on a dead instance, a blank
 * entry is not saved, and a valid one makes Home load. A new launch without an instance then reads
 * the saved URL back.
 */
package com.pelnovik.tv

import com.pelnovik.tv.data.api.ApiClient
import org.junit.After
import org.junit.AfterClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.invidious.InvidiousStub

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After fun close() = TestApp.close()

    @Test
    fun theSavedInstanceFeedsHomeAlsoAfterARestart() {
        val dead = stub.baseUrl + "/dead"
        val a = TestApp.launch(stub, instance = dead)
        TestApp.untilShown(a, "Could not load videos: HTTP 404")
        TestApp.click(a, "Settings")
        TestApp.type(a, "Invidious instance URL", "   ")
        TestApp.click(a, "Save")
        TestApp.untilShown(a, "Using $dead")
        TestApp.type(a, "Invidious instance URL", stub.baseUrl + "/")
        TestApp.click(a, "Save")
        // The slash typed at the end is not part of the label shown.
        TestApp.until(a, "the new instance") { "Using ${stub.baseUrl}" in it }
        TestApp.click(a, "Home")
        TestApp.untilShown(a, "Mưa Trên Phố Cũ (Lyric Video)")

        // Setting ApiClient back to the dead instance in memory first proves that the second
        // launch takes the instance from storage.
        ApiClient.setInstance(dead)
        val b = TestApp.launch(stub, instance = null)
        TestApp.untilShown(b, "Mưa Trên Phố Cũ (Lyric Video)")
    }

    companion object {
        val stub = InvidiousStub().start()
        @JvmStatic @AfterClass fun stop() = stub.stop()
    }
}
