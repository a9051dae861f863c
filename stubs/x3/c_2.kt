// Stand-in for the Dart side's accessibility messages: each is answered with null.
package x3

import messagechannel.MessageHandler
import messagechannel.Reply

class c_2(@JvmField val owner: Any?, @JvmField val kind: Int) : MessageHandler {
    override fun onMessage(message: Any?, reply: Reply) = reply.reply(null)
}
