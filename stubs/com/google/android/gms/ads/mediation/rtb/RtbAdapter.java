// Base of real-time bidding adapters.
package com.google.android.gms.ads.mediation.rtb;

/**
 * Empty here; the SDK's class declares abstract methods such as collectSignals.
 */
public abstract class RtbAdapter {}
