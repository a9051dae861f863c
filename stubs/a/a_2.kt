// Helpers: a drawable by id, and starting a combine block at once.
package a

import android.content.Context
import android.graphics.drawable.Drawable

object a_2 {
    fun a0(context: Context, id: Int): Drawable? = context.getDrawable(id)

    fun r0(receiver: Q5.n_2, completion: Q5.n_2, block: Q5.l_2): Any? = block.run(completion)
}
