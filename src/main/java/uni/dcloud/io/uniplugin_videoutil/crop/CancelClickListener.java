/*
 * Handles the crop screen's cancel button: it reports a cancelled result to the caller and closes
 * the activity without uploading anything.
 */
package uni.dcloud.io.uniplugin_videoutil.crop;

import android.app.Activity;
import android.view.View;

class CancelClickListener implements View.OnClickListener{
    final CropActivity activity;

    CancelClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
