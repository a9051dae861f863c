// The binary messenger's names: B4.b_2 is binarymessaging.Messenger, B4.g_2 the binary reply.
package B4

import java.nio.ByteBuffer

typealias b_2 = binarymessaging.Messenger

fun interface g_2 {
    fun a(reply: ByteBuffer?)
}
