/*
 * Result of an update check: whether an update exists, whether it is forced, and where to download
 * it.
 */
package com.hr.yjretail.orderlib.bean;

public class VersionInfo {

    public boolean update_flag;
    public String app_version;
    public String version_info;
    public String download_url;
    public boolean force_update_flag;

}
