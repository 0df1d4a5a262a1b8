/*
 * One message as Gson reads it from the list reply. It has getters only, and being Serializable
 * lets it go into an Intent extra.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {

    private String title;
    private String content;
    private String ctime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }
}
