/*
 * Holds named int constants sorted by name, with values rising strictly in declaration order. Four
 * fields are blank finals assigned in the static block. Their numbers fill the places that would
 * otherwise be skipped in the literal sequence.
 */
package app.res;

// String

public final class StringRes {
	/**
	 * The abc_ fields are the 27 contiguous values from 2131689473 to 2131689499, one per field.
	 */
	public static final int abc_action_bar_home_description = 2131689473;
	public static final int abc_action_bar_up_description = 2131689474;
	public static final int abc_action_menu_overflow_description = 2131689475;
	public static final int abc_action_mode_done = 2131689476;
	public static final int abc_activity_chooser_view_see_all = 2131689477;
	public static final int abc_activitychooserview_choose_application = 2131689478;
	public static final int abc_capital_off = 2131689479;
	public static final int abc_capital_on = 2131689480;
	public static final int abc_menu_alt_shortcut_label = 2131689481;
	public static final int abc_menu_ctrl_shortcut_label = 2131689482;
	public static final int abc_menu_delete_shortcut_label = 2131689483;
	public static final int abc_menu_enter_shortcut_label = 2131689484;
	public static final int abc_menu_function_shortcut_label = 2131689485;
	public static final int abc_menu_meta_shortcut_label = 2131689486;
	public static final int abc_menu_shift_shortcut_label = 2131689487;
	public static final int abc_menu_space_shortcut_label = 2131689488;
	public static final int abc_menu_sym_shortcut_label = 2131689489;
	public static final int abc_prepend_shortcut_label = 2131689490;
	public static final int abc_search_hint = 2131689491;
	public static final int abc_searchview_description_clear = 2131689492;
	public static final int abc_searchview_description_query = 2131689493;
	public static final int abc_searchview_description_search = 2131689494;
	public static final int abc_searchview_description_submit = 2131689495;
	public static final int abc_searchview_description_voice = 2131689496;
	public static final int abc_shareactionprovider_share_with = 2131689497;
	public static final int abc_shareactionprovider_share_with_application = 2131689498;
	public static final int abc_toolbar_collapse_description = 2131689499;
	/**
	 * The numbering jumps from 2131689499 to 2131689587 and then climbs by one through
	 * mr_dialog_route_header, counting the fields assigned in the static block.
	 */
	public static final int mr_button_content_description = 2131689587;
	public static final int mr_cast_button_connected = 2131689588;
	public static final int mr_cast_button_connecting = 2131689589;
	public static final int mr_cast_button_disconnected = 2131689590;
	public static final int mr_cast_dialog_title_view_placeholder = 2131689591;
	public static final int mr_chooser_searching = 2131689592;
	public static final int mr_chooser_title = 2131689593;
	public static final int mr_controller_album_art = 2131689594;
	public static final int mr_controller_casting_screen = 2131689595;
	public static final int mr_controller_close_description = 2131689596;
	/**
	 * This blank final receives 2131689597, between mr_controller_close_description (2131689596)
	 * and mr_controller_disconnect (2131689598). Because it is not a compile-time constant, it
	 * cannot serve as a switch case label.
	 */
	public static final int mr_controller_collapse_group;
	public static final int mr_controller_disconnect = 2131689598;
	public static final int mr_controller_expand_group;
	public static final int mr_controller_no_info_available = 2131689600;
	public static final int mr_controller_no_media_selected = 2131689601;
	public static final int mr_controller_pause = 2131689602;
	public static final int mr_controller_play = 2131689603;
	public static final int mr_controller_stop = 2131689604;
	public static final int mr_controller_stop_casting = 2131689605;
	public static final int mr_controller_volume_slider = 2131689606;
	public static final int mr_dialog_device_header = 2131689607;
	public static final int mr_dialog_route_header = 2131689608;
	/**
	 * This field and the next receive 2131689609 and 2131689610, continuing right after
	 * mr_dialog_route_header.
	 */
	public static final int mr_system_route_name;
	public static final int mr_user_route_category_name;
	/**
	 * The last two fields are literal again and jump to 2131689624 and 2131689628.
	 */
	public static final int search_menu_title = 2131689624;
	public static final int status_bar_notification_info_overflow = 2131689628;

	// Set at class initialization, so these are not compile-time constants.
	static {
		// Each of the four fields must be assigned exactly once here, and the first read of any of
		// them runs this block.
		mr_controller_collapse_group = 2131689597;
		mr_controller_expand_group = 2131689599;
		mr_system_route_name = 2131689609;
		mr_user_route_category_name = 2131689610;
	}
}
