// Semantics actions.
package io.flutter.view

enum class d_2 { TAP, LONG_PRESS }
