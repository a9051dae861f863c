// app.bridge.G0_2 is messagechannel.MessageChannel.
package app.bridge

typealias G0_2 = messagechannel.MessageChannel
