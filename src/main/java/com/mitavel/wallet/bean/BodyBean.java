/*
 * Serializable holder for two separate lists of untyped values, with plain getters and setters.
 */
package com.mitavel.wallet.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BodyBean implements Serializable {
    /**
     * Nothing keeps the two lists the same length. The getters return the stored lists themselves,
     * so a caller's edits change this bean.
     */
    private ArrayList<Object> encodedNames;
    private ArrayList<Object> encodedValues;

    public ArrayList<Object> getEncodedNames() {
        return encodedNames;
    }

    public ArrayList<Object> getEncodedValues() {
        return encodedValues;
    }

    public void setEncodedNames(ArrayList<Object> encodedNames) {
        this.encodedNames = encodedNames;
    }

    public void setEncodedValues(ArrayList<Object> encodedValues) {
        this.encodedValues = encodedValues;
    }
}
