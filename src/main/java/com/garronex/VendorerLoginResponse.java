/*
 * Holds the vendor login reply that ApiInterface.vendorLogin parses: ids, vendor and bill names,
 * and a status and message. It has one plain getter and setter per field and no other logic.
 */
package com.garronex;

public class VendorerLoginResponse {
    /**
     * Retrofit's default Gson converter fills fields by their exact names, so the capitalized
     * Success and Message must match the reply's keys. Success is a string, not a boolean.
     */
    private String Success;
    private String Message;
    /**
     * Company, vendor and upline ids are kept as strings, matching how the other requests send ids
     * as form fields.
     */
    private String company_id;
    private String vendor_id;
    private String vendorname;
    private String company_name_on_bill;
    private String upline_id;

    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        Success = success;
    }

    public String getUpline_id() {
        return upline_id;
    }

    public void setUpline_id(String upline_id) {
        this.upline_id = upline_id;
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

    public String getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(String vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getVendorname() {
        return vendorname;
    }

    public void setVendorname(String vendorname) {
        this.vendorname = vendorname;
    }

    public String getCompany_name_on_bill() {
        return company_name_on_bill;
    }

    public void setCompany_name_on_bill(String company_name_on_bill) {
        this.company_name_on_bill = company_name_on_bill;
    }
}
