/*
 * Holds one entry of the company list NavigationCustomerActivity fetches for SwitchCompanyAdapter.
 * Its seven string fields have getters only, so no shown code changes them once the reply is
 * parsed.
 */
package com.garronex;

public class CompanyResponse {
    private String company_id,upline_id,company_name_on_bill,companycategory,company_address,phone,emails;

    public String getCompany_id() {
        return company_id;
    }

    public String getUpline_id() {
        return upline_id;
    }

    public String getCompany_name_on_bill() {
        return company_name_on_bill;
    }

    public String getCompanycategory() {
        return companycategory;
    }

    public String getCompany_address() {
        return company_address;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmails() {
        return emails;
    }
}
