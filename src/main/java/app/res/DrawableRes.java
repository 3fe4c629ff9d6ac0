/*
 * Holds named int constants and nothing else: there are no methods and no instance state, and
 * every field is static and final. The fields are sorted by name, and their values rise strictly
 * in declaration order. All but two get their number in the declaration, so they are compile-time
 * constants. The two exceptions, mr_group_collapse and mr_group_expand, are blank finals that the
 * static block at the end fills in. Their numbers fit into the same ascending sequence as the
 * literal values around them.
 */
package app.res;

// Drawable

public final class DrawableRes {
	/**
	 * The sequence starts at 2131165184 and climbs by one per field, with occasional skips. For
	 * example, abc_btn_check_material is 2131165187 and the next field is 2131165189, so no field
	 * here holds 2131165188. Each of these fields is a static final int initialised with a
	 * constant expression, so javac copies the number into any class that reads it. Changing a
	 * value here leaves already-compiled readers holding the old number until they are rebuilt.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165184;
	public static final int abc_action_bar_item_background_material = 2131165185;
	public static final int abc_btn_borderless_material = 2131165186;
	public static final int abc_btn_check_material = 2131165187;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165189;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165190;
	public static final int abc_btn_colored_material = 2131165191;
	public static final int abc_btn_default_mtrl_shape = 2131165192;
	/**
	 * Another skip: abc_btn_colored_material through abc_btn_default_mtrl_shape end at 2131165192
	 * and this field is 2131165193, but the next one jumps to 2131165195, so 2131165194 is unused
	 * here.
	 */
	public static final int abc_btn_radio_material = 2131165193;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165195;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165196;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165197;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165198;
	public static final int abc_cab_background_internal_bg = 2131165199;
	public static final int abc_cab_background_top_material = 2131165200;
	public static final int abc_cab_background_top_mtrl_alpha = 2131165201;
	public static final int abc_control_background_material = 2131165202;
	public static final int abc_dialog_material_background = 2131165203;
	public static final int abc_edit_text_material = 2131165204;
	public static final int abc_ic_ab_back_material = 2131165205;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165206;
	public static final int abc_ic_clear_material = 2131165207;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165208;
	public static final int abc_ic_go_search_api_material = 2131165209;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165210;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165211;
	public static final int abc_ic_menu_overflow_material = 2131165212;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165213;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165214;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131165215;
	public static final int abc_ic_search_api_material = 2131165216;
	public static final int abc_ic_star_black_16dp = 2131165217;
	public static final int abc_ic_star_black_36dp = 2131165218;
	public static final int abc_ic_star_black_48dp = 2131165219;
	public static final int abc_ic_star_half_black_16dp = 2131165220;
	public static final int abc_ic_star_half_black_36dp = 2131165221;
	public static final int abc_ic_star_half_black_48dp = 2131165222;
	public static final int abc_ic_voice_search_api_material = 2131165223;
	public static final int abc_item_background_holo_dark = 2131165224;
	public static final int abc_item_background_holo_light = 2131165225;
	public static final int abc_list_divider_material = 2131165226;
	public static final int abc_list_divider_mtrl_alpha = 2131165227;
	public static final int abc_list_focused_holo = 2131165228;
	public static final int abc_list_longpressed_holo = 2131165229;
	public static final int abc_list_pressed_holo_dark = 2131165230;
	public static final int abc_list_pressed_holo_light = 2131165231;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
	public static final int abc_list_selector_background_transition_holo_light = 2131165233;
	public static final int abc_list_selector_disabled_holo_dark = 2131165234;
	public static final int abc_list_selector_disabled_holo_light = 2131165235;
	public static final int abc_list_selector_holo_dark = 2131165236;
	public static final int abc_list_selector_holo_light = 2131165237;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
	public static final int abc_popup_background_mtrl_mult = 2131165239;
	public static final int abc_ratingbar_indicator_material = 2131165240;
	public static final int abc_ratingbar_material = 2131165241;
	public static final int abc_ratingbar_small_material = 2131165242;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
	public static final int abc_seekbar_thumb_material = 2131165248;
	public static final int abc_seekbar_tick_mark_material = 2131165249;
	public static final int abc_seekbar_track_material = 2131165250;
	public static final int abc_spinner_mtrl_am_alpha = 2131165251;
	public static final int abc_spinner_textfield_background_material = 2131165252;
	public static final int abc_switch_thumb_material = 2131165253;
	public static final int abc_switch_track_mtrl_alpha = 2131165254;
	public static final int abc_tab_indicator_material = 2131165255;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165256;
	public static final int abc_text_cursor_material = 2131165257;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131165258;
	public static final int abc_text_select_handle_left_mtrl_light = 2131165259;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131165260;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131165261;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131165262;
	public static final int abc_text_select_handle_right_mtrl_light = 2131165263;
	public static final int abc_textfield_activated_mtrl_alpha = 2131165264;
	public static final int abc_textfield_default_mtrl_alpha = 2131165265;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165266;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131165267;
	public static final int abc_textfield_search_material = 2131165268;
	/**
	 * This closes the abc_ run at 2131165269. The next field jumps to 2131165417, leaving a wide
	 * stretch of numbers unnamed in this class.
	 */
	public static final int abc_vector_test = 2131165269;
	/**
	 * ic_audiotrack_dark and ic_audiotrack_light are adjacent, as 2131165417 and 2131165418. The
	 * dialog-close pair then resumes at 2131165420, skipping 2131165419.
	 */
	public static final int ic_audiotrack_dark = 2131165417;
	public static final int ic_audiotrack_light = 2131165418;
	public static final int ic_dialog_close_dark = 2131165420;
	public static final int ic_dialog_close_light = 2131165421;
	/**
	 * The sixteen collapse frames _00 through _15 are contiguous, so frame n holds 2131165426 + n.
	 * For example, _07 is 2131165433 and _15 is 2131165441. Inserting a field with a value inside
	 * this range would break that one-step spacing.
	 */
	public static final int ic_group_collapse_00 = 2131165426;
	public static final int ic_group_collapse_01 = 2131165427;
	public static final int ic_group_collapse_02 = 2131165428;
	public static final int ic_group_collapse_03 = 2131165429;
	public static final int ic_group_collapse_04 = 2131165430;
	public static final int ic_group_collapse_05 = 2131165431;
	public static final int ic_group_collapse_06 = 2131165432;
	public static final int ic_group_collapse_07 = 2131165433;
	public static final int ic_group_collapse_08 = 2131165434;
	public static final int ic_group_collapse_09 = 2131165435;
	public static final int ic_group_collapse_10 = 2131165436;
	public static final int ic_group_collapse_11 = 2131165437;
	public static final int ic_group_collapse_12 = 2131165438;
	public static final int ic_group_collapse_13 = 2131165439;
	public static final int ic_group_collapse_14 = 2131165440;
	public static final int ic_group_collapse_15 = 2131165441;
	/**
	 * The expand frames start right after collapse_15, at 2131165442, and follow the same rule:
	 * frame n is 2131165442 + n, so _15 is 2131165457.
	 */
	public static final int ic_group_expand_00 = 2131165442;
	public static final int ic_group_expand_01 = 2131165443;
	public static final int ic_group_expand_02 = 2131165444;
	public static final int ic_group_expand_03 = 2131165445;
	public static final int ic_group_expand_04 = 2131165446;
	public static final int ic_group_expand_05 = 2131165447;
	public static final int ic_group_expand_06 = 2131165448;
	public static final int ic_group_expand_07 = 2131165449;
	public static final int ic_group_expand_08 = 2131165450;
	public static final int ic_group_expand_09 = 2131165451;
	public static final int ic_group_expand_10 = 2131165452;
	public static final int ic_group_expand_11 = 2131165453;
	public static final int ic_group_expand_12 = 2131165454;
	public static final int ic_group_expand_13 = 2131165455;
	public static final int ic_group_expand_14 = 2131165456;
	public static final int ic_group_expand_15 = 2131165457;
	/**
	 * The value 2131165458 is skipped before this block. Each media icon here has a dark field
	 * followed by its light field, and light is always dark + 1, e.g. play is 2131165461 and
	 * 2131165462.
	 */
	public static final int ic_media_pause_dark = 2131165459;
	public static final int ic_media_pause_light = 2131165460;
	public static final int ic_media_play_dark = 2131165461;
	public static final int ic_media_play_light = 2131165462;
	public static final int ic_media_stop_dark = 2131165463;
	public static final int ic_media_stop_light = 2131165464;
	/**
	 * The connected frames 00 through 30 alternate dark and light. Frame n is dark = 2131165465 +
	 * 2n and light = dark + 1. Tracing n = 12 gives 2131165489 and 2131165490, which matches the
	 * declarations for _12 below.
	 */
	public static final int ic_mr_button_connected_00_dark = 2131165465;
	public static final int ic_mr_button_connected_00_light = 2131165466;
	public static final int ic_mr_button_connected_01_dark = 2131165467;
	public static final int ic_mr_button_connected_01_light = 2131165468;
	public static final int ic_mr_button_connected_02_dark = 2131165469;
	public static final int ic_mr_button_connected_02_light = 2131165470;
	public static final int ic_mr_button_connected_03_dark = 2131165471;
	public static final int ic_mr_button_connected_03_light = 2131165472;
	public static final int ic_mr_button_connected_04_dark = 2131165473;
	public static final int ic_mr_button_connected_04_light = 2131165474;
	public static final int ic_mr_button_connected_05_dark = 2131165475;
	public static final int ic_mr_button_connected_05_light = 2131165476;
	public static final int ic_mr_button_connected_06_dark = 2131165477;
	public static final int ic_mr_button_connected_06_light = 2131165478;
	public static final int ic_mr_button_connected_07_dark = 2131165479;
	public static final int ic_mr_button_connected_07_light = 2131165480;
	public static final int ic_mr_button_connected_08_dark = 2131165481;
	public static final int ic_mr_button_connected_08_light = 2131165482;
	public static final int ic_mr_button_connected_09_dark = 2131165483;
	public static final int ic_mr_button_connected_09_light = 2131165484;
	public static final int ic_mr_button_connected_10_dark = 2131165485;
	public static final int ic_mr_button_connected_10_light = 2131165486;
	public static final int ic_mr_button_connected_11_dark = 2131165487;
	public static final int ic_mr_button_connected_11_light = 2131165488;
	public static final int ic_mr_button_connected_12_dark = 2131165489;
	public static final int ic_mr_button_connected_12_light = 2131165490;
	public static final int ic_mr_button_connected_13_dark = 2131165491;
	public static final int ic_mr_button_connected_13_light = 2131165492;
	public static final int ic_mr_button_connected_14_dark = 2131165493;
	public static final int ic_mr_button_connected_14_light = 2131165494;
	public static final int ic_mr_button_connected_15_dark = 2131165495;
	public static final int ic_mr_button_connected_15_light = 2131165496;
	public static final int ic_mr_button_connected_16_dark = 2131165497;
	public static final int ic_mr_button_connected_16_light = 2131165498;
	public static final int ic_mr_button_connected_17_dark = 2131165499;
	public static final int ic_mr_button_connected_17_light = 2131165500;
	public static final int ic_mr_button_connected_18_dark = 2131165501;
	public static final int ic_mr_button_connected_18_light = 2131165502;
	public static final int ic_mr_button_connected_19_dark = 2131165503;
	public static final int ic_mr_button_connected_19_light = 2131165504;
	public static final int ic_mr_button_connected_20_dark = 2131165505;
	public static final int ic_mr_button_connected_20_light = 2131165506;
	public static final int ic_mr_button_connected_21_dark = 2131165507;
	public static final int ic_mr_button_connected_21_light = 2131165508;
	public static final int ic_mr_button_connected_22_dark = 2131165509;
	public static final int ic_mr_button_connected_22_light = 2131165510;
	public static final int ic_mr_button_connected_23_dark = 2131165511;
	public static final int ic_mr_button_connected_23_light = 2131165512;
	public static final int ic_mr_button_connected_24_dark = 2131165513;
	public static final int ic_mr_button_connected_24_light = 2131165514;
	public static final int ic_mr_button_connected_25_dark = 2131165515;
	public static final int ic_mr_button_connected_25_light = 2131165516;
	public static final int ic_mr_button_connected_26_dark = 2131165517;
	public static final int ic_mr_button_connected_26_light = 2131165518;
	public static final int ic_mr_button_connected_27_dark = 2131165519;
	public static final int ic_mr_button_connected_27_light = 2131165520;
	public static final int ic_mr_button_connected_28_dark = 2131165521;
	public static final int ic_mr_button_connected_28_light = 2131165522;
	public static final int ic_mr_button_connected_29_dark = 2131165523;
	public static final int ic_mr_button_connected_29_light = 2131165524;
	public static final int ic_mr_button_connected_30_dark = 2131165525;
	public static final int ic_mr_button_connected_30_light = 2131165526;
	/**
	 * The connecting frames begin one past connected_30_light (2131165526) and use the same
	 * two-per-frame spacing: dark = 2131165527 + 2n and light = dark + 1. For n = 30 this gives
	 * 2131165587 and 2131165588, the last pair of the run.
	 */
	public static final int ic_mr_button_connecting_00_dark = 2131165527;
	public static final int ic_mr_button_connecting_00_light = 2131165528;
	public static final int ic_mr_button_connecting_01_dark = 2131165529;
	public static final int ic_mr_button_connecting_01_light = 2131165530;
	public static final int ic_mr_button_connecting_02_dark = 2131165531;
	public static final int ic_mr_button_connecting_02_light = 2131165532;
	public static final int ic_mr_button_connecting_03_dark = 2131165533;
	public static final int ic_mr_button_connecting_03_light = 2131165534;
	public static final int ic_mr_button_connecting_04_dark = 2131165535;
	public static final int ic_mr_button_connecting_04_light = 2131165536;
	public static final int ic_mr_button_connecting_05_dark = 2131165537;
	public static final int ic_mr_button_connecting_05_light = 2131165538;
	public static final int ic_mr_button_connecting_06_dark = 2131165539;
	public static final int ic_mr_button_connecting_06_light = 2131165540;
	public static final int ic_mr_button_connecting_07_dark = 2131165541;
	public static final int ic_mr_button_connecting_07_light = 2131165542;
	public static final int ic_mr_button_connecting_08_dark = 2131165543;
	public static final int ic_mr_button_connecting_08_light = 2131165544;
	public static final int ic_mr_button_connecting_09_dark = 2131165545;
	public static final int ic_mr_button_connecting_09_light = 2131165546;
	public static final int ic_mr_button_connecting_10_dark = 2131165547;
	public static final int ic_mr_button_connecting_10_light = 2131165548;
	public static final int ic_mr_button_connecting_11_dark = 2131165549;
	public static final int ic_mr_button_connecting_11_light = 2131165550;
	public static final int ic_mr_button_connecting_12_dark = 2131165551;
	public static final int ic_mr_button_connecting_12_light = 2131165552;
	public static final int ic_mr_button_connecting_13_dark = 2131165553;
	public static final int ic_mr_button_connecting_13_light = 2131165554;
	public static final int ic_mr_button_connecting_14_dark = 2131165555;
	public static final int ic_mr_button_connecting_14_light = 2131165556;
	public static final int ic_mr_button_connecting_15_dark = 2131165557;
	public static final int ic_mr_button_connecting_15_light = 2131165558;
	public static final int ic_mr_button_connecting_16_dark = 2131165559;
	public static final int ic_mr_button_connecting_16_light = 2131165560;
	public static final int ic_mr_button_connecting_17_dark = 2131165561;
	public static final int ic_mr_button_connecting_17_light = 2131165562;
	public static final int ic_mr_button_connecting_18_dark = 2131165563;
	public static final int ic_mr_button_connecting_18_light = 2131165564;
	public static final int ic_mr_button_connecting_19_dark = 2131165565;
	public static final int ic_mr_button_connecting_19_light = 2131165566;
	public static final int ic_mr_button_connecting_20_dark = 2131165567;
	public static final int ic_mr_button_connecting_20_light = 2131165568;
	public static final int ic_mr_button_connecting_21_dark = 2131165569;
	public static final int ic_mr_button_connecting_21_light = 2131165570;
	public static final int ic_mr_button_connecting_22_dark = 2131165571;
	public static final int ic_mr_button_connecting_22_light = 2131165572;
	public static final int ic_mr_button_connecting_23_dark = 2131165573;
	public static final int ic_mr_button_connecting_23_light = 2131165574;
	public static final int ic_mr_button_connecting_24_dark = 2131165575;
	public static final int ic_mr_button_connecting_24_light = 2131165576;
	public static final int ic_mr_button_connecting_25_dark = 2131165577;
	public static final int ic_mr_button_connecting_25_light = 2131165578;
	public static final int ic_mr_button_connecting_26_dark = 2131165579;
	public static final int ic_mr_button_connecting_26_light = 2131165580;
	public static final int ic_mr_button_connecting_27_dark = 2131165581;
	public static final int ic_mr_button_connecting_27_light = 2131165582;
	public static final int ic_mr_button_connecting_28_dark = 2131165583;
	public static final int ic_mr_button_connecting_28_light = 2131165584;
	public static final int ic_mr_button_connecting_29_dark = 2131165585;
	public static final int ic_mr_button_connecting_29_light = 2131165586;
	public static final int ic_mr_button_connecting_30_dark = 2131165587;
	public static final int ic_mr_button_connecting_30_light = 2131165588;
	/**
	 * These follow the connecting run directly, at 2131165589 through 2131165593. After
	 * ic_mr_button_grey the numbering jumps to 2131165605.
	 */
	public static final int ic_mr_button_disabled_dark = 2131165589;
	public static final int ic_mr_button_disabled_light = 2131165590;
	public static final int ic_mr_button_disconnected_dark = 2131165591;
	public static final int ic_mr_button_disconnected_light = 2131165592;
	public static final int ic_mr_button_grey = 2131165593;
	/**
	 * Name order, not dark/light pairing, decides placement here. Both speaker_group fields
	 * (2131165606, 2131165607) sit between ic_vol_type_speaker_dark (2131165605) and
	 * ic_vol_type_speaker_light (2131165608), so this speaker pair is not adjacent.
	 */
	public static final int ic_vol_type_speaker_dark = 2131165605;
	public static final int ic_vol_type_speaker_group_dark = 2131165606;
	public static final int ic_vol_type_speaker_group_light = 2131165607;
	public static final int ic_vol_type_speaker_light = 2131165608;
	public static final int ic_vol_type_tv_dark = 2131165609;
	public static final int ic_vol_type_tv_light = 2131165610;
	/**
	 * The numbering jumps from 2131165610 to 2131165666, then climbs by one through the mr_
	 * fields, counting the two assigned in the static block.
	 */
	public static final int mr_button_connected_dark = 2131165666;
	public static final int mr_button_connected_light = 2131165667;
	public static final int mr_button_connecting_dark = 2131165668;
	public static final int mr_button_connecting_light = 2131165669;
	public static final int mr_button_dark = 2131165670;
	public static final int mr_button_light = 2131165671;
	public static final int mr_dialog_close_dark = 2131165672;
	public static final int mr_dialog_close_light = 2131165673;
	public static final int mr_dialog_material_background_dark = 2131165674;
	public static final int mr_dialog_material_background_light = 2131165675;
	/**
	 * This is declared without a value, so the static block must assign it exactly once or the
	 * class will not compile. Its number, 2131165676, lies between
	 * mr_dialog_material_background_light (2131165675) and mr_media_pause_dark (2131165678).
	 */
	public static final int mr_group_collapse;
	/**
	 * This is also a blank final. It receives 2131165677, the one remaining number between
	 * mr_group_collapse and mr_media_pause_dark.
	 */
	public static final int mr_group_expand;
	/**
	 * The literal values resume at 2131165678, directly after the two statically assigned fields,
	 * and climb by one through mr_vol_type_audiotrack_light at 2131165685.
	 */
	public static final int mr_media_pause_dark = 2131165678;
	public static final int mr_media_pause_light = 2131165679;
	public static final int mr_media_play_dark = 2131165680;
	public static final int mr_media_play_light = 2131165681;
	public static final int mr_media_stop_dark = 2131165682;
	public static final int mr_media_stop_light = 2131165683;
	public static final int mr_vol_type_audiotrack_dark = 2131165684;
	public static final int mr_vol_type_audiotrack_light = 2131165685;
	/**
	 * Three numbers, 2131165686 to 2131165688, are skipped before this block. The notification
	 * fields then run contiguously from 2131165689 to 2131165700.
	 */
	public static final int notification_action_background = 2131165689;
	public static final int notification_bg = 2131165690;
	public static final int notification_bg_low = 2131165691;
	public static final int notification_bg_low_normal = 2131165692;
	public static final int notification_bg_low_pressed = 2131165693;
	public static final int notification_bg_normal = 2131165694;
	public static final int notification_bg_normal_pressed = 2131165695;
	public static final int notification_icon_background = 2131165696;
	public static final int notification_template_icon_bg = 2131165697;
	public static final int notification_template_icon_low_bg = 2131165698;
	public static final int notification_tile_bg = 2131165699;
	public static final int notify_panel_notification_icon_bg = 2131165700;
	/**
	 * The last two fields jump to 2131165786 and 2131165787. They are the highest values in this
	 * class.
	 */
	public static final int tooltip_frame_dark = 2131165786;
	public static final int tooltip_frame_light = 2131165787;

	// Set at class initialization, so these are not compile-time constants.
	static {
		// Because this field is not a constant variable, it cannot serve as a switch case label
		// and is not copied into readers at compile time. Each read goes through the field, and
		// the first one triggers this block.
		mr_group_collapse = 2131165676;
		// This assignment gives 2131165677, one past mr_group_collapse, keeping the declaration
		// order ascending.
		mr_group_expand = 2131165677;
	}
}
