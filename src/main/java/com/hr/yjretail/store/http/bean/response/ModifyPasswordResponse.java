package com.hr.yjretail.store.http.bean.response;

/**
 * Same staff profile shape as LoginResponse plus type fields; the sample shows referral_code and
 * staff_pic as empty strings.
 */
public class ModifyPasswordResponse {

    /**
     * staff_job_name : 店员
     * referral_code :
     * staff_pic :
     * dept_id : 199
     * dept_type : S
     * staff_name : 测试店员6号
     * staff_type : 5
     * staff_job : clerk
     */

    public String staff_job_name;
    public String referral_code;
    public String staff_pic;
    public String staff_account;
    public String login_token;
    public String dept_id;
    public String dept_type;
    public String staff_name;
    public String staff_type;
    public String staff_job;
    public String phone_num;
    public String dept_name;
}
