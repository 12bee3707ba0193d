/*
 * Only encloses the nested bean, which carries a page title, content and link and exposes them
 * through getters alone.
 */
package com.pelvatia.financeclient.fragment.business;

public class BusinessConfigResp {

    public static class BusinessConfigBean {

        private String pagetitle;
        private String content;
        private String linkurl;

        public String getPagetitle() {
            return pagetitle;
        }

        public String getContent() {
            return content;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
