/*
 * Holds a user's profile and contact settings: delivery contact name, email, telephone, language
 * code, authorization code, contact type, security question and answer, and newsletter
 * subscription. There is no declared constructor, so a new instance starts with null strings, zero
 * ids and a false subscription until setters or direct field writes fill it in. The class is not
 * Parcelable and adds no checks, and every getter returns its field as stored.
 */
package com.welvivel.hkionline.models;

/**
 * Store profile related data
 */
public class ProfileVo {

    public String deliveryContactName, emailId, securityAnswer, telephoneNo, languageCode,authorizationCode;
    public int contactTypeId, securityQuestionId;
    /**
     * Its getter is isSubscribetohknewsletters, following the is-prefix used for boolean getters.
     */
    public boolean subscribetohknewsletters;

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public int getContactTypeId() {
        return contactTypeId;
    }

    public String getDeliveryContactName() {
        return deliveryContactName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getSecurityAnswer() {
        return securityAnswer;
    }

    public int getSecurityQuestionId() {
        return securityQuestionId;
    }

    public String getTelephoneNo() {
        return telephoneNo;
    }

    public boolean isSubscribetohknewsletters() {
        return subscribetohknewsletters;
    }


    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setContactTypeId(int contactTypeId) {
        this.contactTypeId = contactTypeId;
    }

    public void setDeliveryContactName(String deliveryContactName) {
        this.deliveryContactName = deliveryContactName;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setSecurityAnswer(String securityAnswer) {
        this.securityAnswer = securityAnswer;
    }

    public void setSecurityQuestionId(int securityQuestionId) {
        this.securityQuestionId = securityQuestionId;
    }

    public void setSubscribetohknewsletters(boolean subscribetohknewsletters) {
        this.subscribetohknewsletters = subscribetohknewsletters;
    }

    public void setTelephoneNo(String telephoneNo) {
        this.telephoneNo = telephoneNo;
    }
}
