// Helpers: a cursor's column index, and an argument check.
package T1

import android.database.Cursor

object g_2 {
    fun L(cursor: Cursor, name: String): Int = cursor.getColumnIndexOrThrow(name)

    fun c(message: String, valid: Boolean) = require(valid) { message }
}
