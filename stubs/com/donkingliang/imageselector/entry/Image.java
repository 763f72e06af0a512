/*
 * Stand-in for ImageSelector (com.donkingliang.imageselector): only the members this app calls.
 */
package com.donkingliang.imageselector.entry;

/**
 * An image to preview: a file path or a URL.
 */
public class Image {

    private String path;

    public Image() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
