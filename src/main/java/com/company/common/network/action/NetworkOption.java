/*
 * Flags NetworkObserver reads: the defaults hide loading on every outcome and toast only on
 * failures and errors.
 */
package com.company.common.network.action;

public class NetworkOption {
  public boolean hideLoadingOnSuccess = true;
  public boolean hideLoadingOnFailure = true;
  public boolean hideLoadingOnError = true;
  public boolean toastOnSuccess = false;
  public boolean toastOnFailure = true;
  public boolean toastOnError = true;
}
