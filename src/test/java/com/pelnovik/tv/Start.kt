/*
 * Runs MainActivity against its own stub, performs the given steps through TestApp, then prints
 * the screen's texts and saves a screenshot. A step with an unknown verb fails the run. The
 * activity and the stub are closed in finally, so a failing step still releases them.
 */
package com.pelnovik.tv

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.invidious.InvidiousStub
import java.io.File

/**
 * The app's start as the README gives it: MainActivity under Robolectric (the device here), reading from the
 * Invidious stand-in (data from -Dinvidious.data). -Dsteps runs a user's steps, separated by ';':
 * "click:Text", "type:Field=text", "search:Field=text" (typed, then the keyboard's search key) and "wait:Text".
 * It prints the texts on screen and writes target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        val stub = InvidiousStub().start()
        try {
            val a = TestApp.launch(stub)
            TestApp.untilShown(a, "Dành cho bạn")
            for (step in System.getProperty("steps").orEmpty().split(';').filter { it.isNotBlank() }) {
                val (verb, arg) = step.split(':', limit = 2)
                // Appending an empty string guarantees two parts. Field gives Field with empty
                // text, and Field=a=b gives Field with a=b.
                val (field, text) = (arg.split('=', limit = 2) + "").take(2)
                when (verb.trim()) {
                    "click" -> TestApp.click(a, arg)
                    "type", "search" -> TestApp.type(a, field, text, submit = verb.trim() == "search")
                    "wait" -> TestApp.untilShown(a, arg)
                    else -> error("unknown step $step")
                }
            }
            // A final settle lets the last step's effects show before the texts are read.
            TestApp.settle(2000)
            println(TestApp.texts(a).joinToString("\n"))
            val view = a.window.decorView
            // The decor view is drawn into an ARGB bitmap; NATIVE graphics mode makes Robolectric
            // draw real pixels.
            val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
            File("target/screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/screen.png")
        } finally {
            TestApp.close()
            stub.stop()
        }
    }
}
