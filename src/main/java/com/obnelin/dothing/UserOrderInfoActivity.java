/*
 * Shows one worker's profile, fetched by the user id passed in the launching intent's
 * "orderuserId" extra. It also sends the location and area cached in the "userAddressInfo"
 * preferences, and starts LocationHelper when no city is cached; onLocated then writes a fix back
 * for later launches. Each request goes through HttpUtils with a task object that receives the
 * response. bindUserInfo, loadEvaluates and loadPhotos all read userInfo, so they need it set
 * first. The evaluation list defers refresh and load-more by two seconds. The photo grid adapter
 * downloads only the images visible while scrolling is idle and keeps them in a memory cache.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.model.Comment;
import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

import me.maxwin.view.XListView;

/**
 * Acts as its own click listener for the back button, LocationHelper callback and XListView
 * refresh/load-more listener.
 */
@SuppressLint("NewApi")
public class UserOrderInfoActivity extends Activity implements View.OnClickListener,LocationHelper.LocationCallback,XListView.IXListViewListener{
	private TextView nameView;
	private TextView qqView;
	private TextView phoneView;
	private ImageView honestyGradeImage;
	private ImageView skillRankImage;
	private TextView careerView;
	private TextView ageView;
	private TextView unitPriceView;
	private TextView addressView;
	private TextView workTimeView;
	/**
	 * The seven weekday labels are recolored in bindUserInfo when the profile lists that day as a
	 * working day.
	 */
	TextView mondayView;
	TextView tuesdayView;
	TextView wednesdayView;
	TextView thursdayView;
	TextView fridayView;
	TextView saturdayView;
	TextView sundayView;
	private TextView workIntentionView;
	private TextView messageValidityView;
	private TextView introduceView;
	private TextView certificateView;
	HorizontalScrollView selectImgScroll;
	GridView photoAlbum;

	Talent userInfo;
	SharedPreferences addressPrefs;
	ImageGridAdapter photoAdapter;
	ArrayList<UserAreaRecord> evaluations = new ArrayList<UserAreaRecord>();
	ArrayList<String> photoUrls = new ArrayList<String>();
	
    String latPoint;
    String lonPoint;
    String city;
    String areaId;
    
    /**
     * Both stay null until a stored coordinate is parsed or onLocated runs; a null is appended to
     * the query as the text "null".
     */
    Double latitude = null;
    Double longitude = null;
    
    private LocationHelper locationManager;
	private ImageButton backButton;
	String orderUserId;
	private Handler handler;
	EvaluateAdapter evaluateAdapter;
	/**
	 * Static, so every instance of this activity pages evaluations six at a time.
	 */
	static int pageSize = 6;
	static int sortMode = 0;
	XListView evaluateList;
	View emptyView;
	ArrayList<Comment> evaluateItems = new ArrayList<Comment>();
    int loadState = 0;
    /**
     * Page number sent with the next evaluation request; loadEvaluates(true) puts it back to 1.
     */
    public int pageNo = 1;
    /**
     * Pixel size of the R.dimen.dp resource, used to scale the photo grid's column width.
     */
    float dpUnit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.user_order_info_layout);
        initViews();
        loadUserInfo();
        initPhotoAlbum();
	}
	private void initViews() {
		mondayView = (TextView)findViewById(R.id.mon_day);
		tuesdayView = (TextView)findViewById(R.id.tues_day);
		wednesdayView = (TextView)findViewById(R.id.wednes_day);
		thursdayView = (TextView)findViewById(R.id.thurs_day);
		fridayView = (TextView)findViewById(R.id.fri_day);
		saturdayView = (TextView)findViewById(R.id.satur_day);
		sundayView = (TextView)findViewById(R.id.sun_day);
		certificateView = (TextView)findViewById(R.id.user_certificate);
		nameView = (TextView)findViewById(R.id.user_name);
		phoneView = (TextView)findViewById(R.id.user_phone);
		qqView = (TextView)findViewById(R.id.user_qq);
		careerView = (TextView)findViewById(R.id.user_career);
		ageView = (TextView)findViewById(R.id.user_age);
		unitPriceView = (TextView)findViewById(R.id.user_unit_price);
		addressView = (TextView)findViewById(R.id.user_address);
		workTimeView = (TextView)findViewById(R.id.user_work_time);
		workIntentionView = (TextView)findViewById(R.id.user_work_intention);
		messageValidityView = (TextView)findViewById(R.id.user_message_validity);
		introduceView = (TextView)findViewById(R.id.user_introduce);
		honestyGradeImage = (ImageView)findViewById(R.id.user_honesty_grade);
		skillRankImage = (ImageView)findViewById(R.id.user_skill_rank);
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		// getExtras() must be non-null here, or the call throws; a missing key yields a null id in
		// the request.
		orderUserId = getIntent().getExtras().getString("orderuserId");
		addressPrefs = getSharedPreferences("userAddressInfo", MODE_PRIVATE);
		city = addressPrefs.getString("city", "");
         latPoint = addressPrefs.getString("LatPoint", ""); 
         lonPoint = addressPrefs.getString("LonPoint", "");
         areaId = addressPrefs.getString("areaId", "");
         Log.i("---------------", ";"+latPoint+";"+lonPoint);
         // Parses only when a coordinate was saved; a stored value that is not a number makes
         // parseDouble throw.
         if(latPoint!="" && latPoint!=null){
         latitude = Double.parseDouble(latPoint);
         }
         if(lonPoint!="" && lonPoint!=null){
         longitude = Double.parseDouble(lonPoint);
         }
         
         // Location is looked up only when no city is cached; onLocated then saves one, so later
         // launches skip this step.
         if(city=="" || city==null){
        	 LocationHelper.getInstance(this).startLocating();
        	 locationManager = LocationHelper.getInstance(this);
        	 locationManager.setCallback(this);
         }
         
         evaluateList = (XListView) findViewById(R.id.evaluate_list);
         emptyView = findViewById(R.id.evaluate_message_empty);
         emptyView.setVisibility(View.GONE);
         // Pull-to-load-more stays off until other code turns it on.
         evaluateList.setPullLoadEnable(false);
         evaluateAdapter = new EvaluateAdapter(UserOrderInfoActivity.this);
         evaluateList.setAdapter(evaluateAdapter);
         evaluateList.setXListViewListener(this);
         handler = new Handler();
	}
	/**
	 * Builds the paged evaluation query for the shown user, e.g. reset with pageSize 6 gives
	 * "&remarkId=<id>&pageNo=1&pageSize=6". A pageNo of zero or below leaves out the page
	 * parameter. EvaluationLoadMoreTask receives the response along with the reset flag.
	 */
	void loadEvaluates(boolean reset) {
    	if(reset){
    		pageNo = 1;
    	}
    	String url = ApiConstants.serverUrl + "fxCreditRating.do?method=query";
    	url += "&remarkId="+userInfo.userId;
    	if(pageNo>0){
    		url += "&pageNo=" + pageNo;
    	}
    	url += "&pageSize=" + pageSize;
    	HttpUtils.getAsyncFuture(url, new EvaluationLoadMoreTask(UserOrderInfoActivity.this, reset));
    }
	/**
	 * Fixes a ListView's height to fit all rows. Each row is built and measured with an
	 * unspecified size, and the divider height is added between rows. For example, three rows of
	 * 100px with a 2px divider give 300 + 2*2 = 304px.
	 */
	public void setListViewHeight(ListView listView) {
	        ListAdapter listAdapter = listView.getAdapter();
	        if (listAdapter == null) {
	            return;
	        }

	        int totalHeight = 0;
	        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
	            View listItem = listAdapter.getView(i, null, listView);
	            listItem.measure(0, 0);
	            totalHeight += listItem.getMeasuredHeight();
	        }

	        ViewGroup.LayoutParams params = listView.getLayoutParams();
	        params.height = totalHeight	+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	        listView.setLayoutParams(params);
	    }
	
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Stops through getInstance rather than locationManager, which is set only when locating
		// was started in initViews.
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
	/**
	 * Sends the cached coordinates and area id together with the requested user id;
	 * TalentInfoLoadTask handles the reply.
	 */
	private void loadUserInfo() {
    	String url = ApiConstants.serverUrl + "fxPersonDemandInfo.do?method=queryUserByUserId";
    	url += "&lng=" + longitude + "&lat=" +latitude+ "&areaId=" + areaId;
    	url += "&userId="+orderUserId;
    	HttpUtils.getAsyncFuture(url, new TalentInfoLoadTask(this));
	}
	/**
	 * Copies the loaded Talent into the views. A verification flag other than 0 or 1 leaves the
	 * certificate text as the layout has it.
	 */
	final void bindUserInfo() {
		nameView.setText(userInfo.realName);
		phoneView.setText(userInfo.tel);
		qqView.setText(userInfo.qq);
		careerView.setText(userInfo.career);
		ageView.setText(userInfo.age+"");
		unitPriceView.setText(userInfo.price+"");
		addressView.setText(userInfo.address);
		workIntentionView.setText(userInfo.careerNames);
		messageValidityView.setText(formatDate(userInfo.beginTime)+"--"+formatDate(userInfo.endTime));
		introduceView.setText(userInfo.note);
		if(userInfo.isVerification == 0){
			certificateView.setText("证件暂未认证");
		}else if(userInfo.isVerification == 1){
			certificateView.setText("身份证,从业资格证等证书已认证");
		}
		// the first 11 characters hold the daily hours, the rest lists the working weekdays
		String workDay=userInfo.workTime.substring(0, 11);
		workTimeView.setText(workDay);
		String weekwork=userInfo.workTime.substring(11, userInfo.workTime.length());
		// Each weekday label is darkened when its Chinese day character appears in the remainder,
		// e.g. "一三五" marks Monday, Wednesday and Friday. Days that are absent keep the layout
		// colour.
		if(weekwork.contains("一")){
			mondayView.setTextColor(getResources().getColor(R.color.user_login_word_depth));
		}
		if(weekwork.contains("二")){
			tuesdayView.setTextColor(getResources().getColor(R.color.user_login_word_depth));
		}
		if(weekwork.contains("三")){
			wednesdayView.setTextColor(getResources().getColor(R.color.user_login_word_depth));
		}
		if(weekwork.contains("四")){
			thursdayView.setTextColor(getResources().getColor(R.color.user_login_word_depth));
		}
		if(weekwork.contains("五")){
			fridayView.setTextColor(getResources().getColor(R.color.user_login_word_depth));
		}
		if(weekwork.contains("六")){
			saturdayView.setTextColor(getResources().getColor(R.color.user_login_word_depth));
		}
		if(weekwork.contains("日")){
			sundayView.setTextColor(getResources().getColor(R.color.user_login_word_depth));
		}
		setStarImage(honestyGradeImage, userInfo.crditScores);
		setStarImage(skillRankImage, userInfo.careerScores);
	}
    /**
     * Formats epoch milliseconds as year, month and day with Chinese unit characters, in the
     * device's default time zone. A new formatter is built on each call.
     */
    public static String formatDate(long dateMillis){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		final Date date = new java.sql.Date(dateMillis+0);

		return sdf.format(date);
	}
			/**
			 * Scores 0 to 4 show that many stars; every other value, including negatives and
			 * anything above 4, shows five stars.
			 */
			public void setStarImage(ImageView target, int mark) {
				if (mark == 0) {
					target.setImageDrawable(getResources().getDrawable(R.drawable.zero_star));
				} else if (mark == 1) {
					target.setImageDrawable(getResources().getDrawable(R.drawable.one_star));
				} else if (mark == 2) {
					target.setImageDrawable(getResources().getDrawable(R.drawable.two_star));
				} else if (mark == 3) {
					target.setImageDrawable(getResources().getDrawable(R.drawable.three_star));
				} else if (mark == 4) {
					target.setImageDrawable(getResources().getDrawable(R.drawable.four_star));
				} else {
					target.setImageDrawable(getResources().getDrawable(R.drawable.five_star));
				}
			}
	
	private void initPhotoAlbum() {
		this.dpUnit = getResources().getDimension(R.dimen.dp);
		
		selectImgScroll = (HorizontalScrollView)this.findViewById(R.id.selectimg_horizontalScrollView);
		photoAlbum = (GridView) findViewById(R.id.photo_album);
		photoAdapter = new ImageGridAdapter(this, 0, photoUrls, photoAlbum);
		photoAdapter.setSelectedIndex(0);
		
		ViewGroup.LayoutParams param = photoAlbum.getLayoutParams();
		photoAlbum.setLayoutParams(param);
		// Column width is 9.4 units of R.dimen.dp, and NO_STRETCH keeps columns at that width.
		photoAlbum.setColumnWidth((int)(9.4f * this.dpUnit));
		photoAlbum.setStretchMode(GridView.NO_STRETCH);
	}
	/**
	 * Requests the shown user's images of type 0; WorksLoadTask receives the response. userInfo
	 * must already be loaded.
	 */
	public void loadPhotos() {
		Log.i("小明",userInfo.userId+"");
    	String url = ApiConstants.serverUrl + "fxDemandPersonImage.do?method=query";
    	url += "&userId=" + userInfo.userId;
    	url += "&type=" + 0;
    	HttpUtils.getAsyncFuture(url, new WorksLoadTask(this));
	}
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}
	/**
	 * Ignores fixes without a city. Otherwise it updates the coordinates in memory and saves them
	 * with city and district joined into one "city" string; areaId is not written.
	 */
	@Override
    public void onLocated(double lat, double lon,String province,String city,String district,String street) {
    	
    	if(city!=null && !city.isEmpty()){	
    		latitude = lat;
    		longitude = lon;
    		
			addressPrefs = getSharedPreferences("userAddressInfo", MODE_PRIVATE);
			SharedPreferences.Editor editor = addressPrefs.edit();
			editor.putString("LatPoint", Double.toString(latitude));
			editor.putString("LonPoint", Double.toString(longitude));
			editor.putString("city", city+district);
			editor.commit();
    	}
	}
	/**
	 * RefreshTask runs on the main thread two seconds later through the handler made in initViews.
	 */
	@Override
	public void onRefresh() {
		handler.postDelayed(new RefreshTask(this), 2000);

	}
    /**
     * Ends both the pull-down and the load-more indicators and sets the refresh label to a fixed
     * "just now" text.
     */
    final void finishRefresh() {
		evaluateList.stopRefresh();
		
		evaluateList.stopLoadMore();
			
		String time = "刚刚";
		
		evaluateList.setRefreshTime(time);
    }
	@Override
	public void onLoadMore() {
		handler.postDelayed(new UserOrderLoadMoreRunnable(this), 2000);
		
	}
	
	/**
	 * Grid adapter over photoUrls; resource 0 is never used, because getView inflates
	 * gridview_item itself.
	 */
	@SuppressLint("NewApi")
	public class ImageGridAdapter extends ArrayAdapter<String> {
		private LruCache<String, Bitmap> memoryCache;
		private GridView grid;
		private HashSet<ImageLoadTask> loadTasks;
		/**
		 * -1 means no cell has been chosen yet.
		 */
		private int selectedIndex = -1;
		
		public ImageGridAdapter(Context context,int resource, ArrayList<String> objects, GridView grid) {
		       super(context,resource,objects);
		       this.grid = grid;
		       this.grid.setOnScrollListener(new ScrollListener());
		       this.loadTasks = new HashSet<ImageLoadTask>();
		       
		       // Budget is one sixth of the heap limit in bytes, e.g. a 96MB limit gives 16MB. How
		       // each entry counts against it is up to UserOrderBitmapCache.
		       final int imageMemory = (int)Runtime.getRuntime().maxMemory() / 6;		       
		       this.memoryCache = new UserOrderBitmapCache(this, imageMemory);		   
		}
		
		public void setSelectedIndex(int index){
			this.selectedIndex = index;
		}
		
		public int getSelectedIndex(){
			return this.selectedIndex;
		}
		
		/**
		 * Tagging each cell's image with its URL lets finished downloads find the cell through
		 * findViewWithTag. A recycled cell is retagged, so a late load for its old URL no longer
		 * reaches it.
		 */
		@Override
		public View getView(int position , View convertView, ViewGroup parent){
		   
		    String url = this.getItem(position);		    
		    if(convertView == null){
	           convertView = LayoutInflater.from(getContext()).inflate(R.layout.gridview_item, null);		              
	        }
			
			ImageView image= (ImageView)convertView.findViewById(R.id.imageView);
			image.setTag(url);
		    showImage(url, image);
		   			
		    return convertView;
		}
		
		/**
		 * Shows a cached bitmap or the default icon; it never starts a download, which is left to
		 * the scroll listener.
		 */
		private void showImage(String url, ImageView imageView){
			
			Bitmap img = getCachedBitmap(url);
			if(img != null){
	    		imageView.setImageBitmap(img);
	    	}
	    	else{
	    		imageView.setImageResource(R.drawable.default_icon);
	    	}
			
		}
		
		/**
		 * Keeps the first bitmap stored for a key; later ones for the same URL are dropped.
		 */
		public void cacheBitmap(String key, Bitmap bitmap){
			if(getCachedBitmap(key) == null){
			    memoryCache.put(key, bitmap);
		    }
		}

	    public Bitmap getCachedBitmap(String key){
	        return memoryCache.get(key); 
	    }
	    
	    private int firstVisible;
	    private int visibleCount;
	    /**
	     * Lets the first onScroll with visible items trigger one initial load before any scrolling
	     * happens.
	     */
	    private boolean needLoad = true;
	    /**
	     * Walks positions firstVisible to firstVisible+visibleCount-1, e.g. 2 and 4 give 2 through
	     * 5. A cache miss starts a download task. A hit sets the tagged view and, when
	     * ShowTanlentPhotoActivity.bitmaps is long enough, stores the bitmap at the same index.
	     * Any exception is logged and ends the loop, skipping the remaining positions.
	     */
	    private void loadVisibleImages(int firstVisible, int visibleCount){
	    	try{
		    	int last = firstVisible + visibleCount;
		    	String key = null;
		    	Bitmap bm = null;
		    	
		    	for(int i = firstVisible; i < last; ++i){
		    		key = photoUrls.get(i);
		    		
		    		Log.i("", photoUrls.size()+"");
		    		
		    		bm = getCachedBitmap(key);
		         	if(bm == null){
		         		ImageLoadTask task = new ImageLoadTask();	
		         		loadTasks.add(task);
		         		task.execute(new String[]{key});		         		
		         	}
		         	else{
		         		ImageView imageView = (ImageView) grid.findViewWithTag(key);
		        		if(imageView != null && bm != null){	        						
							imageView.setImageBitmap(bm);	
							if(ShowTanlentPhotoActivity.bitmaps.size()>i){
								ShowTanlentPhotoActivity.bitmaps.set(i, bm);
							}
		        		}
		         	}
		    	}
	        }catch(Exception e){    		
	    		e.printStackTrace();	    		
	    	} 
	   
	    }
	    
        /**
         * Downloads and caches on a background thread, then updates the grid on the UI thread. The
         * task removes itself from loadTasks when done.
         */
        class ImageLoadTask extends AsyncTask{
	    	private String url;
	    	
	    	@Override
	    	protected Object doInBackground(Object... params) {
				return loadImage((String[])params);
			}
	    	
	    	@Override
	    	protected void onPostExecute(Object result) {    		
	    		onImageLoaded((Bitmap)result);
	        }
	    	
			protected Bitmap loadImage(String... params) {
				url = params[0];
	        	Bitmap bm = downloadBitmap(params[0]);
	        	if(bm != null)
	        	    cacheBitmap(params[0],bm);
				return bm;
			}
			
			protected void onImageLoaded(Bitmap result){
				super.onPostExecute(result);
				// The cell may have scrolled away or been recycled to another URL; in that case
				// the bitmap is only cached.
				ImageView imageView = (ImageView) grid.findViewWithTag(url);
        		if(imageView != null && result != null){        						
					imageView.setImageBitmap(result);	
					ShowTanlentPhotoActivity.bitmaps.set(photoUrls.indexOf(url), result);
        		}        		
        		loadTasks.remove(this);
			}
	    }

	    /**
	     * cancel(false) does not interrupt a running download, so its bitmap may still be cached.
	     * onPostExecute is skipped for a cancelled task, and clear() drops these tasks from the
	     * set.
	     */
	    public void cancelLoadTasks(){
	    	if(loadTasks != null) {
	    		for(ImageLoadTask task : loadTasks)
				    task.cancel(false);
	    		loadTasks.clear();
	    	}
	    }	  
	    

		/**
		 * Returns null on any connection, read or decode failure. Waits up to 5s to connect and
		 * 10s for data, and always disconnects.
		 */
		private Bitmap downloadBitmap(String url){
	        HttpURLConnection conn = null;
	        Bitmap bm = null;
	        try {
	        	 URL myUrl = new URL(url);
	        	 conn = (HttpURLConnection) myUrl.openConnection();
	             conn.setConnectTimeout(5*1000);
	             conn.setReadTimeout(10*1000);
	             conn.setDoInput(true);
	             conn.setDoOutput(false);
	             bm = BitmapFactory.decodeStream(conn.getInputStream());
	        }
	        catch(Exception e){
	            e.printStackTrace();
	        }
	        finally{
	           if(conn != null)
	        	  conn.disconnect();
	        }
	        return  bm;
	        
	    }	     
	     
	     /**
	      * Records the visible range on every scroll. When scrolling becomes idle it loads that
	      * range; any other state cancels pending downloads so a fling does not queue images it
	      * has already passed.
	      */
	     private class ScrollListener implements AbsListView.OnScrollListener{
	    	@Override
	    	public void onScroll(AbsListView view, int firstVisibleItem,
	    			int visibleItemCount, int totalItemCount) {
	    		firstVisible = firstVisibleItem;
	    		visibleCount = visibleItemCount;
	    		if(needLoad && visibleItemCount > 0){
	    			loadVisibleImages(firstVisibleItem, visibleItemCount);
	    			needLoad = false;
	    		}
	    	}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if(scrollState == GridView.OnScrollListener.SCROLL_STATE_IDLE){
					loadVisibleImages(firstVisible, visibleCount);
				}
				else{
					cancelLoadTasks();
				}
				
			}
	     }
	     
	}	
}
