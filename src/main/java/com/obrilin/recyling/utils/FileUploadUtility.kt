/*
 * Uploads one local file to a URL with an HTTP PUT on a background thread, then reports success
 * back on the UI thread. doInBackground streams the file through the connection kept in
 * urlconnection, then reads the response code from that same connection, so the second step relies
 * on the first having opened it. onPostExecute gets the combined result and calls the listener
 * only when it is true.
 */
package com.obrilin.recyling.utils

import android.os.AsyncTask
import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

@Suppress("DEPRECATION")
class FileUploadUtility(
    private val mUrl: String,
    private val mImagePath: String,
    val fileType: String,
    val mListener: FileUploadListener,
) :
    AsyncTask<Void?, Void?, Boolean>() {

    lateinit var urlconnection : URLConnection
    protected override fun doInBackground(vararg voids: Void?): Boolean {
        var uploaded = false
        try {
            val uploadFile = File(mImagePath)
            urlconnection = URL(mUrl).openConnection()
            urlconnection.doOutput = true
            urlconnection.doInput = true
            //set request to PUT
            if (urlconnection is HttpURLConnection) {
                (urlconnection as HttpURLConnection).requestMethod = "PUT"
                urlconnection.setRequestProperty("Content-type", fileType)
                urlconnection.connect()
            }
            val out = BufferedOutputStream(urlconnection.getOutputStream())
            val `in` = FileInputStream(uploadFile)
            val bin = BufferedInputStream(`in`)
            val buffer = ByteArray(2048)
            var line = 0
            // line holds how many bytes each read returned, at most 2048, so only that many are
            // written.
            while (`in`.read(buffer).also { line = it } != -1) {
                out.write(buffer, 0, line)
            }
            bin.close()
            out.close()
            uploaded = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //Read data to get response Code,
        try {
            // If the first try failed before the connection was assigned, this lateinit access
            // throws and the catch yields false; a 2xx code never overrides a failed send.
            uploaded = (urlconnection as HttpURLConnection).responseCode in 200..299 && uploaded
            (urlconnection as HttpURLConnection).disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
            uploaded = false
        }
        // True only when the whole file was sent and the server accepted it.
        return uploaded
    }

    protected override fun onPostExecute(b: Boolean) {
        // This runs on the UI thread after every execution; only an upload that worked is reported.
        if (b) mListener.onSuccess()
        Log.i("", "")
    }
}
