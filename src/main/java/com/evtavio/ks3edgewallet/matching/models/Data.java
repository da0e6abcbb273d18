/*
 * Pairs a byte array with an encryption flag; the constructor keeps the caller's array reference,
 * and the flag stays false until setEncrypted changes it.
 */
package com.evtavio.ks3edgewallet.matching.models;

public class Data {

    private byte[] content;
    private boolean isEncrypted;

    public Data(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }

    public boolean isEncrypted() {
        return isEncrypted;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setEncrypted(boolean encrypted) {
        isEncrypted = encrypted;
    }
}
