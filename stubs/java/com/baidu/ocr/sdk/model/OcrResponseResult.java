/* Stand-in for Baidu's cloud OCR SDK (com.baidu.ocr.sdk, not served): the answer as the cloud's JSON text. See OCR. */
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }

    public void setJsonRes(String jsonRes) {
        this.jsonRes = jsonRes;
    }
}
