/*
 * Four public flags, all true on a new instance. Nothing here reads them, so their effect lies
 * wholly with the callback that checks them.
 */
package com.hr.yjretail.store.http;

/**
 * Per-request display options read by StoreHttpCallback; a request's createOption may switch them
 * off. By default loading hides after success and error, and the error message is shown.
 */
public class NetworkOption {
    public boolean hideLoadingOnSuccess = true;
    public boolean hideLoadingOnError = true;
    public boolean showErrorMessage = true;
    /**
     * Set by requests that show their own loading; StoreHttpCallback shows no loading itself.
     */
    public boolean showProgress = true;
}
