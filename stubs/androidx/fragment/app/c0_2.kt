// Map helper: puts an id and a name under their keys.
package androidx.fragment.app

object c0_2 {
    fun q(id: Int, map: HashMap<Any?, Any?>, idKey: String, nameKey: String, name: String) {
        map[idKey] = id
        map[nameKey] = name
    }
}
