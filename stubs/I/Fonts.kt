// Font family XML: the parser (b_2) and the family's font resource ids (f_2).
package I

import android.content.res.Resources
import android.content.res.XmlResourceParser
import org.xmlpull.v1.XmlPullParser

class f_2(@JvmField val a: List<Int>)

object b_2 {
    /** The fonts of a <font-family> root; null for any other root. */
    fun i(parser: XmlResourceParser, res: Resources): f_2? {
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.eventType == XmlPullParser.END_DOCUMENT) return null
        }
        if (parser.name != "font-family") return null
        val fonts = ArrayList<Int>()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType == XmlPullParser.START_TAG && parser.name == "font") {
                fonts.add(parser.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "font", 0))
            }
        }
        return f_2(fonts)
    }
}
