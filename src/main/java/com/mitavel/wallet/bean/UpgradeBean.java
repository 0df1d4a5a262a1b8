/*
 * Serializable holder for version data: two version strings, a changelog, a package url, two int
 * flags and three contact handles. Every field is set and read through plain accessors.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;

public class UpgradeBean implements Serializable {

    /**
     * Version Strings compared directly misorder releases: "1.10" sorts before "1.9". Split on
     * dots and compare each part as a number.
     */
    private String allow_mini_version;
    private String changelog;
    /**
     * An absent key leaves these ints at 0, the same as an explicit 0.
     */
    private int is_must;
    private String package_url;
    private int take_out;
    private String telegram;
    private String twitter;
    private String version;
    private String weixin;

    public String getAllow_mini_version() {
        return allow_mini_version;
    }

    public String getChangelog() {
        return changelog;
    }

    public int getIs_must() {
        return is_must;
    }

    public String getPackage_url() {
        return package_url;
    }

    public int getTake_out() {
        return take_out;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getVersion() {
        return version;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setAllow_mini_version(String allow_mini_version) {
        this.allow_mini_version = allow_mini_version;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public void setIs_must(int is_must) {
        this.is_must = is_must;
    }

    public void setPackage_url(String package_url) {
        this.package_url = package_url;
    }

    public void setTake_out(int take_out) {
        this.take_out = take_out;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
