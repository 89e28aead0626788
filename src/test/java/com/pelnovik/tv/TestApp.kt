/*
 * Launches MainActivity under Robolectric, then finds, reads and acts on its Compose semantics
 * nodes directly. launch first closes any earlier activity, then stores the settings and builds a
 * new one into the shared controller. settle advances the main looper and forces layout, and until
 * polls the collected texts with settle between checks. click and type find a node by its text,
 * invoke its semantics action and then settle.
 */
package com.pelnovik.tv

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.datastore.preferences.core.edit
import com.pelnovik.tv.data.api.ApiClient
import com.pelnovik.tv.data.local.INSTANCE_URL_KEY
import com.pelnovik.tv.data.local.tvDataStore
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.invidious.InvidiousStub
import java.time.Duration

/** Starts MainActivity against the Invidious stand-in and reads and drives its Compose tree (no ui-test here). */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
object TestApp {
    /** Saves [instance], unless null, as the user's instance, points the feed and InnerTube at [stub], and starts the app. */
    fun launch(stub: InvidiousStub, instance: String? = stub.baseUrl): Activity {
        // runBlocking waits for the DataStore write, so the instance is stored before the activity
        // is built. With null nothing is written and the store keeps what it holds.
        if (instance != null) runBlocking { RuntimeEnvironment.getApplication().tvDataStore.edit { it[INSTANCE_URL_KEY] = instance } }
        ApiClient.trendsBaseUrl = stub.baseUrl
        ApiClient.innerTubeBaseUrl = stub.baseUrl
        // controller holds only one activity, so any activity from an earlier launch is torn down
        // first.
        close()
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // already resumed.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller!!.get()
    }

    /**
     * It is null before the first launch and after close. settle and close act on it.
     */
    private var controller: ActivityController<MainActivity>? = null

    /**
     * Destroys the app and runs what it left queued: Compose's main dispatcher is shared by the tests
     * of a class and would stall if a dispatch it posted were dropped when Robolectric resets the looper.
     */
    fun close() {
        // With no controller this chain does nothing, but the looper is still drained.
        controller?.pause()?.stop()?.destroy()
        controller = null
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pumps the main looper in 16 ms steps of virtual time, with real pauses for the network and the player,
     * and lays out each frame's composition, as a device's draw pass (absent here) would.
     */
    fun settle(ms: Long = 500) = repeat((ms / 16).toInt()) {
        // Example: settle(500) runs 500 / 16 = 31 steps, or 496 ms of virtual time. Anything under
        // 16 ms runs no step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        // Lazy lists compose their items during measure, so this call brings their rows into the
        // semantics tree.
        controller?.let { c -> root(c.get().window.decorView)?.measureAndLayoutForTest() }
        Thread.sleep(2)
    }

    /**
     * The check runs first, then settle(48), which is three 16 ms steps. The deadline is
     * wall-clock time, not virtual time. The failure message lists every text shown.
     */
    fun until(activity: Activity, what: String, timeoutMs: Long = 30_000, check: (List<String>) -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!check(texts(activity))) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what; have ${texts(activity)}" }
            settle(48)
        }
    }

    /**
     * Any substring matches, so untilShown(a, "Play") is also met by "Playlist".
     */
    fun untilShown(activity: Activity, text: String) = until(activity, text) { t -> t.any { text in it } }

    /**
     * Depth-first search for the first view that is a ViewRootForTest. Gives null if there is
     * none.
     */
    private fun root(v: View): ViewRootForTest? =
        v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    /**
     * The !! throws when no Compose root is attached. Merging puts a button's label on the node
     * that holds OnClick.
     */
    fun nodes(activity: Activity): List<SemanticsNode> =
        root(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * Text entries come first, then content descriptions, then editable text. A node with none of
     * these gives an empty list.
     */
    fun texts(node: SemanticsNode): List<String> = node.config.run {
        getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() + getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            listOfNotNull(getOrNull(SemanticsProperties.EditableText)?.text)
    }

    fun texts(activity: Activity): List<String> = nodes(activity).flatMap(::texts)

    /** The first node showing [text] as a whole, else the first one showing it within a longer text. */
    fun node(activity: Activity, text: String): SemanticsNode = nodes(activity).let { all ->
        all.firstOrNull { text in texts(it) } ?: all.firstOrNull { n -> texts(n).any { text in it } } ?: error("no node with '$text'; have ${texts(activity)}")
    }

    /**
     * config[...] throws if the node has no OnClick, and !! throws if its action is null.
     */
    fun click(activity: Activity, text: String) {
        node(activity, text).config[SemanticsActions.OnClick].action!!()
        settle(100)
    }

    /** Types into the text field holding [fieldText], then, with [submit], presses its IME action. */
    fun type(activity: Activity, fieldText: String, text: String, submit: Boolean = false) {
        // SetText replaces the field's whole text rather than appending to it.
        field(activity, fieldText).config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle(100)
        // The field now shows [text], so it is looked up again by that text. An empty [text]
        // matches the first editable field.
        if (submit) field(activity, text).config[SemanticsActions.OnImeAction].action!!()
        settle(100)
    }

    /**
     * Only nodes with SetText count, so a plain label with the same words is skipped. first throws
     * when no field matches.
     */
    private fun field(activity: Activity, text: String): SemanticsNode =
        nodes(activity).first { SemanticsActions.SetText in it.config && texts(it).any { t -> text in t } }
}
