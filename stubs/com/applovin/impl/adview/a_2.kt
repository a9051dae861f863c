// Stand-in for the ad SDK's ad-view controller: keeps the text it shows.
package com.applovin.impl.adview

class a_2 {
    @JvmField var text: String? = null
}
