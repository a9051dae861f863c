// RPC headers: header name to value.
package com.google.android.gms.common.api.internal

class F_2 : HashMap<String, String>()
