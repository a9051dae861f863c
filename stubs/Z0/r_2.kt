// A counter of rows read.
package Z0

class r_2 {
    @JvmField
    var b = 0
}
