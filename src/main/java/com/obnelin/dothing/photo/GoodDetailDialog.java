/*
 * Shows one bitmap in a dialog styled with MyAlertDialog, or the default shop logo drawable when
 * the bitmap is null; tapping the image closes the dialog.
 */
package com.obnelin.dothing.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obnelin.dothing.R;

public class GoodDetailDialog extends Dialog implements View.OnClickListener
{

    public GoodDetailDialog(Context ctx, Bitmap bitmap)
    {
        super(ctx, R.style.MyAlertDialog);
        context = ctx;
        setContentView(R.layout.dlg_good_detail);
        // Looked up only after setContentView has inflated dlg_good_detail; before that,
        // findViewById would find no view.
        iconView = (ImageView)findViewById(R.id.dlg_good_icon);
        iconView.setOnClickListener(this);
        if(bitmap != null)
            iconView.setImageBitmap(bitmap);
        else
            iconView.setImageResource(R.drawable.shoplogo_default);
    }

    public void onClick(View v)
    {
        if(v == iconView)
            dismiss();
    }

    Context context;
    ImageView iconView;
}
