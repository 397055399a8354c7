/*
 * Login reply with staff identity, department, job code and display name, a photo path and a login
 * token.
 */
package com.hr.yjretail.store.http.bean.response;

public class LoginResponse {

    /**
     * staff_job : clerk
     * staff_pic : image/aefkdjer/ksufejr
     * staff_job_name : 营业员ss
     */

    public String dept_name;
    public String phone_num;
    public String staff_account;
    public String staff_name;
    public String staff_job;
    public String dept_id;
    public String login_token;
    public String staff_pic;
    public String staff_job_name;
}
