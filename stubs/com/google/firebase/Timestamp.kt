// A point in time for the document caches: seconds and nanoseconds.
package com.google.firebase

/**
 * No range checks; Firebase rejects nanoseconds outside 0 to 999,999,999.
 */
data class Timestamp(@JvmField val b: Long, @JvmField val c: Int)
