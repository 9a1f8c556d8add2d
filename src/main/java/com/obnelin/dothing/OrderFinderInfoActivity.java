/*
 * Shows one order taker's profile: contact details, star ratings, certificate state, availability
 * date, a photo grid and a paged, pull-to-refresh list of ratings, with actions to call, copy QQ
 * or WeChat ids, add the person to favourites or place an order. onCreate reads the cached
 * location from the "userAddressInfo" preferences (starting LocationHelper when no city is
 * stored), loads the local favourites list, binds the views, prepares the photo grid and then
 * sends the asynchronous user-info request, whose reply goes to TalentDataLoader. fillUserInfo,
 * loadPhotos, loadCreditRating and buildCollectionParams all dereference userInfo, so they may
 * only run once it has been assigned. collectIds is the state shared between the "myCollectList"
 * preferences, the favourite button and saveCollectList. Photos are downloaded by AsyncTasks into
 * an LruCache and matched back to their ImageView by URL tag.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.location.LocationHelper;
import com.obnelin.dothing.model.Category;
import com.obnelin.dothing.model.Comment;
import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;
import com.obnelin.dothing.util.MiscUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * Reads orderSupplierId, signUpId, user_Id and project_Id from the launching intent, and is itself
 * the click listener, the LocationHelper callback and the XListView refresh listener.
 */
@SuppressLint("NewApi")
/**
 * 接单方个人资料
 *
 */
public class OrderFinderInfoActivity extends Activity implements View.OnClickListener,LocationHelper.LocationCallback,XListView.IXListViewListener{
	
	/**
	 * Set in initViews to seven eighths of the screen width and a third of its height, dividing
	 * before multiplying; a 1080 x 1920 screen gives 1080/8*7 = 945 and 1920/3 = 640, while a 1000
	 * px width gives 125*7 = 875.
	 */
	public static int popupWidth = 0;
	public static int popupHeight = 0;
	//每页显示个数
	static int pageSize = 6;	
	private int unusedOffset = 0;
	private static int unusedCount = 0;
	//基本信息
	private TextView userNameText;
	private TextView userSiteText;
	private TextView userPhoneText;
	private TextView userDistanceText;
	private TextView userSkillText;
	private ImageView sexImage;
	private TextView userQqText;
	private TextView userWeixinText;
	private TextView userAgeText;
	private TextView userAddressText;
	private TextView userMessageValidityText;    //可上门什么时候到期
	private TextView userIntroduceText;          //自我介绍
	private TextView userCertificateText;        //是否有证书
	TextView whetherUploadingPictureText;  //照片是否上传
	TextView labelG;
	TextView labelH;
	TextView labelI;
	TextView labelJ;
	TextView labelK;
	TextView labelL;
	TextView labelM;
	//评价
	XListView evaluateList;
	View evaluateEmptyView;
	EvaluateAdapter evaluateAdapter;
	/**
	 * Pixel size of the R.dimen.dp resource, read in initPhotoGrid and used as the unit for the
	 * grid's column width.
	 */
	float dpSize ;
	//地址
	private LocationHelper locationManager;
	View contentHolderView = null;
	ListView listView = null;
	TalentCategoryAdapter contentHolder = null;
	ArrayList<UserAreaRecord> evaluationItems = new ArrayList<UserAreaRecord>();
	ArrayList<String> photoUrls = new ArrayList<String>();
	GridView photoAlbum;     //作品列表
	String orderSupplierId ;
	/**
	 * Stay null until parsed from stored preferences or set by onLocated; loadUserInfo
	 * concatenates them into its URL, where Java string concatenation renders a null Double as
	 * "null".
	 */
	Double latitude = null;
	Double longitude = null;
	ArrayList<Comment> ratingList = new ArrayList<Comment>();
	Talent userInfo;
	String ownerUserId;
	String projectId;
	String areaId;
	String signUpId;
	SharedPreferences addressPrefs;
	HorizontalScrollView selectImgScrollView;
	String city;
	private ImageView honestyGradeImage;
	private ImageView skillRankImage;
	PopupWindow popupWindow;
	private LinearLayout makingCallsButton;
	private TextView takePhoneText;
	private TextView qqButton;
	private TextView inToOrderButton;
	private TextView weixinButton;
	private ImageButton backButton;
	private Handler uiHandler;
	String latPoint;
	String lonPoint;
	PhotoAdapter photoAdapter;
	/**
	 * Page of ratings to request; loadCreditRating(true) sets it back to 1, and the page number is
	 * appended to the URL only while it is positive.
	 */
	public int pageNo =1;
	ArrayList<Category> skillList2 = new ArrayList<Category>();
	/**
	 * User ids already favourited, held as strings; fillUserInfo and onClick compare them with
	 * userInfo.userId + "", and saveCollectList writes the list back to preferences.
	 */
	List<String> collectIds = new ArrayList<String>();
	TextView collectButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_finder_info_layout);
		//获取城市
		addressPrefs = getSharedPreferences("userAddressInfo",0);//"userAddressInfo"是SharePreferences的文件名
		// Keys written by onLocated: "city", "LatPoint" and "LonPoint"; "areaId" is read here but
		// never written in this class.
		city = addressPrefs.getString("city", "");
		latPoint = addressPrefs.getString("LatPoint", "");
		lonPoint = addressPrefs.getString("LonPoint", "");
		areaId = addressPrefs.getString("areaId", "");
		// Parses the coordinates that onLocated stored with Double.toString; a stored value that
		// is not a number would make parseDouble throw NumberFormatException.
		if(latPoint!="" && latPoint!=null){latitude =Double.parseDouble(latPoint);}
		if(lonPoint!="" && lonPoint!=null){longitude =Double.parseDouble(lonPoint);}
		// Location is only requested when no city was stored; onLocated then saves the new
		// position, but the loadUserInfo call below has already been sent with the older values.
		if(city=="" || city==null){
			//获取当前位置
			LocationHelper.getInstance(this).startLocating();
			locationManager = LocationHelper.getInstance(this);
			locationManager.setCallback(this);	
		}
		// Runs before loadUserInfo so that collectIds is filled by the time fillUserInfo checks
		// whether this user is already a favourite.
		loadCollectList();
		initViews();
		initPhotoGrid();
		loadUserInfo();
	}

	/**
	 * Reads the serialized id list from "myCollectList"; when the string is empty or
	 * MiscUtils.deserializeList throws, collectIds keeps its empty initial list.
	 */
	private void loadCollectList() {
		SharedPreferences prefs = getSharedPreferences("myCollectList", Context.MODE_PRIVATE);		
		String collectListStr = prefs.getString("myCollectListStr", "");
		if(!TextUtils.isEmpty(collectListStr)){
			try {
				collectIds = MiscUtils.deserializeList(collectListStr);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {

		// getExtras() returns null for an intent without extras, so this activity must be launched
		// with a Bundle holding these keys.
		orderSupplierId=getIntent().getExtras().getString("orderSupplierId");
		signUpId=getIntent().getExtras().getString("signUpId");
		ownerUserId=getIntent().getExtras().getString("user_Id");
		projectId=getIntent().getExtras().getString("project_Id");
		//打电话
		makingCallsButton = (LinearLayout) findViewById(R.id.making_calls);
		makingCallsButton.setOnClickListener(this);
		//qq
		qqButton = (TextView) findViewById(R.id.copy_qq);
		qqButton.setOnClickListener(this);
		//微信
		weixinButton = (TextView) findViewById(R.id.copy_weixin);
		weixinButton.setOnClickListener(this);
		userQqText=(TextView) findViewById(R.id.user_qq);
		userWeixinText=(TextView) findViewById(R.id.user_weixin);
		takePhoneText = (TextView) findViewById(R.id.take_phone);
		// Character index 3 of the take_phone text is drawn as the bulb drawable and indices 4 to
		// 6 are coloured red, so the text must be at least 7 characters long or setSpan throws
		// IndexOutOfBoundsException.
		SpannableStringBuilder ssb = new SpannableStringBuilder(takePhoneText.getText().toString());  
		Drawable drawable = this.getResources().getDrawable(R.drawable.bulb);  
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
		ssb.setSpan(new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);   
		ssb.setSpan(new ForegroundColorSpan(Color.RED), 4, 7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		takePhoneText.setText(ssb);
		//获取分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Only stored in the static popup sizes here; initPopupWindow itself sizes the window with
		// WRAP_CONTENT.
		popupWidth = dm.widthPixels/8*7;
		popupHeight = dm.heightPixels/3;
		//作品是否上传的提示，默认隐藏
		whetherUploadingPictureText = (TextView) findViewById(R.id.whether_uploading_picture);
		// Hidden from the start; nothing in this class makes it visible again.
		whetherUploadingPictureText.setVisibility(View.GONE);
		userCertificateText = (TextView) findViewById(R.id.user_certificate);
		//基本信息
		userNameText = (TextView) findViewById(R.id.user_name);
		sexImage = (ImageView) findViewById(R.id.sex);
		userAgeText=(TextView) findViewById(R.id.user_age);
		userAddressText=(TextView) findViewById(R.id.user_address);
		userMessageValidityText = (TextView) findViewById(R.id.user_message_validity);
		userIntroduceText = (TextView) findViewById(R.id.user_introduce);
		
		//添加到收藏
		collectButton = (TextView) findViewById(R.id.collect);
		collectButton.setOnClickListener(this);
		inToOrderButton = (TextView) findViewById(R.id.in_to_order);
		inToOrderButton.setOnClickListener(this);
		backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		
		//诚信等级
		honestyGradeImage = (ImageView) findViewById(R.id.user_honesty_grade);
		//技能星级
		skillRankImage = (ImageView) findViewById(R.id.user_skill_rank);
		
		// 评论
		evaluateList = (XListView) findViewById(R.id.evaluate_list);
		evaluateEmptyView = findViewById(R.id.evaluate_message_empty);
		// The empty view is shown while the adapter has no rows, and load-more starts disabled, so
		// only pull-to-refresh is on until setPullLoadEnable is called with true.
		evaluateList.setEmptyView(evaluateEmptyView);
		evaluateList.setPullLoadEnable(false);
		evaluateAdapter = new EvaluateAdapter(this);
		evaluateList.setAdapter(evaluateAdapter);
		evaluateList.setXListViewListener(this);
		// The handler is created here on the main thread. onRefresh() and onLoadMore() post to it,
		// so they need initViews to have run.
		uiHandler = new Handler();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		// Locating is stopped on pause, on state save and on destroy, so it runs at most while the
		// activity is in the foreground.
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
	 * Requests one page of ratings for userInfo.userId; passing reset=true restarts at page 1,
	 * e.g. ".../fxCreditRating.do?method=query&remarkId=<id>&pageNo=1&pageSize=6", and the same
	 * flag goes to DemandEvaluationLoader so it can tell a fresh load from an appended page.
	 */
	void loadCreditRating(boolean reset) {
		if(reset){
			pageNo = 1;
		}
		StringBuilder sb = new StringBuilder(String.valueOf(ApiConstants.serverUrl));
		sb.append("fxCreditRating.do?method=query").append("&remarkId=").append(userInfo.userId);
		String url = sb.toString();
		if(pageNo >0){
			url += "&pageNo="+pageNo;
		}
			
		url += "&pageSize="+pageSize;
		HttpUtils.getAsyncFuture(url, new DemandEvaluationLoader(this,reset));
	}
	
	//使列表适应高度完全显示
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
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	
	/**
	 * 加载用户信息
	 */
	private void loadUserInfo(){
		StringBuilder sb = new StringBuilder(String.valueOf(ApiConstants.serverUrl));
		sb.append("fxPersonDemandInfo.do?method=queryUserByUserId")
		  .append("&lng="+longitude)
		  .append("&lat="+latitude)
		  .append("&areaId="+areaId)
		  .append("&userId="+orderSupplierId);
		String url = sb.toString();
		Log.i("url", url);
		final TalentDataLoader loader = new TalentDataLoader(this);
		HttpUtils.getAsyncFuture(url, loader);
	}
	
	/**
	 * 加载用户信息完成后
	 */
	final void fillUserInfo(){   
		
		userNameText.setText(userInfo.realName);
		if(userInfo.sex.equals("0")){
			sexImage.setImageDrawable(getResources().getDrawable(R.drawable.boy));
		}else if(userInfo.sex.equals("1")){
			sexImage.setImageDrawable(getResources().getDrawable(R.drawable.girl));
		}
		userQqText.setText(userInfo.qq);
		userWeixinText.setText(userInfo.weiXin);
		userAgeText.setText(userInfo.age+"岁");
		userAddressText.setText(userInfo.address);
		setStarImage(skillRankImage, userInfo.careerScores);   //技能星级
		setStarImage(honestyGradeImage, userInfo.crditScores);   //信用等级
		if(userInfo.isVerification==0){
			userCertificateText.setText(R.string.certificate_false);
		}else if(userInfo.isVerification==1){
			userCertificateText.setText(R.string.certificate_true);			
		}
		userMessageValidityText.setText(formatDate(userInfo.endTime));   //可上门截止日期
		userIntroduceText.setText(userInfo.note);
		// An already favourited user gets a disabled button, so onClick never sends a duplicate
		// favourite request from here.
		if (collectIds.contains(userInfo.userId + "")) {
			collectButton.setText("已收藏");
			collectButton.setEnabled(false);
		} else {
			collectButton.setText("收藏");
		}
		
	}
	   /**
	    * Formats epoch milliseconds as yyyy年MM月dd日 in the device's default time zone;
	    * java.sql.Date is a subclass of java.util.Date, so SimpleDateFormat accepts it.
	    */
	   public static String formatDate(long date){
		   SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			return  sdf.format(new Date(date + 0L));
	   }
	/**
	 * Picks a drawable for 0 to 4 stars; every other value, including 5, anything larger and
	 * negatives, shows five stars.
	 */
	public void setStarImage(ImageView starImageView,  int numStars){
		
		if(numStars==0){
			starImageView.setImageDrawable(getResources().getDrawable(R.drawable.zero_star));
		}else if(numStars==1){
			starImageView.setImageDrawable(getResources().getDrawable(R.drawable.one_star));
		}else if(numStars==2){
			starImageView.setImageDrawable(getResources().getDrawable(R.drawable.two_star));
		}else if(numStars==3){
			starImageView.setImageDrawable(getResources().getDrawable(R.drawable.three_star));
		}else if(numStars==4){
			starImageView.setImageDrawable(getResources().getDrawable(R.drawable.four_star));
		}else{
			starImageView.setImageDrawable(getResources().getDrawable(R.drawable.five_star));
		}
	}
	
	/**
	 * 初始化相册
	 */
	@SuppressWarnings("deprecation")
	private void initPhotoGrid() {
		// Columns are 9.4 dp units wide and do not stretch, so the grid grows sideways inside
		// selectImgScrollView.
		dpSize = getResources().getDimension(R.dimen.dp);
		selectImgScrollView = (HorizontalScrollView) findViewById(R.id.selectimg_horizontalScrollView);
		photoAlbum = (GridView) findViewById(R.id.photo_album);
		photoAdapter = new PhotoAdapter(this, 0, photoUrls,photoAlbum);
		photoAdapter.setSelectedPosition(0);
		ViewGroup.LayoutParams params = photoAlbum.getLayoutParams();
		photoAlbum.setLayoutParams(params);				
		photoAlbum.setColumnWidth((int) (dpSize * 9.4F));
		photoAlbum.setStretchMode(GridView.NO_STRETCH);						
	}
	
	/**
	 * type=0 selects the kind of image list asked for; UserWorksLoader handles the reply.
	 */
	public void loadPhotos(){
		StringBuilder sb = new StringBuilder(String.valueOf(ApiConstants.serverUrl));
		sb.append("fxDemandPersonImage.do?method=query").append("&userId=").append(userInfo.userId)
		  .append("&type=").append(0);
		String url = sb.toString();
		HttpUtils.getAsyncFuture(url, new UserWorksLoader(this));
	}

	/**
	 * 点击响应事件
	 */
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		// Favourite, call and order actions need a loaded userInfo; favourite and call check it
		// here, while addCareerOrder only reads intent and preference values.
		if(v ==backButton){
			finish();
		}
		//收藏
		else if(collectButton==v){
			if(userInfo!=null && !collectIds.contains(""+userInfo.userId)){
				addCollection();
			}
			
		} 
		//订单
		else if(inToOrderButton==v){
			addCareerOrder();
			
		} 
		//拨打电话
		else if (makingCallsButton==v && userInfo!=null) {
			AlertDialog.Builder builder =new AlertDialog.Builder(OrderFinderInfoActivity.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("拨打电话");
			builder.setMessage("联系人姓名:"+userInfo.realName);
			builder.setNegativeButton("返回", null);
			builder.setPositiveButton("确定拨打",new CallPhoneListener(this)).show();
			
		}
		
		//qq
		else if (v == qqButton) {
			// The QQ and WeChat ids are copied from what fillUserInfo put into the text views, so
			// before userInfo loads they are empty and a toast is shown instead.
			if(userQqText.getText().toString()!=null && !userQqText.getText().toString().equals("")){
				copyQq(userQqText.getText().toString(), this);
			}else{
				Toast.makeText(this, "qq值为空", Toast.LENGTH_SHORT).show();
			}
			
		} else if (v==weixinButton) {//微信
			if(userWeixinText.getText().toString()!=null && !userWeixinText.getText().toString().equals("")){
				copyWeixin(userWeixinText.getText().toString(), this);
			}else{
				Toast.makeText(this, "微信值为空", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/*添加订单*/
	private void addCareerOrder(){
		// Orders and favourites go to serverUrlBackup, while every query in this class uses
		// serverUrl; PublishTask handles the reply.
		StringBuilder sb = new StringBuilder(String.valueOf(ApiConstants.serverUrlBackup));
		sb.append("fxCareerOrder.do?method=addCareerOrder");
		String url = sb.toString();
		Map<String, String> params = buildOrderParams();
		HttpUtils.postAsync(url, params, new PublishTask(this));
	}
	/**
	 * String.valueOf turns a null areaId or projectId into the text "null"; ownerId and
	 * userSignUpId are put in exactly as they came from the intent extras.
	 */
	private Map<String, String> buildOrderParams() {						
		Map<String, String> params = new HashMap<String, String>();	
		UserSession userSession = UserSession.getInstance(this);
		params.put("userId",""+ userSession.getUserId());
		//订单接收人id
		params.put("ownerId", ownerUserId);
		//地区id
		params.put("areaId", new StringBuilder(String.valueOf(areaId)).toString());
		//项目ID
		params.put("projectId",new StringBuilder(String.valueOf(projectId)).toString());
		//报名id
		params.put("userSignUpId", signUpId);		
		
		return params;
	}

	   /*复制qq*/
		public static  void copyQq(String str,Context context){
			ClipboardManager cmb=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText("QQ", str);
			cmb.setPrimaryClip(clipData);
			String content = cmb.getPrimaryClip().toString().trim();
			if(content!=null && content !=""){
				Toast.makeText(context, "复制成功", 3000).show();
			}else{
				Toast.makeText(context, "复制失败", 3000).show();
			}
		}
		/*复制微信*/
			public static  void copyWeixin(String str,Context context){
				ClipboardManager cmb=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("WeiXin", str);
				cmb.setPrimaryClip(clipData);
				String content = cmb.getPrimaryClip().toString().trim();
				if(content!=null && content !=""){
					Toast.makeText(context, "复制成功", 3000).show();
				}else{
					Toast.makeText(context, "复制失败", 3000).show();
				}
			}
		/* 设置窗口透明度 */
		   public void setWindowAlpha(float alpha) {
		     WindowManager.LayoutParams lp = getWindow().getAttributes();
		     lp.alpha = alpha;
		     getWindow().setAttributes(lp);
		   }

		/* 初始化弹出窗口 */
		private void initPopupWindow(View view) {
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.mypop_bg));
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			view.setFocusableInTouchMode(true);
		}

		/**
		 * 图片Adapter
		 * */
		@SuppressLint("NewApi")
		public class PhotoAdapter extends ArrayAdapter<String> {
			// 记录所有正在下载或等待下载的任务。
			private HashSet<ImageLoadTask> loadingTasks;
			// picture显示的GridView
			private GridView gridView;
			// 第一张可见图片的下标
			private int firstVisible;
			// 一屏有多少张图片可见
			private int visibleCount;
			// 选中图片下标
			private int selectedPosition = -1;
			// 是否需要加载图片
			private boolean needLoad = true;
			// LruCache的实现
			private LruCache<String, Bitmap> bitmapCache;
			
			/**
			 * Registers its own scroll listener on the grid, so downloads start only from
			 * scrolling or the first onScroll call, never from getView.
			 */
			public PhotoAdapter(Context context, int textViewResourceId,ArrayList<String> objects,GridView photoAlbum) {
				super(context, textViewResourceId, objects);
				gridView = photoAlbum;
				gridView.setOnScrollListener(new ScrollListener());
				loadingTasks = new HashSet<ImageLoadTask>();
				/**
				 * 指定内存为当前进程的1/6
				 */
				int maxMemory = (int) Runtime.getRuntime().maxMemory() / 6;
				bitmapCache = new BitmapCache(this,maxMemory);
			}

			/**
			 * 设置选中项
			 * */
			public void setSelectedPosition(int position) {
				selectedPosition = position;
			}

			/**
			 * 返回选中项
			 * */
			public int getSelectedPosition() {
				return selectedPosition;
			}

			// 方法重写
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The ImageView is tagged with its URL so loadVisibleImages and ImageLoadTask can
				// find it later with findViewWithTag; a recycled row simply gets the new tag.
				String imageUrl = getItem(position);// 获取当前项Item的路径
				View view;
				if (convertView == null) {
					view = LayoutInflater.from(getContext()).inflate(R.layout.gridview_item, null);
				} else {
					view = convertView;
				}
				ImageView img = (ImageView) view.findViewById(R.id.imageView);
				// 将图片的路径设置给ImageView
				img.setTag(imageUrl);
				loadImageInto(imageUrl, img);
				return view;
			}

			/**
			 * Shows the cached bitmap or the default icon; a miss starts no download here.
			 */
			private void loadImageInto(String path, ImageView view)
			{
				Bitmap bitmap = getCachedBitmap(path);
				if(bitmap != null){
					view.setImageBitmap(bitmap);
				} else{
					view.setImageResource(R.drawable.default_icon);
				}
			}
			
			// 资源管理,将图片存入bitmapCache
			public void cacheBitmap(String key, Bitmap bitmap) {
				if (getCachedBitmap(key) == null) {
					bitmapCache.put(key, bitmap);
				}
			}

			// 在bitmapCache中获取指定的图片
			public Bitmap getCachedBitmap(String key) {
				return bitmapCache.get(key);
			}

			/**
			 * Idle state loads the images in the last reported visible range; any other scroll
			 * state cancels pending downloads so fling scrolling does not queue work.
			 */
			private class ScrollListener implements AbsListView.OnScrollListener {
				/**
				 * 滚动状态改变
				 * * */
				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					if (scrollState == SCROLL_STATE_IDLE) {
						loadVisibleImages(firstVisible, visibleCount);
					} else {
						cancelTasks();
					}
				}

				/**
				 * 正在滚动
				 * */
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					firstVisible = firstVisibleItem;
					visibleCount = visibleItemCount;
					// needLoad makes the first onScroll with visible items load them once, since
					// no idle state change happens before the user scrolls.
					if (needLoad && visibleItemCount > 0) {
						loadVisibleImages(firstVisibleItem, visibleItemCount);
						needLoad = false;
					}

				}
			}

			/**
			 * 异步加载可见图片，出错时停止
			 * */
			private void loadVisibleImages(int start,int visibleCount) {
				
				// Walks the positions start..start+visibleCount-1; an index past photoUrls or
				// ShowTanlentPhotoActivity.bitmaps throws, and the catch ends the loop, e.g. start
				// 2, count 4 and 5 URLs handle 2, 3 and 4, then stop at 5.
				for (int i = start; i < start + visibleCount;) {
					try {
						String url = photoUrls.get(i);
						Log.i("", photoUrls.size()+"");
						Bitmap bitmap = getCachedBitmap(url);
						if (bitmap == null) {
							ImageLoadTask task = new ImageLoadTask();
							loadingTasks.add(task);
							task.execute(url);
						} else {
							ImageView imageView = (ImageView) gridView.findViewWithTag(url);
							if (imageView != null && bitmap != null) {
								imageView.setImageBitmap(bitmap);
								// Cached bitmaps are also written into ShowTanlentPhotoActivity's
								// shared bitmaps list at the same position as their URL.
								ShowTanlentPhotoActivity.bitmaps.set(i,bitmap);

							}
						}
						i++;
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}

				}

			}

			/**
			 * 取消下载
			 * */
			public void cancelTasks() {
				if (loadingTasks != null) {
					for (ImageLoadTask task : loadingTasks) {
						task.cancel(false);
					}
					loadingTasks.clear();
				}
			}

			/**
			 * 任务下载异步线程
			 * */
			class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
				private String url;

				/**下载图片*/
				@Override
				protected Bitmap doInBackground(String... params) {
					url = params[0];
					Bitmap bitmap = downloadBitmap(params[0]);// 下载图片
					if (bitmap != null) {
						cacheBitmap(params[0], bitmap);// 存入内存
					}
					return bitmap;
				}

				/**显示图片*/
				@Override
				protected void onPostExecute(Bitmap bitmap) {
					super.onPostExecute(bitmap);

					// Runs on the main thread; the view is found by URL tag, so a row already
					// recycled for another URL is left untouched.
					ImageView imageView = (ImageView) gridView.findViewWithTag(url);// 找到当前任务的ImageView
					// 如果当前任务的所匹配的控件存在.更新控件图形
					if (imageView != null && bitmap != null) {
						imageView.setImageBitmap(bitmap);
						int i = photoUrls.indexOf(url);
						// Updates the shared bitmaps list only when it is longer than the URL's
						// index in photoUrls.
						if (ShowTanlentPhotoActivity.bitmaps.size()>i)
							ShowTanlentPhotoActivity.bitmaps.set(photoUrls.indexOf(url),bitmap);
					}
					// Removes the finished task from the tracking set so cancelTasks does not
					// touch it.
					loadingTasks.remove(this);
				}
			}

			/**
			 * 下载单一的封面图片
			 * */
			private Bitmap downloadBitmap(final String imageUrl) {
				// Waits up to 5 s to connect and 10 s to read; any exception, or a stream
				// BitmapFactory cannot decode, yields null, and the connection is closed in every
				// case.
				HttpURLConnection con = null;
				try {
					URL url = new URL(imageUrl);
					con = (HttpURLConnection) url.openConnection();
					con.setConnectTimeout(5 * 1000);
					con.setReadTimeout(10 * 1000);
					con.setDoInput(true);
					con.setDoOutput(false);
					Bitmap bitmap = BitmapFactory.decodeStream(con.getInputStream());// 读取为Bitmap格式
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
		}
	
	/**
	 * Writes collectIds back under "myCollectListStr"; if serializing throws IOException the
	 * stored list stays as it was.
	 */
	protected void saveCollectList() {
		SharedPreferences prefs = getSharedPreferences("myCollectList", Context.MODE_PRIVATE);			
		SharedPreferences.Editor editor = prefs.edit();
		try{
			editor.putString("myCollectListStr", MiscUtils.serializeList(collectIds));
			editor.commit();
		}catch(IOException ioe){
			ioe.printStackTrace();
		}
		
	}
	
	/*添加收藏*/
	private void addCollection(){
		StringBuilder sb = new StringBuilder(String.valueOf(ApiConstants.serverUrlBackup));
		sb.append("fxCareerCollection.do?method=addUserCollections");
		String url = sb.toString();
		Map<String, String> params = buildCollectionParams();
		HttpUtils.postAsync(url, params, new FavoriteTask(this));
	}

	private Map<String, String> buildCollectionParams() {						
		Map<String, String> params = new HashMap<String, String>();	

		UserSession userSession = UserSession.getInstance(this);
		params.put("userId",""+ userSession.getUserId());
		params.put("demendId", ""+userInfo.id);
		return params;
	}
	@Override
	public void onLocated(double latitude, double longitude, String citys, String city,String district, String street) {
		// Ignores fixes without a city; otherwise stores both coordinates and city joined with
		// district, e.g. city "X" and district "Y" are saved as "XY", which makes the next
		// onCreate skip locating.
		if(!TextUtils.isEmpty(city)){
			this.latitude = latitude;
			this.longitude = longitude;
			addressPrefs = getSharedPreferences("userAddressInfo",0);//"userAddressInfo"是SharePreferences的文件名
	        SharedPreferences.Editor  editor =addressPrefs .edit();//获取编辑器
	        editor.putString("LatPoint", Double.toString(this.latitude));
	        editor.putString("LonPoint", Double.toString(this.longitude));
	        editor.putString("city",String.valueOf(city)+String.valueOf(district));
	        editor.commit();
		}
		
	}
	@Override
	public void onRefresh() {
		// Posts OrderFinderReloadRunnable to the main thread after 2000 ms.
		uiHandler.postDelayed(new OrderFinderReloadRunnable(OrderFinderInfoActivity.this), 2000L);
	
	}
	/**
	 * Ends both the refresh and load-more indicators whichever one was active, and labels the
	 * refresh time as "刚刚".
	 */
	final void finishRefresh(){
		evaluateList.stopRefresh();
		evaluateList.stopLoadMore();
		evaluateList.setRefreshTime("刚刚");
	}
	@Override
	public void onLoadMore() {
		// Runs PageAdvanceRunnable on the main thread after 2 s, the same delay onRefresh uses.
		uiHandler.postDelayed(new PageAdvanceRunnable(OrderFinderInfoActivity.this), 2000L);
	}
	/**
	 * Restores full window opacity when a popup closes, undoing any dimming done through
	 * setWindowAlpha.
	 */
	class DismissListener implements PopupWindow.OnDismissListener{
		@Override
		public void onDismiss() {
			setWindowAlpha(1.0f); 
		}
		
	}
}
