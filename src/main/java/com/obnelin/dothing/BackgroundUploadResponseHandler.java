/*
 * Handles the reply to the background-image upload started by UserCenterFragment. A nonzero status
 * code shows a network error. Otherwise the UTF-8 body is parsed as JSON, and on "success" the
 * "data" string is saved as the background URL in UserSession and loaded into the fragment's
 * background view. Each outcome branch ends by dismissing the LoadingDialog handed in by the
 * fragment.
 */
package com.obnelin.dothing;

import android.widget.Toast;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.ResponseCallback;
import com.obnelin.dothing.widget.LoadingDialog;
import com.obnelin.dothing.util.ImageUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

class BackgroundUploadResponseHandler extends ResponseCallback {

    @SuppressWarnings("boxing")
    @Override
    public void run() {
        // n records the outcome: 0 is success, -1 is a server-reported failure that is already
        // toasted and dismissed, and -2 to -4 are caught exceptions that still need both.
        int n = 0;
        if (getStatusCode() != 0)
        {
            loadingDialog.dismiss();
            Toast.makeText(fragment.context, fragment.context.getString(R.string.error_network), 3000).show();
        }
        else
        {
            try
            {
                String responseContent = new String(getResponse(), "UTF-8");
                JSONObject jsonObject = new JSONObject(responseContent);
                boolean isSuccess = jsonObject.optBoolean("success");
                String message = jsonObject.optString("message");
                if (message == null) {
                    message = "";
                }
                // optString yields an empty string when "data" is absent, and that empty value is
                // what gets stored in the session.
                String background = jsonObject.optString("data");
                if (isSuccess)
                {
                    n = 0;
                    UserSession.getInstance(fragment.context).setBackgroundImage(background);
                    ImageLoader.getCachedBitmap(background);
                    // Loading the server URL follows the local preview that handleBackgroundResult
                    // set on the same view before the upload began.
                    ImageUtils.loadImageWithBg(fragment.context, fragment.backgroundView, background, 320);
                    Toast.makeText(fragment.getActivity(), "上传背景成功", 3000).show();
                    loadingDialog.dismiss();
                } else
                {
                    Toast.makeText(fragment.getActivity(), "上传背景失败", 3000).show();
                    loadingDialog.dismiss();
                    n = -1;
                }
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
                n = -2;
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                n = -3;
            }
            catch(Exception e)
            {
                n = -4;
            }
            // Only the three exception codes get here, so this parse-error toast and dismiss never
            // repeat the work of the failure branch.
            if (n < -1)
            {
                loadingDialog.dismiss();
                Toast.makeText(fragment.context, (new StringBuilder(String.valueOf(fragment.context.getString(R.string.error_parse_http)))).append("\n").append(fragment.context.getString(R.string.error_code)).toString(), 3000).show();
            }
        }
    }

    private final LoadingDialog loadingDialog;
    final UserCenterFragment fragment;

    BackgroundUploadResponseHandler(UserCenterFragment fragment, LoadingDialog loadingDialog)
    {
        super();
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
