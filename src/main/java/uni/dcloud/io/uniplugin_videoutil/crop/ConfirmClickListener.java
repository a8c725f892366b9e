/*
 * Routes the confirm button's click to the crop activity's submitCrop, which builds the corner
 * labels and starts the upload.
 */
package uni.dcloud.io.uniplugin_videoutil.crop;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    final CropActivity activity;

    ConfirmClickListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitCrop();
    }
}
