// Stand-in for an ad response's info: keeps its id and adapter name.
package com.google.android.gms.ads

data class ResponseInfo(val responseId: String?, val mediationAdapterClassName: String?)
