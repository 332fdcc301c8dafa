/*
 * Groups five contact channels: chat link, email, Facebook, phone and WeChat, each a small nested
 * holder of strings. SupportModel only stores and returns one instance of each; nothing is
 * validated or derived. Two accessor pairs are named differently from their fields: eChat is read
 * and written through getChat/setChat and eMail through getMail/setMail, so code that works by
 * bean property names sees "chat" and "mail". Any channel may be null if it was never set.
 */
package com.dji.store.basic.ladder.model;

public class SupportModel {

    /**
     * Field names differ from the accessor names for eChat and eMail; keep both in mind when
     * renaming either.
     */
    private EChat      eChat;
    private EMail      eMail;
    private Facebook   facebook;
    private Phone      phone;
    private WeChat     weChat;

    public EChat getChat() {
        return eChat;
    }

    public Facebook getFacebook() {
        return facebook;
    }

    public EMail getMail() {
        return eMail;
    }

    public Phone getPhone() {
        return phone;
    }

    public WeChat getWeChat() {
        return weChat;
    }

    public void setChat(EChat eChat) {
        this.eChat = eChat;
    }

    public void setFacebook(Facebook facebook) {
        this.facebook = facebook;
    }

    public void setMail(EMail eMail) {
        this.eMail = eMail;
    }

    public void setPhone(Phone phone) {
        this.phone = phone;
    }

    public void setWeChat(WeChat weChat) {
        this.weChat = weChat;
    }

    /**
     * Chat channel: a url plus the same workTime/timeTips pair of strings that Phone carries.
     */
    public static class EChat {

        private String timeTips;
        private String url;
        private String workTime;

        public String getTimeTips() {
            return timeTips;
        }

        public String getUrl() {
            return url;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setTimeTips(String timeTips) {
            this.timeTips = timeTips;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }
    }

    /**
     * Email channel: a target address and a subject line, both plain strings.
     */
    public static class EMail {

        private String address;
        private String subject;

        public String getAddress() {
            return address;
        }

        public String getSubject() {
            return subject;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }

    /**
     * Facebook channel: an id and a url, stored independently of each other.
     */
    public static class Facebook {

        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Phone channel: a number plus workTime and timeTips strings, matching the pair in EChat.
     */
    public static class Phone {

        private String phoneNumber;
        private String timeTips;
        private String workTime;

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getTimeTips() {
            return timeTips;
        }

        public String getWorkTime() {
            return workTime;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public void setTimeTips(String timeTips) {
            this.timeTips = timeTips;
        }

        public void setWorkTime(String workTime) {
            this.workTime = workTime;
        }
    }

    /**
     * WeChat channel: account, code and tips strings, each set separately.
     */
    public static class WeChat {

        private String account;
        private String code;
        private String tips;

        public String getAccount() {
            return account;
        }

        public String getCode() {
            return code;
        }

        public String getTips() {
            return tips;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
