/*
 * Carries the result of a customer login. Login's customer flow treats Success equal to "true" in
 * any letter case as success, and shows Message in a toast whether or not the login succeeds. On
 * success it copies the company, upline, company-name and customer-name values into the customer
 * session. Each field is a bare string with a getter and a setter and no checks.
 */
package com.garronex;

public class CustomerLoginResponse {
    /**
     * Success is text rather than a boolean, so callers compare it as a string; for example, both
     * "TRUE" and "true" pass Login's equalsIgnoreCase check.
     */
    private String Success,Message;
    private String company_id;
    private String company_name_on_bill;
    private String customer_name_on_bill;
    private String customer_id;
    private String upline_id;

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

    public String getCompany_name_on_bill() {
        return company_name_on_bill;
    }

    public void setCompany_name_on_bill(String company_name_on_bill) {
        this.company_name_on_bill = company_name_on_bill;
    }

    public String getCustomer_name_on_bill() {
        return customer_name_on_bill;
    }

    public void setCustomer_name_on_bill(String customer_name_on_bill) {
        this.customer_name_on_bill = customer_name_on_bill;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
