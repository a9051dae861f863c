// Stand-in for the ad SDK's instance (a log sink) and its file cache, which reads a file for a request.
package com.applovin.impl.sdk

import java.io.File
import java.io.IOException

class j_2 {
    @JvmField val logs = ArrayList<String>()
}

class c_2 {
    /** A cache request. */
    class c_3(@JvmField val url: String?)

    fun interface a_2 {
        fun a(request: c_3?, bytes: ByteArray?, error: Exception?)
    }

    companion object {
        /** Hands [callback] the file's bytes, or the error reading it. */
        fun b(cache: c_2?, file: File?, request: c_3?, callback: a_2?) {
            cache ?: return
            val bytes = try {
                file!!.readBytes()
            } catch (e: IOException) {
                callback?.a(request, null, e)
                return
            }
            callback?.a(request, bytes, null)
        }
    }
}
