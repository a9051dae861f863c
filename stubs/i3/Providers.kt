// The signed-in user and stand-ins of the auth and app check providers (types only here).
package i3

class f_2(@JvmField val a: String?)

class e_2

class b_2
