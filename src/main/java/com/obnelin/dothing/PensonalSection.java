/*
 * Shows the signed-in user's own profile in a Fragment. onCreateView inflates the layout and binds
 * the views. It reads a saved location from the "userAddressInfo" preferences. It then sends three
 * HTTP requests through HttpUtils.getAsyncFuture, for the rating list, the user detail and the
 * photo list, each paired with a task object built on this fragment. fillUserInfo copies
 * personInfo into the text and star views, and the nested ImageGridAdapter downloads, caches and
 * draws photoUrls only while the grid is at rest. Location lookup starts only when no city is
 * saved, and pull-to-refresh and load-more are answered by runnables posted on the shared handler.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Fragment;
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
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelin.dothing.location.RouteState;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.model.Comment;
import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.photo.GoodDetailDialog;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;
import com.obnelin.dothing.util.ScreenUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;

import me.maxwin.view.XListView;

/**
 * Serves as its own click listener, location callback and XListView refresh listener, so all three
 * kinds of events arrive at methods of this fragment.
 */
@SuppressLint("NewApi")
public class PensonalSection extends Fragment implements View.OnClickListener,LocationHelper.LocationCallback,XListView.IXListViewListener  {
	
	/**
	 * Root view inflated in onCreateView; every findViewById in bindViews and initPhotoGrid
	 * searches under it, except saveChangeButton, which is looked up in the hosting activity.
	 */
	private View mParentView;
	Context context;
	com.obnelin.dothing.model.Talent  personInfo;
	private TextView userNameText,qqText,weixinText,ageText,unitPriceText,addressText,workTimeText,
			certificateText,workIntentionText,messageValidityText,introduceText;
	private ImageView honestyGradeImage,skillRankImage;
	/**
	 * Belongs to the activity's layout rather than mParentView, and bindViews disables it at
	 * start.
	 */
	TextView saveChangeButton;
	private TextView tradingSecurityButton;
	/**
	 * Value of R.dimen.dp in pixels; initPhotoGrid multiplies it by 9.4F for the column width, so
	 * a dimension of 10 px gives (int)94.0 = 94 px.
	 */
	float density;
	/**
	 * Created in bindViews; refresh and load-more runnables are posted to it, and onDestroyView
	 * removes all of them that are still pending.
	 */
	private Handler handler;
	TextView uploadingPictureText;
	HorizontalScrollView selectImgScrollView;
	GridView photoAlbumGrid;
	private LocationHelper locationHelper;
	XListView evaluateListView;
	EvaluateAdapter evaluateAdapter;
	/**
	 * Saved coordinates as text from preferences; bindViews parses them into latitude and
	 * longitude when present.
	 */
	String latPoint,lonPoint;
	SharedPreferences addressPrefs;
	String city,areaId;
	View evaluateEmptyView;
	ImageGridAdapter photoAdapter;
	ArrayList<UserAreaRecord> evaluateItems=new ArrayList<UserAreaRecord>();
	ArrayList<String> photoUrls=new ArrayList<String>();
	/**
	 * Stay null until a saved point is parsed or onLocated runs; while null, string concatenation
	 * in loadUserDetail writes the word null into the lng and lat parameters.
	 */
	Double latitude = null;
	Double longitude = null;
    ArrayList<Comment> skillItems=new ArrayList<Comment>();
    int currentCount=0;
	/**
	 * Page number sent with the rating query; loadEvaluations resets it to 1 whenever refresh is
	 * true.
	 */
	public int pageNo=1;
	/**
	 * Static, so every instance of this fragment asks for pages of 6.
	 */
	static int pageSize=6;
	static int pageOffset=0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Must be set before bindViews, which uses context for the preferences and the
		// EvaluateAdapter.
		context=getActivity();
		// Inflated without a parent, so the root's layout_* attributes get no parent params here;
		// the returned view is attached by the fragment manager.
		mParentView=inflater.inflate(R.layout.user_personal_info_layout, null);
		// Runs first: it fills latitude and longitude, which loadUserDetail puts into its URL, and
		// it creates the handler.
		bindViews();
		loadUserDetail();
		// Builds photoAdapter over photoUrls before loadPhotos sends its request.
		initPhotoGrid();
		loadPhotos();
		
		return mParentView;
		
	}
	
	/**
	 * Looks up and wires every view, restores the saved location, and starts location updates when
	 * no city is saved. It ends by creating the handler and requesting the first page of ratings.
	 */
	private void bindViews(){
		certificateText=(TextView)mParentView.findViewById(R.id.user_certificate);
		userNameText=(TextView)mParentView.findViewById(R.id.user_name);
		qqText=(TextView)mParentView.findViewById(R.id.user_qq);
		weixinText=(TextView)mParentView.findViewById(R.id.user_weixin);
		ageText=(TextView)mParentView.findViewById(R.id.user_age);
		unitPriceText=(TextView)mParentView.findViewById(R.id.user_unit_price);
		addressText=(TextView)mParentView.findViewById(R.id.user_address);
		workTimeText=(TextView)mParentView.findViewById(R.id.user_work_time);
		workIntentionText=(TextView)mParentView.findViewById(R.id.user_work_intention);
		messageValidityText=(TextView)mParentView.findViewById(R.id.user_message_validity);
		introduceText=(TextView)mParentView.findViewById(R.id.user_introduce);
		tradingSecurityButton=(TextView)mParentView.findViewById(R.id.application_platform_security_trading);
		tradingSecurityButton.setOnClickListener(this);
		honestyGradeImage=(ImageView)mParentView.findViewById(R.id.user_honesty_grade);
		skillRankImage=(ImageView)mParentView.findViewById(R.id.user_skill_rank);
		uploadingPictureText=(TextView)mParentView.findViewById(R.id.whether_uploading_picture);
		uploadingPictureText.setVisibility(View.GONE);
		// Found through getActivity(), so the activity's layout must contain this id; while
		// disabled it delivers no clicks to onClick.
		saveChangeButton=(TextView)getActivity().findViewById(R.id.save_change_buttom);
		saveChangeButton.setEnabled(false);
		saveChangeButton.setOnClickListener(this);
		// Each getString below returns the "" default passed to it when the key is absent.
		addressPrefs=context.getSharedPreferences("userAddressInfo",Context.MODE_PRIVATE);
		city=addressPrefs.getString("city", "");
		latPoint=addressPrefs.getString("LatPoint", "");
		lonPoint=addressPrefs.getString("LonPoint", "");
		areaId=addressPrefs.getString("areaId", "");
		Log.i("---------------", ";"+latPoint+";"+lonPoint);
		// Parsing happens only when a value was stored, e.g. "31.2" becomes 31.2; text that is not
		// a number makes Double.parseDouble throw NumberFormatException.
		if(latPoint!="" && latPoint!=null){
		    this.latitude=Double.parseDouble(latPoint);
		}
		if(lonPoint!="" && lonPoint!=null){
		    this.longitude=Double.parseDouble(lonPoint);
		}
		// Location updates start only when no city is saved; onLocated then saves one, so later
		// creations of this view skip this step.
		if(city=="" || city==null){
			LocationHelper.getInstance(getActivity()).startLocating();
			this.locationHelper=LocationHelper.getInstance(context);
			this.locationHelper.setCallback(this);
		}
		this.evaluateListView=(XListView)mParentView.findViewById(R.id.evaluate_list);
		evaluateEmptyView = mParentView.findViewById(R.id.evaluate_message_empty);
		evaluateEmptyView.setVisibility(View.GONE);
		// Pull-up loading is off at start, so only pull-to-refresh reaches this fragment's
		// listener at first.
		evaluateListView.setPullLoadEnable(false);
		this.evaluateAdapter=new EvaluateAdapter(context);
		evaluateListView.setAdapter(evaluateAdapter);
		evaluateListView.setXListViewListener(this);
		handler=new Handler();
		// Requested last, after the adapter and the listener are attached to the list.
		loadEvaluations(true);
	}
	
	/**
	 * Builds the rating query for the current user and hands it to HttpUtils.getAsyncFuture with a
	 * LoadListTask carrying the refresh flag. Example: user id 15 with refresh false and pageNo 2
	 * gives ...method=query&remarkId=15&pageNo=2&pageSize=6.
	 */
	void loadEvaluations(boolean refresh){
		if(refresh)
			pageNo=1; 
		String method="query";
		Long userId=UserSession.getInstance(getActivity()).getUserId();
		String str=ApiConstants.serverUrl+"fxCreditRating.do?method="+method+"&remarkId="+userId;
		// pageNo is left out of the URL when it is zero or negative.
		if(pageNo>0) str+="&pageNo="+pageNo;
		str+="&pageSize="+pageSize;
		HttpUtils.getAsyncFuture(str, new LoadListTask(this,refresh));
	}
	
	
    /**
     * Sets the list's height to the sum of every row's measured height plus one divider between
     * each pair of rows. Three rows of 80 px with 2 px dividers give 80*3 + 2*2 = 244 px, so the
     * list is as tall as all its rows.
     */
    public void fixListViewHeight(ListView listView) {
		// 如果没有设置数据适配器，则ListView没有子项，返回。  
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }      
        int totalHeight = 0;
        for (int index = 0, len = listAdapter.getCount(); index < len; index++) {      
            // Passing null as convertView makes the adapter build a fresh row for each index, and
            // measure(0, 0) is UNSPECIFIED on both axes, so each row reports its natural height.
            View listViewItem = listAdapter.getView(index, null, listView);
            // 计算子项View 的宽高  
            listViewItem.measure(0, 0);   
            // 计算所有子项的高度
            totalHeight += listViewItem.getMeasuredHeight(); 
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
	
	/**
	 * Asks for the current user's detail with longitude, latitude and user id, and hands the URL
	 * to HttpUtils.getAsyncFuture together with a LoadTalentTask built on this fragment.
	 */
	private void loadUserDetail(){
		String method="queryUserDetail";
		Long userId=UserSession.getInstance(getActivity()).getUserId();
    	String str=ApiConstants.serverUrl + "fxPersonDemandInfo.do?method="+method+"&lng="+this.longitude+"&lat="+this.latitude+"&userId="+userId;
    	HttpUtils.getAsyncFuture(str, new LoadTalentTask(this));
	}
	
	
	@Override
	public void onDestroyView() {
		// Passing null removes every pending callback and message on this handler, not just one
		// kind.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause(){
		super.onPause();
		// Updates started in bindViews are stopped on every pause, and onResume does not restart
		// them, so a fix must arrive before the first pause to be saved.
		LocationHelper.getInstance(getActivity()).stopLocating();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		LocationHelper.getInstance(getActivity()).stopLocating();
        super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Turns off the enabled flag of the RouteState object obtained for this activity.
		RouteState.getInstance(getActivity()).enabled=false;
		LocationHelper.getInstance(getActivity()).stopLocating();
	}
	
	/**
	 * Copies personInfo into the bound views. It reads personInfo with no null check, so it must
	 * run only after personInfo is set and after bindViews.
	 */
	final void fillUserInfo() {
		userNameText.setText(this.personInfo.realName);
		qqText.setText(this.personInfo.qq);
		// An empty or null weiXin shows a fixed placeholder text instead.
		if(this.personInfo.weiXin!=null && !this.personInfo.weiXin.isEmpty()){
			weixinText.setText(this.personInfo.weiXin);
		}else{
			weixinText.setText("暂无微信");
		}
		// The age gets a fixed suffix character, e.g. 25 is shown as "25岁".
		ageText.setText(this.personInfo.age+"岁");
		unitPriceText.setText(this.personInfo.price);
		addressText.setText(this.personInfo.address);
		workIntentionText.setText(this.personInfo.careerNames);
		messageValidityText.setText(formatDate(this.personInfo.endTime));
		introduceText.setText(this.personInfo.note);
		// isVerification values other than 0 and 1 leave certificateText as the layout set it.
		if(this.personInfo.isVerification==0){
		    certificateText.setText("证件暂未认证");
		}else if(this.personInfo.isVerification==1){
			certificateText.setText("身份证,从业资格证等证书已认证");
		}
		setStarRating(honestyGradeImage,this.personInfo.crditScores);
		setStarRating(skillRankImage,this.personInfo.careerScores);
	}
	
    //将long型转化为String型
    public static String formatDate (long otime) {
		// Treats otime as milliseconds since the epoch and formats it as yyyy-MM-dd in the default
		// time zone; 86400000 gives 1970-01-02 when that zone is UTC.
		long timeInSecond = otime+(long)0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(timeInSecond);
		return sdf.format(date);
    }
    
    /**
     * Maps 0 to 4 to the drawable with that many stars; every other value, including negatives and
     * anything above 4, shows five stars. Example: 3 gives three_star, -1 gives five_star.
     */
    public void setStarRating(ImageView starImg, int starRating) {
		if (starRating == 0) {
			starImg.setImageDrawable(this.context.getResources().getDrawable(
					R.drawable.zero_star));
		} else if (starRating == 1) {
			starImg.setImageDrawable(this.context.getResources().getDrawable(
					R.drawable.one_star));
		} else if (starRating == 2) {
			starImg.setImageDrawable(this.context.getResources().getDrawable(
					R.drawable.two_star));
		} else if (starRating == 3) {
			starImg.setImageDrawable(this.context.getResources().getDrawable(
					R.drawable.three_star));
		} else if (starRating == 4) {
			starImg.setImageDrawable(this.context.getResources().getDrawable(
					R.drawable.four_star));
		} else {
			starImg.setImageDrawable(this.context.getResources().getDrawable(
					R.drawable.five_star));
		}
	}
	
    /**
     * Creates photoAdapter over photoUrls, which also sets the grid's scroll listener, and gives
     * the grid fixed-width columns that do not stretch.
     */
    private void initPhotoGrid(){
	    // 初始化各控件
		density = getResources().getDimension(R.dimen.dp);
		selectImgScrollView=(HorizontalScrollView)mParentView.findViewById(R.id.selectimg_horizontalScrollView);
		photoAlbumGrid = (GridView)mParentView.findViewById(R.id.photo_album);
		photoAdapter=new ImageGridAdapter(context, 0, photoUrls, photoAlbumGrid);
		photoAdapter.setSelectedIndex(0);
		ViewGroup.LayoutParams layoutParams=photoAlbumGrid.getLayoutParams();
		photoAlbumGrid.setLayoutParams(layoutParams);
		// With density 3.0 px the column is (int)(3.0*9.4) = 28 px wide.
		photoAlbumGrid.setColumnWidth((int) (density*9.4F));
		photoAlbumGrid.setStretchMode(GridView.NO_STRETCH);
    }
    
	
    /**
     * Requests the user's images with type=0 and hands the URL to HttpUtils.getAsyncFuture with a
     * LoadWorksTask built on this fragment.
     */
    public void loadPhotos(){    	
    	Long userId=UserSession.getInstance(getActivity()).getUserId();
    	String str=ApiConstants.serverUrl + "fxDemandPersonImage.do?method=query&userId="+userId +"&type="+0;
    	HttpUtils.getAsyncFuture(str, new LoadWorksTask(this));
    }

	@Override
	public void onClick(View v) {
		// Opens ChangeInfoFather with personInfo serialized under the key "crrpersonItemData";
		// that activity must read the same key.
		if(v==this.saveChangeButton){
			Intent intent=new Intent(getActivity(),ChangeInfoFather.class);
			Bundle bundle=new Bundle();
			bundle.putSerializable("crrpersonItemData",this.personInfo);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		if(v==this.tradingSecurityButton){
			// The button stays unclickable until the TradingSecurityEnableClickRunnable posted 3000 ms later
			// runs.
			Toast.makeText(getActivity(), "此功能暂未开通", 3000).show();
			v.setClickable(false);
			// A new Handler is used here, not the field handler, so onDestroyView does not remove
			// this runnable.
			new Handler().postDelayed(new TradingSecurityEnableClickRunnable(this,v),3000);
		}
		
	}

	/**
	 * Saves the fix only when city is non-empty; the saved city is city followed by district, so
	 * city "A" with district "B" stores "AB". The parameter city shadows the field, so the city
	 * field keeps its old value.
	 */
	@Override
	public void onLocated(double latitude, double longitude, String province,
			String city, String district, String Street) {
		if(!"".equals(city) && city!=null){
			this.latitude=latitude;
			this.longitude=longitude;
			this.addressPrefs=context.getSharedPreferences("userAddressInfo",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor=this.addressPrefs.edit();
		    editor.putString("LatPoint", Double.toString(this.latitude));
		    editor.putString("LonPoint", Double.toString(this.longitude));
		    editor.putString("city", city+district);
		    // commit writes the three values synchronously on the calling thread.
		    editor.commit();
		}
		
	}
	
	 /**
	  * Shows photoUrls in the grid, drawing cached bitmaps at once and a default icon otherwise.
	  * Downloads start only from the scroll listener, for the visible range, and are cancelled
	  * when scrolling starts. Each ImageView is tagged with its URL so a finished download finds
	  * its cell.
	  */
	 @SuppressLint("NewApi")
	public class ImageGridAdapter extends ArrayAdapter<String> {
		 
	        /**
	         * 图片缓存技术的核心类，用于缓存所有下载好的图片，在程序内存达到设定值时会将最少最近使用的图片移除掉。
	         */
        private LruCache<String, Bitmap> imageCache;
	        /**
	         * GridView的实例
	         */
	        private GridView gridView;
	  
	        /**
	         * 第一张可见图片的下标
	         */
	        private int firstVisible;
	 
	        /**
	         * 一屏有多少张图片可见
	         */
	        private int lastVisible;
	 
	        /**
	         * 记录所有正在下载或等待下载的任务。
	         */
	        private HashSet<ImageLoadTask> loadingTasks;
	 
	        private int selectedIndex=-1;
	        /**
	         * GridView中的图片是否第一次加载
	         */
	        private boolean firstLoad = true;
	        
	        /**
	         * onScroll keeps firstVisible and lastVisible current, and onScrollStateChanged reuses
	         * them when scrolling stops.
	         */
	        private class GridScrollListener implements AbsListView.OnScrollListener {
	     
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	                // 仅当GridView静止时才去下载图片，GridView滑动时取消所有正在下载的任务
	                if (scrollState == SCROLL_STATE_IDLE) {
	                    loadVisibleImages(firstVisible, lastVisible);
	                } else {
	                    cancelTasks();
	                }
	            }
	     
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem,
	                    int visibleItemCount, int totalItemCount) {
	                firstVisible = firstVisibleItem;
	                // Holds a count, not an index, which is what loadVisibleImages expects as its
	                // second argument.
	                lastVisible = visibleItemCount;
	                // 仅在第一次出现可见项时调用loadVisibleImages()方法
	                if (firstLoad && visibleItemCount > 0) {
	                    loadVisibleImages(firstVisible, lastVisible);
	                    firstLoad = false;
	                }
	            }
	        }
	 
	        /**
	         * GridView的adapter构造函数
	         * 
	         * @param context
	         *            上下文对象
	         * @param textViewResourceId
	         *            GridView子项布局的id
	         * @param objects
	         *            从服务器获取到的图片url地址
	         * @param gridView
	         *            GridView的实例
	         */
	        public ImageGridAdapter(Context context, int textViewResourceId,
	                ArrayList<String> objects, GridView gridView) {
	            super(context, textViewResourceId, objects);
	            this.gridView = gridView;
	            // Building the adapter replaces any scroll listener the grid already had.
	            this.gridView.setOnScrollListener(new GridScrollListener());
	            loadingTasks = new HashSet<ImageLoadTask>();
	            // 获取程序最大可用内存
	            int maxMemory = (int) Runtime.getRuntime().maxMemory();
	            // One sixth of the heap limit in bytes: a limit of 201326592 gives 33554432.
	            int cacheSize = maxMemory / 6;
	            imageCache = new ImageCache(this, cacheSize);
	        }
	        
	        public void setSelectedIndex(int selIndex){
	        	this.selectedIndex=selIndex;
	        }
	        
	        public int getSelectedIndex(){
	        	return selectedIndex;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent){
	            String url = getItem(position);
	            View view;
	            if (convertView == null) {
	                view = LayoutInflater.from(getContext()).inflate(R.layout.gridview_item, null);
	            } else {
	                view = convertView;
	            }
	            ImageView picture = (ImageView) view.findViewById(R.id.imageView);
	            // Rows are recycled through convertView, and the tag is reset to the current URL
	            // each time, so a download for an earlier position no longer matches this
	            // ImageView.
	            picture.setTag(url);
	            // Only shows a cached bitmap or the default icon; getView never starts a download
	            // itself.
	            setImage(url, picture);
	            return view;
	        }
	        
	        /**
	         * Opens GoodDetailDialog with the bitmap and, after show(), sizes its window to a
	         * square 100 px narrower than the screen: a 1080 px screen gives 980x980.
	         */
	        public void showPreview(Context context,Bitmap bitmap){
	        	int width = ScreenUtil.getScreenWidth(context);
        		GoodDetailDialog goodDetailDialog = new GoodDetailDialog(context,bitmap);
        		goodDetailDialog.show(); 
        		goodDetailDialog.getWindow().setLayout(width-100, width-100); // 设置宽高 
	        }
	        
	        private void setImage(String imageUrl, ImageView imageView) {
	            Bitmap bitmap = getBitmapFromCache(imageUrl);
	            if (bitmap != null) {
	                imageView.setImageBitmap(bitmap);
	            } else {
	                imageView.setImageResource(R.drawable.default_icon);
	            }
	        }
	 
	        /**
	         * 将一张图片存储到LruCache中。
	         * 
	         * @param key
	         *            LruCache的键，这里传入图片的URL地址。
	         * @param bitmap
	         *            LruCache的值，这里传入从网络上下载的Bitmap对象。
	         */
	        public void putBitmapToCache(String key, Bitmap bitmap) {
	            // Stores only when no entry exists, so an earlier bitmap for the same URL is kept;
	            // LruCache.put throws on a null value, which doInBackground avoids by checking
	            // first.
	            if (getBitmapFromCache(key) == null) {
	                imageCache.put(key, bitmap);
	            }
	        }
	 
	        /**
	         * 从LruCache中获取一张图片，如果不存在就返回null。
	         * 
	         * @param key
	         *            LruCache的键，这里传入图片的URL地址。
	         * @return 对应传入键的Bitmap对象，或者null。
	         */
	        public Bitmap getBitmapFromCache(String key) {
	            // A hit also marks the entry as most recently used, so it is evicted last.
	            return imageCache.get(key);
	        }
	 
	        /**
	         * 加载Grid中可见的item项的图片。
	         * 
	         * @param firstVisibleItem
	         *            第一个可见的item项
	         * @param visibleItemCount
	         *            总共可见的item项
	         */
	        private void loadVisibleImages(int firstVisibleItem, int visibleItemCount) {
	        	
	            try {
	            	int initPosition = firstVisibleItem;
	                for (int i = initPosition; i < initPosition+visibleItemCount ; i++){
	                	// Past the end of photoUrls, get throws IndexOutOfBoundsException, which
	                	// the catch below takes, ending the loop for the remaining indexes.
	                	String imageUrl = photoUrls.get(i);
	                    Bitmap bitmap = getBitmapFromCache(imageUrl);
	                    if (bitmap == null) {
	                        ImageLoadTask loadTask = new ImageLoadTask();
	                        loadingTasks.add(loadTask);
	                        // From API 11, execute runs tasks one after another on AsyncTask's
	                        // shared serial executor.
	                        loadTask.execute(imageUrl);
	                    } else {
	                        ImageView imageView = (ImageView) gridView.findViewWithTag(imageUrl);
	                        if (imageView != null && bitmap != null) {
	                            imageView.setImageBitmap(bitmap);
	                            // Copies into the static ShowTanlentPhotoActivity.bitmaps only
	                            // when that list already has a slot at index i.
	                            if(ShowTanlentPhotoActivity.bitmaps.size()>i)
	                                ShowTanlentPhotoActivity.bitmaps.set(i,bitmap);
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
	        public void cancelTasks() {
	            if (loadingTasks != null) {
	                for (ImageLoadTask task : loadingTasks) {
	                    task.cancel(false);
	                }
	                loadingTasks.clear();
	            }
	        }
	 
	        /**
	         * 异步下载图片的任务。
	         * 
	         */
	        class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
	     
	            /**
	             * 图片的URL地址
	             */
	            private String imageUrl;
	            
	            @Override
	            protected Bitmap doInBackground(String... params) {
	                // Kept so onPostExecute can find the ImageView tagged with this URL.
	                imageUrl = params[0];
	                // 在后台开始下载图片
	                Bitmap bitmap = downloadBitmap(params[0]);
	                if (bitmap != null) {
	                    // 图片下载完成后缓存到LruCache中
	                    putBitmapToCache(params[0], bitmap);
	                }
	                return bitmap;
	            }
	     
	            @Override
	            protected void onPostExecute(Bitmap bitmap) {
	                super.onPostExecute(bitmap);
	                // 根据Tag找到相应的ImageView控件，将下载好的图片显示出来。
	                ImageView imageView = (ImageView) gridView.findViewWithTag(imageUrl);
	                if (imageView != null && bitmap != null) {
	                    imageView.setImageBitmap(bitmap);
	                    // The slot is the URL's first position in photoUrls, so all duplicates of
	                    // a URL update the first matching slot.
	                    ShowTanlentPhotoActivity.bitmaps.set(photoUrls.indexOf(imageUrl),bitmap);
	                }
	                loadingTasks.remove(this);
	            }
	         
	        }
	 
	        /**
	         * 建立HTTP请求，并获取Bitmap对象。
	         * 
	         * @param imageUrl
	         *            图片的URL地址
	         * @return 解析后的Bitmap对象
	         */
	        private Bitmap downloadBitmap(String imageUrl) {
	            Bitmap bitmap = null;
	            HttpURLConnection con = null;
	            try {
	                URL url = new URL(imageUrl);
	                con = (HttpURLConnection) url.openConnection();
	                con.setConnectTimeout(5 * 1000);
	                con.setReadTimeout(10 * 1000);
	                con.setDoInput(true);
	                con.setDoOutput(false);
	                bitmap = BitmapFactory.decodeStream(con.getInputStream());
	            } catch (Exception e) {
	                e.printStackTrace();
	            } finally {
	                if (con != null) {
	                    con.disconnect();
	                }
	            }
	            return bitmap;
	        }
	 
	}

	@Override
	public void onRefresh() {
        // Posts a RefreshRunnable 2000 ms later instead of running it at once; onDestroyView
        // removes it if it is still pending.
        handler.postDelayed(new RefreshRunnable(this), 2000);		
	}

	/**
	 * Stops both the refresh and the load-more indicators, since either action may have started
	 * one, and sets a fixed refresh-time label.
	 */
	final void finishLoading(){
		this.evaluateListView.stopRefresh();
		this.evaluateListView.stopLoadMore();
	    this.evaluateListView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onLoadMore() {
	    // Posts a LoadMoreRunnable 2000 ms later on the same handler, so onDestroyView also
	    // removes it while it is pending.
	    handler.postDelayed(new LoadMoreRunnable(this), 2000);		
	}
    

}
