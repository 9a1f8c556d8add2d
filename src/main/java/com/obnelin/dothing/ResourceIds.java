/*
 * Maps resource names to fixed int ids, with one nested holder class per resource kind:
 * animations, arrays, attributes, colors, dimensions, drawables, view ids, layouts, strings,
 * styles and styleable attribute sets. Code picks a resource by writing the qualified field, such
 * as LayoutRes.activity_main, and passes the int to a resource or view lookup, which turns it into
 * the actual resource at run time. Apart from the two StyleableRes arrays, every member is a
 * compile-time int constant, and no method or call order is involved. Only StyleableRes refers
 * back to another class: its arrays repeat AttrRes ids in ascending order, and its index constants
 * name positions in those arrays. The value ranges of the holder classes do not overlap, so no int
 * appears in two of them.
 */
package com.obnelin.dothing;

/**
 * Every member is a static nested class, so nothing here needs an instance; reach a field through
 * its holder, as in ResourceIds.StringRes.app_name, or import the nested class and write
 * StringRes.app_name. Each int field is static final with a literal value, so it is a compile-time
 * constant. Javac copies the number into every class that reads it, which means a changed value
 * here only takes effect in classes compiled again against this file. The same property lets these
 * fields serve directly as case labels in a switch.
 */
public final class ResourceIds {

	/**
	 * Ids of sixteen animation resources. The values run without a gap from 2130968576 at fade_ins
	 * to 2130968591 at umeng_socialize_slide_out_from_bottom, in the same order as the names. No
	 * value in this class appears in any other class of this file, so within this file an
	 * animation id alone identifies its kind.
	 */
	public static final class AnimRes {
		public static final int fade_ins = 2130968576;
		public static final int frame = 2130968577;
		/**
		 * Entries whose names differ only by in or out, such as slide_in_from_bottom (2130968578)
		 * and slide_out_to_bottom (2130968582), are separate ids with nothing linking them. Code
		 * that wants a matching enter and exit pair has to name both fields itself, and the same
		 * holds for the top pair.
		 */
		public static final int slide_in_from_bottom = 2130968578;
		public static final int slide_in_from_top = 2130968579;
		/**
		 * slide_left_in, slide_left_out, slide_right_in and slide_right_out hold four consecutive
		 * ids, 2130968580 to 2130968583 counted in the listing order below. The left pair sorts
		 * before the right pair only because the names are alphabetical, so the ids say nothing
		 * about direction.
		 */
		public static final int slide_left_in = 2130968580;
		public static final int slide_left_out = 2130968581;
		public static final int slide_out_to_bottom = 2130968582;
		public static final int slide_out_to_top = 2130968583;
		public static final int slide_right_in = 2130968584;
		public static final int slide_right_out = 2130968585;
		/**
		 * umeng_socialize_fade_in (2130968586) and fade_ins (2130968576) are two unrelated fields
		 * that are ten ids apart. A name that almost matches still compiles and loads a different
		 * animation, so check the exact field when switching between them.
		 */
		public static final int umeng_socialize_fade_in = 2130968586;
		public static final int umeng_socialize_fade_out = 2130968587;
		public static final int umeng_socialize_shareboard_animation_in = 2130968588;
		public static final int umeng_socialize_shareboard_animation_out = 2130968589;
		public static final int umeng_socialize_slide_in_from_bottom = 2130968590;
		public static final int umeng_socialize_slide_out_from_bottom = 2130968591;

	}

	/**
	 * Ids of six array resources. The fields are listed by name, not by value: goods_sort holds
	 * the lowest id, 2131361792, and category_sort the next, 2131361793, while the four names
	 * starting with sping fill 2131361794 to 2131361797. An id says nothing about the element type
	 * or length of its array. The caller must pick the typed read that matches the resource, for
	 * example a string-array read versus an integer-array read.
	 */
	public static final class ArrayRes {
		public static final int category_sort = 2131361793;
		public static final int goods_sort = 2131361792;
		public static final int spingapplyarray = 2131361797;
		/**
		 * spingarr (2131361794), spingarray (2131361796) and spingapplyarray (2131361797) are
		 * three distinct ids, and spingarrreason sits between the first two at 2131361795. A
		 * one-word slip between these names still compiles and reads a different array.
		 */
		public static final int spingarr = 2131361794;
		public static final int spingarray = 2131361796;
		public static final int spingarrreason = 2131361795;

	}

	/**
	 * Ids of custom view attributes. The nineteen ptr fields run from 2130771968 to 2130771986 and
	 * reappear, in that ascending order, in StyleableRes.PullToRefresh. roundWidth (2130771987)
	 * and roundHeight (2130771988) reappear in StyleableRes.RoundAngleImageView. The fields here
	 * are sorted by name, so their listing order is not their value order. An attribute's position
	 * in its styleable array follows its value, and changing any value here means re-sorting that
	 * array and renumbering its index constants.
	 */
	public static final class AttrRes {
		/**
		 * ptrAdapterViewBackground is 2130771984, which is 2130771968 + 16, so it is the
		 * seventeenth element of StyleableRes.PullToRefresh and
		 * PullToRefresh_ptrAdapterViewBackground is 16.
		 */
		public static final int ptrAdapterViewBackground = 2130771984;
		public static final int ptrAnimationStyle = 2130771980;
		public static final int ptrDrawable = 2130771974;
		/**
		 * ptrDrawableBottom (2130771986) and ptrDrawableTop (2130771985) carry the two highest ptr
		 * ids. That puts them at the last two positions of the PullToRefresh array, indexes 18 and
		 * 17, even though ptrDrawableStart and ptrDrawableEnd, listed nearby, sit at 7 and 8.
		 */
		public static final int ptrDrawableBottom = 2130771986;
		/**
		 * ptrDrawableEnd is 2130771976 and ptrDrawableStart is 2130771975, so Start comes first in
		 * the styleable array at index 7 and End follows at index 8, the reverse of the order in
		 * this listing.
		 */
		public static final int ptrDrawableEnd = 2130771976;
		public static final int ptrDrawableStart = 2130771975;
		public static final int ptrDrawableTop = 2130771985;
		/**
		 * ptrHeaderBackground (2130771969), ptrHeaderTextColor (2130771970) and
		 * ptrHeaderSubTextColor (2130771971) are consecutive. They map to PullToRefresh indexes 1,
		 * 2 and 3, with text color before sub-text color by value even though the listing shows
		 * them the other way round.
		 */
		public static final int ptrHeaderBackground = 2130771969;
		public static final int ptrHeaderSubTextColor = 2130771971;
		/**
		 * ptrHeaderTextAppearance is 2130771978 and ptrSubHeaderTextAppearance is 2130771979,
		 * giving styleable indexes 10 and 11. A read meant for the header's text appearance that
		 * uses index 11 would get the sub-header entry instead.
		 */
		public static final int ptrHeaderTextAppearance = 2130771978;
		public static final int ptrHeaderTextColor = 2130771970;
		public static final int ptrListViewExtrasEnabled = 2130771982;
		/**
		 * ptrMode is 2130771972, the fifth value of StyleableRes.PullToRefresh, so
		 * PullToRefresh_ptrMode is 4. Trace: 2130771972 − 2130771968 = 4. Changing this id without
		 * moving the array element and that index together would make index 4 read some other
		 * attribute.
		 */
		public static final int ptrMode = 2130771972;
		public static final int ptrOverScroll = 2130771977;
		/**
		 * ptrRefreshableViewBackground has the lowest id of the class, 2130771968. It therefore
		 * opens the PullToRefresh array at index 0, and every other ptr index is its id minus this
		 * value.
		 */
		public static final int ptrRefreshableViewBackground = 2130771968;
		public static final int ptrRotateDrawableWhilePulling = 2130771983;
		/**
		 * ptrScrollingWhileRefreshingEnabled (2130771981), ptrListViewExtrasEnabled (2130771982)
		 * and ptrRotateDrawableWhilePulling (2130771983) are consecutive and land at PullToRefresh
		 * indexes 13, 14 and 15.
		 */
		public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
		public static final int ptrShowIndicator = 2130771973;
		public static final int ptrSubHeaderTextAppearance = 2130771979;
		/**
		 * roundHeight is 2130771988 and roundWidth is 2130771987, one apart. In
		 * StyleableRes.RoundAngleImageView the smaller id comes first, so roundWidth is read at
		 * index 0 and roundHeight at index 1.
		 */
		public static final int roundHeight = 2130771988;
		public static final int roundWidth = 2130771987;

	}

	/**
	 * Ids of color resources, from 2131296256 (main_color) to 2131296366
	 * (umeng_socialize_grid_divider_line). The values do not follow name order: a_white is
	 * 2131296270 while alpha_white is 2131296269. An id is not a color value. ColorRes.red is
	 * 2131296301, and passing that int straight to a setter that expects a packed ARGB value would
	 * use those bits as the color instead of the resource's color, so it must go through a color
	 * lookup first.
	 */
	public static final class ColorRes {
		public static final int a_white = 2131296270;
		public static final int alpha_white = 2131296269;
		public static final int b_gray = 2131296294;
		public static final int bg_black = 2131296299;
		public static final int bg_gray = 2131296293;
		public static final int bg_orange_gray = 2131296304;
		public static final int bg_orange_normal = 2131296303;
		/**
		 * bg_red (2131296300), red (2131296301), txt_red (2131296313) and txt_red_deep
		 * (2131296314) are four separate ids. Sharing a word in the name does not tie their values
		 * together.
		 */
		public static final int bg_red = 2131296300;
		public static final int bg_silver = 2131296296;
		public static final int bg_split = 2131296292;
		public static final int bg_title = 2131296291;
		public static final int bg_white = 2131296297;
		public static final int bg_white_alpha = 2131296298;
		public static final int bg_white_list = 2131296302;
		public static final int blue = 2131296351;
		public static final int blue_gray = 2131296282;
		public static final int bottomTabSelectBG = 2131296275;
		/**
		 * bottom_on holds 2131296261 and bottom_off holds 2131296262, the reverse of their listing
		 * order. Likewise tab_select_on (2131296272) sits below tab_off (2131296273), so nothing
		 * about on/off state can be inferred from which id is larger.
		 */
		public static final int bottom_off = 2131296262;
		public static final int bottom_on = 2131296261;
		/**
		 * Each btn color comes as a base entry and an _over entry with adjacent ids, for example
		 * btn_red_bg 2131296319 and btn_red_bg_over 2131296320, with blue, gray and orange
		 * following at 321 to 326 in the same pattern. Nothing here joins the two, so code that
		 * uses one for each of two states must name both.
		 */
		public static final int btn_blue_bg = 2131296321;
		public static final int btn_blue_bg_over = 2131296322;
		public static final int btn_gray_bg = 2131296323;
		public static final int btn_gray_bg_over = 2131296324;
		public static final int btn_orange_bg = 2131296325;
		public static final int btn_orange_bg_over = 2131296326;
		public static final int btn_red_bg = 2131296319;
		public static final int btn_red_bg_over = 2131296320;
		public static final int child_item_bg = 2131296345;
		public static final int child_item_diveder = 2131296346;
		public static final int copyright_gray = 2131296284;
		public static final int dialog_bg_white = 2131296295;
		public static final int dlg_bg = 2131296289;
		public static final int dlg_bg_btnbar = 2131296290;
		public static final int edtcursor_deeporange = 2131296318;
		public static final int good_buybar_bg = 2131296286;
		public static final int goodtab_gray = 2131296285;
		public static final int group_item_bg = 2131296343;
		public static final int group_item_pressed_bg = 2131296344;
		public static final int head_black = 2131296353;
		public static final int homec_groupbuy = 2131296330;
		public static final int homec_healthsport = 2131296331;
		public static final int homec_promotion = 2131296329;
		public static final int layout_bg_gray = 2131296278;
		public static final int layout_bg_orange = 2131296279;
		public static final int list_item_text_pressed_bg = 2131296347;
		public static final int listview_header_bg = 2131296327;
		public static final int login_bg = 2131296267;
		public static final int main_bg_color = 2131296264;
		public static final int main_color = 2131296256;
		public static final int navigation_bar = 2131296263;
		/**
		 * no_color (2131296350), transparent_background (2131296328) and wx_transparent
		 * (2131296341) are distinct ids. Whatever each one holds is decided in the resource, so
		 * replacing one with another can change the rendered result.
		 */
		public static final int no_color = 2131296350;
		public static final int normal_bg = 2131296276;
		public static final int normal_foreground = 2131296277;
		public static final int orange_gray_edtbg = 2131296281;
		public static final int orange_press = 2131296283;
		public static final int orange_white = 2131296280;
		public static final int order_text = 2131296288;
		/**
		 * ColorRes.red (2131296301) and DrawableRes.red (2130837696) share a simple name but not a
		 * value, and the enclosing class picks the kind. If both were statically imported, a bare
		 * use of red would be ambiguous and would not compile, so keep the holder class in the
		 * reference.
		 */
		public static final int red = 2131296301;
		public static final int rmb_text = 2131296287;
		public static final int section_view_bg_color = 2131296274;
		public static final int tab_off = 2131296273;
		public static final int tab_select_on = 2131296272;
		public static final int tab_text_color = 2131296348;
		public static final int tab_text_pressed_color = 2131296349;
		/**
		 * text_gray (2131296257), text_gray_depth (2131296258) and text_gray_dd (2131296259) are
		 * consecutive, followed by text_order_hidden at 2131296260. They are listed in a different
		 * order, so their values are not sorted by name.
		 */
		public static final int text_gray = 2131296257;
		public static final int text_gray_dd = 2131296259;
		public static final int text_gray_depth = 2131296258;
		public static final int text_order_hidden = 2131296260;
		public static final int title_bg = 2131296271;
		public static final int transparent_background = 2131296328;
		public static final int txt_black = 2131296305;
		public static final int txt_blue = 2131296312;
		public static final int txt_deep_orange = 2131296310;
		public static final int txt_edt_black = 2131296308;
		public static final int txt_gray = 2131296307;
		public static final int txt_green = 2131296315;
		public static final int txt_orange = 2131296309;
		public static final int txt_red = 2131296313;
		public static final int txt_red_deep = 2131296314;
		public static final int txt_stocks_black = 2131296316;
		public static final int txt_stocks_gray = 2131296317;
		public static final int txt_tv_black = 2131296306;
		public static final int txt_white = 2131296311;
		/**
		 * The thirteen umeng_socialize colors hold the top of the range, 2131296354
		 * (umeng_socialize_comments_bg) to 2131296366. The listing puts
		 * umeng_socialize_color_group first although its id, 2131296355, is the second of that
		 * run.
		 */
		public static final int umeng_socialize_color_group = 2131296355;
		public static final int umeng_socialize_comments_bg = 2131296354;
		public static final int umeng_socialize_divider = 2131296358;
		public static final int umeng_socialize_edit_bg = 2131296365;
		public static final int umeng_socialize_grid_divider_line = 2131296366;
		public static final int umeng_socialize_list_item_bgcolor = 2131296357;
		public static final int umeng_socialize_list_item_textcolor = 2131296356;
		public static final int umeng_socialize_text_friends_list = 2131296361;
		public static final int umeng_socialize_text_share_content = 2131296362;
		public static final int umeng_socialize_text_time = 2131296359;
		public static final int umeng_socialize_text_title = 2131296360;
		public static final int umeng_socialize_text_ucenter = 2131296364;
		public static final int umeng_socialize_ucenter_bg = 2131296363;
		public static final int user_login_word = 2131296265;
		public static final int user_login_word_depth = 2131296266;
		/**
		 * Several names end in white (white, whites, a_white, alpha_white, bg_white, txt_white,
		 * wx_white), and each has its own id: white is 2131296268 and whites is 2131296352. The
		 * shared word says nothing about the colors the resources hold.
		 */
		public static final int white = 2131296268;
		public static final int whites = 2131296352;
		/**
		 * The eleven wx_ colors are consecutive from wx_white at 2131296332 to wx_navpage at
		 * 2131296342. Their listing is alphabetical, so wx_black (2131296333) comes first in the
		 * listing but not first by value.
		 */
		public static final int wx_black = 2131296333;
		public static final int wx_blue = 2131296334;
		public static final int wx_darkgrey = 2131296336;
		public static final int wx_grey = 2131296335;
		public static final int wx_lightgrey = 2131296338;
		public static final int wx_lightransparent = 2131296340;
		public static final int wx_navpage = 2131296342;
		public static final int wx_semitransparent = 2131296339;
		public static final int wx_toasterro = 2131296337;
		public static final int wx_transparent = 2131296341;
		public static final int wx_white = 2131296332;

	}

	/**
	 * Ids of dimension resources, from 2131099648 (indicator_right_padding) to 2131099724
	 * (umeng_socialize_pad_window_width). A number inside a name, as in dp_10 or text_18, is only
	 * part of the name: DimenRes.dp_10 holds 2131099699. The size itself has to be read through a
	 * dimension lookup, which also converts it to pixels for the current display.
	 */
	public static final class DimenRes {
		/**
		 * Inner_circle_diameter (2131099690) and The_outside_diameter (2131099691) begin with a
		 * capital letter, unlike their neighbours. Java names are case-sensitive, so they must be
		 * written exactly this way, and a lowercase spelling would not compile.
		 */
		public static final int Inner_circle_diameter = 2131099690;
		public static final int The_outside_diameter = 2131099691;
		/**
		 * WheelView_textsize is 2131099680, while Wheel_offset_top and Wheel_offset_button follow
		 * much later at 2131099688 and 2131099689. The shared Wheel prefix does not place them in
		 * one block of ids.
		 */
		public static final int WheelView_textsize = 2131099680;
		public static final int Wheel_offset_button = 2131099689;
		public static final int Wheel_offset_top = 2131099688;
		public static final int activity_horizontal_margin = 2131099653;
		public static final int activity_vertical_margin = 2131099654;
		public static final int alarm_trans = 2131099682;
		public static final int alphabet_size = 2131099722;
		/**
		 * In each width/height pair here the width id is one below the height id:
		 * anim_a2_world_change_person_width 2131099713 and height 2131099714, then the text pair
		 * at 2131099715 and 2131099716.
		 */
		public static final int anim_a2_world_change_person_height = 2131099714;
		public static final int anim_a2_world_change_person_width = 2131099713;
		public static final int anim_a2_world_change_text_height = 2131099716;
		public static final int anim_a2_world_change_text_width = 2131099715;
		public static final int anim_d4_cloud1_distance = 2131099719;
		public static final int anim_d4_cloud3_distance = 2131099720;
		public static final int anim_d4_cloud4_distance = 2131099721;
		public static final int anim_l1_text_x_offset = 2131099717;
		public static final int anim_l1_text_y_offset = 2131099718;
		public static final int dip2pix = 2131099679;
		public static final int dotted_line = 2131099712;
		/**
		 * The bare dp entry (2131099656) is unrelated to the numbered dp_ ids. dp and dp_1 differ
		 * by 39 in value (2131099695 − 2131099656) and name different resources.
		 */
		public static final int dp = 2131099656;
		/**
		 * The dp_ entries are listed by their text, so dp_10 (2131099699) appears between dp_1
		 * (2131099695) and dp_13 (2131099700). By value, they rise with the number in the name:
		 * dp_1, dp_2, dp_4, dp_8, dp_10, dp_13, dp_16, dp_20, dp_38, dp_48, dp_68 and dp_72 run
		 * from 2131099695 to 2131099706 without a gap.
		 */
		public static final int dp_1 = 2131099695;
		public static final int dp_10 = 2131099699;
		public static final int dp_13 = 2131099700;
		public static final int dp_16 = 2131099701;
		public static final int dp_2 = 2131099696;
		public static final int dp_20 = 2131099702;
		public static final int dp_38 = 2131099703;
		public static final int dp_4 = 2131099697;
		public static final int dp_48 = 2131099704;

		public static final int dp_68 = 2131099705;

		public static final int dp_72 = 2131099706;

		public static final int dp_8 = 2131099698;
		/**
		 * go_back_to_top_width (2131099658), go_back_to_top_heigth (2131099659) and
		 * go_back_to_top_margin_bottom (2131099660) are consecutive, and the field names are kept
		 * exactly as spelled. A corrected spelling in code would not resolve.
		 */
		public static final int go_back_to_top_heigth = 2131099659;
		public static final int go_back_to_top_margin_bottom = 2131099660;
		public static final int go_back_to_top_width = 2131099658;
		public static final int header_footer_left_right_padding = 2131099651;
		public static final int header_footer_top_bottom_padding = 2131099652;
		public static final int highly = 2131099685;
		public static final int historyscore_tb = 2131099694;
		public static final int image_mar_left = 2131099693;
		public static final int indicator_corner_radius = 2131099649;
		public static final int indicator_internal_padding = 2131099650;
		public static final int indicator_right_padding = 2131099648;
		public static final int interval = 2131099684;
		public static final int layout_mar = 2131099681;
		public static final int layout_mar_top = 2131099670;
		public static final int layout_mar_top_middle = 2131099676;
		public static final int level2_text_offset = 2131099711;
		/**
		 * list_text_size (2131099655) and normal_text_size (2131099657) are separate sizes, and
		 * message_user_name_text_size (2131099668) and message_date_text_size (2131099669) form
		 * another pair. Which one a text view gets depends only on the field named.
		 */
		public static final int list_text_size = 2131099655;
		public static final int message_date_text_size = 2131099669;
		/**
		 * message_head_portrait_witdh is 2131099664 and message_head_portrait_height is
		 * 2131099665, with the width one below the height again. more_one_row_image_witdh/height
		 * (2131099673/2131099674) and roundview_width/roundview_hight (2131099686/2131099687)
		 * follow the same pattern. Reading both sides always takes two lookups.
		 */
		public static final int message_head_portrait_height = 2131099665;
		public static final int message_head_portrait_witdh = 2131099664;
		public static final int message_user_name_margin_left = 2131099666;
		public static final int message_user_name_margin_top = 2131099667;
		public static final int message_user_name_text_size = 2131099668;
		public static final int more_arrow_mar_right = 2131099675;
		public static final int more_one_row_height = 2131099671;
		public static final int more_one_row_image_height = 2131099674;
		public static final int more_one_row_image_witdh = 2131099673;
		public static final int more_one_row_padding_left = 2131099672;
		public static final int mylist_padding = 2131099661;
		public static final int mylist_padding_left = 2131099663;
		public static final int mylist_padding_top = 2131099662;
		public static final int normal_text_size = 2131099657;
		/**
		 * popmenu_width (2131099677) and popmenu_height (2131099683) break the adjacent-pair
		 * pattern, with popmenu_yoff at 2131099678 and other entries in between. Code must not
		 * derive one of these ids from another.
		 */
		public static final int popmenu_height = 2131099683;
		public static final int popmenu_width = 2131099677;
		public static final int popmenu_yoff = 2131099678;
		public static final int roundview_hight = 2131099687;
		public static final int roundview_width = 2131099686;
		/**
		 * text_16, text_18, text_20 and text_22 continue directly after dp_72, holding 2131099707
		 * to 2131099710. Like the dp_ entries, the number is part of the name and not the size
		 * that the lookup returns.
		 */
		public static final int text_16 = 2131099707;
		public static final int text_18 = 2131099708;
		public static final int text_20 = 2131099709;
		public static final int text_22 = 2131099710;
		public static final int text_padding_left = 2131099692;
		/**
		 * umeng_socialize_pad_window_height (2131099723) sits one below
		 * umeng_socialize_pad_window_width (2131099724). This is the reverse of the
		 * width-below-height order seen in the other pairs, so the order inside such pairs is not
		 * a rule.
		 */
		public static final int umeng_socialize_pad_window_height = 2131099723;
		public static final int umeng_socialize_pad_window_width = 2131099724;

	}

	/**
	 * Ids of drawable resources in one block from 2130837504 (about_us) to 2130837836 (zero_star),
	 * with values rising in the alphabetical order of the names. A drawable id and a view id can
	 * share a name, for example DrawableRes.about_us is 2130837504 while IdRes.about_us is
	 * 2131034585. Setting an image needs the drawable field, and finding the view needs the IdRes
	 * field.
	 */
	public static final class DrawableRes {
		public static final int about_us = 2130837504;
		public static final int account_num_bg = 2130837505;
		public static final int add_images = 2130837506;
		public static final int air_bubble = 2130837507;
		public static final int apply_order = 2130837508;
		public static final int authentication_icon = 2130837509;
		public static final int b = 2130837510;
		public static final int back = 2130837511;
		public static final int back_btn = 2130837512;
		public static final int bg = 2130837513;
		public static final int boder = 2130837514;
		public static final int bottom_left_on = 2130837515;
		public static final int bottom_right_on = 2130837516;
		public static final int boy = 2130837517;
		public static final int boy_shadow = 2130837518;
		public static final int bt_dynamic_del = 2130837519;
		public static final int bt_dynamic_del_focused = 2130837520;
		public static final int bt_dynamic_del_unfocused = 2130837521;
		public static final int bt_nobgd = 2130837522;
		public static final int bt_nobgd_top_button_left_right_11 = 2130837523;
		public static final int btn_page_back = 2130837524;
		/**
		 * btn_refresh, btn_refresh_press and btn_refresh_selector are three ids (2130837525,
		 * 2130837526, 2130837527), and btn_search follows the same pattern at 2130837528 to
		 * 2130837530. Whether a selector entry refers to its two neighbours is settled in the
		 * resource, not in this class.
		 */
		public static final int btn_refresh = 2130837525;
		public static final int btn_refresh_press = 2130837526;
		public static final int btn_refresh_selector = 2130837527;
		public static final int btn_search = 2130837528;
		public static final int btn_search_press = 2130837529;
		public static final int btn_search_selector = 2130837530;
		public static final int btn_selector = 2130837531;
		public static final int btn_upwd = 2130837532;
		public static final int btn_user = 2130837533;
		public static final int bulb = 2130837534;
		public static final int buttom_bottom = 2130837535;
		public static final int buttom_style = 2130837536;
		public static final int buttom_white_style = 2130837537;
		public static final int button_sure = 2130837538;
		public static final int c = 2130837539;
		public static final int cancel = 2130837540;
		public static final int cancel_order = 2130837541;
		public static final int certificate = 2130837542;
		public static final int chamfer_triangle = 2130837543;
		public static final int change_buttom = 2130837544;
		public static final int change_password = 2130837545;
		public static final int check_btn = 2130837546;
		public static final int child_item_selector = 2130837547;
		public static final int collect = 2130837548;
		public static final int color_cursor = 2130837549;
		/**
		 * In the off/on pairs, such as company_off 2130837550 and company_on 2130837551 or
		 * radio_off 2130837693 and radio_on 2130837694, the off id is one below the on id because
		 * off sorts first. Picking a state image still means naming the field for that state.
		 */
		public static final int company_off = 2130837550;
		public static final int company_on = 2130837551;
		public static final int company_tab_selector = 2130837552;
		public static final int complete_order = 2130837553;
		public static final int confirm = 2130837554;
		public static final int cursor = 2130837555;
		public static final int cursor_move = 2130837556;
		public static final int customer_hotline = 2130837557;
		public static final int default_bg = 2130837558;
		public static final int default_icon = 2130837559;
		/**
		 * default_ptr_flip (2130837560) and default_ptr_rotate (2130837561) are drawables. The
		 * similarly named IdRes.flip (2131034120) and IdRes.rotate (2131034119) are view-id values
		 * in a different range, so the two sets cannot be swapped for each other.
		 */
		public static final int default_ptr_flip = 2130837560;
		public static final int default_ptr_rotate = 2130837561;
		public static final int dialog_bottom_bg = 2130837562;
		public static final int ding = 2130837563;
		public static final int dingwei = 2130837564;
		public static final int direction_arrow_off = 2130837565;
		public static final int direction_arrow_on = 2130837566;
		public static final int down = 2130837567;
		public static final int down_triangle = 2130837568;
		public static final int down_triangle_blue = 2130837569;
		public static final int down_triangle_depth = 2130837570;
		public static final int down_triangle_gray = 2130837571;
		public static final int down_triangle_green = 2130837572;
		public static final int empty_photo = 2130837573;
		public static final int empty_star = 2130837574;
		public static final int enjoy_friend = 2130837575;
		public static final int enter_security_code = 2130837576;
		public static final int evaluate_rating_bar_full = 2130837577;
		public static final int face = 2130837578;
		/**
		 * Because ids follow name order, the star entries are not in rating order: five_star is
		 * 2130837579, four_star is 2130837580, one_star 2130837673, three_star 2130837738,
		 * two_star 2130837745, and zero_star is the last id of the class, 2130837836. Mapping a
		 * score to one of them needs an explicit table or switch, not arithmetic on the ids.
		 */
		public static final int five_star = 2130837579;
		public static final int four_star = 2130837580;
		public static final int girl = 2130837581;
		public static final int girl_shadow = 2130837582;
		public static final int goods_cate_spinner_focus = 2130837583;
		public static final int gray_bar_split = 2130837584;
		public static final int green_bar = 2130837585;
		public static final int group_item_selector = 2130837586;
		public static final int guideview = 2130837587;
		public static final int have_complete_icon_off = 2130837588;
		public static final int have_complete_icon_on = 2130837589;
		public static final int have_delete_icon_off = 2130837590;
		public static final int have_order_icon_off = 2130837591;
		public static final int have_order_icon_on = 2130837592;
		public static final int have_single_icon_off = 2130837593;
		public static final int have_single_icon_on = 2130837594;
		public static final int head_bottom = 2130837595;
		public static final int home_dredge = 2130837596;
		public static final int home_driver = 2130837597;
		public static final int home_drywash = 2130837598;
		public static final int home_fix = 2130837599;
		public static final int home_flowers = 2130837600;
		public static final int home_fruit = 2130837601;
		public static final int home_houseservice = 2130837602;
		public static final int home_market = 2130837603;
		public static final int home_more = 2130837604;
		public static final int home_movehouse = 2130837605;
		public static final int home_petclinic = 2130837606;
		public static final int home_snack = 2130837607;
		/**
		 * The *_tab_selector drawables are spread across the class, for example
		 * company_tab_selector 2130837552, home_tab_selector 2130837608, mail_tab_selector
		 * 2130837649 and ucenter_tab_selector 2130837746. Each tab has to name its own field, and
		 * the pensonal_tab_selector spelling must be kept as written.
		 */
		public static final int home_tab_selector = 2130837608;
		public static final int home_unlock = 2130837609;
		public static final int ic_launcher = 2130837610;
		/**
		 * ic_pulltorefresh_arrow (2130837611) and ic_pulltorefresh_arrow_up (2130837612) are
		 * adjacent only because of name order. They are independent drawables, each chosen by its
		 * own field.
		 */
		public static final int ic_pulltorefresh_arrow = 2130837611;
		public static final int ic_pulltorefresh_arrow_up = 2130837612;
		public static final int ic_richpush_actionbar_back = 2130837613;
		public static final int ic_richpush_actionbar_divider = 2130837614;
		public static final int ic_show_dot = 2130837615;
		public static final int ic_show_dot_sel = 2130837616;
		public static final int icon_addpic_unfocused = 2130837617;
		public static final int image_default = 2130837618;
		public static final int improve_suggestion = 2130837619;
		public static final int indicator_arrow = 2130837620;
		public static final int indicator_bg_bottom = 2130837621;
		public static final int indicator_bg_top = 2130837622;
		public static final int information = 2130837623;
		public static final int intention = 2130837624;
		public static final int ipad_btn_info_over = 2130837625;
		public static final int kuang = 2130837626;
		public static final int kuang1 = 2130837627;
		public static final int kuang2 = 2130837628;
		public static final int left_triangle = 2130837629;
		public static final int letter_dowm = 2130837630;
		public static final int letter_on = 2130837631;
		public static final int lineation = 2130837632;
		public static final int list_divider = 2130837633;
		public static final int ll_top_bg = 2130837634;
		public static final int llll = 2130837635;
		public static final int loc = 2130837636;
		public static final int local = 2130837637;
		public static final int location = 2130837638;
		public static final int location_all = 2130837639;
		public static final int log_out = 2130837640;
		public static final int login_bar = 2130837641;
		public static final int login_case = 2130837642;
		public static final int login_line_between = 2130837643;
		public static final int logo = 2130837644;
		public static final int logo_circle = 2130837645;
		public static final int magnifying_glass = 2130837646;
		public static final int mail = 2130837647;
		public static final int mail_down = 2130837648;
		public static final int mail_tab_selector = 2130837649;
		public static final int message_validity = 2130837650;
		public static final int modification = 2130837651;
		public static final int more_reset = 2130837652;
		public static final int my_apply_icon_off = 2130837653;
		public static final int my_apply_icon_on = 2130837654;
		public static final int my_authentication = 2130837655;
		public static final int my_info = 2130837656;
		public static final int my_info_icon_off = 2130837657;
		public static final int my_info_icon_on = 2130837658;
		public static final int my_mail = 2130837659;
		public static final int my_need_icon_off = 2130837660;
		public static final int my_need_icon_on = 2130837661;
		public static final int my_need_info = 2130837662;
		public static final int my_order = 2130837663;
		public static final int my_order_icon_off = 2130837664;
		public static final int my_order_icon_on = 2130837665;
		public static final int mypop_bg = 2130837666;
		public static final int navi_bar = 2130837667;
		public static final int need = 2130837668;
		public static final int need_down = 2130837669;
		public static final int need_tab_selector = 2130837670;
		public static final int no_select = 2130837671;
		/**
		 * one (2130837672), three (2130837737) and two (2130837744) do not rise in counting order,
		 * for the same alphabetical reason as the star entries. An index from 1 to 3 cannot be
		 * turned into one of these ids by adding an offset.
		 */
		public static final int one = 2130837672;
		public static final int one_star = 2130837673;
		public static final int orderby_cate_spinner_focus = 2130837674;
		public static final int page_indicator_focused = 2130837675;
		public static final int page_indicator_unfocused = 2130837676;
		public static final int pensonal_tab_selector = 2130837677;
		public static final int personal_center = 2130837678;
		public static final int personal_center_down = 2130837679;
		public static final int personal_off = 2130837680;
		public static final int personal_on = 2130837681;
		public static final int phone = 2130837682;
		public static final int phone_small = 2130837683;
		public static final int postmessage_tab_selector = 2130837684;
		public static final int progress_bg = 2130837685;
		/**
		 * progress_loading_image_01 and progress_loading_image_02 happen to be adjacent,
		 * 2130837686 and 2130837687, because their names sort next to each other. Code that steps
		 * from one to the other by adding 1 depends on that adjacency holding.
		 */
		public static final int progress_loading_image_01 = 2130837686;
		public static final int progress_loading_image_02 = 2130837687;
		public static final int publish_immediately = 2130837688;
		public static final int qq_constact_all = 2130837689;
		public static final int qq_constact_font = 2130837690;
		public static final int qq_constact_group = 2130837691;
		public static final int radio_buttom = 2130837692;
		public static final int radio_off = 2130837693;
		public static final int radio_on = 2130837694;
		public static final int recieve_order = 2130837695;
		public static final int red = 2130837696;
		public static final int red_star = 2130837697;
		public static final int refresh_style = 2130837698;
		public static final int remind_red = 2130837699;
		public static final int richpush_btn_selector = 2130837700;
		public static final int right_triangle = 2130837701;
		public static final int search = 2130837702;
		public static final int search_box = 2130837703;
		public static final int select = 2130837704;
		public static final int select_on = 2130837705;
		public static final int shop_tab_selector = 2130837706;
		public static final int shoplogo_default = 2130837707;
		public static final int showcase = 2130837708;
		public static final int start_uri = 2130837709;
		public static final int sure_apply = 2130837710;
		public static final int sure_bidding = 2130837711;
		public static final int tab_bg = 2130837712;
		public static final int tab_bg_over = 2130837713;
		public static final int tab_bg_over_black = 2130837714;
		/**
		 * tab_home/tab_home_over (2130837715/2130837716), tab_market/tab_market_over
		 * (2130837717/2130837718) and tab_ucenter/tab_ucenter_over (2130837720/2130837721) each
		 * pair a base id with the next one up. tab_selector_bg takes 2130837719 in the middle, so
		 * the pairs are not evenly spaced.
		 */
		public static final int tab_home = 2130837715;
		public static final int tab_home_over = 2130837716;
		public static final int tab_market = 2130837717;
		public static final int tab_market_over = 2130837718;
		public static final int tab_selector_bg = 2130837719;
		public static final int tab_ucenter = 2130837720;
		public static final int tab_ucenter_over = 2130837721;
		public static final int tab_unread_bg = 2130837722;
		public static final int tabhost_bg = 2130837723;
		public static final int table_item_border = 2130837724;
		public static final int talents = 2130837725;
		public static final int talents_down = 2130837726;
		public static final int talents_tab_selector = 2130837727;
		public static final int text_search = 2130837728;
		public static final int text_search_default = 2130837729;
		public static final int text_search_pressed = 2130837730;
		public static final int text_search_selected = 2130837731;
		public static final int textview_border = 2130837732;
		public static final int textview_border_chat = 2130837733;
		public static final int textview_border_depth = 2130837734;
		public static final int textview_border_green = 2130837735;
		public static final int textview_info_border = 2130837736;
		public static final int three = 2130837737;
		public static final int three_star = 2130837738;
		public static final int tiyan1 = 2130837739;
		public static final int tiyan2 = 2130837740;
		public static final int toptab_normal = 2130837741;
		public static final int toptab_selected = 2130837742;
		public static final int tser_logo = 2130837743;
		public static final int two = 2130837744;
		public static final int two_star = 2130837745;
		public static final int ucenter_tab_selector = 2130837746;
		/**
		 * The umeng_socialize drawables fill 2130837747 to 2130837825 without a gap. They come
		 * after ucenter_tab_selector and before unit only because of alphabetical order, and they
		 * are looked up the same way as any other drawable here.
		 */
		public static final int umeng_socialize_action_back = 2130837747;
		public static final int umeng_socialize_action_back_normal = 2130837748;
		public static final int umeng_socialize_action_back_selected = 2130837749;
		public static final int umeng_socialize_at_button = 2130837750;
		public static final int umeng_socialize_at_normal = 2130837751;
		public static final int umeng_socialize_at_selected = 2130837752;
		public static final int umeng_socialize_bind_bg = 2130837753;
		public static final int umeng_socialize_button_blue = 2130837754;
		public static final int umeng_socialize_button_grey = 2130837755;
		public static final int umeng_socialize_button_grey_blue = 2130837756;
		public static final int umeng_socialize_button_login = 2130837757;
		public static final int umeng_socialize_button_login_normal = 2130837758;
		public static final int umeng_socialize_button_login_pressed = 2130837759;
		public static final int umeng_socialize_button_red = 2130837760;
		public static final int umeng_socialize_button_red_blue = 2130837761;
		public static final int umeng_socialize_button_white = 2130837762;
		public static final int umeng_socialize_button_white_blue = 2130837763;
		public static final int umeng_socialize_default_avatar = 2130837764;
		public static final int umeng_socialize_douban_off = 2130837765;
		public static final int umeng_socialize_douban_on = 2130837766;
		public static final int umeng_socialize_facebook = 2130837767;
		public static final int umeng_socialize_fetch_image = 2130837768;
		public static final int umeng_socialize_follow_check = 2130837769;
		public static final int umeng_socialize_follow_off = 2130837770;
		public static final int umeng_socialize_follow_on = 2130837771;
		public static final int umeng_socialize_google = 2130837772;
		public static final int umeng_socialize_light_bar_bg = 2130837773;
		public static final int umeng_socialize_light_bar_bg_pad = 2130837774;
		public static final int umeng_socialize_location_ic = 2130837775;
		public static final int umeng_socialize_location_off = 2130837776;
		public static final int umeng_socialize_location_on = 2130837777;
		public static final int umeng_socialize_nav_bar_bg = 2130837778;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130837779;
		public static final int umeng_socialize_oauth_check = 2130837780;
		public static final int umeng_socialize_oauth_check_off = 2130837781;
		public static final int umeng_socialize_oauth_check_on = 2130837782;
		public static final int umeng_socialize_qq_off = 2130837783;
		public static final int umeng_socialize_qq_on = 2130837784;
		public static final int umeng_socialize_qzone_off = 2130837785;
		public static final int umeng_socialize_qzone_on = 2130837786;
		public static final int umeng_socialize_refersh = 2130837787;
		public static final int umeng_socialize_renren_off = 2130837788;
		public static final int umeng_socialize_renren_on = 2130837789;
		public static final int umeng_socialize_search_icon = 2130837790;
		public static final int umeng_socialize_shape_solid_black = 2130837791;
		public static final int umeng_socialize_shape_solid_grey = 2130837792;
		public static final int umeng_socialize_share_music = 2130837793;
		public static final int umeng_socialize_share_pic = 2130837794;
		public static final int umeng_socialize_share_to_button = 2130837795;
		public static final int umeng_socialize_share_transparent_corner = 2130837796;
		public static final int umeng_socialize_share_video = 2130837797;
		public static final int umeng_socialize_shareboard_item_background = 2130837798;
		public static final int umeng_socialize_sidebar_normal = 2130837799;
		public static final int umeng_socialize_sidebar_selected = 2130837800;
		public static final int umeng_socialize_sidebar_selector = 2130837801;
		public static final int umeng_socialize_sina_off = 2130837802;
		public static final int umeng_socialize_sina_on = 2130837803;
		public static final int umeng_socialize_sms_on = 2130837804;
		public static final int umeng_socialize_title_back_bt = 2130837805;
		public static final int umeng_socialize_title_back_bt_normal = 2130837806;
		public static final int umeng_socialize_title_back_bt_selected = 2130837807;
		public static final int umeng_socialize_title_right_bt = 2130837808;
		public static final int umeng_socialize_title_right_bt_normal = 2130837809;
		public static final int umeng_socialize_title_right_bt_selected = 2130837810;
		public static final int umeng_socialize_title_tab_button_left = 2130837811;
		public static final int umeng_socialize_title_tab_button_right = 2130837812;
		public static final int umeng_socialize_title_tab_left_normal = 2130837813;
		public static final int umeng_socialize_title_tab_left_pressed = 2130837814;
		public static final int umeng_socialize_title_tab_right_normal = 2130837815;
		public static final int umeng_socialize_title_tab_right_pressed = 2130837816;
		public static final int umeng_socialize_twitter = 2130837817;
		public static final int umeng_socialize_tx_off = 2130837818;
		public static final int umeng_socialize_tx_on = 2130837819;
		public static final int umeng_socialize_wechat = 2130837820;
		public static final int umeng_socialize_wechat_gray = 2130837821;
		public static final int umeng_socialize_window_shadow_pad = 2130837822;
		public static final int umeng_socialize_wxcircle = 2130837823;
		public static final int umeng_socialize_wxcircle_gray = 2130837824;
		public static final int umeng_socialize_x_button = 2130837825;
		public static final int unit = 2130837826;
		public static final int up = 2130837827;
		public static final int update_version = 2130837828;
		public static final int user_agreement = 2130837829;
		public static final int user_tragle = 2130837830;
		public static final int verify = 2130837831;
		public static final int weixin_style = 2130837832;
		public static final int wipe_cache = 2130837833;
		/**
		 * xlistview_arrow (2130837834) is a drawable id. The IdRes xlistview_header_arrow
		 * (2131034606) names a view, and LayoutRes.xlistview_header (2130903236) names a layout,
		 * so the three xlistview values serve three different kinds of lookup.
		 */
		public static final int xlistview_arrow = 2130837834;
		public static final int yes_select = 2130837835;
		public static final int zero_star = 2130837836;

	}

	/**
	 * Ids for views and other named elements, from 2131034112 (disabled) up to 2131034607
	 * (xlistview_header_progressbar). Unlike drawables and layouts, these values do not follow
	 * name order: about_us is 2131034585 while actionbarLayoutId is 2131034304. A lookup such as
	 * findViewById only finds an element whose inflated layout declared that same id and returns
	 * null otherwise, so the id and the layout have to be chosen together.
	 */
	public static final class IdRes {
		public static final int Improve_suggestion = 2131034584;
		/**
		 * Released_project_infn (2131034392), Released_project_information (2131034390) and
		 * Released_projermation (2131034360) are three different ids whose names are kept exactly
		 * as spelled. Swapping one for another still compiles but finds a different element, or
		 * none at all.
		 */
		public static final int Released_project_infn = 2131034392;
		public static final int Released_project_information = 2131034390;
		public static final int Released_projermation = 2131034360;
		public static final int about_us = 2131034585;
		public static final int actionbarLayoutId = 2131034304;
		public static final int address = 2131034274;
		public static final int address_textView = 2131034131;
		public static final int agrement = 2131034598;
		public static final int all_type = 2131034168;
		public static final int application_platform_security_trading = 2131034592;
		public static final int applid = 2131034581;
		public static final int apply_or_bidding = 2131034348;
		public static final int apply_or_bidding_user = 2131034423;
		public static final int apply_order = 2131034156;
		public static final int applyed_project_list = 2131034342;
		public static final int authentication_image = 2131034356;
		public static final int back_btn = 2131034207;
		public static final int beijing = 2131034597;
		public static final int bidding = 2131034582;
		public static final int bidding_project_list = 2131034583;
		public static final int both = 2131034115;
		public static final int bottom_gray = 2131034462;
		public static final int bottom_talents = 2131034463;
		public static final int boy = 2131034179;
		public static final int btn_loc_mine = 2131034187;
		public static final int buttom_project_info = 2131034408;
		public static final int button_back_mydialog = 2131034139;
		public static final int cancel = 2131034155;
		public static final int cancel_order = 2131034254;
		public static final int cancel_order_view = 2131034233;
		public static final int career = 2131034162;
		public static final int careerScores = 2131034229;
		public static final int category_img = 2131034418;
		public static final int category_layout = 2131034416;
		public static final int category_textView = 2131034417;
		public static final int certificate = 2131034159;
		public static final int change_personal = 2131034278;
		public static final int checkBox1_vg = 2131034198;
		public static final int checkBox_vg = 2131034403;
		public static final int child_fragment = 2131034231;
		public static final int child_textView = 2131034197;
		public static final int city = 2131034375;
		public static final int city_layout = 2131034133;
		public static final int city_list = 2131034134;
		public static final int collect = 2131034365;
		public static final int collect_List = 2131034199;
		public static final int collect_project_message_emptyid = 2131034200;
		public static final int common_constact = 2131034216;
		public static final int company_address = 2131034561;
		public static final int company_honesty_grade = 2131034562;
		public static final int company_introduce = 2131034567;
		public static final int company_message_validity = 2131034566;
		public static final int company_name = 2131034558;
		public static final int company_price = 2131034560;
		public static final int company_qq = 2131034559;
		public static final int company_skill_rank = 2131034563;
		public static final int company_work_intention = 2131034565;
		public static final int company_work_time = 2131034564;
		public static final int complete_order = 2131034450;
		public static final int constact_all = 2131034218;
		public static final int constact_group = 2131034217;
		public static final int content = 2131034227;
		public static final int copy_qq = 2131034380;
		public static final int copy_weixin = 2131034382;
		public static final int crditScores = 2131034228;
		/**
		 * crditScores (2131034228) and crdit_Scores (2131034164) differ only by an underscore but
		 * are separate ids. careerScores (2131034229) sits right after crditScores in value.
		 */
		public static final int crdit_Scores = 2131034164;
		public static final int cursor = 2131034332;
		public static final int customer_hotline = 2131034590;
		public static final int datepicker = 2131034205;
		public static final int del_apply = 2131034152;
		public static final int delect_need = 2131034282;
		public static final int demand_con = 2131034422;
		public static final int demand_sex = 2131034145;
		public static final int detail = 2131034230;
		public static final int detail_place = 2131034296;
		public static final int detail_reason = 2131034172;
		public static final int detail_time = 2131034292;
		public static final int detailed_description = 2131034297;
		public static final int dialog_cancel = 2131034194;
		public static final int dialog_ok = 2131034195;
		public static final int direction_arrow_left = 2131034239;
		public static final int direction_arrow_right = 2131034242;
		/**
		 * disabled, pullFromStart, pullFromEnd, both, manualOnly, pullDownFromTop and
		 * pullUpFromBottom hold the seven lowest ids of the class, 2131034112 to 2131034118,
		 * followed by rotate and flip at 2131034119 and 2131034120. They are scattered through the
		 * listing only because it is alphabetical.
		 */
		public static final int disabled = 2131034112;
		public static final int dlg_good_icon = 2131034219;
		public static final int dlg_project_icon = 2131034220;
		public static final int edt_address = 2131034280;
		public static final int edt_search = 2131034277;
		public static final int employer_message_emptyid = 2131034287;
		public static final int empty_id = 2131034223;
		public static final int evaluate_list = 2131034385;
		public static final int evaluate_message_empty = 2131034386;
		public static final int evaluate_order = 2131034452;
		public static final int evaluate_time = 2131034226;
		public static final int finder_block_triangle = 2131034336;
		public static final int fixed_address = 2131034258;
		public static final int fixed_job = 2131034257;
		public static final int fixed_name = 2131034256;
		public static final int fixed_price = 2131034259;
		public static final int fl_inner = 2131034424;
		public static final int flip = 2131034120;
		/**
		 * The seven day fields run in week order from sun_day (2131034396) to satur_day
		 * (2131034402). So far each one equals sun_day plus its day offset, for example wednes_day
		 * = 2131034396 + 3 = 2131034399. The listing scatters them because it is alphabetical, and
		 * code that computes a day's id by offset depends on that run staying unbroken.
		 */
		public static final int fri_day = 2131034401;
		public static final int girl = 2131034180;
		public static final int goto_login = 2131034340;
		public static final int goto_post_info = 2131034556;
		public static final int goto_postinfo = 2131034550;
		public static final int gridview = 2131034121;
		public static final int group_textView = 2131034265;
		public static final int have_cancel_icon = 2131034234;
		public static final int have_complete_icon = 2131034243;
		public static final int have_complete_textview = 2131034244;
		public static final int have_delete_textview = 2131034235;
		public static final int have_order_icon = 2131034237;
		public static final int have_order_textview = 2131034238;
		public static final int have_single_icon = 2131034240;
		public static final int have_single_textview = 2131034241;
		public static final int head_portraits = 2131034546;
		public static final int header = 2131034504;
		public static final int i_am_finder = 2131034335;
		public static final int i_am_supplier = 2131034337;
		/**
		 * imageView (2131034264) and imageview (2131034460) differ only in case and are distinct
		 * fields with distinct ids. In the same way, listView (2131034490) is not the same element
		 * as listView1 or listView2 (2131034169, 2131034170).
		 */
		public static final int imageView = 2131034264;
		public static final int imageView_background_mydialog = 2131034135;
		public static final int imageView_warning_mydialog = 2131034136;
		public static final int imageview = 2131034460;
		public static final int imgRichpushBtnBack = 2131034305;
		public static final int imgView = 2131034306;
		public static final int improve_status = 2131034572;
		public static final int improve_txt = 2131034573;
		public static final int in_to_order = 2131034387;
		public static final int in_to_post = 2131034364;
		public static final int inputDate_message = 2131034189;
		public static final int intentlistView1 = 2131034442;
		public static final int intentlistView2 = 2131034443;
		public static final int intopostlist = 2131034446;
		public static final int intro = 2131034190;
		public static final int item_grida_bt = 2131034303;
		public static final int item_grida_image = 2131034298;
		public static final int item_popupwindows_Photo = 2131034301;
		public static final int item_popupwindows_camera = 2131034300;
		public static final int item_popupwindows_cancel = 2131034302;
		/**
		 * iv_dot_1, iv_dot_2 and iv_dot_3 are consecutive (2131034267 to 2131034269), with
		 * iv_show_image next at 2131034270. This lets code walk the dots by offset from iv_dot_1,
		 * but only as long as these values hold.
		 */
		public static final int iv_dot_1 = 2131034267;
		public static final int iv_dot_2 = 2131034268;
		public static final int iv_dot_3 = 2131034269;
		public static final int iv_show_image = 2131034270;
		public static final int jubao = 2131034409;
		public static final int keyWord = 2131034186;
		public static final int linearLayout1 = 2131034314;
		public static final int listOrderView = 2131034171;
		public static final int listView = 2131034490;
		public static final int listView1 = 2131034169;
		public static final int listView2 = 2131034170;
		public static final int ll_popup = 2131034299;
		public static final int loading_iv = 2131034406;
		public static final int loading_tv = 2131034407;
		public static final int log_out = 2131034554;
		public static final int look_need_detail = 2131034245;
		public static final int magnifying_glass_search = 2131034276;
		public static final int main_bg_picture = 2131034555;
		public static final int making_calls = 2131034383;
		public static final int manualOnly = 2131034116;
		public static final int map = 2131034132;
		public static final int message_amount = 2131034318;
		public static final int message_search_edt = 2131034281;
		public static final int mon_day = 2131034397;
		public static final int more_reset = 2131034557;
		public static final int my_apply = 2131034320;
		public static final int my_apply_icon = 2131034321;
		public static final int my_apply_name = 2131034322;
		public static final int my_bidding_list = 2131034349;
		public static final int my_info = 2131034315;
		public static final int my_info_icon = 2131034316;
		public static final int my_info_name = 2131034319;
		public static final int my_need = 2131034323;
		public static final int my_need_icon = 2131034324;
		public static final int my_need_name = 2131034325;
		public static final int my_order = 2131034326;
		public static final int my_order_icon = 2131034327;
		public static final int my_order_name = 2131034330;
		public static final int my_price = 2131034262;
		public static final int my_sanjiao = 2131034331;
		public static final int name = 2131034160;
		public static final int need_applied = 2131034352;
		public static final int need_area = 2131034246;
		public static final int need_category = 2131034146;
		public static final int need_city = 2131034149;
		public static final int need_detail_city = 2131034150;
		public static final int need_introduce = 2131034151;
		public static final int need_icon = 2131034351;
		public static final int need_intent = 2131034247;
		public static final int need_message_emptyid = 2131034345;
		public static final int need_message_validity = 2131034147;
		public static final int need_name = 2131034144;
		public static final int need_price = 2131034248;
		public static final int need_time = 2131034291;
		public static final int needs_area = 2131034369;
		public static final int needs_category = 2131034370;
		public static final int needs_empty_id = 2131034222;
		public static final int needs_mail_list = 2131034344;
		public static final int needs_name = 2131034367;
		public static final int needs_selectimg_horizontalScrollView = 2131034366;
		public static final int noScrollgridview = 2131034310;
		public static final int no_info = 2131034549;
		public static final int no_login = 2131034339;
		public static final int no_sex = 2131034421;
		public static final int num = 2131034438;
		public static final int online_address_district = 2131034441;
		public static final int online_address_realaddress = 2131034440;
		public static final int order_img = 2131034415;
		public static final int order_layout = 2131034413;
		public static final int order_send_bottom = 2131034253;
		/**
		 * order_send_bottom1 to order_send_bottom3 are not a contiguous run. 2131034448 and
		 * 2131034449 are followed by 2131034451, and complete_order holds 2131034450 in between,
		 * while the unnumbered order_send_bottom sits far away at 2131034253.
		 */
		public static final int order_send_bottom1 = 2131034448;
		public static final int order_send_bottom2 = 2131034449;
		public static final int order_send_bottom3 = 2131034451;
		public static final int order_send_word = 2131034251;
		public static final int order_status = 2131034459;
		public static final int order_status_view = 2131034236;
		public static final int order_textView = 2131034414;
		public static final int outingprice = 2131034371;
		public static final int outsourcing_price = 2131034161;
		public static final int owner_logo = 2131034249;
		public static final int owner_name = 2131034154;
		public static final int personal_age = 2131034183;
		public static final int personal_name = 2131034177;
		public static final int personal_photo_album_scroll_gview = 2131034175;
		public static final int personal_price = 2131034184;
		public static final int phone_num = 2131034548;
		public static final int photo_album = 2131034354;
		public static final int point = 2131034547;
		public static final int portrait = 2131034575;
		public static final int post_message = 2131034465;
		public static final int post_personal = 2131034283;
		public static final int post_project = 2131034412;
		public static final int price = 2131034148;
		public static final int price_show_or_hint = 2131034295;
		public static final int price_type = 2131034157;
		public static final int progress_bar_parent = 2131034515;
		public static final int project_applid_emptyid = 2131034343;
		public static final int project_category = 2131034376;
		public static final int project_city = 2131034293;
		public static final int project_head = 2131034140;
		public static final int project_icon = 2131034141;
		public static final int project_list_viewgroup = 2131034411;
		public static final int project_message_emptyid = 2131034420;
		public static final int project_name = 2131034290;
		public static final int project_price = 2131034261;
		public static final int publish = 2131034173;
		public static final int publish_immediately = 2131034191;
		public static final int pullDownFromTop = 2131034117;
		public static final int pullFromEnd = 2131034114;
		public static final int pullFromStart = 2131034113;
		public static final int pullUpFromBottom = 2131034118;
		public static final int pull_refresh_grid = 2131034419;
		/**
		 * The pull_to_load ids (2131034431 to 2131034433) sit inside the run of pull_to_refresh
		 * ids. pull_to_refresh_header is 2131034430 and pull_to_refresh_updated_at is 2131034434,
		 * so neither group can be treated as one unbroken range.
		 */
		public static final int pull_to_load_image = 2131034432;
		public static final int pull_to_load_progress = 2131034431;
		public static final int pull_to_load_text = 2131034433;
		public static final int pull_to_refresh_header = 2131034430;
		public static final int pull_to_refresh_image = 2131034425;
		public static final int pull_to_refresh_progress = 2131034426;
		public static final int pull_to_refresh_sub_text = 2131034428;
		public static final int pull_to_refresh_text = 2131034427;
		public static final int pull_to_refresh_updated_at = 2131034434;
		public static final int qq_num = 2131034181;
		public static final int radioGroup = 2131034178;
		public static final int realtabcontent = 2131034224;
		public static final int recieve_date = 2131034273;
		public static final int recieve_name = 2131034250;
		public static final int recieve_order = 2131034429;
		public static final int red_account = 2131034317;
		public static final int refresh = 2131034341;
		public static final int refuse_reason = 2131034252;
		public static final int release_project_bidding_empty = 2131034350;
		public static final int release_project_message_emptyid = 2131034347;
		public static final int releaseinfo_area = 2131034312;
		public static final int releaseinfo_intent = 2131034436;
		public static final int releaseinfo_name = 2131034311;
		public static final int releaseinfo_price = 2131034437;
		public static final int releaseinfo_time = 2131034435;
		public static final int remind_red = 2131034328;
		public static final int report = 2131034167;
		public static final int report_complaints = 2131034374;
		public static final int reset_pwd = 2131034552;
		public static final int rl_canvers = 2131034232;
		public static final int rotate = 2131034119;
		public static final int satur_day = 2131034402;
		public static final int save_change_buttom = 2131034279;
		public static final int scrollview = 2131034123;
		public static final int search_text = 2131034489;
		/**
		 * The title-bar ids cluster from title_txt (2131034208) through title_btn_right
		 * (2131034215), with the three sec_title_ ids at 2131034210 to 2131034212 in between.
		 * back_btn sits just before them at 2131034207.
		 */
		public static final int sec_title_rbtn = 2131034210;
		public static final int sec_title_refresh = 2131034211;
		public static final int sec_title_slidemenu = 2131034212;
		public static final int section = 2131034487;
		public static final int sel_img_below_message = 2131034192;
		public static final int sel_img_bt_search = 2131034193;
		public static final int sel_img_hscrollView_one = 2131034174;
		public static final int select_worktime = 2131034394;
		public static final int selected_intent = 2131034444;
		public static final int selectimg_horizontalScrollView = 2131034309;
		public static final int selects_category = 2131034203;
		public static final int sex = 2131034143;
		public static final int share_friend = 2131034553;
		public static final int shop_intro_titleid = 2131034275;
		public static final int show_or_hint = 2131034329;
		public static final int show_or_hint_order = 2131034334;
		public static final int slideBar = 2131034491;
		public static final int snippet = 2131034404;
		public static final int spinner_menu_txt = 2131034447;
		public static final int spinner_outprice_type = 2131034294;
		public static final int spinner_reason = 2131034439;
		public static final int spinner_unit = 2131034185;
		public static final int start_amap_app = 2131034405;
		public static final int start_app = 2131034271;
		public static final int submit_btn = 2131034574;
		public static final int sum_people = 2131034410;
		public static final int sun_day = 2131034396;
		public static final int supplier_block_triangle = 2131034338;
		public static final int sure = 2131034263;
		public static final int sure_order = 2131034255;
		public static final int sure_type = 2131034445;
		public static final int surplus_amount = 2131034176;
		public static final int tab_order_list = 2131034286;
		public static final int take_phone = 2131034384;
		public static final int talent_distance = 2131034165;
		public static final int talent_job = 2131034202;
		public static final int talent_portrait = 2131034158;
		public static final int talents_empty_id = 2131034221;
		public static final int talents_list = 2131034466;
		public static final int talents_list_viewgroup = 2131034464;
		public static final int talents_message_emptyid = 2131034467;
		public static final int talents_ranking = 2131034163;
		public static final int talents_realname = 2131034201;
		public static final int technician_date = 2131034456;
		public static final int technician_name = 2131034455;
		public static final int technician_order_icon = 2131034454;
		public static final int technician_order_num = 2131034453;
		public static final int technician_price = 2131034458;
		public static final int text = 2131034260;
		public static final int textView_mydialog = 2131034138;
		public static final int textView_title_mydialog = 2131034137;
		public static final int textview = 2131034461;
		public static final int thurs_day = 2131034400;
		public static final int timepicker = 2131034206;
		public static final int title = 2131034308;
		public static final int title_bar = 2131034213;
		public static final int title_btn_left = 2131034214;
		public static final int title_btn_right = 2131034215;
		public static final int title_right_layout = 2131034209;
		public static final int title_txt = 2131034208;
		public static final int to_apply = 2131034373;
		public static final int toolbar = 2131034313;
		public static final int triangle_btn_item = 2131034204;
		public static final int tues_day = 2131034398;
		public static final int tvRichpushTitle = 2131034307;
		public static final int u_date = 2131034471;
		public static final int u_name = 2131034470;
		public static final int u_need_intent = 2131034457;
		public static final int u_order_icon = 2131034469;
		public static final int u_order_list = 2131034284;
		public static final int u_order_num = 2131034468;
		public static final int u_price = 2131034472;
		public static final int ucenter_ver = 2131034588;
		public static final int ucenter_viewgroup = 2131034353;
		public static final int udiniList = 2131034346;
		public static final int uemployer_message_emptyid = 2131034285;
		public static final int uer_icon = 2131034225;
		public static final int uer_register = 2131034579;
		public static final int ulogin_submit = 2131034578;
		/**
		 * The umeng_socialize ids fall mostly between 2131034473 and 2131034540, but other ids
		 * such as section (2131034487), listView (2131034490), header (2131034504), webView
		 * (2131034514) and progress_bar_parent (2131034515) are mixed in. A range test on the
		 * value does not tell whether an id has the umeng_socialize prefix.
		 */
		public static final int umeng_socialize_alert_body = 2131034494;
		public static final int umeng_socialize_alert_button = 2131034496;
		public static final int umeng_socialize_alert_footer = 2131034495;
		public static final int umeng_socialize_avatar_imv = 2131034478;
		public static final int umeng_socialize_bind_cancel = 2131034503;
		public static final int umeng_socialize_bind_douban = 2131034501;
		public static final int umeng_socialize_bind_no_tip = 2131034502;
		public static final int umeng_socialize_bind_qzone = 2131034497;
		public static final int umeng_socialize_bind_renren = 2131034500;
		public static final int umeng_socialize_bind_sina = 2131034499;
		public static final int umeng_socialize_bind_tel = 2131034498;
		public static final int umeng_socialize_first_area = 2131034507;
		public static final int umeng_socialize_first_area_title = 2131034506;
		public static final int umeng_socialize_follow = 2131034512;
		public static final int umeng_socialize_follow_check = 2131034513;
		public static final int umeng_socialize_follow_layout = 2131034519;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131034510;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131034480;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131034482;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131034481;
		public static final int umeng_socialize_line_serach = 2131034488;
		public static final int umeng_socialize_list_fds = 2131034475;
		public static final int umeng_socialize_list_fds_root = 2131034477;
		public static final int umeng_socialize_list_progress = 2131034476;
		public static final int umeng_socialize_list_recently_fds_root = 2131034474;
		public static final int umeng_socialize_location_ic = 2131034521;
		public static final int umeng_socialize_location_progressbar = 2131034522;
		public static final int umeng_socialize_platforms_lv = 2131034485;
		public static final int umeng_socialize_platforms_lv_second = 2131034486;
		public static final int umeng_socialize_post_fetch_image = 2131034529;
		public static final int umeng_socialize_progress = 2131034492;
		public static final int umeng_socialize_second_area = 2131034509;
		public static final int umeng_socialize_second_area_title = 2131034508;
		public static final int umeng_socialize_share_at = 2131034523;
		public static final int umeng_socialize_share_bottom_area = 2131034518;
		public static final int umeng_socialize_share_edittext = 2131034527;
		public static final int umeng_socialize_share_info = 2131034484;
		public static final int umeng_socialize_share_location = 2131034520;
		public static final int umeng_socialize_share_previewImg = 2131034524;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131034526;
		public static final int umeng_socialize_share_previewImg_remove = 2131034525;
		public static final int umeng_socialize_share_root = 2131034516;
		public static final int umeng_socialize_share_titlebar = 2131034517;
		public static final int umeng_socialize_share_word_num = 2131034528;
		public static final int umeng_socialize_shareboard_image = 2131034530;
		public static final int umeng_socialize_shareboard_pltform_name = 2131034531;
		public static final int umeng_socialize_spinner_img = 2131034532;
		public static final int umeng_socialize_spinner_txt = 2131034533;
		public static final int umeng_socialize_switcher = 2131034473;
		public static final int umeng_socialize_text_view = 2131034479;
		public static final int umeng_socialize_tipinfo = 2131034493;
		public static final int umeng_socialize_title = 2131034483;
		public static final int umeng_socialize_title_bar_leftBt = 2131034534;
		public static final int umeng_socialize_title_bar_middleTv = 2131034535;
		public static final int umeng_socialize_title_bar_middle_tab = 2131034536;
		public static final int umeng_socialize_title_bar_rightBt = 2131034539;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131034540;
		public static final int umeng_socialize_title_middle_left = 2131034537;
		public static final int umeng_socialize_title_middle_right = 2131034538;
		public static final int umeng_socialize_titlebar = 2131034511;
		public static final int umeng_xp_ScrollView = 2131034505;
		public static final int uname = 2131034576;
		public static final int uname_edt = 2131034568;
		public static final int update_progress = 2131034128;
		public static final int update_version = 2131034589;
		public static final int upwd = 2131034577;
		public static final int upwd_alert_submit = 2131034543;
		/**
		 * The upwd_ ids are not in field order: upwd_alet_upwd_new is 2131034541,
		 * upwd_alet_upwd_retry 2131034542, upwd_alert_submit 2131034543 and upwd_alet_upwd_old
		 * 2131034544. The separate upwd_edt and upwd_edt_retry fields hold 2131034595 and
		 * 2131034596.
		 */
		public static final int upwd_alet_upwd_new = 2131034541;
		public static final int upwd_alet_upwd_old = 2131034544;
		public static final int upwd_alet_upwd_retry = 2131034542;
		public static final int upwd_edt = 2131034595;
		public static final int upwd_edt_retry = 2131034596;
		public static final int upwd_forget = 2131034580;
		public static final int user = 2131034142;
		public static final int user_Image = 2131034153;
		public static final int user_address = 2131034362;
		public static final int user_age = 2131034361;
		public static final int user_agreement = 2131034586;
		public static final int user_career = 2131034391;
		public static final int user_certificate = 2131034357;
		public static final int user_collect = 2131034551;
		public static final int user_honesty_grade = 2131034377;
		public static final int user_info = 2131034358;
		public static final int user_info_viewgroup = 2131034593;
		public static final int user_introduce = 2131034363;
		public static final int user_logo = 2131034272;
		public static final int user_mailbox = 2131034368;
		public static final int user_message_validity = 2131034372;
		public static final int user_name = 2131034359;
		public static final int user_orders = 2131034389;
		public static final int user_phone = 2131034591;
		public static final int user_qq = 2131034379;
		public static final int user_reg_contentid = 2131034594;
		public static final int user_reg_forget_sumbit = 2131034571;
		public static final int user_skill_rank = 2131034378;
		public static final int user_unit_price = 2131034393;
		public static final int user_weixin = 2131034381;
		public static final int user_work_intention = 2131034388;
		public static final int user_work_time = 2131034395;
		/**
		 * vPager (2131034333), viewpager (2131034124), viewPager_images (2131034288) and
		 * vp_guide_container (2131034266) are four unrelated ids. The one to use is whichever the
		 * inflated layout declares.
		 */
		public static final int vPager = 2131034333;
		public static final int verifycode_btn = 2131034569;
		public static final int verifycode_edt = 2131034570;
		/**
		 * The version ids form a short run from version_code (2131034125) to version_content
		 * (2131034130), with update_progress at 2131034128 among them. version_data stands apart
		 * at 2131034196.
		 */
		public static final int version_code = 2131034125;
		public static final int version_content = 2131034130;
		public static final int version_data = 2131034196;
		public static final int version_down_precent = 2131034127;
		public static final int version_down_size = 2131034129;
		public static final int version_size = 2131034126;
		public static final int viewGroup_tips = 2131034289;
		public static final int viewPager_images = 2131034288;
		public static final int viewpager = 2131034124;
		public static final int vp_guide_container = 2131034266;
		public static final int want_to_apply = 2131034166;
		/**
		 * webView (2131034514) and webview (2131034122) differ only in case and belong to
		 * different positions in the id range. Each matches only an element declared with that
		 * exact spelling.
		 */
		public static final int webView = 2131034514;
		public static final int webview = 2131034122;
		public static final int wednes_day = 2131034399;
		public static final int weixin_num = 2131034182;
		public static final int whether_uploading_picture = 2131034355;
		public static final int wipe_cache = 2131034587;
		public static final int work_intention = 2131034188;
		/**
		 * The nine xlistview ids hold the highest values in this class, 2131034599 to 2131034607.
		 * The footer ones come first (599 to 601) and the header ones after (602 to 607), with
		 * xlistview_header_progressbar last.
		 */
		public static final int xlistview_footer_content = 2131034599;
		public static final int xlistview_footer_hint_textview = 2131034601;
		public static final int xlistview_footer_progressbar = 2131034600;
		public static final int xlistview_header_arrow = 2131034606;
		public static final int xlistview_header_content = 2131034602;
		public static final int xlistview_header_hint_textview = 2131034604;
		public static final int xlistview_header_progressbar = 2131034607;
		public static final int xlistview_header_text = 2131034603;
		public static final int xlistview_header_time = 2131034605;
		public static final int yes_login = 2131034545;

	}

	/**
	 * Ids of layout resources, from 2130903040 (activity_main) to 2130903236 (xlistview_header),
	 * rising in the alphabetical order of the names. A layout id is what inflating a view tree or
	 * setting a screen's content takes. The IdRes values of the views inside a layout are separate
	 * numbers, so a view id cannot be found by adding anything to its layout's id.
	 */
	public static final class LayoutRes {
		public static final int activity_main = 2130903040;
		public static final int activity_photo = 2130903041;
		public static final int activity_update = 2130903042;
		public static final int address_list_item = 2130903043;
		public static final int address_select = 2130903044;
		public static final int alert_info_dialog = 2130903045;
		public static final int applied_info_layout = 2130903046;
		public static final int apply_order_layout = 2130903047;
		public static final int bidding_info_layout = 2130903048;
		public static final int bidding_item = 2130903049;
		public static final int bidding_project_info_layout = 2130903050;
		public static final int bottom_layout = 2130903051;
		public static final int bottom_order_layout = 2130903052;
		public static final int cancel_order_layout = 2130903053;
		public static final int change_pensonal_info = 2130903054;
		public static final int check_certificate_layout = 2130903055;
		public static final int check_login_layout = 2130903056;
		public static final int check_login_post_layout = 2130903057;
		public static final int check_logout_layout = 2130903058;
		public static final int check_version_layout = 2130903059;
		public static final int child_item_layout = 2130903060;
		public static final int collect_layout = 2130903061;
		public static final int collect_talent_item = 2130903062;
		/**
		 * common_datetime, common_datetime_message and common_datetime_project are consecutive
		 * layouts (2130903063 to 2130903065). Each one is a separate file, so a view id present in
		 * one of them is not guaranteed to be found after inflating another.
		 */
		public static final int common_datetime = 2130903063;
		public static final int common_datetime_message = 2130903064;
		public static final int common_datetime_project = 2130903065;
		public static final int common_title = 2130903066;
		public static final int common_title_bar = 2130903067;
		public static final int del_myproject_layout = 2130903068;
		public static final int dlg_good_detail = 2130903069;
		public static final int dlg_project_detail = 2130903070;
		/**
		 * The eleven empty_ layouts occupy 2130903071 to 2130903081. The IdRes fields with emptyid
		 * or empty_id in their names are view ids in another range; for example
		 * IdRes.collect_project_message_emptyid is 2131034200.
		 */
		public static final int empty_collect_project_message = 2130903071;
		public static final int empty_evaluate_message = 2130903072;
		public static final int empty_need_info = 2130903073;
		public static final int empty_need_message = 2130903074;
		public static final int empty_project_applid = 2130903075;
		public static final int empty_project_info = 2130903076;
		public static final int empty_project_message = 2130903077;
		public static final int empty_release_project_bidding = 2130903078;
		public static final int empty_release_project_message = 2130903079;
		public static final int empty_talents_message = 2130903080;
		public static final int empty_technician_info = 2130903081;
		public static final int enjoy_earn_money = 2130903082;
		public static final int evaluate_item = 2130903083;
		public static final int evaluate_layout = 2130903084;
		public static final int father_post_message = 2130903085;
		public static final int finder_order_detail_layout = 2130903086;
		public static final int finder_order_processing_layout = 2130903087;
		public static final int fixed_price_item = 2130903088;
		public static final int fragment = 2130903089;
		public static final int goto_apply_layout = 2130903090;
		public static final int gridview_item = 2130903091;
		public static final int group_item_layout = 2130903092;
		public static final int group_orderitem_layout = 2130903093;
		public static final int guide_first_run_layout = 2130903094;
		public static final int guide_view_pager_item = 2130903095;
		public static final int has_recieve_order_layout = 2130903096;
		public static final int head_address_select = 2130903097;
		public static final int head_cancel_reason = 2130903098;
		public static final int head_change_info = 2130903099;
		public static final int head_evaluate = 2130903100;
		public static final int head_goto_apply = 2130903101;
		public static final int head_info = 2130903102;
		public static final int head_into_post = 2130903103;
		public static final int head_mail_layout = 2130903104;
		/**
		 * The head_ layouts run from head_address_select (2130903097) to head_user_releaseproject
		 * (2130903126) in name order. head_main (2130903105) and head_main_project (2130903106)
		 * are neighbours but different layouts.
		 */
		public static final int head_main = 2130903105;
		public static final int head_main_project = 2130903106;
		public static final int head_message_post = 2130903107;
		public static final int head_more_layout = 2130903108;
		public static final int head_my_project_info = 2130903109;
		public static final int head_myinfo_message = 2130903110;
		public static final int head_need_post = 2130903111;
		public static final int head_need_talents_info = 2130903112;
		public static final int head_order_processing_layout = 2130903113;
		public static final int head_order_talents_info = 2130903114;
		public static final int head_project_info = 2130903115;
		public static final int head_project_post = 2130903116;
		public static final int head_report_complain = 2130903117;
		public static final int head_talents_info = 2130903118;
		public static final int head_upwd = 2130903119;
		public static final int head_user_center = 2130903120;
		public static final int head_user_certificate = 2130903121;
		public static final int head_user_collect = 2130903122;
		public static final int head_user_mailbox = 2130903123;
		public static final int head_user_order = 2130903124;
		public static final int head_user_register = 2130903125;
		public static final int head_user_releaseproject = 2130903126;
		public static final int i_am_finder_layout = 2130903127;
		public static final int i_am_supplier_layout = 2130903128;
		public static final int image_viewpager = 2130903129;
		public static final int intopost_layout = 2130903130;
		public static final int intopost_list_item = 2130903131;
		public static final int item_pictrue_grida = 2130903132;
		public static final int item_popupwindows = 2130903133;
		public static final int item_published_grida = 2130903134;
		public static final int item_published_grida_two = 2130903135;
		public static final int jpush_richpush_actionbar_layout = 2130903136;
		public static final int list_item = 2130903137;
		public static final int mail_layout = 2130903138;
		public static final int mainl_no_login_layout = 2130903139;
		public static final int message_unit_layout = 2130903140;
		public static final int my_apply_layout = 2130903141;
		public static final int my_info_layout = 2130903142;
		public static final int my_need_layout = 2130903143;
		public static final int my_project_info_layout = 2130903144;
		public static final int need_item = 2130903145;
		public static final int need_talent_info_layout = 2130903146;
		public static final int needs_info_layout = 2130903147;
		public static final int needs_mail_item = 2130903148;
		public static final int no_login_layout = 2130903149;
		public static final int no_recieve_order_layout = 2130903150;
		public static final int order_finder_info_layout = 2130903151;
		public static final int order_supplier_info_layout = 2130903152;
		public static final int people_info_layout = 2130903153;
		public static final int people_project_item = 2130903154;
		public static final int personal_message_post_layout = 2130903155;
		public static final int poi_adress = 2130903156;
		public static final int poikeywordsearch_uri = 2130903157;
		public static final int progress_dialog = 2130903158;
		public static final int project_info_layout = 2130903159;
		public static final int project_info_main_layout = 2130903160;
		public static final int project_item = 2130903161;
		public static final int project_layout = 2130903162;
		public static final int project_post_layout = 2130903163;
		public static final int project_user_info_layout = 2130903164;
		/**
		 * pull_to_refresh_header_horizontal (2130903165) and pull_to_refresh_header_vertical
		 * (2130903166) are two layouts. IdRes.pull_to_refresh_header (2131034430) is a view id, so
		 * the orientation is chosen by which layout field is inflated.
		 */
		public static final int pull_to_refresh_header_horizontal = 2130903165;
		public static final int pull_to_refresh_header_vertical = 2130903166;
		public static final int recieve_order_layout = 2130903167;
		/**
		 * refresh_footer (2130903168) and refresh_header (2130903169) are separate layouts from
		 * xlistview_footer and xlistview_header at the end of the class. The shared words footer
		 * and header do not link the two pairs.
		 */
		public static final int refresh_footer = 2130903168;
		public static final int refresh_header = 2130903169;
		public static final int release_info_item = 2130903170;
		public static final int report_complaints_layout = 2130903171;
		public static final int route_inputs = 2130903172;
		public static final int select_intent_dialog = 2130903173;
		public static final int select_intopost_dialog = 2130903174;
		public static final int softupdate_progress = 2130903175;
		public static final int spinner_menu_item = 2130903176;
		public static final int splash_layout = 2130903177;
		public static final int status_info_layout = 2130903178;
		public static final int supplier_order_processing_layout = 2130903179;
		public static final int tab_order_item = 2130903180;
		public static final int table_item_view = 2130903181;
		public static final int talents_info_layout = 2130903182;
		public static final int talents_item = 2130903183;
		public static final int talents_layout = 2130903184;
		public static final int u_order_item = 2130903185;
		public static final int uc_agrement_layout = 2130903186;
		/**
		 * The umeng layouts fill 2130903187 to 2130903206, with the four umeng_bak entries first
		 * (187 to 190) and the umeng_socialize entries after. umeng_socialize_titile_bar keeps its
		 * spelling as written.
		 */
		public static final int umeng_bak_at_list = 2130903187;
		public static final int umeng_bak_at_list_item = 2130903188;
		public static final int umeng_bak_platform_item_simple = 2130903189;
		public static final int umeng_bak_platform_selector_dialog = 2130903190;
		public static final int umeng_socialize_at_item = 2130903191;
		public static final int umeng_socialize_at_overlay = 2130903192;
		public static final int umeng_socialize_at_view = 2130903193;
		public static final int umeng_socialize_base_alert_dialog = 2130903194;
		public static final int umeng_socialize_base_alert_dialog_button = 2130903195;
		public static final int umeng_socialize_bind_select_dialog = 2130903196;
		public static final int umeng_socialize_composer_header = 2130903197;
		public static final int umeng_socialize_failed_load_page = 2130903198;
		public static final int umeng_socialize_full_alert_dialog = 2130903199;
		public static final int umeng_socialize_full_alert_dialog_item = 2130903200;
		public static final int umeng_socialize_full_curtain = 2130903201;
		public static final int umeng_socialize_oauth_dialog = 2130903202;
		public static final int umeng_socialize_post_share = 2130903203;
		public static final int umeng_socialize_shareboard_item = 2130903204;
		public static final int umeng_socialize_simple_spinner_item = 2130903205;
		public static final int umeng_socialize_titile_bar = 2130903206;
		public static final int upwd_alert_layout = 2130903207;
		public static final int upwd_reset_layout = 2130903208;
		public static final int user_about_us = 2130903209;
		public static final int user_agreement_layout = 2130903210;
		public static final int user_center_layout = 2130903211;
		public static final int user_center_section = 2130903212;
		public static final int user_certificate_layout = 2130903213;
		public static final int user_changeinfo_layout = 2130903214;
		public static final int user_company_info_layout = 2130903215;
		public static final int user_customer_hotline = 2130903216;
		public static final int user_forget_main_layout = 2130903217;
		public static final int user_forget_pwd_head = 2130903218;
		public static final int user_improve_suggestion = 2130903219;
		public static final int user_info_layout = 2130903220;
		public static final int user_login = 2130903221;
		public static final int user_mailbox_layout = 2130903222;
		public static final int user_more_layout = 2130903223;
		public static final int user_order_info_layout = 2130903224;
		public static final int user_order_layout = 2130903225;
		public static final int user_personal_info_layout = 2130903226;
		public static final int user_register_layout = 2130903227;
		public static final int user_register_main_layout = 2130903228;
		public static final int user_released_project_information = 2130903229;
		public static final int user_reset_pwd = 2130903230;
		public static final int user_reset_pwd_layout = 2130903231;
		public static final int user_share_friend = 2130903232;
		public static final int user_update_version = 2130903233;
		public static final int user_wipe_cache = 2130903234;
		/**
		 * xlistview_footer (2130903235) and xlistview_header (2130903236) are the last two layout
		 * ids. The views inside them carry the xlistview_ ids at the top of IdRes.
		 */
		public static final int xlistview_footer = 2130903235;
		public static final int xlistview_header = 2130903236;

	}

	/**
	 * Ids of string resources, from 2131165184 (pull_to_refresh_pull_label) to 2131165398
	 * (umeng_socialize_share), not in name order. The id only selects a text. The text itself,
	 * along with any format placeholders it carries, lives in the resource, so code that formats
	 * one of these strings must match its arguments to that text rather than to anything visible
	 * here.
	 */
	public static final class StringRes {
		public static final int add_price_alarm = 2131165341;
		public static final int alert_info = 2131165200;
		/**
		 * app_name (2131165190) and appname (2131165301) are two separate strings. Using one in
		 * place of the other compiles but shows whatever the other resource holds.
		 */
		public static final int app_name = 2131165190;

		public static final int apply_usccess = 2131165335;
		public static final int appname = 2131165301;
		public static final int border_bottom = 2131165260;
		public static final int border_top = 2131165259;
		public static final int btn_cancel = 2131165276;

		public static final int btn_ok = 2131165195;

		public static final int btn_sure = 2131165217;

		public static final int call_me_message = 2131165274;

		public static final int call_me_title = 2131165273;

		public static final int cancel = 2131165292;
		public static final int certificate_false = 2131165332;
		public static final int certificate_true = 2131165333;
		public static final int chk_network_dlgmsg = 2131165311;
		public static final int chk_network_dlgtitle = 2131165310;
		public static final int chk_network_error1 = 2131165202;
		public static final int collect_project_empty = 2131165237;
		public static final int company = 2131165249;
		public static final int digits_num = 2131165250;
		public static final int edit_content_limit = 2131165196;
		/**
		 * The error strings form two clusters: error_parse_http, error_network_http, error_code
		 * and error_network at 2131165205 to 2131165208, then no_result and the other error_
		 * entries at 2131165226 to 2131165231. Each error case is picked by name, not by its
		 * position in these clusters.
		 */
		public static final int error_code = 2131165207;
		public static final int error_history_addr = 2131165230;
		public static final int error_key = 2131165228;
		public static final int error_network = 2131165208;
		public static final int error_network_http = 2131165206;
		public static final int error_network_search = 2131165227;
		public static final int error_other = 2131165229;
		public static final int error_parse_http = 2131165205;
		public static final int error_search_addr = 2131165231;
		public static final int evaluat_result = 2131165331;
		public static final int evaluate_empty = 2131165244;
		public static final int failure_code = 2131165201;
		public static final int finish = 2131165293;
		public static final int image_url = 2131165261;
		public static final int input_error0 = 2131165280;
		public static final int input_keywords = 2131165191;
		public static final int input_keywords_need = 2131165193;
		public static final int input_keywords_work = 2131165192;
		/**
		 * meter (2131165232), kilometer (2131165233) and unlimited (2131165234) are consecutive
		 * strings. A caller that chooses between meter and kilometer by distance makes that choice
		 * in its own code, since nothing here encodes a threshold.
		 */
		public static final int kilometer = 2131165233;
		public static final int list_friends = 2131165285;
		public static final int login = 2131165199;
		public static final int login_failure = 2131165198;
		public static final int login_isnull = 2131165203;
		public static final int login_jpush_error = 2131165204;
		public static final int login_success = 2131165197;
		public static final int main_more_pwdalert = 2131165209;
		public static final int meter = 2131165232;
		public static final int multi_share = 2131165297;
		public static final int need_applid_empty = 2131165240;
		public static final int need_empty = 2131165247;
		public static final int no = 2131165313;
		public static final int no_result = 2131165226;
		public static final int order_code_m = 2131165270;
		public static final int order_detail = 2131165272;
		public static final int order_time_m = 2131165271;
		public static final int people_empty = 2131165246;
		public static final int percent = 2131165330;
		public static final int personal = 2131165248;
		public static final int post_pensonal_info = 2131165334;
		public static final int post_project_hint = 2131165342;
		public static final int project_applid_empty = 2131165239;
		public static final int project_empty = 2131165243;
		public static final int project_info_empty = 2131165241;
		/**
		 * There are three pull label groups, each with pull, release and refreshing entries. The
		 * plain group is 2131165184 to 2131165186, the from_bottom group is 2131165187 to
		 * 2131165189, and the footer group is 2131165338 to 2131165340, ordered release, pull,
		 * refreshing. pull_to_refresh_tap_label follows alone at 2131165343.
		 */
		public static final int pull_to_refresh = 2131165287;
		public static final int pull_to_refresh_footer_pull_label = 2131165339;
		public static final int pull_to_refresh_footer_refreshing_label = 2131165340;
		public static final int pull_to_refresh_footer_release_label = 2131165338;
		public static final int pull_to_refresh_from_bottom_pull_label = 2131165187;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131165189;
		public static final int pull_to_refresh_from_bottom_release_label = 2131165188;
		public static final int pull_to_refresh_pull_label = 2131165184;
		public static final int pull_to_refresh_refreshing_label = 2131165186;
		public static final int pull_to_refresh_release_label = 2131165185;
		public static final int pull_to_refresh_tap_label = 2131165343;
		public static final int receive_order_msg = 2131165262;
		/**
		 * refresh_down_pull, refresh_down_refreshing and refresh_down_release hold 2131165263 to
		 * 2131165265, and the refresh_up_ trio holds 2131165266 to 2131165268 in the same inner
		 * order. refresh_last_update is next at 2131165269.
		 */
		public static final int refresh_down_pull = 2131165263;
		public static final int refresh_down_refreshing = 2131165264;
		public static final int refresh_down_release = 2131165265;
		public static final int refresh_last_update = 2131165269;
		public static final int refresh_up_pull = 2131165266;
		public static final int refresh_up_refreshing = 2131165267;
		public static final int refresh_up_release = 2131165268;
		public static final int refreshing = 2131165289;
		public static final int reg_failure = 2131165220;
		public static final int reg_success = 2131165219;
		public static final int register = 2131165218;
		public static final int release_project_bidding_empty = 2131165238;
		public static final int release_project_empty = 2131165236;
		public static final int release_to_refresh = 2131165288;
		public static final int select_a_friend = 2131165291;
		public static final int select_one_plat_at_least = 2131165284;
		public static final int shake2share = 2131165290;
		public static final int share = 2131165296;
		public static final int share_canceled = 2131165283;
		public static final int share_completed = 2131165282;
		public static final int share_failed = 2131165286;
		public static final int share_noauth = 2131165281;
		public static final int share_to = 2131165295;
		public static final int sharing = 2131165294;
		public static final int shop_complaint_submit = 2131165279;
		public static final int shop_intro_btn = 2131165194;
		/**
		 * The soft_update strings are spread among the version strings: soft_update_no 2131165315,
		 * soft_update_updatebtn 2131165322, soft_update_later 2131165325, soft_updating 2131165328
		 * and soft_update_cancel 2131165329. They are not one block.
		 */
		public static final int soft_update_cancel = 2131165329;
		public static final int soft_update_later = 2131165325;
		public static final int soft_update_no = 2131165315;
		public static final int soft_update_updatebtn = 2131165322;
		public static final int soft_updating = 2131165328;
		public static final int talents_empty = 2131165245;
		public static final int technician_info_empty = 2131165242;
		public static final int title_alert = 2131165235;
		public static final int uc_improve_hint = 2131165278;
		public static final int ucenter_about = 2131165302;
		public static final int ucenter_agrement = 2131165303;
		public static final int ucenter_improve = 2131165277;
		public static final int ucenter_service_phone = 2131165275;
		public static final int um_share_msg = 2131165298;
		public static final int um_share_url = 2131165299;
		public static final int um_share_url_weixin = 2131165300;
		/**
		 * The umeng strings run from umeng_socialize_network_break_alert (2131165344) to
		 * umeng_socialize_share (2131165398). umeng_example_home_btn_plus sits inside that run at
		 * 2131165392.
		 */
		public static final int umeng_example_home_btn_plus = 2131165392;
		public static final int umeng_socialize_back = 2131165347;
		public static final int umeng_socialize_cancel_btn_str = 2131165395;
		public static final int umeng_socialize_comment = 2131165345;
		public static final int umeng_socialize_comment_detail = 2131165346;
		public static final int umeng_socialize_content_hint = 2131165394;
		public static final int umeng_socialize_friends = 2131165349;
		public static final int umeng_socialize_img_des = 2131165397;
		public static final int umeng_socialize_login = 2131165360;
		public static final int umeng_socialize_login_qq = 2131165359;
		public static final int umeng_socialize_msg_hor = 2131165355;
		public static final int umeng_socialize_msg_min = 2131165354;
		public static final int umeng_socialize_msg_sec = 2131165353;
		public static final int umeng_socialize_near_At = 2131165348;
		public static final int umeng_socialize_network_break_alert = 2131165344;
		public static final int umeng_socialize_send = 2131165350;
		public static final int umeng_socialize_send_btn_str = 2131165396;
		public static final int umeng_socialize_share = 2131165398;
		public static final int umeng_socialize_share_content = 2131165358;
		public static final int umeng_socialize_text_add_custom_platform = 2131165391;
		public static final int umeng_socialize_text_authorize = 2131165362;
		public static final int umeng_socialize_text_choose_account = 2131165361;
		public static final int umeng_socialize_text_comment_hint = 2131165366;
		public static final int umeng_socialize_text_douban_key = 2131165388;
		public static final int umeng_socialize_text_friend_list = 2131165367;
		public static final int umeng_socialize_text_loading_message = 2131165382;
		public static final int umeng_socialize_text_login_fail = 2131165365;
		public static final int umeng_socialize_text_qq_key = 2131165385;
		public static final int umeng_socialize_text_qq_zone_key = 2131165386;
		public static final int umeng_socialize_text_renren_key = 2131165387;
		public static final int umeng_socialize_text_sina_key = 2131165384;
		public static final int umeng_socialize_text_tencent_key = 2131165383;
		public static final int umeng_socialize_text_tencent_no_connection = 2131165369;
		public static final int umeng_socialize_text_tencent_no_install = 2131165372;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131165370;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131165371;
		public static final int umeng_socialize_text_ucenter = 2131165364;
		public static final int umeng_socialize_text_unauthorize = 2131165363;
		public static final int umeng_socialize_text_visitor = 2131165368;
		public static final int umeng_socialize_text_waitting = 2131165373;
		public static final int umeng_socialize_text_waitting_message = 2131165381;
		public static final int umeng_socialize_text_waitting_qq = 2131165378;
		public static final int umeng_socialize_text_waitting_qzone = 2131165379;
		public static final int umeng_socialize_text_waitting_redirect = 2131165380;
		public static final int umeng_socialize_text_waitting_share = 2131165393;
		public static final int umeng_socialize_text_waitting_weixin = 2131165374;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131165375;
		public static final int umeng_socialize_text_waitting_yixin = 2131165376;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131165377;
		public static final int umeng_socialize_text_weixin_circle_key = 2131165390;
		public static final int umeng_socialize_text_weixin_key = 2131165389;
		public static final int umeng_socialize_tip_blacklist = 2131165351;
		public static final int umeng_socialize_tip_loginfailed = 2131165352;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131165356;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131165357;
		public static final int unlimited = 2131165234;
		public static final int update_all = 2131165337;
		public static final int update_mall = 2131165336;
		/**
		 * The upwd_ strings and main_more_pwdalert occupy 2131165209 to 2131165216, in the order
		 * pwdalert, uname hint, old hint, new hint, retry hint, submit, success and fail. The
		 * alphabetical listing here shows a different order.
		 */
		public static final int upwd_alert_submit = 2131165214;
		public static final int upwd_alter_fail = 2131165216;
		public static final int upwd_alter_new_hint = 2131165212;
		public static final int upwd_alter_old_hint = 2131165211;
		public static final int upwd_alter_retry_hint = 2131165213;
		public static final int upwd_alter_success = 2131165215;
		public static final int upwd_alter_uname__hint = 2131165210;
		public static final int user_chk_uname_dmsg1 = 2131165223;
		public static final int user_chk_uname_dmsg2 = 2131165224;
		public static final int user_chk_uname_dtitle = 2131165225;
		public static final int user_chk_upwd_dmsg1 = 2131165222;
		public static final int user_chk_upwd_title = 2131165221;
		public static final int user_chk_uverif_dmsg1 = 2131165258;
		public static final int user_chk_uverif_title = 2131165257;
		public static final int user_getverify_failure = 2131165255;
		public static final int user_getverify_success = 2131165256;
		/**
		 * The verification strings run in value order verificode_hint 2131165251, verificode_get
		 * 2131165252, verificationcode 2131165253 and verificode_time 2131165254. The get-verify
		 * result and check messages follow through 2131165258.
		 */
		public static final int verificationcode = 2131165253;
		public static final int verificode_get = 2131165252;
		public static final int verificode_hint = 2131165251;
		public static final int verificode_time = 2131165254;
		/**
		 * The version strings span 2131165314 (version_title) to 2131165327
		 * (version_down_vercontent_lbl), with some soft_update entries mixed in.
		 * version_down_vercode_lbl, version_down_versize_lbl and version_down_vercontent_lbl are
		 * 2131165324, 2131165326 and 2131165327.
		 */
		public static final int version_alert = 2131165318;
		public static final int version_code_new = 2131165316;
		public static final int version_down_cancel_msg = 2131165323;
		public static final int version_down_error = 2131165320;
		public static final int version_down_title = 2131165321;
		public static final int version_down_vercode_lbl = 2131165324;
		public static final int version_down_vercontent_lbl = 2131165327;
		public static final int version_down_versize_lbl = 2131165326;
		public static final int version_name_new = 2131165317;
		public static final int version_new_error = 2131165319;
		public static final int version_title = 2131165314;
		/**
		 * The xlistview hint strings hold 2131165304 to 2131165309: the header normal, ready,
		 * loading and last_time entries first, then the footer normal and ready entries.
		 */
		public static final int xlistview_footer_hint_normal = 2131165308;
		public static final int xlistview_footer_hint_ready = 2131165309;
		public static final int xlistview_header_hint_loading = 2131165306;
		public static final int xlistview_header_hint_normal = 2131165304;
		public static final int xlistview_header_hint_ready = 2131165305;
		public static final int xlistview_header_last_time = 2131165307;
		/**
		 * yes (2131165312) and no (2131165313) are adjacent strings. Code that needs both labels
		 * still names each field, since their texts come from the resources.
		 */
		public static final int yes = 2131165312;

	}

	/**
	 * Ids of styles and themes, from 2131230720 (AppBaseTheme) to 2131230749
	 * (umeng_socialize_edit_padding). A style id is passed where a theme or style is accepted,
	 * such as when building a dialog or applying a text appearance. The attributes each style sets
	 * live in the resource, and these ints only select it.
	 */
	public static final class StyleRes {
		public static final int AppBaseTheme = 2131230720;
		public static final int AppTheme = 2131230721;
		/**
		 * CustomAlertDialog (2131230724), FullScreenDialog (2131230731), MyAlertDialog
		 * (2131230732) and MyDialogStyle (2131230722) are four distinct dialog-related styles. The
		 * one passed to a dialog decides how it looks, so the ids are not interchangeable.
		 */
		public static final int CustomAlertDialog = 2131230724;
		public static final int FullScreenDialog = 2131230731;
		public static final int MyAlertDialog = 2131230732;
		public static final int MyDialogStyle = 2131230722;
		public static final int MyRatingBar = 2131230725;
		public static final int StyleBarTitle = 2131230723;
		/**
		 * Theme_UMDefault (2131230746) and Theme_UMDialog (2131230745) sit inside the
		 * umeng_socialize style block, which runs from 2131230737 to 2131230749, even though their
		 * names do not share that prefix.
		 */
		public static final int Theme_UMDefault = 2131230746;
		public static final int Theme_UMDialog = 2131230745;
		public static final int long_lines_style = 2131230733;
		public static final int text_18_ffffff = 2131230734;
		/**
		 * The text styles title_txt_xxlarge, txt_middle, txt_xlarge_normal, txt_tab_normal and
		 * txt_normal are consecutive from 2131230726 to 2131230730 in that value order, which
		 * differs from their alphabetical listing.
		 */
		public static final int title_txt_xxlarge = 2131230726;
		public static final int top_all = 2131230736;
		public static final int top_group = 2131230735;
		public static final int txt_middle = 2131230727;
		public static final int txt_normal = 2131230730;
		public static final int txt_tab_normal = 2131230729;
		public static final int txt_xlarge_normal = 2131230728;
		public static final int umeng_socialize_action_bar_item_im = 2131230738;
		public static final int umeng_socialize_action_bar_item_tv = 2131230739;
		public static final int umeng_socialize_action_bar_itemlayout = 2131230737;
		public static final int umeng_socialize_dialog_anim_fade = 2131230743;
		public static final int umeng_socialize_dialog_animations = 2131230742;
		public static final int umeng_socialize_divider = 2131230747;
		public static final int umeng_socialize_edit_padding = 2131230749;
		public static final int umeng_socialize_list_item = 2131230748;
		public static final int umeng_socialize_popup_dialog = 2131230741;
		public static final int umeng_socialize_popup_dialog_anim = 2131230740;
		public static final int umeng_socialize_shareboard_animation = 2131230744;

	}

	/**
	 * Attribute sets used when a custom view reads its XML attributes. Each int[] lists AttrRes
	 * ids in ascending order, and each Name_attr int is that attribute's position in the array. A
	 * view obtains typed attributes with the array and then reads one value by index: with
	 * PullToRefresh, PullToRefresh_ptrMode = 4 picks the fifth element, 2130771972, which is
	 * AttrRes.ptrMode. Reordering or inserting into an array without renumbering every index after
	 * that point makes each read return a neighbouring attribute.
	 */
	public static final class StyleableRes {
		/**
		 * Nineteen ids from 2130771968 through 2130771986 with no gap, so position i holds
		 * 2130771968 + i. For example, the last element is 2130771968 + 18 = 2130771986, which is
		 * AttrRes.ptrDrawableBottom and matches PullToRefresh_ptrDrawableBottom = 18.
		 */
		public static final int[] PullToRefresh = { 2130771968, 2130771969,
				2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
				2130771975, 2130771976, 2130771977, 2130771978, 2130771979,
				2130771980, 2130771981, 2130771982, 2130771983, 2130771984,
				2130771985, 2130771986 };
		/**
		 * 16 selects element 2130771968 + 16 = 2130771984, which is
		 * AttrRes.ptrAdapterViewBackground.
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		/**
		 * 6 selects 2130771974, AttrRes.ptrDrawable. ptrDrawableStart and ptrDrawableEnd follow at
		 * 7 and 8, while the top and bottom variants sit at the end of the array.
		 */
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		/**
		 * 1 selects 2130771969, AttrRes.ptrHeaderBackground, the element right after
		 * ptrRefreshableViewBackground.
		 */
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		/**
		 * 4 selects 2130771972, AttrRes.ptrMode. A typed read with this index pulls the ptrMode
		 * value from whatever attribute set was obtained with PullToRefresh.
		 */
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		/**
		 * 0 selects the first element, 2130771968, the lowest id in AttrRes and the base from
		 * which every other PullToRefresh index is counted.
		 */
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		/**
		 * 11 selects 2130771979, AttrRes.ptrSubHeaderTextAppearance, one past
		 * ptrHeaderTextAppearance at 10.
		 */
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		/**
		 * Two ids, AttrRes.roundWidth (2130771987) then AttrRes.roundHeight (2130771988), in
		 * ascending order. roundWidth is read at index 0 and roundHeight at index 1, even though
		 * the index constants below list roundHeight first.
		 */
		public static final int[] RoundAngleImageView = { 2130771987,
				2130771988 };
		/**
		 * 1 selects 2130771988, AttrRes.roundHeight, and RoundAngleImageView_roundWidth below
		 * selects index 0, 2130771987.
		 */
		public static final int RoundAngleImageView_roundHeight = 1;
		public static final int RoundAngleImageView_roundWidth = 0;

	}
}
