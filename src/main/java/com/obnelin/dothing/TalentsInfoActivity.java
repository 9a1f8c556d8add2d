/*
 * Shows one talent's profile screen. The Talent passed in the launching Intent under "talents"
 * fills the text and star views. Several asynchronous HttpUtils requests keyed on its userId fetch
 * a career-type list, paged credit-rating comments, portfolio photos and order projects, each with
 * a handler object built on this activity. The inner ImageGridAdapter shows the URLs in photoUrls
 * in a grid, keeps downloaded bitmaps in a memory-bounded LruCache, downloads only the visible
 * items once scrolling stops, and cancels pending downloads when scrolling starts. Favoriting and
 * the "into post" popup both require a logged-in UserSession; otherwise a login prompt appears.
 */
package com.obnelin.dothing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

import com.obnelin.dothing.network.HttpUtils;
import com.obnelin.dothing.model.Category;
import com.obnelin.dothing.model.Comment;
import com.obnelin.dothing.model.DemandItem;
import com.obnelin.dothing.model.ResultCallback;
import com.obnelin.dothing.model.Talent;
import com.obnelin.dothing.model.UserAreaRecord;
import com.obnelin.dothing.model.UserSession;
import com.obnelin.dothing.photo.GoodDetailDialog;
import com.obnelin.dothing.photo.ShowTanlentPhotoActivity;
import com.obnelin.dothing.util.ListStore;
import com.obnelin.dothing.util.ScreenUtil;

import java.io.InputStream;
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

public class TalentsInfoActivity extends Activity implements View.OnClickListener,
		ResultCallback, XListView.IXListViewListener {
	private GridView photoGridView;
    private View bottomGrayView;       //底部灰色div
	HorizontalScrollView photoScrollView;
	GridView selectImgGridView;
	ImageGridAdapter photoAdapter;
	TextView uploadingPictureView; //图片上传状态
	float gridSpacing;
	private ImageButton backButton;                //返回按钮
	private TextView certificateView,nameView,ageView,unitPriceView,
							 addressView,workIntentionView,tagView, validityView,introduceView;
	private ImageView sexView,honestyGradeView,skillRankView;
    private LinearLayout bottomTalentsLayout;
	TextView collectView;
	private TextView inToPostView;
	private ListView intoPostListView;
	/**
	 * Photo URLs shared by the grid adapter and the visible-range loader; list positions here are
	 * matched to positions in ShowTanlentPhotoActivity.bitmaps.
	 */
	ArrayList<String> photoUrls = new ArrayList();
	Long userId;
	SharedPreferences addressPrefs;
	String areaId;
	String latPoint;
	String lonPoint;
	/**
	 * Paging state for the comment list: pageNo is reset to 1 on a first-page load, and each
	 * request asks for pageSize (5) rows.
	 */
	static int pageSize = 5;
    public int pageNo = 1;
    int totalCount = 0;
    XListView evaluateList;
    EvaluateAdapter evaluateAdapter;
    ArrayList<Comment> evaluateItems = new ArrayList();
    View evaluateEmptyView;
    //添加tag
    TextView tagTextView;
    String[] tagsArray;
    /**
     * Written in initViews from the display metrics; static, so the last value computed is seen by
     * any code reading it.
     */
    public static int screenWidthPart = 0;
    public static int screenHeightPart = 0;
    TextView statusView;
    TextView descriptionView;
    TextView remarkView;
    TextView detailView;
    TextView extraView;
    TextView titleView;
    PopupWindow intoPostPopup;      //intopost点击引发的popup窗相关
    View intoPostView = null;       //popup窗控件
    private static final int REQUEST_CODE = 1;
    ArrayList<Category> intoPostItems = new ArrayList();     //标签的列表
    ListView intoPostList = null;      //ListView显示标签列表
    TalentCategoryAdapter intoPostAdapter = null;     //显示标签列表的适配器
    private AlertDialog loginDialog;
    TalentsTool talents;
    private Handler mainHandler;
    View divider;
    ArrayList<UserAreaRecord> projectList = new ArrayList<>();
	ArrayList<DemandItem> orderList = new ArrayList<>();
    Talent talentInfo;
    private TextView subtitleView;
    /**
     * User ids kept as strings, loaded from ListStore; bindTalentData tests membership with the
     * talent's userId turned into a string.
     */
    List<String> favoriteIds = new ArrayList<String>();
    ArrayList<Long> idList = new ArrayList<>();
    ArrayList<String> nameList = new ArrayList<>();
    private int currentIndex = 0;
    Double latitude = null;
    Double longitude = null;
    static int recordCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.talents_info_layout);
        initViews();
        bindTalentData();
        initPhotoGrid();
        loadPhotos(talentInfo.userId);
        loadProjects();
	}

	private void initViews() {
        Intent intent = getIntent();
        // Every URL and view binding below reads talentInfo, so the Intent must carry a Talent
        // under "talents".
        talentInfo = (Talent)intent.getSerializableExtra("talents");
        // If ListStore returns null, favoriteIds keeps its empty list, so the contains checks
        // never see null.
        if (ListStore.loadCollectList(this) != null) {
            favoriteIds = ListStore.loadCollectList(this);
        }
        // Runs before the views are found; it needs only talentInfo.userId.
        loadCareerTypes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division happens before the multiply. A 1080-pixel width gives 1080/8=135, then
        // 135*7=945; a 1920-pixel height gives 640.
        screenWidthPart = (dm.widthPixels / 8) * 7;
        screenHeightPart = (dm.heightPixels / 3);

        uploadingPictureView = (TextView)findViewById(R.id.whether_uploading_picture);
        uploadingPictureView.setVisibility(View.GONE);
        photoGridView= (GridView)findViewById(R.id.photo_album);
        certificateView = (TextView)findViewById(R.id.user_certificate);
        nameView = (TextView)findViewById(R.id.user_name);
        sexView = (ImageView)findViewById(R.id.sex);
        ageView = (TextView)findViewById(R.id.user_age);
        unitPriceView = (TextView)findViewById(R.id.user_unit_price);
        addressView = (TextView)findViewById(R.id.user_address);
        workIntentionView = (TextView)findViewById(R.id.user_work_intention);
        validityView = (TextView)findViewById(R.id.user_message_validity);
        introduceView = (TextView)findViewById(R.id.user_introduce);
		collectView = (TextView)findViewById(R.id.collect);
        collectView.setOnClickListener(this);
		inToPostView = (TextView)findViewById(R.id.in_to_post);
        inToPostView.setOnClickListener(this);
		bottomTalentsLayout = (LinearLayout)findViewById(R.id.bottom_talents);
        bottomGrayView = findViewById(R.id.bottom_gray);
        backButton = (ImageButton)findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        honestyGradeView = (ImageView)findViewById(R.id.user_honesty_grade);
        skillRankView = (ImageView)findViewById(R.id.user_skill_rank);
        evaluateList = (XListView)findViewById(R.id.evaluate_list);
        evaluateEmptyView = findViewById(R.id.evaluate_message_empty);
        evaluateEmptyView.setVisibility(View.GONE);
        // Load-more stays off when the screen opens; only pull-to-refresh is available until
        // something enables it.
        evaluateList.setPullLoadEnable(false);
        evaluateAdapter = new EvaluateAdapter(this);
        evaluateList.setAdapter(evaluateAdapter);
        evaluateList.setXListViewListener(this);
        mainHandler = new Handler();
        // Requests the first page of comments; true resets pageNo to 1.
        loadCreditRating(true);
	}

    /**
     * Sizes a ListView to the full height of all its rows so that it does not scroll by itself.
     * Each row comes from the adapter and is measured with MeasureSpec 0 (UNSPECIFIED); the
     * heights are added up, plus one divider between each pair of rows. For example, 3 rows of 100
     * px with a 2 px divider give 300 + 2*2 = 304.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        } else {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight(); 
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the comment query for this talent and sends it with a handler that receives the
     * firstPage flag. With userId 42 on a first page, the URL ends
     * "?method=query&remarkId=42&pageNo=1&pageSize=5". A later page uses whatever pageNo holds at
     * call time.
     */
    void loadCreditRating(boolean firstPage) {
        if (firstPage) {
            pageNo = 1;
        }
        String req = ApiConstants.serverUrl + "fxCreditRating.do?method=query"+ "&remarkId=" + talentInfo.userId;
        if (pageNo >0) {
            req = req +"&pageNo="+pageNo;
        }
        req = req +"&pageSize="+pageSize;
        HttpUtils.getAsyncFuture(req, new TalentsListLoadHandler(this, firstPage));
    }

	private void bindTalentData() {
        nameView.setText(talentInfo.realName);
        // sex must not be null. Only "0" and "1" pick an icon; any other value leaves the
        // ImageView as the layout set it.
        if (talentInfo.sex.equals("0")) {
            sexView.setImageDrawable(getResources().getDrawable(R.drawable.boy));
        } else if (talentInfo.sex.equals("1")) {
            sexView.setImageDrawable(getResources().getDrawable(R.drawable.girl));
        }
        ageView.setText(talentInfo.age + "岁");
        unitPriceView.setText(talentInfo.price);
        addressView.setText(talentInfo.address);
        workIntentionView.setText(talentInfo.careerNames);
        setStarRating(skillRankView,talentInfo.careerScores);
        setStarRating(honestyGradeView, talentInfo.crditScores);
        // isVerification values other than 0 or 1 leave the certificate text unchanged.
        if (talentInfo.isVerification == 0) {
            certificateView.setText(R.string.certificate_false);
        } else if (talentInfo.isVerification == 1) {
            certificateView.setText(R.string.certificate_true);
        }
        // endTime is taken as epoch milliseconds and shown as yyyy-MM-dd.
        validityView.setText(formatDate(talentInfo.endTime));
        introduceView.setText(talentInfo.note);
        // When the signed-in user is viewing their own profile, the bottom action bar (favorite /
        // into post) is hidden.
        if ((UserSession.getInstance(this).getUserId()) == talentInfo.userId) {
            bottomTalentsLayout.setVisibility(View.GONE);
        }

        // A talent already in the stored favorites shows "已收藏" and the button is disabled, so a
        // second add cannot be sent from here.
        if (favoriteIds.contains(talentInfo.userId + "")) {
            collectView.setText("已收藏");
            collectView.setEnabled(false);
        } else {
            collectView.setText("收藏");
        }

    }

	public void loadCareerTypes(){
        String url = ApiConstants.serverUrl + "fxCareerOrder.do?method=getCareerTypeList" + "&userId=" + talentInfo.userId;
        HttpUtils.getAsyncFuture(url, new TalentsLoadHandler(this));
    }

    /**
     * Formats epoch milliseconds in the device's default time zone. For example, 0 becomes
     * 1970-01-01 in UTC but can be 1969-12-31 in zones west of UTC.
     */
    public static String formatDate(long value) {
        long time = 0 + value;
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Maps a score to a star drawable. Scores 0 through 4 get their own image, and everything
     * else, including 5, negatives and values above 5, shows five stars; for example, -1 shows
     * five_star.
     */
    public void setStarRating(ImageView starView, int score){
        if (score == 0) {
            starView.setImageDrawable(getResources().getDrawable(R.drawable.zero_star));
        } else if (score == 1) {
            starView.setImageDrawable(getResources().getDrawable(R.drawable.one_star));
        } else if (score == 2) {
            starView.setImageDrawable(getResources().getDrawable(R.drawable.two_star));
        } else if (score == 3) {
            starView.setImageDrawable(getResources().getDrawable(R.drawable.three_star));
        }  else if (score == 4) {
            starView.setImageDrawable(getResources().getDrawable(R.drawable.four_star));
        } else {
            starView.setImageDrawable(getResources().getDrawable(R.drawable.five_star));
        }
    }

	/**
	 * Sets up the photo adapter and the grid's column width. The adapter's constructor also
	 * attaches the scroll listener that drives image downloads.
	 */
	private void initPhotoGrid() {		
		// 获得尺寸单位
		gridSpacing = getResources().getDimension(R.dimen.dp);
		photoScrollView = (HorizontalScrollView)findViewById(R.id.selectimg_horizontalScrollView);
		// Finds the same view as photoGridView, since both use R.id.photo_album.
		selectImgGridView = (GridView)findViewById(R.id.photo_album);
		// 初始化图片grid
		photoAdapter = new ImageGridAdapter(this,
				0, photoUrls, selectImgGridView);
		photoAdapter.setSelectedIndex(0);
		// 设置图片grid的宽高
		ViewGroup.LayoutParams lp = selectImgGridView.getLayoutParams();
		selectImgGridView.setLayoutParams(lp);

		// The column width scales with the dimension resource; if R.dimen.dp resolves to 3 px,
		// this gives (int)(9.4*3) = 28 px. NO_STRETCH keeps that width exact.
		selectImgGridView.setColumnWidth((int) (9.4f * gridSpacing)); // item宽度
		selectImgGridView.setStretchMode(GridView.NO_STRETCH);
    }

    public void loadPhotos(long userId) {
        // type=0 is sent as a fixed query parameter together with the user id.
        String url = ApiConstants.serverUrl + "fxDemandPersonImage.do?method=query" + "&userId=" + userId + "&type=" + 0;
        HttpUtils.getAsyncFuture(url, new UserWorksLoadHandler(this));
    }

	@Override
	public void onClick(View view) {
        if (backButton == view) {
            finish();
        } else if (collectView == view) {
            // Favoriting needs a logged-in session; without one the login prompt is shown and
            // nothing is posted.
            if (isLoggedIn()) {
                if (!favoriteIds.contains(talentInfo.userId)) {
                    addCollection();
                }
            } else {
                showLoginDialog();
            }
        } else if (inToPostView == view) {
            if (!isLoggedIn()) {
                showLoginDialog();
            } else {
                // The popup and its list are built once, on the first click, and reused
                // afterwards; the adapter is attached at that moment.
                if (intoPostPopup == null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(this);
                    intoPostView = layoutInflater.inflate(R.layout.select_intopost_dialog, null);
                    setupIntoPostPopup(intoPostView);
                    intoPostList = ((ListView)intoPostView.findViewById(R.id.intopostlist));
                    intoPostList.setAdapter(intoPostAdapter);
                }
                intoPostPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
                // Dims the activity window while the popup is open. The dismiss listener below
                // restores full opacity, and it is replaced on each show.
                setWindowAlpha(0.4f);
                intoPostPopup.setOnDismissListener(new PopupDismissListener());
            }
        }
    }

    /**
     * Builds a cancelable prompt from a custom layout. setContentView comes after show() because
     * an AlertDialog fills its own content when first shown, which would replace a layout set
     * earlier.
     */
    private void showLoginDialog() {
        Dialog dialog = new AlertDialog.Builder(this).create();
        View loginView = LayoutInflater.from(this).inflate(R.layout.check_login_post_layout, null);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(loginView);
        TextView okView = (TextView)loginView.findViewById(R.id.dialog_ok);
        okView.setOnClickListener(new DialogConfirmClickListener(this, dialog));
        TextView cancelView = (TextView)loginView.findViewById(R.id.dialog_cancel);
        cancelView.setOnClickListener(new DialogCancelClickListener(this, dialog));
    }

    /**
     * 设置屏幕透明度
     */
    public void setWindowAlpha(float alpha) {
        // alpha here is the whole window's opacity: 0.4 dims the screen behind the popup and 1.0
        // restores it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = alpha;
        getWindow().setAttributes(layoutParams);
    }

    private void setupIntoPostPopup(View intoPostView) {
        // A background drawable lets the PopupWindow close on touches outside it and on the back
        // key; focusable lets it take key events.
        intoPostPopup = new PopupWindow(intoPostView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        intoPostPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.mypop_bg));
        intoPostPopup.setOutsideTouchable(true);
        intoPostPopup.update();
        intoPostPopup.setTouchable(true);
        intoPostPopup.setFocusable(true);
        intoPostView.setFocusableInTouchMode(true);
    }

    private void loadProjects() {
        // Reads the saved location prefs, which default to "" when missing. Only areaId and the
        // talent's userId go into the project query; the lat/lon values are only kept in fields.
        addressPrefs = getSharedPreferences("userAddressInfo", Activity.MODE_PRIVATE);
        latPoint = addressPrefs.getString("LatPoint", "");
        lonPoint = addressPrefs.getString("LonPoint", "");
        areaId = addressPrefs.getString("areaId", "");
        String url = ApiConstants.serverUrl + "fxProjectDemandInfo.do?method=queryOrderProject" +"&areaId="+ areaId +"&userId=" + talentInfo.userId;

        HttpUtils.getAsyncFuture(url, new PersonalDemandLoadHandler(this));
    }

	/**
	 * Finishing after starting the login screen means Back from login does not return to this
	 * profile.
	 */
	final void gotoLogin() {
		Intent i = new Intent(this, UserLogin.class);
		startActivity(i);
		finish();
	}

    /**
     * The session counts as logged in whenever its user id differs from UserSession.NO_USER_ID.
     */
    public boolean isLoggedIn() {
        return UserSession.getInstance(this).getUserId()
                != UserSession.NO_USER_ID;
    }

    private void addCollection() {
        // Posts to serverUrlBackup rather than serverUrl, with the form built by
        // buildCollectionParams.
        HttpUtils.postAsync(ApiConstants.serverUrlBackup + "fxCareerCollection.do?method=addUserCollections", buildCollectionParams(), new FavoriteHandler(this));
    }

    private Map<String , String> buildCollectionParams() {
        Map<String, String> params = new HashMap();
        params.put("userId", UserSession.getInstance(this).getUserId() + "");
        // demendId carries the talent record's id, not its userId; userId here is the signed-in
        // user.
        params.put("demendId", talentInfo.id + "");
        return params;
    }

    @Override
    public void onRefresh() {
        // Deferred 2 seconds on the main thread; the work itself is done by
        // TalentsInfoReloadRunnable.
        mainHandler.postDelayed(new TalentsInfoReloadRunnable(this), 2000);
    }

    /**
     * Stops both the refresh and the load-more indicators whichever one was active, and stamps the
     * refresh label.
     */
    final void onLoadFinished() {
        evaluateList.stopRefresh();
        evaluateList.stopLoadMore();
        evaluateList.setRefreshTime("刚刚");
    }

    @Override
    public void onLoadMore() {
        mainHandler.postDelayed(new LoadNextPageRunnable(this), 2000);
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
             setWindowAlpha(1f);
        }
    }

    @Override
    public void onResult(Category category) {
        Intent intent = new Intent(this, IntoPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IntoPostItem", (Category) category);
        bundle.putString("IntoPostUserId", talentInfo.userId + "");
        intent.putExtras(bundle);
        startActivity(intent);
        intoPostPopup.dismiss();
    }
	
	@SuppressLint("NewApi")
	public class ImageGridAdapter extends ArrayAdapter<String> {
		private GridView gridView;
		private LruCache<String, Bitmap> bitmapCache = null;
		/**
		 * Download tasks still running; each one removes itself when it finishes, and
		 * cancelLoadingTasks empties the set.
		 */
		private HashSet<ImageLoadTask> loadingTasks;
		private int firstVisibleItem; // 第一个可见item
		private int visibleItemCount; // 可见item项数目
		/**
		 * True until the first onScroll that reports visible items; it triggers the first download
		 * pass.
		 */
		private boolean needsLoad = true; // 启动应用后首先加载item

		private int selectedIndex = -1;

        public ImageGridAdapter(Context context, int resource,
				ArrayList<String> list, GridView gridView) {
			super(context, resource, list);

			this.gridView = gridView;
			this.gridView.setOnScrollListener(new GridScrollListener());
			this.loadingTasks = new HashSet<ImageLoadTask>();
			// 获取应用程序最大可用内存
			int maxMemory = (int) Runtime.getRuntime().maxMemory();
			// The cache limit is counted in bytes because sizeOf returns each bitmap's byte count.
			// With a 192 MB heap the cache holds up to 32 MB before least-recently-used entries
			// are evicted.
			int cacheSize = maxMemory / 6;
			// 设置图片缓存大小为程序最大可用内存的1/6
			bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
				@SuppressLint("NewApi")
				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// 重写此方法来衡量每张图片的大小，默认返回图片数量。
					return bitmap.getByteCount();
				}
			};
		}

		public void setSelectedIndex(int index) {
			this.selectedIndex = index;
		}

		public int getSelectedIndex() {
			return this.selectedIndex;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			View view = null;
			final String url = (String) getItem(position);

			if (convertView == null) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.gridview_item, null);
			} else {
				view = convertView;
			}

			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageView);
			// The tag ties this ImageView to its URL, so a finished download can find the view
			// with findViewWithTag even after the view has been recycled for another row.
			imageView.setTag(url);
			loadImageInto(url, imageView);
			return view;

		}

        /**
         * Opens a GoodDetailDialog whose width and height both come from ScreenUtil.getScreenSize,
         * each made 100 px smaller.
         */
        public void showEnlargedPhoto(Context context, Bitmap bitmapDrawable){
            int screenWidth = ScreenUtil.getScreenSize(context);
            int screenHeight = screenWidth;
            GoodDetailDialog goodDetailDialog = new GoodDetailDialog(context, bitmapDrawable);
            goodDetailDialog.show();
            goodDetailDialog.getWindow().setLayout(screenWidth-100, screenHeight-100);
        }

		public void loadImageInto(String url, ImageView imageView) {
			Bitmap bitmap = getCachedBitmap(url);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView.setImageResource(R.drawable.default_icon);
			}
		}

        /**
         * Falls back to decoding the default icon from resources, which happens again on every
         * call that misses the cache.
         */
        public Bitmap getBitmapOrDefault(String downloadUrl) {
            Bitmap resultBitmap = getCachedBitmap(downloadUrl);
            if(resultBitmap == null){
                resultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_icon);
            }
            return resultBitmap;
        }

		/**
		 * A URL already in the cache keeps its first bitmap; later puts for it are ignored.
		 */
		public void cacheBitmap(String url, Bitmap bitmap) {
			if (getCachedBitmap(url) == null) {
				bitmapCache.put(url, bitmap);
			}
		}

		public Bitmap getCachedBitmap(String url) {
			Bitmap bitmap = bitmapCache.get(url);
			return bitmap;
		}

		/**
		 * 屏幕滚动时，加载次屏item项中的图像
		 */
		private void loadVisibleImages(int start, int count) {
			try {
				for (int i = start; i < start + count; i++) {
					String url = photoUrls.get(i);
					Bitmap bitmap = getCachedBitmap(url);
					if (bitmap == null) {
						ImageLoadTask task = new ImageLoadTask();
						loadingTasks.add(task);
						task.execute(url);
					} else {
						ImageView imageView = (ImageView) gridView.findViewWithTag(url);
						if (imageView != null && bitmap != null) {
							ShowTanlentPhotoActivity.bitmaps.set(i, bitmap);
							imageView.setImageBitmap(bitmap);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * 异步下载照片
		 * 
		 */
		class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
			/**
			 * Stored during doInBackground so onPostExecute can find the tagged view for this
			 * download.
			 */
			private String url;

			@Override
			protected Bitmap doInBackground(String... params) {
				return downloadImage(params);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				onImageLoaded(bitmap);
			}

			protected Bitmap downloadImage(String... params) {
				this.url = params[0];
				// Caching happens on the background thread, so the bitmap stays cached even when
				// the task is later cancelled and onPostExecute never runs.
				Bitmap bitmap = downloadBitmap(params[0]);
				if (bitmap != null) {
					// 调用cacheBitmap()将下载好的图片存储到内存中
					cacheBitmap(params[0], bitmap);
				}
				return bitmap;
			}

			protected void onImageLoaded(Bitmap bitmap) {
				super.onPostExecute(bitmap);
				// 根据Tag找到相应的ImageView控件，将下载好的图片显示出来。
				ImageView imageView = (ImageView) gridView.findViewWithTag(url);

				if (imageView != null && bitmap != null) {
					imageView.setImageBitmap(bitmap);
					// The mirror list is written only when it already has a slot at this URL's
					// position in photoUrls.
					int indexOfArray = photoUrls.indexOf(url);
                    if (ShowTanlentPhotoActivity.bitmaps.size() > indexOfArray) {
                        ShowTanlentPhotoActivity.bitmaps.set(photoUrls.indexOf(url), bitmap);
                    }
				}
				// 当任务执行完毕后，从任务集合中移除
				loadingTasks.remove(this);
			}
		}

        public void cancelLoadingTasks() {
            if (loadingTasks != null) {
                // 取消所有正在下载或等待下载的任务
                for (ImageLoadTask loadTask : loadingTasks) {
                    // cancel(false) does not interrupt a download already running; it only stops
                    // its result from reaching onPostExecute. Tasks that have not started yet are
                    // skipped.
                    loadTask.cancel(false);
                }
                loadingTasks.clear();
            }
        }

		/**
		 * 根据传入的URL，从网络上下载图片。
		 * 
		 * @param imageUrl
		 *            图片的URL地址
		 * @return 加载到内存的图片。
		 */
		private Bitmap downloadBitmap(String imageUrl) {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(imageUrl);
				conn = (HttpURLConnection) url.openConnection();
				// Waits up to 5 s to connect and 10 s for reads. Any failure, including an
				// unreadable image that decodes to null, returns null, and the connection is
				// closed in finally either way.
				conn.setConnectTimeout(5 * 1000); // 设置超时
				conn.setReadTimeout(10 * 1000);
				conn.setDoInput(true);
				conn.setDoOutput(false);
				InputStream is = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(is);
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return null;
		}

		// 监听grid view滑动状态，据此加载图片（仅加载视野中的图片）
		private class GridScrollListener implements
				android.widget.AbsListView.OnScrollListener {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Records the current visible window so that onScrollStateChanged can load exactly
				// those positions when scrolling stops.
				ImageGridAdapter.this.firstVisibleItem = firstVisibleItem;
				ImageGridAdapter.this.visibleItemCount = visibleItemCount;
				// 下载的任务应该由onScrollStateChanged里调用，但首次进入程序时onScrollStateChanged并不会调用，
				// 因此在这里为首次进入程序开启下载任务。
				if (ImageGridAdapter.this.needsLoad && visibleItemCount > 0) {
					loadVisibleImages(firstVisibleItem, visibleItemCount);
					ImageGridAdapter.this.needsLoad = false;
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// SCROLL_STATE_FLING 手指拨动时
				// SCROLL_STATE_IDLE 停止滚动时
				// SCROLL_STATE_TOUCH_SCROLL 手指触屏时
				if (scrollState == GridView.OnScrollListener.SCROLL_STATE_IDLE) {
					loadVisibleImages(ImageGridAdapter.this.firstVisibleItem,
							ImageGridAdapter.this.visibleItemCount);
				} else {
					cancelLoadingTasks();
				}
			}
		}
	}
}
