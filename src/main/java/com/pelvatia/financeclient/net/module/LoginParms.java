/*
 * A write-only holder in which every field has just a setter, so the object is built, filled and
 * handed on, never read back here. Fields left unset stay null, and whether they appear in the
 * body depends on the serializer.
 */
package com.pelvatia.financeclient.net.module;

/**
 * Sign-in parameters, sent as the JSON body of userLogin. Only the fields of the chosen way of
 * signing in are set.
 */
public class LoginParms {

    /**
     * phone and phonepre are kept as two separate Strings, so a number and its prefix are set by
     * two calls.
     */
    private String phone;
    private String phonepre;
    private String password;
    private String code;
    private String email;
    /**
     * files is a single String, and this class gives its content no structure.
     */
    private String files;
    /**
     * Three pairs follow, each an openid with its name, so a third-party sign-in sets one pair and
     * leaves the others null.
     */
    private String wxopenid;
    private String wxname;
    private String qqopenid;
    private String qqname;
    private String xlopenid;
    private String xlname;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhonepre(String phonepre) {
        this.phonepre = phonepre;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public void setWxopenid(String wxopenid) {
        this.wxopenid = wxopenid;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public void setQqopenid(String qqopenid) {
        this.qqopenid = qqopenid;
    }

    public void setQqname(String qqname) {
        this.qqname = qqname;
    }

    public void setXlopenid(String xlopenid) {
        this.xlopenid = xlopenid;
    }

    public void setXlname(String xlname) {
        this.xlname = xlname;
    }
}
