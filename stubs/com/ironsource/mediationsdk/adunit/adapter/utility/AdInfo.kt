// Stand-in for the mediation SDK's ad info: the ad unit it describes.
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo(@JvmField val adUnit: String?)
