// A value a key lookup keeps.
package z2

class a_2
