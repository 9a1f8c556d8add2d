/*
 * Shows one supplier's profile, fetched by the id passed in the launching intent, and lets the
 * signed-in user collect that supplier. onCreate loads the stored collect list and then wires the
 * views. It reads the cached location from the "userAddressInfo" preferences, starting a location
 * fix if no city is saved, and then queries the profile with coordinates, area and user id.
 * Results go to handler objects that receive this activity, and bindUserInfo fills the screen from
 * userInfo once it is set. The inner PhotoGridAdapter downloads grid images in the background into
 * a memory cache, loading visible cells when scrolling stops and cancelling pending downloads
 * while it moves.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;
import com.obnelin.dothing.util.ListStore;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class OrderSupplierInfoActivity extends Activity implements View.OnClickListener, LocationHelper.LocationCallback{
	/**
	 * The "userAddressInfo" preferences, read in initViews and rewritten by onLocated when a fix
	 * arrives.
	 */
	SharedPreferences addressPrefs;
	View placeholderView = null;
	ListView listView = null;
    /**
     * Null until the profile result is assigned; onClick checks it, but bindUserInfo, loadPhotos
     * and buildCollectParams dereference it directly, so they must only run after it is set.
     */
    Talent userInfo;
    TaskInfo taskInfo = null;

    /**
     * Taken from the "orderFinderId" extra and sent as the userId parameter of the profile query.
     */
    String finderId;
    /**
     * Ids already collected, held as strings and compared against the string form of
     * userInfo.userId.
     */
    List<String> collectedIds = new ArrayList<String>();

    private LinearLayout contentLayout;
	private TextView nameText;
	private ImageView sexIcon;
	private TextView titleText;
	private TextView phoneText;
	private TextView ageText;
	private TextView addressText;
	private TextView priceText;
	private TextView intentionText;
	private TextView validityText;
	private TextView introduceText;
	private TextView certificateText;
	
	HorizontalScrollView photoScrollView;
	GridView photoGrid;
	TextView collectButton;
	TextView uploadingText;
	/**
	 * Pixel size of R.dimen.dp, used as the unit for the grid column width.
	 */
	float dpUnit;
	
	ArrayList<UserAreaRecord> photoItems = new ArrayList<UserAreaRecord>();
	/**
	 * Backing list of photoAdapter; loadVisibleImages and BitmapLoadTask index it directly, so its
	 * order must match grid positions.
	 */
	ArrayList<String> photoUrls = new ArrayList<String>();
	public static int pageIndex = 0;
	public static int loadCount = 0;
	private static int maxPhotos = 10;
	PhotoGridAdapter photoAdapter;
	
	/**
	 * Stay null when no coordinates were saved; string concatenation in loadUserInfo then puts the
	 * text "null" into the query.
	 */
	Double latitude = null;
	Double longitude = null;
	String latPoint;
	String lonPoint;
	String areaId;
	String city;
	private LocationHelper locationHelper;
	
	private ImageButton backButton;
	private Handler handler;
	PopupWindow popupWindow;
	
	String[] workTags = null;
	
	private int loadState = 0;
	public int page = 1;
	private static int loadFlag = 0;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_supplier_info_layout);
        // The stored list replaces the default only when the store returns one, so collectedIds is
        // never null.
        if (ListStore.loadCollectList(this) != null) {
            collectedIds = ListStore.loadCollectList(this);
        }
        // initViews must run first because it sets finderId, areaId and the coordinates that
        // loadUserInfo puts into its URL.
        initViews();
        loadUserInfo();
        initPhotoGrid();
    }

    /*
     * 初始化所有元素
     * */
    private void initViews() {
    	uploadingText = (TextView)findViewById(R.id.whether_uploading_picture);
    	uploadingText.setVisibility(View.GONE);
    	certificateText = (TextView)findViewById(R.id.user_certificate);
    	nameText = (TextView)findViewById(R.id.user_name);
    	sexIcon = (ImageView)findViewById(R.id.sex);
    	ageText = (TextView)findViewById(R.id.user_age);
    	addressText = (TextView)findViewById(R.id.user_address);
    	intentionText = (TextView)findViewById(R.id.user_work_intention);
    	validityText = (TextView)findViewById(R.id.user_message_validity);
    	introduceText = (TextView)findViewById(R.id.user_introduce);
    	collectButton = (TextView)findViewById(R.id.collect);
    	collectButton.setOnClickListener(this);
    	
    	backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
    	Intent intent = getIntent();
    	Bundle b = intent.getExtras();
    	// The activity must be started with the "orderFinderId" string extra.
    	finderId = b.getString("orderFinderId");
    	
    	// Mode 0 is Context.MODE_PRIVATE; missing keys fall back to empty strings.
    	addressPrefs = getSharedPreferences("userAddressInfo", 0);
        city = addressPrefs.getString("city", "");
        latPoint = addressPrefs.getString("LatPoint", "");
        lonPoint = addressPrefs.getString("LonPoint", "");
        areaId = addressPrefs.getString("areaId", "");
        
        // Coordinates are parsed only when a value was stored; a stored value that is not numeric
        // makes parseDouble throw.
        if(latPoint!="" && latPoint!=null) {	
			latitude = Double.parseDouble(latPoint);
		}
		if(lonPoint!="" && lonPoint!=null) {
			longitude =	Double.parseDouble(lonPoint);
		}
		
		// With no saved city, location updates are started and this activity is registered so
		// onLocated can save the result.
		if(city=="" || city==null) {	
			LocationHelper.getInstance(this).startLocating();
			locationHelper = LocationHelper.getInstance(this);
			locationHelper.setCallback(this);
		}
    }
    
    /*
     * 获取用户信息
     * */
    private void loadUserInfo() {
		
		// Values are concatenated without encoding; for example, with nothing saved the query
		// carries lng=null&lat=null and an empty areaId.
		String url = ApiConstants.serverUrl+"fxPersonDemandInfo.do?method=queryUserByUserId"
				+"&lng="
				+longitude
				+"&lat="
				+latitude
				+"&areaId="
				+areaId
				+"&userId="
				+finderId;
		// The response is handled by SupplierInfoTask, which is given this activity.
		HttpUtils.getAsyncFuture(url, new SupplierInfoTask(this));
    }
    
    
    /**
     * Copies userInfo into the views: sex "0" and "1" pick the boy and girl icons and any other
     * value leaves the icon as laid out, and verification 0 and 1 pick the certificate strings.
     * careerNames is split on commas into workTags, so "a,b" gives two tags. A supplier already in
     * collectedIds gets a disabled "已收藏" button.
     */
    final void bindUserInfo() {
    	nameText.setText(userInfo.realName);
    	if(userInfo.sex.equals("0"))
		{
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.boy));
		}else if(userInfo.sex.equals("1")){
			sexIcon.setImageDrawable(getResources().getDrawable(R.drawable.girl));
		}
    	ageText.setText(""+userInfo.age+"岁");
    	addressText.setText(userInfo.address);
    	intentionText.setText(userInfo.careerNames);
    	workTags = userInfo.careerNames.split(",");
    	if(userInfo.isVerification == 0){
    		certificateText.setText(R.string.certificate_false);
		}else if(userInfo.isVerification == 1){
			certificateText.setText(R.string.certificate_true);
		}
    	validityText.setText(formatDate(userInfo.endTime));
    	introduceText.setText(userInfo.note);

    	// userId is turned into a string so it can match the stored string ids.
    	if(collectedIds.contains(""+userInfo.userId))
    	{
    		collectButton.setText("已收藏");
    		collectButton.setEnabled(false);
    	}
		else
		{
			collectButton.setText("收藏");
		}
    }
    
    /**
     * Formats epoch milliseconds as year-month-day in the default time zone; a new formatter per
     * call keeps no shared state between callers.
     */
    public static String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        time += 0;
        Date d = new Date(time);
        return sdf.format(d);
    }
    
    /*
     * 初始化照片列表
     * */
    private void initPhotoGrid() {
		// Also sets the column width below; for example, a dp value of 2 px gives 9.4 × 2 = 18.8,
		// cast down to 18 px.
		dpUnit = getResources().getDimension(R.dimen.dp);
    	photoScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
    	photoGrid = (GridView)findViewById(R.id.photo_album);
		
		// The adapter keeps the photoUrls list itself, so changes to that list show up after
		// notifyDataSetChanged.
		photoAdapter = new PhotoGridAdapter(this, 0, photoUrls, photoGrid);
		photoAdapter.setSelectedPosition(0);
		
		ViewGroup.LayoutParams p = photoGrid.getLayoutParams();
		photoGrid.setLayoutParams(p);
		
		photoGrid.setColumnWidth((int)(dpUnit*9.4f));
		photoGrid.setStretchMode(GridView.NO_STRETCH);
    }
    
    /**
     * Requires userInfo to be set; the type parameter is fixed at 0 and the result goes to
     * SupplierWorksLoader.
     */
    public void loadPhotos() {
    	String url = ApiConstants.serverUrl+"fxDemandPersonImage.do?method=query"
    			+"&userId="
    			+userInfo.userId
    			+"&type="
    			+0;
    	
    	HttpUtils.getAsyncFuture(url,  new SupplierWorksLoader(this));
    }
    
    @Override
    public void onResume() {
		super.onResume();
    }
	

	@Override
	public void onPause() {
		super.onPause();
		// Locating is stopped here, in onSaveInstanceState and in onDestroy, and onResume does not
		// restart it, so a fix is only sought from initViews.
		LocationHelper.getInstance(this).stopLocating();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		LocationHelper.getInstance(this).stopLocating();
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LocationHelper.getInstance(this).stopLocating();
	}
	
	@Override
	public void onClick(View v) {
		// Compared by identity against the stored view references.
		if (v == backButton) {
			finish();
		}
		else if(collectButton == v && userInfo != null && !collectedIds.contains(""+userInfo.userId))
		{
			collectUser();
			return;
		}
	}
	
	public static void copyToClipboard(String str,Context context) {
		// The text is placed as plain text with "QQ" as the clip label.
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		//将文本内容放到系统剪贴板里。
		clipboard.setPrimaryClip(ClipData.newPlainText("QQ", str));
	}
	
	/**
	 * True only when the first clip item holds text that is not blank after trimming.
	 */
	public static boolean hasClipboardText(Context context) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = clipboard.getPrimaryClip();
		CharSequence text = (clip != null && clip.getItemCount() > 0) ? clip.getItemAt(0).getText() : null;
		String item = text != null ? text.toString().trim() : null;
		if ( item != null && !item.isEmpty()) {
			return true;
		}
		return false;
	}
	
	private void collectUser() {
		
		// This request goes to serverUrlBackup rather than serverUrl, and FavoriteSupplierTask
		// handles the reply.
		String url = ApiConstants.serverUrlBackup+"fxCareerCollection.do?method=addUserCollections";
		
		HttpUtils.postAsync(url, buildCollectParams(), new FavoriteSupplierTask(this));
	}
	
	/**
	 * Sends the session user id and userInfo.id; note that the collected check elsewhere uses
	 * userInfo.userId instead.
	 */
	private Map<String, String> buildCollectParams() {
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("userId", "" + UserSession.getInstance(this).getUserId());
		parms.put("demendId", "" + userInfo.id);
		return parms;
	}
	
	

	@Override
	public void onLocated(double latitude, double longitude, String adminArea,
			String subadminArea, String locality, String subLocality) {
		// Only a fix with a non-empty subadminArea is saved; city is stored as subadminArea
		// followed by locality, so "A" and "B" give "AB", and commit writes synchronously.
		if (!"".equals(subadminArea) && subadminArea != null) {
			this.latitude = latitude;
        	this.longitude = longitude;
			addressPrefs = getSharedPreferences("userAddressInfo", 0);
			SharedPreferences.Editor editor = addressPrefs.edit();
			editor.putString("LatPoint", Double.toString(this.latitude));
		    editor.putString("LonPoint", Double.toString(this.longitude));
		    editor.putString("city", subadminArea+locality);
			editor.commit();
		}
	}

	@SuppressLint("NewApi")
	public class PhotoGridAdapter extends ArrayAdapter<String>{

		/**
	     * GirdView的实例
	     */
	    private GridView gridView;
		
	    /**
	     * 第一张可见图片的下标
	     */
	    private int firstVisible;
	    
	    /**
	     * 一屏有多少张图片可见
	     */
	    private int visibleCount;

	    /**
	     * 记录所有正在下载或等待下载的任务。
	     */
	    private HashSet<BitmapLoadTask> loadTasks;
	    
	    /**
	     * Keyed by image URL, so one URL maps to one cached bitmap.
	     */
	    private LruCache<String, Bitmap> memoryCache;
	    
	    private int selectedPosition = -1;

	    /**
	     * True until the first onScroll with visible cells triggers the initial load; after that,
	     * loads happen only when scrolling goes idle.
	     */
	    private boolean scrollIdle = true;
	    
	    public void setSelectedPosition(int pos) {
			selectedPosition = pos;
		}
		public int getSelectedPosition() {
			return selectedPosition;
		}
		
		public PhotoGridAdapter(Context context, int textViewResourceId,
				ArrayList<String> objects, GridView photoGrid) {
			super(context, textViewResourceId, objects);
	    	gridView = photoGrid;
	    	gridView.setOnScrollListener(new ScrollListener());
	    	loadTasks = new HashSet<BitmapLoadTask>();
	    	// maxMemory is in bytes; for example, a 96 MB heap (100663296) gives a cache size of
	    	// 16777216.
	    	int maxMemory = (int) Runtime.getRuntime().maxMemory();
	        int cacheSize = maxMemory / 6;
	        memoryCache = new SupplierPhotoBitmapCache(this, cacheSize);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	        String photoUrl = getItem(position);
	        View view;
	        if (convertView == null) {
	        	view = LayoutInflater.from(getContext()).inflate(R.layout.gridview_item, null);
	        } else {
	            view = convertView;
	        }
	        ImageView photo = (ImageView) view.findViewById(R.id.imageView);
	        // Tagging the view with its URL lets a finished download find it with findViewWithTag;
	        // a recycled view gets the new URL, so a late result for its old URL no longer matches
	        // it.
	        photo.setTag(photoUrl);
	        showBitmap(photoUrl, photo);
	        return view;
	    }

		/**
	     * 为ImageView设置图片
	     * 
	     * @param photoUrl
	     * @param photo
	     */
	    private void showBitmap(String photoUrl, ImageView photo) {
	        // No download starts here; the cell gets the cached bitmap or the default icon, and
	        // the scroll listener starts downloads.
	        Bitmap bitmap = getCachedBitmap(photoUrl);
	        if (bitmap != null) {
	        	photo.setImageBitmap(bitmap);
	        } else {
	        	photo.setImageResource(R.drawable.default_icon);
	        }
	    }

	    /**
	     * 将一张图片存储到LruCache中。
	     * 
	     * @param imageUrl
	     *            LruCache的键，这里传入图片的URL地址。
	     * @param bitmap
	     *            要存储的Bitmap对象，这里传入从网络上下载的Bitmap对象。
	     */
	    public void cacheBitmap(String imageUrl, Bitmap bitmap){
            // The first bitmap stored for a URL is kept; later ones for the same key are ignored.
            if (getCachedBitmap(imageUrl) == null) {
                memoryCache.put(imageUrl, bitmap);
            }
    }

	    /**
	     * 从LruCache中获取一张图片，如果不存在就返回null。
	     * 
	     * @param imageUrl
	     *            LruCache的键，这里传入图片的URL地址。
	     * @return 对应传入键的Bitmap对象，或者null。
	     */
	    public Bitmap getCachedBitmap(String imageUrl) {
	        return memoryCache.get(imageUrl);
	    }
	    
	    /**
	     * 加载Bitmap对象。此方法会在LruCache中检查所有屏幕中可见的ImageView的Bitmap对象，
	     * 如果发现任何一个ImageView的Bitmap对象不在缓存中，就会开启异步线程去下载图片。
	     * 
	     * @param firstVisibleItem
	     *            第一个可见的ImageView的下标
	     * @param visibleItemCount
	     *            屏幕中总共可见的元素数
	     */
	    private void loadVisibleImages(int firstVisibleItem, int visibleItemCount) {
	        try {
	            // Any exception, such as a position past the end of photoUrls or of the shared
	            // bitmaps list, is caught and ends the remaining iterations.
	            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
	                String apkUrl = photoUrls.get(i);
	                Log.i("", photoUrls.size()+"");
	                Bitmap bitmap = getCachedBitmap(apkUrl);
	                if (bitmap == null) {
	                    BitmapLoadTask task = new BitmapLoadTask();
	                    loadTasks.add(task);
	                    task.execute(apkUrl);
	                } else {
	                    ImageView photo = (ImageView) gridView.findViewWithTag(apkUrl);
	                    if (photo != null && bitmap != null) {
	                    	photo.setImageBitmap(bitmap);
	                    	// Mirrors the bitmap into ShowTanlentPhotoActivity.bitmaps at the same
	                    	// grid position.
	                    	ShowTanlentPhotoActivity.bitmaps.set(i, bitmap);
	                    }
	                }
	            }
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	    }
	    
	    /**
	     * 取消所有正在下载或等待下载的任务。
	     */
	    public void cancelLoadTasks() {
	        if (loadTasks != null) {
	            for (BitmapLoadTask task : loadTasks) {
	                // cancel(false) does not interrupt a running download, which still finishes
	                // and caches its bitmap. AsyncTask skips onPostExecute for a cancelled task,
	                // so the clear below is what drops it from the set.
	                task.cancel(false);
	            }
	            loadTasks.clear();
	        }
	    }
	    
	    class BitmapLoadTask extends AsyncTask<String, Void, Bitmap>{
	        /**
	         * Set in doInBackground and read in onPostExecute, which AsyncTask runs after the
	         * background step completes.
	         */
	        private String url;
	        
	    	@Override
	        protected Bitmap doInBackground(String... params) {
	            return loadBitmap(params);
	        }

	        @Override
	        protected void onPostExecute(Bitmap bitmap) {
	        	displayBitmap(bitmap);
	        }

			protected Bitmap loadBitmap(String... params) {
				url = params[0];
				Bitmap bm = downloadBitmap(params[0]);
	            if (bm != null) {
	                // Failed downloads are not cached, so a later idle pass tries them again.
	                cacheBitmap(params[0], bm);
	            }
	            return bm;
			}
			
			protected void displayBitmap(Bitmap bitmap) {
				super.onPostExecute(bitmap);
	            // The view is looked up by tag when the download finishes, because the cell may
	            // have been recycled in the meantime.
	            ImageView photo = (ImageView) gridView.findViewWithTag(url);
	            if (photo != null && bitmap != null) {
	            	photo.setImageBitmap(bitmap);
	            	int pos = photoUrls.indexOf(url);
	            	// The shared list is written only when it is longer than the URL's position.
	            	if(ShowTanlentPhotoActivity.bitmaps.size()>pos)
	            		ShowTanlentPhotoActivity.bitmaps.set(photoUrls.indexOf(url), bitmap);
	            	
	            }
	            // A finished task removes itself so cancelLoadTasks no longer sees it.
	            loadTasks.remove(this);
			}
	    }

	    /**
	     * Uses a 5 s connect timeout and a 10 s read timeout, and returns null on any exception or
	     * when the stream cannot be decoded; the connection is closed in every case.
	     */
	    private Bitmap downloadBitmap(String urlString) {
	        HttpURLConnection con = null;
	        try {
	            URL url = new URL(urlString);
	            con = (HttpURLConnection) url.openConnection();
	            con.setConnectTimeout(5 * 1000);
	            con.setReadTimeout(10 * 1000);
	            con.setDoInput(true);
	            con.setDoOutput(false);
	            Bitmap bitmap = BitmapFactory.decodeStream(con.getInputStream());
	            return bitmap;
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            if (con != null) {
	                con.disconnect();
	            }
	        }
	        return null;
	    }
	    
	    private class ScrollListener implements AbsListView.OnScrollListener
	    {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// The range is remembered because onScrollStateChanged gets no positions and needs
				// them when scrolling stops.
				firstVisible = firstVisibleItem;
		        visibleCount = visibleItemCount;
		        if (scrollIdle && visibleCount > 0) {
		        	loadVisibleImages(firstVisibleItem, visibleItemCount);
		        	scrollIdle = false;
		        }
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Idle loads the remembered range, while touch scrolling or flinging cancels
				// pending downloads.
				if (scrollState == SCROLL_STATE_IDLE) {
		        	loadVisibleImages(firstVisible, visibleCount);
		        } else {
		        	// 停止下载图片
		            cancelLoadTasks();
		        }
			}
	    }
	}
}
