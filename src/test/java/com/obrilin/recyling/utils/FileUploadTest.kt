/*
 * Uploads bytes to StandIn's server and checks what its uploads map recorded under each path.
 * FileUploadUtility reads a temp file and reports through FileUploadListener, while
 * ApiHelper.putRequestAWS sends a byte array from a suspend call. The 5000 bytes cycle through 0
 * to 250, so a dropped or reordered block would not match.
 */
package com.obrilin.recyling.utils

import android.content.Intent
import android.os.Looper
import com.obrilin.recyling.StandIn
import com.obrilin.recyling.data.api.ApiHelper
import com.obrilin.recyling.ui.splash.MainActivity
import com.obrilin.recyling.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileUploadTest {
    private val bytes = ByteArray(5000) { (it % 251).toByte() }

    @Test
    fun fileUploadUtilityPutsTheFileWithItsContentTypeAndReportsBack() {
        val file = File.createTempFile("photo", ".png").apply { writeBytes(bytes) }
        var reported = false
        FileUploadUtility(StandIn.server.url + "upload/photo.png", file.path, "image/png", object : FileUploadListener {
            override fun onSuccess() {
                reported = true
            }
        }).execute()
        // waitUntil keeps running the main looper until the listener has been called.
        waitUntil { reported }
        val upload = StandIn.server.uploads.getValue("upload/photo.png")
        assertEquals("image/png", upload.contentType)
        assertArrayEquals(bytes, upload.bytes)
    }

    @Test
    fun aFailedUploadIsNotReportedAsSuccess() {
        val file = File.createTempFile("photo", ".png").apply { writeBytes(bytes) }
        // The three cases are a file that does not exist, an address that cannot be parsed, and a
        // server path outside upload/.
        for ((url, path) in listOf(
            StandIn.server.url + "upload/gone.png" to file.path + ".gone",
            "not an address" to file.path,
            StandIn.server.url + "photo.png" to file.path,
        )) {
            var reported = false
            val task = FileUploadUtility(url, path, "image/png", object : FileUploadListener {
                override fun onSuccess() {
                    reported = true
                }
            }).execute()
            // get waits for the task's result, which must be false in each case.
            assertFalse(task.get())
            // Idling lets any success callback be delivered before reported is checked.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(url, reported)
        }
    }

    @Test
    fun putRequestAwsSendsTheBodyRawWithItsContentType() {
        // The activity is only set up here and is not used again before ApiHelper is created.
        Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("startlogin", true)).setup()
        // runBlocking waits for the suspend call, so the upload is recorded before the checks run.
        runBlocking { ApiHelper().putRequestAWS("application/pdf", StandIn.server.url + "upload/bill.pdf", bytes) }
        val upload = StandIn.server.uploads.getValue("upload/bill.pdf")
        assertEquals("application/pdf", upload.contentType)
        assertArrayEquals(bytes, upload.bytes)
    }
}
