package smoke
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
@RunWith(RobolectricTestRunner::class)
class SmokeTest { @Test fun runs() { assertEquals(Looper.getMainLooper(), Looper.myLooper()); android.database.sqlite.SQLiteDatabase.create(null).execSQL("CREATE TABLE t(a)") } }
