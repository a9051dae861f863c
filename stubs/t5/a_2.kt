// The marker of a suspended call.
package t5

enum class a_2 { COROUTINE_SUSPENDED }
