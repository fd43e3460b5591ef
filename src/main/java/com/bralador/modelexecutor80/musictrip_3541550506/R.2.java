package com.bralador.modelexecutor80.musictrip_3541550506;

/** Resource index */
public final class R {
	/** Drawable */
	public static final class drawable {
		public static int kakaopay_fail_box							= 2131231173;
		public static int launcher_bg_config_app_screen_center		= 2131231174;
		public static int launcher_bg_config_app_screen_fill		= 2131231175;
		public static int launcher_bg_config_app_screen_top			= 2131231176;
		public static int launcher_btn_bg_config_app_screen			= 2131231177;
		public static int launcher_btn_bg_my_room_cash				= 2131231178;
		public static int launcher_btn_bg_my_room_detail			= 2131231179;
		public static int launcher_btn_bg_my_room_menu_left			= 2131231180;
		public static int launcher_btn_bg_my_room_menu_one			= 2131231181;
		public static int launcher_btn_bg_my_room_menu_right		= 2131231182;
		public static int launcher_btn_ic_app_detail_interest_btn	= 2131231183;
		public static int launcher_btn_ic_membership_list			= 2131231184;
		public static int launcher_btn_shape_config_app_screen		= 2131231185;
		public static int launcher_btn_shape_my_room_cash			= 2131231186;
		public static int launcher_btn_shape_my_room_cash_pressed	= 2131231187;
		public static int launcher_btn_shape_my_room_detail			= 2131231188;
		public static int launcher_btn_shape_my_room_detail_pressed	= 2131231189;
		public static int launcher_btn_shape_my_room_menu			= 2131231190;
		public static int launcher_btn_shape_my_room_menu_left		= 2131231191;
		public static int launcher_btn_shape_my_room_menu_left_pressed = 2131231192;
		public static int launcher_btn_shape_my_room_menu_one		= 2131231193;
		public static int launcher_btn_shape_my_room_menu_one_pressed = 2131231194;
		public static int launcher_btn_shape_my_room_menu_right		= 2131231195;
		public static int launcher_btn_shape_my_room_menu_right_pressed = 2131231196;
		public static int launcher_btn_text_my_room_detail			= 2131231197;
		public static int launcher_my_room_cash						= 2131231202;
		public static int launcher_my_room_phone					= 2131231205;
		public static int launcher_ic_app_detail_interest_btn		= 2131231198;
		public static int launcher_ic_app_detail_interest_btn_preesed = 2131231199;
		public static int launcher_ic_membership_list_btn			= 2131231200;
		public static int launcher_ic_membership_list_btn_pressed	= 2131231201;
		public static int launcher_my_room_point					= 2131231206;
		public static int launcher_my_room_market					= 2131231204;
		public static int launcher_my_room_mail						= 2131231203;
		public static int spinner_launcher_config_rect				= 2131231464;
		public static int spinner_launcher_store_round_rect			= 2131231465;
		public static int spinner_launcher_store_round_rect_pink	= 2131231466;
		public static int store_point_icon_big						= 2131231469;
		
		public static int mbiz_captionbar_bg						= 2131231236;
		public static int mbiz_check_icon_on						= 2131231237;
		public static int mbiz_button_blue							= 2131231228;
		public static int mbiz_button_blue_press					= 2131231229;
		public static int mbiz_button_gray							= 2131231230;
		public static int mbiz_button_gray_press					= 2131231231;
		public static int mbiz_button_green							= 2131231232;
		public static int mbiz_button_green_press					= 2131231233;
		public static int mbiz_button_orange						= 2131231234;
		public static int mbiz_button_orange_press					= 2131231235;
		
		public static int mbiz_do_manager_icon_file					= 2131231238;
		public static int mbiz_do_manager_icon_image				= 2131231239;
		public static int mbiz_do_manager_icon_web					= 2131231240;
		
		public static int mbiz_img_manager_icon_camera				= 2131231248;
		public static int mbiz_img_manager_icon_color				= 2131231249;
		public static int mbiz_img_manager_icon_color_galtap		= 2131231250;
		public static int mbiz_img_manager_icon_delete				= 2131231251;
		public static int mbiz_img_manager_icon_delete_galtap		= 2131231252;
		public static int mbiz_img_manager_icon_save				= 2131231253;
		public static int mbiz_img_manager_icon_save_galtap			= 2131231254;
		
		public static int mbiz_link_distance						= 2131231255;
		public static int mbiz_link_location						= 2131231256;
		public static int mbiz_link_mail							= 2131231257;
		public static int mbiz_link_navigator						= 2131231258;
		public static int mbiz_link_phone							= 2131231259;
		public static int mbiz_link_sms								= 2131231260;
		public static int mbiz_link_url								= 2131231261;
		public static int mbiz_link_userinfo						= 2131231262;
		public static int mbiz_pop_title_icon_book					= 2131231276;
		public static int mbiz_pop_title_icon_caution				= 2131231277;
		public static int mbiz_pop_title_icon_config				= 2131231278;
		public static int mbiz_pop_title_icon_date					= 2131231279;
		public static int mbiz_pop_title_icon_manager				= 2131231280;
		public static int mbiz_pop_title_icon_open					= 2131231281;
		public static int mbiz_pop_title_icon_search				= 2131231282;
		public static int mbiz_pop_title_icon_server				= 2131231283;
		public static int mbiz_pop_title_icon_servercontact			= 2131231284;
		public static int mbiz_pop_title_icon_time					= 2131231285;
		public static int mbiz_document_icon_bg_small				= 2131231241;
		public static int mbiz_document_icon_edit_small				= 2131231242;
		public static int mbiz_document_icon_search					= 2131231243;
		public static int mbiz_document_icon_view_small				= 2131231244;
		public static int mbiz_list_icon_folder_closed				= 2131231265;
		public static int mbiz_list_icon_folder_open				= 2131231266;
		public static int mbiz_list_icon_sub						= 2131231267;
		public static int mbiz_list_icon_tail_closed				= 2131231268;
		public static int mbiz_list_icon_tail_dummy					= 2131231269;
		public static int mbiz_list_icon_tail_open					= 2131231270;
		public static int mbiz_filelist_icon_folder_closed			= 2131231245;
		public static int mbiz_filelist_icon_sub					= 2131231246;
		public static int mbiz_icon_mbizengine						= 2131231247;
		public static int mbiz_bullet_7px_gray						= 2131231227;
		public static int mbiz_list_bg								= 2131231263;
		public static int mbiz_list_bg_press						= 2131231264;
		public static int mbiz_list_small_bg						= 2131231273;
		public static int mbiz_list_small_bg_press					= 2131231274;
		public static int mbiz_list_image_bg						= 2131231271;
		public static int mbiz_list_image_bg_press					= 2131231272;
		
		public static int mbiz_select_bg							= 2131231286;
		public static int mbiz_select_bg_press 						= 2131231287;
		public static int mbiz_white_tap               				= 2131231289;
		public static int mbiz_blue_tap               				= 2131231226;
		
		public static int mbiz_pop_bg2								= 2131231275;
		public static int mbiz_state_icon_server_a					= 2131231288;
		
		public static int verbal_itt_icon               			= 2131231519;
		public static int verbal_stt_icon               			= 2131231520;
		public static int verbal_trans_icon             			= 2131231521;
		public static int verbal_tts_icon               			= 2131231522;
		
		public static int twitterlogin               				= 2131231512;
		public static int twitterlogin_e							= 2131231513;
		public static int twitterlogin_icon							= 2131231514;
		
		public static int naverlogin               					= 2131231342;
		public static int naverlogin_e               				= 2131231343;
		public static int naverlogin_icon               			= 2131231344;
		
		public static int smartattach_atom_01						= 2131231454;
		public static int smartattach_atom_02						= 2131231455;
		
		public static int record_atom_02						= 	2131231381;
		public static int record_atom_03						=	2131231382;
		public static int record_atom_04						=	2131231383;
				
		public static int socket_connection                         =  2131231463;
		
		public static int	record_player_once							=	2131231386;
		public static int	record_player_repeat							=	2131231390;
		public static int	record_player_delete						=	2131231385;
		public static int	record_player_pause							=	2131231387;
		public static int	record_player_play							=	2131231388;
		public static int	record_player_stop							=	2131231392;
		public static int	record_player_prev							=	2131231389;
		public static int	record_player_rev							=	2131231391;
		public static int	record_player_close							=	2131231384;
		public static int	talkball_y 									= 	2131231477;
		public static int	talkball_w									= 	2131231476;	
		
		public static int	radial_add_icon								= 	2131231370;	
		public static int	radial_clear2_icon							= 	2131231371;	
		public static int	radial_clear_icon				    		= 	2131231372;	
		public static int	radial_delete_icon					    	= 	2131231373;	
		public static int	radial_file_icon						    = 	2131231374;	
		public static int	radial_pen_icon							    = 	2131231375;	
		public static int	radial_save_icon								= 	2131231376;	
		public static int	radial_uplode_icon							= 	2131231377;	
		
		public static int z_change					=	2131231524;

		public static int z_play					=	2131231527;		
		public static int z_play_color				=	2131231528;
		public static int z_execute_new				= 	2131231525;	
		public static int z_execute_off				= 	2131231526;	
		
		public static int marker_location							= 2131231215;
		public static int media_bottom								= 2131231290;
		public static int media_button_full							= 2131231291;
		public static int media_button_pause						= 2131231292;
		public static int media_button_play							= 2131231293;
		public static int media_pbar_button							= 2131231294;
		public static int media_pbar_button_push					= 2131231295;
		public static int media_player_seek_thumb					= 2131231296;
		public static int media_player_seekbar						= 2131231297;
		public static int message_atom_mail							= 2131231298;
		public static int message_atom_sms							= 2131231299;
		public static int multimedia_image							= 2131231337;
		public static int multimedia_menu							= 2131231338;
		public static int multimedia_sound							= 2131231339;
		public static int multimedia_text							= 2131231340;
		public static int multimedia_video							= 2131231341;
		public static int panel_background							= 2131231358;
		public static int pass										= 2131231359;
		public static int permission_background						= 2131231360;
		public static int permission_background_base				= 2131231361;
		public static int permission_background_en					= 2131231362;
		public static int permission_background_jp					= 2131231363;
		public static int permission_backgroundno					= 2131231364;
		public static int permission_backgroundno_base				= 2131231365;
		public static int permission_backgroundno_en				= 2131231366;
		public static int permission_backgroundno_jp				= 2131231367;
		public static int progress_custom							= 2131231368;
		public static int progressbar_image							= 2131231369;
		public static int rating_bar_store							= 2131231378;
		public static int rating_store								= 2131231379;
		public static int rating_store_selected						= 2131231380;
		public static int red										= 2131231393;
		public static int rsb_default_thumb							= 2131231394;
		public static int schedule_button							= 2131231395;
		public static int screen_background_black					= 2131231396;
		public static int scrollbar_handle_accelerated_anim2		= 2131231397;
		public static int search_atom								= 2131231398;
		public static int search_atom_press							= 2131231399;
		public static int search_button_bg							= 2131231400;
		public static int search_button_bg_press					= 2131231401;
		public static int search_expand_and							= 2131231402;
		public static int search_expand_between						= 2131231403;
		public static int search_expand_or							= 2131231404;
		public static int search_expandicon_and						= 2131231405;
		public static int search_expandicon_between					= 2131231406;
		public static int search_expandicon_or						= 2131231407;
		public static int search_flag_equal							= 2131231408;
		public static int search_flag_grater						= 2131231409;
		public static int search_flag_graterequal					= 2131231410;
		public static int search_flag_less							= 2131231411;
		public static int search_flag_lessequal						= 2131231412;
		public static int search_flag_like							= 2131231413;
		public static int search_flag_not							= 2131231414;
		public static int search_flagicon_equal						= 2131231415;
		public static int search_flagicon_grater					= 2131231416;
		public static int search_flagicon_graterequal				= 2131231417;
		public static int search_flagicon_less						= 2131231418;
		public static int search_flagicon_lessequal					= 2131231419;
		public static int search_flagicon_like						= 2131231420;
		public static int search_flagicon_not						= 2131231421;
		public static int search_shape_store						= 2131231422;
		public static int shape2									= 2131231423;
		public static int signal_back								= 2131231424;
		public static int signal_dialog0							= 2131231425;
		public static int signal_dialog1							= 2131231426;
		public static int signal_dialog2							= 2131231427;
		public static int signal_dialog3							= 2131231428;
		public static int signal_dialog4							= 2131231429;
		public static int signal_empty								= 2131231430;
		public static int signal_exist								= 2131231431;
		public static int signal_subempty0							= 2131231432;
		public static int signal_subempty0_en						= 2131231433;
		public static int signal_subempty1							= 2131231434;
		public static int signal_subempty1_en						= 2131231435;
		public static int signal_subempty2							= 2131231436;
		public static int signal_subempty2_en						= 2131231437;
		public static int signal_subempty3							= 2131231438;
		public static int signal_subempty3_en						= 2131231439;
		public static int signal_subempty4							= 2131231440;
		public static int signal_subempty4_en						= 2131231441;
		public static int signal_subexist0							= 2131231442;
		public static int signal_subexist0_en						= 2131231443;
		public static int signal_subexist1							= 2131231444;
		public static int signal_subexist1_en						= 2131231445;
		public static int signal_subexist2							= 2131231446;
		public static int signal_subexist2_en						= 2131231447;
		public static int signal_subexist3							= 2131231448;
		public static int signal_subexist3en						= 2131231449;
		public static int signal_subexist4							= 2131231450;
		public static int signal_subexist4_en						= 2131231451;
		public static int slide_left								= 2131231452;
		public static int slide_right								= 2131231453;
		public static int smartmaker_progress_1						= 2131231456;
		public static int smartmaker_progress_2						= 2131231457;
		public static int smartmaker_progress_3						= 2131231458;
		public static int smartmaker_progress_4						= 2131231459;
		public static int smartmaker_progress_5						= 2131231460;
		public static int smartmaker_progress_6						= 2131231461;
		public static int smartmaker_progress_7						= 2131231462;
		public static int start_new									= 2131231467;
		public static int start_user								= 2131231468;
		public static int tab_circle_01								= 2131231470;
		public static int tab_circle_02								= 2131231471;
		public static int tab_lib_list								= 2131231472;
		public static int tab_lib_nonselected						= 2131231473;
		public static int tab_lib_selected							= 2131231474;
		public static int tab_square_01								= 2131231475;
		public static int textfield_default							= 2131231479;
		public static int textfield_default_small					= 2131231480;
		public static int textfield_selected						= 2131231481;
		public static int textfield_selected_small					= 2131231482;
		public static int timepicker_down_btn						= 2131231483;
		public static int timepicker_down_disabled					= 2131231484;
		public static int timepicker_down_disabled_focused			= 2131231485;
		public static int timepicker_down_normal					= 2131231486;
		public static int timepicker_down_pressed					= 2131231487;
		public static int timepicker_down_selected					= 2131231488;
		public static int timepicker_input							= 2131231489;
		public static int timepicker_input_disabled					= 2131231490;
		public static int timepicker_input_normal					= 2131231491;
		public static int timepicker_input_pressed					= 2131231492;
		public static int timepicker_input_selected					= 2131231493;
		public static int timepicker_up_btn							= 2131231494;
		public static int timepicker_up_disabled					= 2131231495;
		public static int timepicker_up_disabled_focused			= 2131231496;
		public static int timepicker_up_normal						= 2131231497;
		public static int timepicker_up_pressed						= 2131231498;
		public static int timepicker_up_selected					= 2131231499;
		public static int toolbar_bg								= 2131231500;
		public static int toolbar_divider							= 2131231501;
		public static int toolbar_hidden_down						= 2131231502;
		public static int toolbar_hidden_up							= 2131231503;
		public static int toolbar_left								= 2131231504;
		public static int toolbar_right								= 2131231505;
		public static int toolbar_student							= 2131231506;
		public static int toolbar_title								= 2131231507;
		public static int translucent_background					= 2131231510;
		public static int transparent_background					= 2131231511;
		public static int vector_analog_clock_clock_face			= 2131231515;
		public static int vector_analog_clock_hours_hand			= 2131231516;
		public static int vector_analog_clock_minutes_hand			= 2131231517;
		public static int vector_analog_clock_second_hand			= 2131231518;
		public static int yellow									= 2131231523;
		
		private drawable() {}
	}
	/** id */
	public static final class id {
		public static int LinearLayoutMain			= 2131361877;
		public static int LinearLayoutCaption		= 2131361873;
		public static int LinearLayoutBody			= 2131361869;
		public static int LinearLayoutTop			= 2131361882;
		public static int LinearLayoutBottom		= 2131361870;
		public static int LinearHorzContainer		= 2131361863;
		public static int Button01					= 2131361800;
		public static int LinearLayoutItems			= 2131361876;
		public static int LinearVertContainer		= 2131361883;
		public static int ScrollHeaderHorz			= 2131361904;
		public static int ScrollHeaderVert			= 2131361905;
		public static int ScrollPanelVert			= 2131361906;
		public static int ScrollPanelVertHorz		= 2131361907;
		public static int LinearVertStatusBarContainer = 2131361884;
		
		public static int LinearLayoutTitle			= 2131361880;
		public static int FrameLayoutContainer		= 2131361843;
		public static int LinearLayoutButton		= 2131361871;
		public static int LinearLayoutButtonSpace	= 2131361872;
		public static int LinearLayoutMedia			= 2131361878;
		
		public static int FrameLayoutBody			= 2131361842;
		
		public static int LinearLayout01			= 2131361864;
		public static int ImageView01				= 2131361854;
		
		public static int LinearLayoutTool			= 2131361881;
		public static int ImageTool01				= 2131361851;
		public static int ImageTool02				= 2131361852;
		public static int ImageTool03				= 2131361853;
		
		public static int ListViewBrowse			= 2131361885;
		public static int LinearLayoutMessage		= 2131361879;
		public static int Layout01					= 2131361860;
		public static int ListViewMenu				= 2131361888;
		
		public static int Button_login				= 2131361821;
		public static int Button_config				= 2131361818;
		public static int Button_open1				= 2131361822;
		public static int Button_open2				= 2131361823;
		public static int Button_store				= 2131361826;
		public static int Button_program			= 2131361825;
		public static int Button_phone				= 2131361824;
		public static int Button_exit				= 2131361819;
		public static int Button_filemanager		= 2131361820;
		
		public static int Spinner01					= 2131361908;
		
		public static int LinearLayout02			= 2131361865;
		public static int LinearLayout03			= 2131361866;
		
		public static int FrameLayout01				= 2131361838;
		public static int FrameLayout02				= 2131361839;
		public static int FrameLayout03				= 2131361840;
		public static int FrameLayout04				= 2131361841;
		
		public static int LinearLayout04			= 2131361867;
		public static int ButtonShutter				= 2131361817;
		public static int ButtonRegion				= 2131361815;
		public static int FramePreview				= 2131361847;
		
		public static int LinearLayout05			= 2131361868;
		public static int ImageView02				= 2131361855;
		public static int DivLine					= 2131361831;
		public static int LicenseNumber1			= 2131361861;
		public static int LinceseNumber2			= 2131361862;
		
		public static int ImageViewIcon				= 2131361858;
		public static int ImageViewState			= 2131361859;
		
		public static int FrameLayoutView			= 2131361846;
		public static int ListViewFile				= 2131361886;
		public static int ListViewItems				= 2131361887;
		
		public static int ButtonPositive			= 2131361812;
		public static int ButtonNegative			= 2131361808;
		
		public static int ButtonPositive2			= 2131361813;
		public static int ButtonNegative2			= 2131361809;
		
		public static int ButtonPositive3			= 2131361814;
		public static int ButtonNegative3			= 2131361810;
		
		public static int CheckAutoLogin			= 2131361828;
		public static int CheckResolution			= 2131361829;
		
		public static int EditTextItem				= 2131361834;
		public static int AppIdTextView				= 2131361793;
		public static int AppNameTextView			= 2131361794;
		public static int AppPriceTextView			= 2131361795;
		public static int AppSummaryTextView		= 2131361796;
		public static int App_Icon					= 2131361797;
		public static int ButtonSelect				= 2131361816;
		public static int ButtonDirect				= 2131361805;
		
		public static int EditTextSearch			= 2131361836;
		public static int EditTextPath				= 2131361835;
		public static int Button02					= 2131361801;
		public static int Button03					= 2131361802;
		
		public static int DatePicker01				= 2131361830;
		public static int LinearLayoutContainer		= 2131361874;
		public static int ImageView03				= 2131361856;
		public static int ImageDisplayMode			= 2131361849;
		
		public static int ImageSplitView			= 2131361850;
			
		public static int ProgressBarWait						= 2131361897;
		
		public static int ImageView04							= 2131361857;
		
		public static int MemberShipTitleTextView				= 2131361890;
		
		public static int MemberShip_App_TextView				= 2131361892;
		public static int MemberShip_User_TextView				= 2131361895;
		public static int MemberShip_Date_TextView				= 2131361893;
		public static int MemberShip_Admin_TextView				= 2131361891;
		
		public static int MemberShip_ListView					= 2131361894;
		public static int ButtonNeutral							= 2131361811;		
		public static int ButtonClose							= 2131361803;
		
		public static int RelativeLayoutTAD						= 2131361898;
		public static int ButtonInsert							= 2131361806;
		public static int ButtonDelete							= 2131361804;		
		public static int ButtonMain							= 2131361807;
		
		public static int EditText01							= 2131361832;
		public static int EditText02							= 2131361833;
		public static int FrameLayoutMain						= 2131361844;
		public static int FrameLayoutTop						= 2131361845;
		public static int Gallery01								= 2131361848;
		public static int LinearLayoutGrid						= 2131361875;
		public static int Spinner02								= 2131361909;
		public static int TableLayout01							= 2131361912;
		public static int TableLayout02							= 2131361913;
		public static int TableLayoutView						= 2131361914;
		public static int TableRow01							= 2131361915;
		public static int TableRow02							= 2131361916;
		public static int TableRow03							= 2131361917;
		public static int TableRow04							= 2131361918;
	}
}
