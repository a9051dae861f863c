// A window layout: its display features, equal by value.
package T0

data class m_2(val displayFeatures: List<Any?>)
