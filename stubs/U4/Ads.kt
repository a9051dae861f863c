// Stand-ins for the ad plugin's values (ad, load error, reward, response info) and the codec of its channel.
package U4

import com.google.android.gms.ads.ResponseInfo
import java.io.DataOutputStream
import java.nio.ByteBuffer

class k_2

data class h(val code: Int, val message: String, val domain: String)

data class S_2(val amount: Int, val type: String)

data class j_2(val info: ResponseInfo)

/** Encodes the values above with their own tags. */
class AdCodec : J4.u_2() {
    override fun writeValue(out: DataOutputStream, value: Any?) {
        val fields = when (value) {
            is j_2 -> listOf(128, value.info.responseId, value.info.mediationAdapterClassName)
            is h -> listOf(129, value.code, value.message, value.domain)
            is S_2 -> listOf(130, value.amount, value.type)
            else -> return super.writeValue(out, value)
        }
        out.writeByte(fields[0] as Int)
        fields.drop(1).forEach { writeValue(out, it) }
    }

    override fun readValueOfType(type: Int, buffer: ByteBuffer): Any? = when (type) {
        128 -> j_2(ResponseInfo(readValue(buffer) as String?, readValue(buffer) as String?))
        129 -> h(readValue(buffer) as Int, readValue(buffer) as String, readValue(buffer) as String)
        130 -> S_2(readValue(buffer) as Int, readValue(buffer) as String)
        else -> super.readValueOfType(type, buffer)
    }
}
