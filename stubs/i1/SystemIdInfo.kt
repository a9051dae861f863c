// SystemIdInfo rows: the row (d_2), its insert (b_2) and its delete statement (e_2).
package i1

import android.database.sqlite.SQLiteStatement
import androidx.work.impl.WorkDatabase_Impl

data class d_2(val a: String?, val b: Int)

class b_2(@JvmField val database: WorkDatabase_Impl, @JvmField val kind: Int) {
    fun e(info: d_2) = database.db.execSQL(
        "INSERT OR REPLACE INTO SystemIdInfo (work_spec_id, system_id) VALUES (?, ?)", arrayOf<Any?>(info.a, info.b))
}

class e_2(@JvmField val database: WorkDatabase_Impl, @JvmField val kind: Int) {
    fun a() = Statement(database.db.compileStatement("DELETE FROM SystemIdInfo where work_spec_id=?"))

    fun c(statement: Statement) = statement.s.close()

    class Statement(@JvmField val s: SQLiteStatement) {
        fun h(index: Int) = s.bindNull(index)

        fun l(index: Int, value: String) = s.bindString(index, value)

        fun r() = s.executeUpdateDelete()
    }
}
