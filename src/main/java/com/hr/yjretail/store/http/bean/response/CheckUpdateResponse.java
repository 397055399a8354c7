/*
 * Version-check reply: inherits status fields from ApiResponse and adds the version, update and
 * forced-update flags, a download address and version notes.
 */
package com.hr.yjretail.store.http.bean.response;

public class CheckUpdateResponse extends ApiResponse{

    /**
     * app_version : 1.0.0
     * update_flag : true
     * force_update_flag : false
     * version_info : ["1、修复了所有bug","2、修复了所有bug","3、修复了所有bug","4、修复了所有bug","5、修复了所有bug"]
     */

    public String app_version;
    public boolean update_flag;
    public boolean force_update_flag;
    public String download_url;
    public String version_info;

}
