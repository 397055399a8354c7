/*
 * Keeps the signed-in user's token, user id, account and login flag in static fields, so every
 * caller in the process reads and writes one shared copy through these getters and setters. The
 * token starts as an empty string, the other strings start null and the flag starts false; nothing
 * here synchronizes access.
 */
package com.belreto.pharmacy.support.constant;

/**
 * 存放运行过程中会变化的值
 */

public final class PharmacyDynamicValue
{
    /**
     * 用户的token
     */
    private static String token = "";

    /**
     * 用户的id
     */
    private static String userId;

    public static String getToken()
    {
        return token;
    }

    public static void setToken(String token)
    {
        PharmacyDynamicValue.token = token;
    }

    public static String getUserId()
    {
        return userId;
    }

    /**
     * The presenters read this id at the moment each request is built, so it must be set before
     * they load data or they send null.
     */
    public static void setUserId(String userId)
    {
        PharmacyDynamicValue.userId = userId;
    }

    /**
     * 账号
     */
    private static String account;

    public static String getAccount()
    {
        return account;
    }

    public static void setAccount(String account)
    {
        PharmacyDynamicValue.account = account;
    }

    /**
     * 登陆状态
     */
    private static boolean loggedIn;

    public static boolean getLoggedIn()
    {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn)
    {
        PharmacyDynamicValue.loggedIn = loggedIn;
    }
}
