/*
 * A plain data holder of four string fields, each with a getter and a setter and no validation, so
 * every field stays null until its setter is called.
 */
package com.garronex;

public class CustomerDetailsResponse {
    /**
     * All four values are strings, including the id and mobile number, so any numeric checks or
     * formatting are left to callers.
     */
    private String id,customer_name_on_bill,mobileno,company_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomer_name_on_bill() {
        return customer_name_on_bill;
    }

    public void setCustomer_name_on_bill(String customer_name_on_bill) {
        this.customer_name_on_bill = customer_name_on_bill;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
}
