// String helper: joins three parts.
package com.ironsource

object rh {
    fun f(a: String, b: String, c: String): String = a + b + c
}
