// A call's status: code 0 is success, with an optional message.
package com.google.android.gms.common.api;

public class Status {
  public static final Status RESULT_SUCCESS = new Status(0, null, null, null);
  public final int code;
  private final String statusMessage;

  /** The last two arguments are not kept. */
  public Status(int code, String statusMessage, Object resolution, Object source) {
    this.code = code;
    this.statusMessage = statusMessage;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public boolean isSuccess() {
    // Play services also counts negative codes as success.
    return code == 0;
  }
}
