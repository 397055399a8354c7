/*
 * Marks bad server data; NetworkObserver toasts its message directly.
 */
package com.company.common.network.action;

import java.io.IOException;

public class ServerDataException extends IOException {
  public ServerDataException(String message) {
    super(message);
  }
}
