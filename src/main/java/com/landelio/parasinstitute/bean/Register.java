/*
 * Gson bean for a user record, with each field filled from the JSON key named in its
 * SerializedName annotation. Renaming a Java field is harmless, but changing an annotation string
 * changes which key is read. Every value is a String, including ids and flags, and a key absent
 * from the reply leaves its field null. The getters and setters only read and write the fields,
 * with no checks or conversion, so callers must parse or validate values themselves.
 */
package com.landelio.parasinstitute.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The registered user, as the server sends it and as the users table keeps it.
 */
public class Register {

    /**
     * FragmentProfile shows this after "User Id : "; ApiService.fetch_user_tb takes a form field
     * with the same key, id.
     */
    @SerializedName("id")
    private String id;
    /**
     * Read from admin_id, the same key that fetch_user_tb sends as a form field alongside id.
     */
    @SerializedName("admin_id")
    private String adminId;
    /**
     * active, like registered below, is a String rather than a boolean, so test its text and
     * expect null when the key was absent.
     */
    @SerializedName("active")
    private String active;
    @SerializedName("company")
    private String company;
    @SerializedName("email")
    private String email;
    /**
     * FragmentProfile joins firstName and lastName with a space, and string concatenation turns
     * null into the text null, so a missing first_name shows as "null" followed by the last name.
     */
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("ip_address")
    private String ipAddress;
    @SerializedName("password")
    private String password;
    /**
     * FragmentProfile prints this after "Phone : "; as a String it keeps leading zeros or a plus
     * sign that a numeric type would drop.
     */
    @SerializedName("phone")
    private String phone;
    @SerializedName("registration_code")
    private String registrationCode;
    @SerializedName("created_on")
    private String createdOn;
    @SerializedName("registered")
    private String registered;
    @SerializedName("username")
    private String username;
    @SerializedName("userfile")
    private String userfile;
    /**
     * Shown by FragmentProfile after "Institute : ".
     */
    @SerializedName("institute")
    private String institute;
    /**
     * supportEmail and supportMobile are what FragmentSupport shows, taken from the user that
     * RegisterRepo.getUser returns rather than from a separate source.
     */
    @SerializedName("support_email")
    private String supportEmail;
    @SerializedName("support_mobile")
    private String supportMobile;
    @SerializedName("token")
    private String token;
    @SerializedName("aadharno")
    private String aadharno;
    @SerializedName("salt")
    private String salt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegistrationCode() {
        return registrationCode;
    }

    public void setRegistrationCode(String registrationCode) {
        this.registrationCode = registrationCode;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getRegistered() {
        return registered;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserfile() {
        return userfile;
    }

    public void setUserfile(String userfile) {
        this.userfile = userfile;
    }

    public String getInstitute() {
        return institute;
    }

    public void setInstitute(String institute) {
        this.institute = institute;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public void setSupportEmail(String supportEmail) {
        this.supportEmail = supportEmail;
    }

    public String getSupportMobile() {
        return supportMobile;
    }

    public void setSupportMobile(String supportMobile) {
        this.supportMobile = supportMobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAadharno() {
        return aadharno;
    }

    public void setAadharno(String aadharno) {
        this.aadharno = aadharno;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
