/*
 * Holds two independent flags, save and upload, whose setters return this so both can be set in
 * one chained expression.
 */
package com.brirotro.sdk.repository.device;

public class UploaderStrategy {
    public boolean save;
    public boolean upload;

    public UploaderStrategy setSave(boolean save) {
        this.save = save;
        return this;
    }

    public UploaderStrategy setUpload(boolean upload) {
        this.upload = upload;
        return this;
    }
}
