/*
 * Delivers a finished shop upload on the UI thread. It builds a JSON object holding a "thumb"
 * array of the activity's crop rectangles as strings and a "photo" array of the uploaded URLs. It
 * then closes the loading dialog, passes the object to the listener in LocationCallbackHolder, and
 * closes the activity.
 */
package com.telrovik.videorecodlibrary;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.telrovik.videorecodlibrary.bean.CropRect;
import com.telrovik.videorecodlibrary.view.LocationCallbackHolder;

class UploadResultRunnable implements Runnable {

    final ImageUploadTask uploadTask;
    /**
     * A raw List of the URL strings built by ImageUploadTask, in photoPaths order.
     */
    final List uploadedUrls;

    UploadResultRunnable(ImageUploadTask uploadTask, List uploadedUrls) {
        this.uploadTask = uploadTask;
        this.uploadedUrls = uploadedUrls;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray thumbArray = new JSONArray();
            for (CropRect cropRect : this.uploadTask.callback.activity.cropRects) {
                thumbArray.put(cropRect.toString());
            }
            jsonObject.put("thumb", thumbArray);
            jsonObject.put("photo", new JSONArray(this.uploadedUrls));
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The finally block dismisses the dialog whether or not building the JSON failed.
            if (this.uploadTask.dialog != null && this.uploadTask.dialog.isShowing()) {
                this.uploadTask.dialog.dismiss();
            }
        }
        // The result is delivered before finish(), so the listener receives it while the activity
        // still exists.
        LocationCallbackHolder.getInstance().getListener().onResult(jsonObject);
        this.uploadTask.callback.activity.finish();
    }
}
