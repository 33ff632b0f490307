package com.zalnevan.feedback;

public final class R {

	public static final class attr {

		private attr() {

		}

		public static int feedback_confirm_button_background = 2130772325;
		public static int feedback_primary_color = 2130772326;
		public static int feedback_progress_indeterminate_tint = 2130772327;
		public static int feedback_retry_button_background = 2130772328;
		public static int feedback_title_bar_background = 2130772329;

	}

	public static final class color {

		private color() {

		}

		public static int feedback_common_background_color = 2131034209;
		public static int feedback_common_text_color = 2131034210;
		public static int feedback_edit_text_hint_color = 2131034211;
		public static int feedback_gradient_end_color = 2131034212;
		public static int feedback_gradient_end_color_alpha = 2131034213;
		public static int feedback_gradient_start_color = 2131034214;
		public static int feedback_gradient_start_color_alpha = 2131034215;

	}

	public static final class dimen {

		private dimen() {

		}

		public static int feedback_title_bar_height = 2131099795;

	}

	public static final class drawable {

		private drawable() {

		}

		public static int feedback_common_button_background = 2131165315;
		public static int feedback_common_card_background = 2131165316;
		public static int feedback_contact_copy_bg = 2131165317;
		public static int feedback_content_list_item_bg = 2131165318;
		public static int feedback_retry_button_bg = 2131165319;
		public static int feedback_title_bar_background = 2131165320;

	}

	public static final class id {

		private id() {

		}

		public static int feedback_edit_view_commit_view = 2131231306;
		public static int feedback_edit_view_contact_container = 2131231307;
		public static int feedback_edit_view_contact_copy = 2131231308;
		public static int feedback_edit_view_contact_number = 2131231309;
		public static int feedback_edit_view_contact_title = 2131231310;
		public static int feedback_edit_view_edit_text = 2131231311;
		public static int feedback_edit_view_images_container = 2131231312;
		public static int feedback_edit_view_images_title = 2131231313;
		public static int feedback_edit_view_picture_1 = 2131231314;
		public static int feedback_edit_view_picture_2 = 2131231315;
		public static int feedback_edit_view_picture_3 = 2131231316;
		public static int feedback_edit_view_picture_4 = 2131231317;
		public static int feedback_empty_data_image_view = 2131231318;
		public static int feedback_empty_data_retry_button = 2131231319;
		public static int feedback_empty_data_text_view = 2131231320;
		public static int feedback_list_item_comment_content = 2131231321;
		public static int feedback_list_item_comment_time = 2131231322;
		public static int feedback_list_item_image_container = 2131231323;
		public static int feedback_list_item_image_view1 = 2131231324;
		public static int feedback_list_item_image_view2 = 2131231325;
		public static int feedback_list_item_image_view3 = 2131231326;
		public static int feedback_list_item_image_view4 = 2131231327;
		public static int feedback_list_item_reply_container = 2131231328;
		public static int feedback_list_item_reply_content = 2131231329;
		public static int feedback_list_item_reply_name = 2131231330;
		public static int feedback_list_item_reply_time = 2131231331;
		public static int feedback_load_more_text_view = 2131231332;
		public static int feedback_main_mine_view = 2131231333;
		public static int feedback_main_recycler_view = 2131231334;
		public static int feedback_main_status_holder = 2131231335;
		public static int feedback_main_title_back = 2131231336;
		public static int feedback_main_title_view = 2131231337;
		public static int feedback_mine_data_empty = 2131231338;
		public static int feedback_mine_no_network = 2131231339;
		public static int feedback_mine_recycler_view = 2131231340;
		public static int feedback_mine_status_holder = 2131231341;
		public static int feedback_mine_title_back = 2131231342;
		public static int feedback_mine_title_view = 2131231343;
		public static int feedback_mine_view_loading = 2131231344;
		public static int feedback_upload_image_close = 2131231345;
		public static int feedback_upload_image_image = 2131231346;
		public static int feedback_upload_image_progress = 2131231347;

	}

	public static final class layout {

		private layout() {

		}

		public static int feedback_content_list_item = 2131427521;
		public static int feedback_edit_view_layout = 2131427522;
		public static int feedback_load_more_view_layout = 2131427523;
		public static int feedback_main_activity = 2131427524;
		public static int feedback_mine_activity = 2131427525;
		public static int feedback_upload_image_item = 2131427526;
		public static int feedback_view_data_empty = 2131427527;
		public static int feedback_view_loading = 2131427528;
		public static int feedback_view_no_network = 2131427529;

	}

	public static final class mipmap {

		private mipmap() {

		}

		public static int feedback_default_image = 2131558601;
		public static int feedback_image_delete = 2131558602;
		public static int feedback_image_loading = 2131558603;
		public static int feedback_image_no_data = 2131558604;
		public static int feedback_image_nonetwork = 2131558605;
		public static int feedback_list_reply_bg = 2131558606;
		public static int feedback_nav_icon_back = 2131558607;
		public static int feedback_picture_add = 2131558608;
		public static int feedback_picture_delete = 2131558609;
		public static int feedback_picture_error = 2131558610;

	}

	public static final class string {

		private string() {

		}

		public static int feedback_click_refresh = 2131755083;
		public static int feedback_commit_button_text = 2131755084;
		public static int feedback_contact_copy_string = 2131755085;
		public static int feedback_contact_title_text = 2131755086;
		public static int feedback_edit_hint_q_and_a_text = 2131755087;
		public static int feedback_load_more_string = 2131755088;
		public static int feedback_main_title = 2131755089;
		public static int feedback_mine_title = 2131755090;
		public static int feedback_network_failed = 2131755091;
		public static int feedback_network_retry = 2131755092;
		public static int feedback_no_content = 2131755093;
		public static int feedback_pictures_title_text = 2131755094;

	}

	public static final class style {

		private style() {

		}

		public static int FeedbackBaseTheme = 2131820788;

	}

}
