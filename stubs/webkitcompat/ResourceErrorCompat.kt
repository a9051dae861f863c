// A web resource error: its code and description.
package webkitcompat

class ResourceErrorCompat(@JvmField val code: Int, @JvmField val description: CharSequence?)
