/*
 * Declares no members and has no behavior.
 */
package com.company.common.network.retrofit;

public class Api {
}
