/*
 * Holds one image location for ImagePagerAdapter; it is Serializable, so it can travel in an
 * Intent or Bundle.
 */
package com.dalnorel.delivery.users.model;

import java.io.Serializable;

public class ImageModel implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
