// Stand-in for the client settings: a type only here.
package F0

class a_2
