/*
 * Immutable triple of a label, an Activity class held as a raw Class, and an image resource id,
 * all set once in the constructor.
 */
package com.branolio.importfile.bean;

public class HomeBean {
    private String name;
    private Class activity;
    private int image;

    public HomeBean(String name, Class activity, int image) {
        this.name = name;
        this.activity = activity;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public Class getActivity() {
        return activity;
    }

    public int getImage() {
        return image;
    }
}
