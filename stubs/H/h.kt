// Resource helper: a colour state list by id.
package H

import android.content.Context
import android.content.res.ColorStateList

object h {
    fun getColorStateList(context: Context, id: Int): ColorStateList? = context.getColorStateList(id)
}
