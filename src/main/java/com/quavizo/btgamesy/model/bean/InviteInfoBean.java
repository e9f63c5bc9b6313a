/*
 * Mutable data holder with no logic: the outer class carries two string values, count and sum,
 * plus one nested InviteDataInfoBean made of twelve strings. Every getter and setter reads or
 * writes its field directly, with no checks, copying or defaults, so a field never set stays null.
 */
package com.quavizo.btgamesy.model.bean;

public class InviteInfoBean {

    /**
     * Null until setInvite_info is called; callers reading nested values through getInvite_info
     * must handle that null themselves.
     */
    private InviteDataInfoBean invite_info;
    /**
     * Kept as a String rather than a number, so any arithmetic or comparison needs the caller to
     * parse it, and a non-numeric value is stored as given.
     */
    private String count;
    private String sum;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public InviteDataInfoBean getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(InviteDataInfoBean invite_info) {
        this.invite_info = invite_info;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * Static nested class, so it can be created on its own without an InviteInfoBean instance.
     */
    public static class InviteDataInfoBean {
        /**
         * The fields come as title and description pairs under the copy_, qq_, qqzone_ and wx_
         * prefixes, plus the shared description, icon and url; wx_group is the one prefixed field
         * without a matching title.
         */
        private String copy_description;
        private String copy_title;
        private String description;
        private String icon;
        private String qq_description;
        private String qq_title;
        private String qqzone_description;
        private String qqzone_title;
        private String url;
        private String wx_description;
        private String wx_group;
        private String wx_title;

        public String getCopy_description() {
            return copy_description;
        }

        public void setCopy_description(String copy_description) {
            this.copy_description = copy_description;
        }

        public String getCopy_title() {
            return copy_title;
        }

        public void setCopy_title(String copy_title) {
            this.copy_title = copy_title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getQq_description() {
            return qq_description;
        }

        public void setQq_description(String qq_description) {
            this.qq_description = qq_description;
        }

        public String getQq_title() {
            return qq_title;
        }

        public void setQq_title(String qq_title) {
            this.qq_title = qq_title;
        }

        public String getQqzone_description() {
            return qqzone_description;
        }

        public void setQqzone_description(String qqzone_description) {
            this.qqzone_description = qqzone_description;
        }

        public String getQqzone_title() {
            return qqzone_title;
        }

        public void setQqzone_title(String qqzone_title) {
            this.qqzone_title = qqzone_title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWx_description() {
            return wx_description;
        }

        public void setWx_description(String wx_description) {
            this.wx_description = wx_description;
        }

        public String getWx_group() {
            return wx_group;
        }

        public void setWx_group(String wx_group) {
            this.wx_group = wx_group;
        }

        public String getWx_title() {
            return wx_title;
        }

        public void setWx_title(String wx_title) {
            this.wx_title = wx_title;
        }
    }
}
