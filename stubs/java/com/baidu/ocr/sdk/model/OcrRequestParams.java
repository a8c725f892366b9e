/* Stand-in for Baidu's cloud OCR SDK (com.baidu.ocr.sdk, not served): the request, the photo to read. See OCR. */
package com.baidu.ocr.sdk.model;

import java.io.File;

public class OcrRequestParams {
    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }
}
