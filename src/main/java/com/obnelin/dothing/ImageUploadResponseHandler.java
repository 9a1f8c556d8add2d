/*
 * Handles the reply to the avatar upload from UserCenterFragment. A nonzero status code shows a
 * network error. Otherwise the UTF-8 body is parsed as JSON, and on "success" the portrait address
 * is saved in UserSession and drawn as a circle into the fragment's head-portrait view. Each
 * outcome branch ends by dismissing the LoadingDialog handed in by the fragment.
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

class ImageUploadResponseHandler extends ResponseCallback {
    @Override
    public void run()
    {
        // n records the outcome: 0 is success, -1 is a server-reported failure that is already
        // toasted and dismissed, and -2 to -4 are caught exceptions that still need both.
        int n = 0;
        if (getStatusCode() != 0)
        {
            Toast.makeText(fragment.context, fragment.context.getString(R.string.error_network), 3000).show();
            loadingDialog.dismiss();
        }
        else
        {
            try
            {
                String responseContent = new String(getResponse(), "UTF-8");
                JSONObject jsonObject = new JSONObject(responseContent);
                // A missing "success" reads as false, so a reply without it goes to the failure
                // toast rather than to a catch block.
                boolean isSuccess = jsonObject.optBoolean("success");
                String message = jsonObject.optString("message");
                if (message == null) {
                    message = "";
                }
                jsonObject.optString("data");
                jsonObject.optJSONObject("data");
                if (isSuccess)
                {
                    n = 0;
                    // the portrait address is taken from "message" here
                    UserSession.getInstance(fragment.context).setPortrait(message);
                    // This updates the view at once; refreshUserInfo on a later resume draws the
                    // same address again from UserSession.
                    ImageUtils.loadCircleImage(fragment.context, fragment.headPortraitView, message, 320);
                    Toast.makeText(fragment.getActivity(), "图片提交成功", 3000).show();
                    loadingDialog.dismiss();
                } else
                {
                    Toast.makeText(fragment.getActivity(), "图片提交失败", 3000).show();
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
                Toast.makeText(fragment.context, (new StringBuilder(String.valueOf(fragment.context.getString(R.string.error_parse_http)))).append("\n").append(fragment.context.getString(R.string.error_code)).toString(), 3000).show();
                loadingDialog.dismiss();
            }
        }
    }

    private final LoadingDialog loadingDialog;
    final UserCenterFragment fragment;

    ImageUploadResponseHandler(UserCenterFragment fragment, LoadingDialog loadingDialog)
    {
        super();
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }
}
