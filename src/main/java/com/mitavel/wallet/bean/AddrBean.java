/*
 * An address-book entry filled by Gson from reply JSON. It has getters only, and being
 * Serializable lets it travel in an Intent extra.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;

public class AddrBean implements Serializable {

    private String id;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
