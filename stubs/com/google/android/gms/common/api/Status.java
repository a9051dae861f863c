// A call's status: code 0 is success, c the message.
package com.google.android.gms.common.api;

public class Status {
  public static final Status g = new Status(0, null, null, null);
  public final int code;
  public final String c;

  /** The last two arguments are not kept. */
  public Status(int code, String message, Object resolution, Object source) {
    this.code = code;
    this.c = message;
  }

  public boolean k() {
    return code == 0;
  }
}
