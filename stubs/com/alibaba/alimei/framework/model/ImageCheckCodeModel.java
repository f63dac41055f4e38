package com.alibaba.alimei.framework.model;

/**
 * Stand-in for the mail SDK's captcha: the image the mail server drew, Base64 encoded.
 */
public class ImageCheckCodeModel {
    private final String imgBase64;

    public ImageCheckCodeModel(String imgBase64) {
        this.imgBase64 = imgBase64;
    }

    public String getImgBase64() {
        return imgBase64;
    }
}
