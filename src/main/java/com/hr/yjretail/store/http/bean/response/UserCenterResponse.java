package com.hr.yjretail.store.http.bean.response;

/**
 * Profile of the logged-in staff member, with the same fields as ModifyPasswordResponse minus the
 * token.
 */
public class UserCenterResponse {

    /**
     * dept_name : 自营公司
     * staff_job : HR
     * dept_id : 1
     * staff_job_name : 人事主管
     * staff_pic : image/aefkdjer/ksufejr
     * referral_code : j10c
     * dept_type : CO
     * staff_type : 3
     */

    public String staff_pic;
    public String phone_num;
    public String dept_name;
    public String staff_job;
    public String staff_name;
    public String dept_id;
    public String staff_job_name;
    public String staff_account;
    public String referral_code;
    /**
     * Opaque codes such as "CO" or "S", compared as text.
     */
    public String dept_type;
    public String staff_type;
}
