/*
 * Immutable name and number pair. Being Serializable, it can be put into an Intent extra or a
 * Bundle; CodeUtils.addReadContact writes each one as a contact.
 */
package com.branolio.importfile.bean;

import java.io.Serializable;

public class ReadExeclBean implements Serializable {
    private String name;
    private String number;

    public ReadExeclBean(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
