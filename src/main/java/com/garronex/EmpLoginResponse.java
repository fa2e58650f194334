/*
 * Carries an employee login result. Login reads Success as a role word rather than a flag:
 * "partner" and "employee", in any letter case, each pick a different session and home screen. Any
 * other value shows Message as a refusal. On success, the company, upline, cust_id, company name
 * and empname values are copied into the chosen session.
 */
package com.garronex;

public class EmpLoginResponse {
    /**
     * Both fields stay null until set; Success must hold one of the two role words for Login to
     * continue.
     */
    private String Success,Message;
    private String company_id;
    private String upline_id;
    private String empname;
    private String company_name_on_bill;
    private String cust_id;

    public String getCust_id() {
        return cust_id;
    }

    public void setCust_id(String cust_id) {
        this.cust_id = cust_id;
    }

    public String getUpline_id() {
        return upline_id;
    }

    public void setUpline_id(String upline_id) {
        this.upline_id = upline_id;
    }

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getEmpname() {
        return empname;
    }

    public void setEmpname(String empname) {
        this.empname = empname;
    }

    public String getCompany_name_on_bill() {
        return company_name_on_bill;
    }

    public void setCompany_name_on_bill(String company_name_on_bill) {
        this.company_name_on_bill = company_name_on_bill;
    }
}
