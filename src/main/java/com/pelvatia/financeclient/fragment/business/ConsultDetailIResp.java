package com.pelvatia.financeclient.fragment.business;

/**
 * The member's contact details, used to fill in a consultation form.
 */
public class ConsultDetailIResp {

    private String nickname;
    private String phonepre;
    private String phone;
    private String email;

    public String getNickname() {
        return nickname;
    }

    public String getPhonepre() {
        return phonepre;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
