/*
 * Lists three image formats, WSQ, BMP and PNG, at ordinals 0 to 2.
 */
package com.evtavio.ks3common.biometric;

public enum ImageType {
    IMAGE_TYPE_WSQ,
    IMAGE_TYPE_BMP,
    IMAGE_TYPE_PNG
}
