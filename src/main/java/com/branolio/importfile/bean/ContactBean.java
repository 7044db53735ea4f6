/*
 * Holds a contact's name and number, plus a checked flag. The flag starts false and is the only
 * field that can change after construction.
 */
package com.branolio.importfile.bean;

public class ContactBean {
    private String name;
    private String number;
    private boolean ischeck;

    public ContactBean(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public boolean getIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
