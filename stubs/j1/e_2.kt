// A tagged holder: c keeps a value (the event manager in kind 17, the Firestore serializer elsewhere).
package j1

class e_2(@JvmField var c: Any?, @JvmField val kind: Int)
