/*
 * Declares the server endpoints as asynchronous Retrofit 1 calls. Each method returns void and
 * delivers the parsed reply to its trailing Callback, so results arrive later instead of coming
 * back from the call. All paths share the /aspire/ prefix. Most calls post form-encoded fields,
 * while companyLocation is a GET with no parameters and companyDropDown posts with no fields.
 * Instances come from Api.getClient, which joins these relative paths to the configured endpoint.
 */
package com.garronex.Retrofit;

import com.garronex.CompanyLocationReponse;
import com.garronex.CompanyResponse;
import com.garronex.CustomerDetailsResponse;
import com.garronex.CustomerLoginResponse;
import com.garronex.EmpLoginResponse;
import com.garronex.OTPReponse;
import com.garronex.RegistrationResponse;
import com.garronex.VendorerLoginResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;

public interface ApiInterface {


    @FormUrlEncoded
    @POST("/aspire/customer_register.php")
    void customerRegister(
            @Field("customer_name") String customer_name,
            @Field("email_id") String email_id,
            @Field("mobile_no") String mobile_no,
            @Field("address") String address,
            @Field("pincode") String pincode,
            @Field("company_id") String company_id,
            Callback<CustomerLoginResponse> response);


    @FormUrlEncoded

    @POST("/aspire/tokensubmit.php")
    void sendAccessToken(
            @Field("token_key") String token_key,
            @Field("for_id") String for_id,
            @Field("token_for") String token_for,
            Callback<RegistrationResponse> response);


    /**
     * Posts only the mobile number. The reply type OTPReponse is shared with sendOTP.
     */
    @FormUrlEncoded
    @POST("/aspire/forgot_password.php")
    void forgotPass(
            @Field("mobile_no") String mobile_no,
            Callback<OTPReponse> response);

    /**
     * The caller supplies the otp value, and it is posted with the number; this call does not
     * produce it.
     */
    @FormUrlEncoded
    @POST("/aspire/send_sms.php")
    void sendOTP(
            @Field("mobile_no") String mobile_no,
            @Field("otp") String otp,
            Callback<OTPReponse> response);


    // customer login

    @FormUrlEncoded
    @POST("/aspire/login.php")
    void customerLogin(
            @Field("id") String id,
            @Field("phone") String phone,
            Callback<CustomerLoginResponse> response);

    // Vendor Login
    @FormUrlEncoded
    @POST("/aspire/vendor_login.php")
    void vendorLogin(
            @Field("id") String id,
            @Field("phone") String phone,
            Callback<VendorerLoginResponse> response);

    // Company List
    @POST("/aspire/company_dropdown.php")
    void companyDropDown(
            Callback<EmpLoginResponse> response);


    /**
     * Plain GET with no parameters. The body must parse as a JSON array, because the callback
     * expects a List.
     */
    @GET("/aspire/company_info.php")
    void companyLocation(
            Callback<List<CompanyLocationReponse>> response);

    @FormUrlEncoded()
    @POST("/aspire/get_customer_details.php")
    void customerDetails(
            @Field("id") String id,
            @Field("phone") String phone,
            Callback<CustomerDetailsResponse> response);

    /**
     * Posts different keys (employee_id, contact_01) from the customer and vendor logins. Its
     * reply type EmpLoginResponse is shared with companyDropDown.
     */
    @FormUrlEncoded()
    @POST("/aspire/emp_login.php")
    void empLogin(
            @Field("employee_id") String employee_id,
            @Field("contact_01") String contact_01,
            Callback<EmpLoginResponse> response);


    /**
     * Posts to switch_company and expects a JSON array of CompanyResponse, which is the list that
     * SwitchCompanyAdapter displays.
     */
    @FormUrlEncoded()
    @POST("/aspire/switch_company.php")
    void getCompanyList(
            @Field("id") String id,
            @Field("phone") String phone,
            @Field("company_id") String company_id,
            Callback<List<CompanyResponse>> response);

    /**
     * Posts the chosen company_id for the customer identified by id and phone.
     * SwitchCompanyAdapter calls it only after the user confirms a switch.
     */
    @FormUrlEncoded()
    @POST("/aspire/updatecompany_id.php")
    void updateCompanyId(
            @Field("id") String id,
            @Field("phone") String phone,
            @Field("company_id") String company_id,
            Callback<CustomerLoginResponse> response);
}
