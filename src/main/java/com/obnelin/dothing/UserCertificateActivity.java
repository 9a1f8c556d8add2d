/*
 * Lets the user add certificate photos by camera or album, crops each to an 800 by 800 square,
 * uploads it as Base64 and shows a thumbnail in a horizontally scrolling grid, then submits the
 * comma-joined uploadNames list. A camera or album result in onActivityResult starts cropImage.
 * cropImage appends a planned output path to imagePaths before it launches the crop screen. The
 * crop result then decodes the last entry of imagePaths, so that list must stay in step with the
 * crop in progress. refreshGrid rebuilds the adapter and resizes the grid after bitmaps changes,
 * and areaId, read from the "userAddressInfo" preferences in onCreate, goes into every upload and
 * submit request.
 */
package com.obnelin.dothing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.photo.BitmapUtils;
import com.obnelin.dothing.photo.CertificatePhotoActivity;
import com.obnelin.dothing.photo.PhotoFileHelper;
import com.obnelin.dothing.util.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCertificateActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Request codes that tell apart the three results arriving in onActivityResult; ALBUM_REQUEST
	 * is not private, so other classes in the package can start the album picker with it.
	 */
	private static final int CAMERA_REQUEST = 0;  
    static final int ALBUM_REQUEST = 1;  
    private static final int CROP_REQUEST = 2;  

	private ImageButton backButton;//返回按钮
	private Button publishButton;
	/**
	 * Pixel size of the R.dimen.dp dimension, read in initViews; the grid column width and the
	 * thumbnail's last argument are multiples of it.
	 */
	private float dpScale;  
	
	HorizontalScrollView scrollView;
	
    /**
     * Thumbnails shown in the grid, one per successful crop; its size decides both the grid width
     * in refreshGrid and the adapter count.
     */
    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();  
	/**
	 * Planned crop output paths: cropImage appends one before launching the crop, and a cancelled
	 * crop removes the last one, so the last entry is the one a crop result decodes.
	 */
	public List<String> imagePaths = new ArrayList<String>(); 
    private String currentImagePath = "";  
    public List<String> imageUrls = new ArrayList<String>();  
    /**
     * Joined with commas by buildSubmitParams into the "uploadImageName" parameter.
     */
    public  List<String> uploadNames = new ArrayList<String>();  
    
    GridView photoGrid;
	private CertificateGridAdapter gridAdapter;
	/**
	 * Set by takePhoto to the file the camera writes into, and handed to cropImage when the camera
	 * returns.
	 */
	private Uri imageUri;//此为原始图片
	/**
	 * Static, so the value is shared by every instance; it is sent as "type" with each upload.
	 */
	private static int certificateType = 3;//证书类型
	private static final int DEFAULT_TYPE = 3;

	Double latitude = null;
	Double longitude = null;
	
	SharedPreferences prefs;
	String latPoint;
	String lonPoint;	
	String areaId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.user_certificate_layout);

		// Missing keys default to "", so an unset areaId is sent as an empty string.
		prefs = getSharedPreferences("userAddressInfo", MODE_PRIVATE);
		latPoint = prefs.getString("LatPoint","");
		lonPoint = prefs.getString("LonPoint","");	
		areaId = prefs.getString("areaId", "");
		
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		initViews();
	}
	
	private void initViews(){
		// getDimension returns pixels, so multiples of dpScale are pixel sizes for the grid.
		dpScale = this.getResources().getDimension(R.dimen.dp); 
		publishButton = (Button)findViewById(R.id.publish_immediately);
		publishButton.setOnClickListener(this);
		
		scrollView  = (HorizontalScrollView)findViewById(R.id.sel_img_hscrollView_one);
		photoGrid=(GridView)findViewById(R.id.personal_photo_album_scroll_gview);
		// A transparent selector hides the default highlight on tapped cells.
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		refreshGrid();
	}
	

	  
    /**
     * Builds a new adapter and sizes the grid to one fixed column per cell, so it lays out as a
     * single row that the horizontal scroll view can scroll. It is called from initViews and after
     * each successful crop.
     */
    final void refreshGrid() {  
        gridAdapter = new CertificateGridAdapter(this);  
        gridAdapter.setSelectedPosition(0);  
  
        int size = bitmaps.size();  
        // Below ten photos one extra column is kept for the "+" tile, matching getCount; at ten
        // photos no tile is shown.
        if (size < 10)  
            size++;  
  
        ViewGroup.LayoutParams params = photoGrid.getLayoutParams();  
        // The column width is truncated to int before multiplying, so the total matches
        // setColumnWidth: with dpScale 2.0, 18.8 becomes 18 px, and 4 cells give 72 px.
        params.width = (int) (dpScale * 9.4f) * size;  
        photoGrid.setLayoutParams(params);  
        photoGrid.setColumnWidth((int) (dpScale * 9.4f));  
        photoGrid.setStretchMode(GridView.NO_STRETCH);  
        // Setting the column count to the cell count keeps every cell in one row.
        photoGrid.setNumColumns(size);  
        photoGrid.setAdapter(gridAdapter);  
  
        photoGrid.setOnItemClickListener(new CertificateItemClickListener(this));  
  
        ViewTreeObserver vto2 = scrollView.getViewTreeObserver();  
        // Registers a pre-draw listener on the scroll view and passes it the computed grid width.
        vto2.addOnPreDrawListener(new CertificateScrollOnPreDrawListener(this, params.width));  
    }  
  
  
    /**
     * Adapter over the activity's bitmaps list; getItem returns null and getItemId returns 0, so
     * clicks and deletes work by position alone.
     */
    public class CertificateGridAdapter extends BaseAdapter {  
        final UserCertificateActivity activity = UserCertificateActivity.this;
  
        private LayoutInflater inflater; 
        /**
         * Starts at -1; refreshGrid sets it to 0 on each new adapter.
         */
        private int selectedPosition = -1;
        public CertificateGridAdapter(Context context) {  
            inflater = LayoutInflater.from(context);  
        }  
  
        private boolean selected;  
        public boolean getSelected() {  
  
            return selected;  
        }  
  
        public void setSelected(boolean selected) {  
  
            this.selected = selected;  
        }  
  
        @Override  
        public int getCount() {// 因为多出一个加号，所以+1，，如果有十张图片则不显示加号  
            // For example, 4 bitmaps give 5 cells with the last one as the add tile, and 10
            // bitmaps give exactly 10 cells.
            return bitmaps.size() < 10 ? bitmaps.size() + 1: bitmaps.size();  
        }  
        
  
        @Override  
        public Object getItem(int arg0) {  
            return null;  
        }  
  
        @Override  
        public long getItemId(int arg0) {  
            return 0;  
        }  
        
        public void setSelectedPosition(int position) {  
            selectedPosition = position;  
        }  
        
        public int getSelectedPosition() {  
            return selectedPosition;  
        }  
        
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {  
        	// Reuses the holder stored in a recycled view's tag, so findViewById runs only when a
        	// cell is first inflated.
        	ViewHolder holder = null;  
            if (convertView == null) { 
            	 holder = new ViewHolder();  
                convertView=inflater.inflate(R.layout.item_published_grida, null);  
                holder.image = (ImageView)convertView.findViewById(R.id.item_grida_image);  
                holder.deleteButton = (Button)convertView.findViewById(R.id.item_grida_bt);  
                convertView.setTag(holder);  
            } else {  
                holder = (ViewHolder) convertView.getTag();  
            }  
              
            // The cell just past the last bitmap is the add tile; its delete button is hidden.
            if (position == bitmaps.size()) // 一开始图片不存在，所以创建一个imageView使之显示“+”图片  
            {  
                holder.image.setImageBitmap(BitmapFactory.decodeResource(  
                        getResources(), R.drawable.add_images));  
                holder.deleteButton.setVisibility(View.GONE);  
                if (position == 10) {  
                    holder.image.setVisibility(View.GONE);  
                }  
            } else  
            {  
                holder.image.setImageBitmap(bitmaps.get(position)); 
                // Photo cells get a delete listener that carries this position.
                holder.deleteButton.setOnClickListener(new DeleteCertificateClickListener(this, position));  
            }  
            return convertView;
        }  
        public class ViewHolder {  
            public ImageView image;  
            public Button deleteButton;  
        }  
    } 
    
   
    /**
     * Starts the camera with EXTRA_OUTPUT pointing to a new timestamp-named JPEG under tempImage
     * on external storage, so the full-size photo lands in that file. If storage is not mounted,
     * nothing is launched; any exception is printed and swallowed.
     */
    public void takePhoto() {  
        try {  
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  

            String state = Environment.getExternalStorageState();  
            String fileImgePath = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";  

            File file = null;  
            if (Environment.MEDIA_MOUNTED.equals(state)) {  
                File dir = new File(fileImgePath);  
                // mkdirs also creates missing parent directories.
                if (!dir.exists())  
                    dir.mkdirs();  
                file = new File(fileImgePath + System.currentTimeMillis() + ".JPEG");  
            }
            
            if (file != null) {  
                // Path and Uri are stored before launching because the camera result is read from
                // imageUri, not from the returned intent.
                currentImagePath = file.getPath();
                imageUri = Uri.fromFile(file);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,  
                        imageUri);  
                startActivityForResult(intent, CAMERA_REQUEST);  
            }  
        } catch (Exception e) {  
            e.printStackTrace();
        }  
          
    }  
  

      
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        switch (requestCode) {  
        case CAMERA_REQUEST:  
            // Camera and album results are dropped once six paths are held or when the user
            // cancels; the camera case crops the file that takePhoto prepared.
            if (imagePaths.size()<6 && resultCode == RESULT_OK) {  
            	cropImage(imageUri); 
            }  
            break;  
  
        case ALBUM_REQUEST:   
            if (imagePaths.size()<6 && resultCode == RESULT_OK && data != null) {  
                // A null Uri from the album picker is skipped, so no path is added.
                Uri selectedImage = data.getData(); 
                if(selectedImage!=null){
                	cropImage(selectedImage);
                }
            }  
            break;  
        //裁剪  
        case CROP_REQUEST:  	
        	if (resultCode == RESULT_OK && null != data) {  
        		// Reads the last imagePaths entry, which is the path cropImage recorded for this
        		// crop.
        		Bitmap cropImage= BitmapUtils.decodeFile(imagePaths.get(imagePaths.size()-1));
			        
				// 上传图片
				String base64Format = ImageUtils.toBase64(cropImage);
				// The upload is posted asynchronously before the thumbnail is added; its reply
				// goes to CertificateUploadImageCallback.
				uploadCertificate(base64Format);
		        //原图
                CertificatePhotoActivity.bitmaps.add(cropImage); 
		        //压缩图
	        	Bitmap temp = BitmapUtils.roundedBitmap(800, 800, cropImage, (int) (dpScale*1.6f));
	        	bitmaps.add(temp);  
	        	
	            // Rebuilds the grid so the new thumbnail appears and the add tile moves one cell
	            // right.
	            refreshGrid(); 
        	} else if (!imagePaths.isEmpty()) {
        		imagePaths.remove(imagePaths.size() - 1);
        	}
        	break;			
        }
        
    }  
   
    /** 
     * 截图 
     */  
    private void cropImage(Uri uri) {  
        // 图片裁剪  
    	try {
			 // Asks the system crop action for a 1:1 crop scaled to 800 by 800, output as JPEG
			 // into a file URI. return-data is false, so the image does not come back inside the
			 // result intent.
			 Intent intent = new Intent("com.android.camera.action.CROP");  
			  // The current time, down to the second, names the output file.
			  SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddhhmmss");
				String timeStamp = timeStampFormat.format(new Date());
				// If the directory helpers throw, the catch below runs before any path is added,
				// so imagePaths stays unchanged and no crop starts.
				if(!PhotoFileHelper.exists("")){
					PhotoFileHelper.createDir("");
				}
				
				String path = PhotoFileHelper.storageDir+timeStamp+".JPEG";
    			// Recorded before the crop starts, because the CROP_REQUEST branch decodes this
    			// path.
    			imagePaths.add(path);
    			
    			intent.setDataAndType(uri, "image/*"); 
		        String url="file:///sdcard/cerrtificatefmats/"+ timeStamp+".JPEG";  
		        Uri outputUri = Uri.parse(url);  
		        intent.putExtra("crop", "true");  
		        // aspectX aspectY 是宽高的比例   
		        intent.putExtra("aspectX", 1);  
		        intent.putExtra("aspectY", 1);  
		        // outputX outputY 是裁剪后图片的宽高   
		        intent.putExtra("outputX", 800);  
		        intent.putExtra("outputY", 800);  
		        intent.putExtra("output",outputUri);  
		        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
		        intent.putExtra("scaleUpIfNeeded", true);  
		        intent.putExtra("noFaceDetection", false);  
		        intent.putExtra("return-data", false);  
		         
    			startActivityForResult(intent, CROP_REQUEST); 
		} catch (IOException e) {
			e.printStackTrace();
		}   
		        
    } 
    
  //证书上传
	private void uploadCertificate(String base64Format){
		// Posts asynchronously to addUserAuthentication; CertificateUploadImageCallback handles
		// the reply.
		Map<String, String> params = buildUploadParams(base64Format);
		String uploadPersonImageUrl=ApiConstants.serverUrl+"fxUserAuthentication.do?method=addUserAuthentication";
		HttpUtils.postAsync(uploadPersonImageUrl, params, new CertificateUploadImageCallback(this));
	}
	
	private Map<String, String> buildUploadParams(String base64Format){
		Map<String, String> params = new HashMap<String, String>();
		UserSession userSession = UserSession.getInstance(UserCertificateActivity.this);
		Long userId = userSession.getUserId();
		params.put("uploadImage", base64Format);
		// String concatenation turns a null userId into the text "null" rather than failing.
		params.put("userId",userId+"");
		params.put("uploadImageName", "jpeg");
		params.put("areaId", areaId);	
		params.put("type", certificateType+"");
		return params;
	}
	
	/**
	 * Joins with commas and no trailing separator: ["a","b","c"] gives "a,b,c". An empty list
	 * gives "", a null list gives null, and null elements appear as "null".
	 */
	public static String joinNames(List<String> names){
		if(names==null) return null;
		StringBuilder idBuilder = new StringBuilder();
		boolean hasAddSplit=false;
		for (String name: names){
			if(hasAddSplit){
				idBuilder.append(",");
			}else{
				hasAddSplit = true;
			}
			idBuilder.append(name);
		}
		
		return idBuilder.toString();
	}
	
	/**
	 * Sends the given image name as the "id" parameter to delUserImage;
	 * CertificateDeleteImageCallback handles the reply.
	 */
	final void deleteImage(String imageName){
		Map<String, String> params = buildDeleteParams(imageName);
		String delPersonImageUrl=ApiConstants.serverUrl+"fxDemandPersonImage.do?method=delUserImage";
		HttpUtils.postAsync(delPersonImageUrl, params, new CertificateDeleteImageCallback(this));
	}
	
	private Map<String, String> buildDeleteParams(String imageName){
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", imageName);
		
		return params;
	}
	
	/**
	 * Uses the same endpoint as uploadCertificate, but sends the joined upload names instead of
	 * image data and type.
	 */
	private void submitCertificate(){
		Map<String, String> params = buildSubmitParams();
		String submitPersonImageUrl=ApiConstants.serverUrl+"fxUserAuthentication.do?method=addUserAuthentication";
		HttpUtils.postAsync(submitPersonImageUrl, params, new SubmitCertificateCallback(this));
	}

	private Map<String, String> buildSubmitParams(){
		Map<String, String> params = new HashMap<String, String>();
		
		UserSession userSession = UserSession.getInstance(UserCertificateActivity.this);
		Long userId = userSession.getUserId();
		String names = joinNames(uploadNames);
		params.put("uploadImageName", names);
		params.put("userId",userId+"");
		params.put("areaId", areaId);	
		
		return params;
	}
	
	
	@Override
	public void onClick(View view) {
		
		// Separate ifs compare the clicked view by identity against each button.
		if(publishButton == view){
			submitCertificate();
		}
		
		if(backButton==view){
			this.finish();
		}
			
	}

	/**
	 * A full-screen, focusable popup with camera, album and cancel buttons; the constructor itself
	 * shows it at the bottom of the parent, so creating one displays it.
	 */
	public class CertificatePopupWindow extends PopupWindow {
		final UserCertificateActivity activity = UserCertificateActivity.this;

		public CertificatePopupWindow(Context context, View parent) {
			View view = View.inflate(context, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
			LinearLayout popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A non-null background lets PopupWindow dismiss on outside touches and the back key
			// on older platform versions.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			cameraButton.setOnClickListener(new ConfirmDeleteClickListener(this));
			albumButton.setOnClickListener(new CertificateAlbumClickListener(this));
			cancelButton.setOnClickListener(new CancelClickListener(this));
		}
	}
}
