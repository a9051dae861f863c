// The work database on SQLite (in memory by default) with its SystemIdInfo table.
package androidx.work.impl

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class WorkDatabase_Impl(@JvmField val db: SQLiteDatabase = SQLiteDatabase.create(null)) {
    init {
        db.execSQL("CREATE TABLE IF NOT EXISTS SystemIdInfo (work_spec_id TEXT NOT NULL PRIMARY KEY, system_id INTEGER NOT NULL)")
    }

    /** The main-thread check: this database allows main-thread queries. */
    fun b() {}

    fun c() = db.beginTransaction()

    fun h() = db.setTransactionSuccessful()

    fun f() = db.endTransaction()

    fun g(query: z0.j_2): Cursor = m3.Query(db, query.sql).binding(*query.args).cursor()
}
