/*
 * Dialog that shows the image cached in memory for a URL and closes when that image is tapped.
 */
package com.obnelin.dothing.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obnelin.dothing.ImageLoader;
import com.obnelin.dothing.R;

public class GoodDetailDialog extends Dialog implements View.OnClickListener
{
	Context context;
	
	ImageView iconView;
	
	
	/**
	 * 显示商品大图，点击图片关闭
	 * @param context
	 */
	public GoodDetailDialog(Context context, String iconUrl)
	{
		super(context, R.style.MyAlertDialog);
		this.context = context;
		setContentView(R.layout.dlg_good_detail);
		iconView = (ImageView)findViewById(R.id.dlg_good_icon);
		iconView.setOnClickListener(this);
		// Asks the memory cache for the URL's bitmap at the pixel size of 320 dp; when nothing
		// comes back, the view shows default_icon.
		Bitmap bitmap = ImageLoader.getMemoryBitmap(iconUrl, ImageUtils.dpToPixelCount(context, 320));
		if(bitmap != null)
		{
			iconView.setImageBitmap(bitmap);
		}
		else
		{
			iconView.setImageResource(R.drawable.default_icon);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Only taps on the image close the dialog; the check keeps the handler tied to iconView.
		if(v == iconView)
		{
			dismiss();
		}		
	}
}
