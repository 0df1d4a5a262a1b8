/*
 * Serializable holder for a response tree whose nested objects reuse this same class.
 * attack_result, idcard, images and verification are each another MegLiveStillBean, so one type
 * models every level, and each level fills only the fields its input carries. Scores and codes
 * stay as Strings, and thresholds is a free-form map. Nested references left absent stay null, so
 * a chain such as getVerification().getScore() needs a null check at each step.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;
import java.util.HashMap;

public class MegLiveStillBean implements Serializable{

    /**
     * Java serialization follows these self-typed references recursively and writes each nested
     * bean in turn.
     */
    private MegLiveStillBean attack_result;
    private String biz_no;
    private String biz_token;
    private String image_best;
    /**
     * Kept as text, and comparing such Strings is lexicographic, so "9.5" sorts after "10.0".
     * Parse with Double.parseDouble before comparing a score to a threshold.
     */
    private String confidence;
    private MegLiveStillBean idcard;
    private String request_id;
    private String result;
    private String result_code;
    private MegLiveStillBean images;
    private String result_message;
    private String score;
    private String sign;
    private String threshold;
    private String time_used;
    private MegLiveStillBean verification;

    /**
     * Values are untyped. When Gson fills an Object slot it yields Double for numbers and a map
     * for nested objects, so a threshold of 1 reads back as 1.0.
     */
    private HashMap<String,Object> thresholds;

    public MegLiveStillBean getAttack_result() {
        return attack_result;
    }

    public String getBiz_no() {
        return biz_no;
    }

    public String getBiz_token() {
        return biz_token;
    }

    public String getConfidence() {
        return confidence;
    }

    public MegLiveStillBean getIdcard() {
        return idcard;
    }

    public String getImage_best() {
        return image_best;
    }

    public MegLiveStillBean getImages() {
        return images;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getResult() {
        return result;
    }

    public String getResult_code() {
        return result_code;
    }

    public String getResult_message() {
        return result_message;
    }

    public String getScore() {
        return score;
    }

    public String getSign() {
        return sign;
    }

    public String getThreshold() {
        return threshold;
    }

    /**
     * Returns the stored map itself, so a caller's changes alter this bean.
     */
    public HashMap<String, Object> getThresholds() {
        return thresholds;
    }

    public String getTime_used() {
        return time_used;
    }

    public MegLiveStillBean getVerification() {
        return verification;
    }

    public void setAttack_result(MegLiveStillBean attack_result) {
        this.attack_result = attack_result;
    }

    public void setBiz_no(String biz_no) {
        this.biz_no = biz_no;
    }

    public void setBiz_token(String biz_token) {
        this.biz_token = biz_token;
    }

    public void setConfidence(String confidence) {
        this.confidence = confidence;
    }

    public void setIdcard(MegLiveStillBean idcard) {
        this.idcard = idcard;
    }

    public void setImage_best(String image_best) {
        this.image_best = image_best;
    }

    public void setImages(MegLiveStillBean images) {
        this.images = images;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public void setResult_message(String result_message) {
        this.result_message = result_message;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public void setThresholds(HashMap<String, Object> thresholds) {
        this.thresholds = thresholds;
    }

    public void setTime_used(String time_used) {
        this.time_used = time_used;
    }

    public void setVerification(MegLiveStillBean verification) {
        this.verification = verification;
    }
}
