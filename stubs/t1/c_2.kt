// A holder: c keeps a window backend or the messages of a producer.
package t1

class c_2(@JvmField var c: Any?)
