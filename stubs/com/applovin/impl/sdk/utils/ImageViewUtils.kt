// Stand-in for the ad SDK's image helper: shows an image file in a view; a missing file is logged and skipped.
package com.applovin.impl.sdk.utils

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.applovin.impl.sdk.j_2
import java.io.File

object ImageViewUtils {
    fun d(sdk: j_2?, text: String?, view: ImageView?, uri: Uri?) {
        val path = uri?.path
        if (path != null && File(path).isFile) view?.setImageDrawable(Drawable.createFromPath(path)) else sdk?.logs?.add("$text: no image at $uri")
    }
}
