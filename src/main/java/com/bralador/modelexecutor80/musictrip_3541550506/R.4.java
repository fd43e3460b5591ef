package com.bralador.modelexecutor80.musictrip_3541550506;

public final class R {

    public static final class string {
        public static int scroll_row_add=0x7f11082c;
        public static int scroll_row_delete=0x7f11082d;

        public static int token_color=0x7f110874;

        public static int token_subquery=0x7f110876;

        public static int tv_button_focus_changer=0x7f110877;

        public static int val_bundlekey_market_install_1=0x7f110878;

        public static int val_qmdefine_1=0x7f11087a;

        public static int verval_itt_detection_type_1=0x7f11087d;
        public static int verval_itt_detection_type_2=0x7f11087e;
        public static int verval_itt_detection_type_3=0x7f11087f;
        public static int verval_itt_detection_type_4=0x7f110880;
        public static int verval_itt_detection_type_5=0x7f110881;
        public static int verval_itt_detection_type_6=0x7f110882;
        public static int verval_itt_face_result_msg_1=0x7f110883;
        public static int verval_itt_face_result_msg_2=0x7f110884;
        public static int verval_itt_face_result_msg_3=0x7f110885;
        public static int verval_itt_face_result_msg_4=0x7f110886;
        public static int verval_itt_face_result_msg_5=0x7f110887;
        public static int verval_itt_face_result_msg_6=0x7f110888;
        public static int verval_itt_face_result_msg_7=0x7f110889;
        public static int verval_itt_face_result_msg_8=0x7f11088a;
        public static int verval_itt_recognization_failed=0x7f11088b;
        public static int verval_itt_recognization_not_exist=0x7f11088c;
        public static int verval_itt_recognization_parse_exception=0x7f11088d;
        public static int verval_tts_female=0x7f11088e;
        public static int verval_tts_male=0x7f11088f;
        public static int waiting_progress=0x7f110890;

        public static int navi_bar_exception_cannot_change_fragment=0x7f110812;
        public static int navi_bar_exception_cannot_find_fragment=0x7f110813;
        public static int navi_bar_lib=0x7f110814;

        public static int search_title=0x7f11082f;

        public static int val_qmdefine_2=0x7f11087b;
        public static int val_true=0x7f11087c;
        public static int val_false=0x7f110879;

        public static int myroom_msg_1=0x7f1107fe;
        public static int myroom_msg_2=0x7f110808;
        public static int myroom_msg_3=0x7f110809;
        public static int myroom_msg_4=0x7f11080a;
        public static int myroom_msg_5=0x7f11080b;
        public static int myroom_msg_6=0x7f11080c;
        public static int myroom_msg_7=0x7f11080d;
        public static int myroom_msg_8=0x7f11080e;
        public static int myroom_msg_9=0x7f11080f;
        public static int myroom_msg_10=0x7f1107ff;
        public static int myroom_msg_11=0x7f110800;
        public static int myroom_msg_12=0x7f110801;
        public static int myroom_msg_13=0x7f110802;
        public static int myroom_msg_14=0x7f110803;
        public static int myroom_msg_15=0x7f110804;
        public static int myroom_msg_16=0x7f110805;
        public static int myroom_msg_17=0x7f110806;
        public static int myroom_msg_18=0x7f110807;

        public static int msg_str_cancel=0x7f1107a7;
        public static int msg_str_update=0x7f1107a8;

        public static int token_db_owner=0x7f110875;

        public static int msg_smart_attachof_atom_8=0x7f110774;
        public static int msg_smart_attachof_atom_9=0x7f110775;

        public static int msg_smartmessenger_input_hint=0x7f110776;
        public static int msg_smartmessenger_new_message=0x7f110777;
        public static int msg_smartmessenger_search_failed_1=0x7f110778;
        public static int msg_smartmessenger_search_failed_2=0x7f110779;
        public static int msg_smartmessenger_send=0x7f11077a;
        public static int msg_smartmessenger_title=0x7f11077b;
        public static int msg_smartmessenger_unread_message=0x7f11077c;
        public static int msg_socketservice_1=0x7f11077d;
        public static int msg_sqljoinexprnode_1=0x7f11077e;
        public static int msg_stdcore_1=0x7f11077f;
        public static int msg_stdcore_2=0x7f110784;
        public static int msg_stdcore_3=0x7f110785;
        public static int msg_stdcore_4=0x7f110786;
        public static int msg_stdcore_5=0x7f110787;
        public static int msg_stdcore_6=0x7f110788;
        public static int msg_stdcore_7=0x7f110789;
        public static int msg_stdcore_8=0x7f11078a;
        public static int msg_stdcore_9=0x7f11078b;
        public static int msg_stdcore_10=0x7f110780;
        public static int msg_stdcore_11=0x7f110781;
        public static int msg_time_1=0x7f1107b0;
        public static int msg_time_2=0x7f1107b1;
        public static int msg_time_3=0x7f1107b2;
        public static int msg_time_4=0x7f1107b3;
        public static int msg_updateappmanager_1=0x7f1107b4;
        public static int msg_updateappmanager_2=0x7f1107b5;
        public static int msg_updateappmanager_3=0x7f1107b6;
        public static int msg_webdhtmledit_file_count_over=0x7f1107b7;
        public static int msg_webdhtmledit_file_size_over=0x7f1107b8;
        public static int msg_webdhtmledit_total_size_over=0x7f1107b9;
        public static int msg_webiframeofatom_1=0x7f1107ba;
        public static int msg_webiframeofatom_2=0x7f1107bb;
        public static int msg_webiframeofatom_3=0x7f1107bc;
        public static int msg_webmedia_1=0x7f1107bd;
        public static int msg_webmedia_2=0x7f1107be;

        public static int msg_xmlservice_1=0x7f1107bf;
        public static int msg_xmlservice_2=0x7f1107c0;
        public static int msg_xmlservice_3=0x7f1107c1;
        public static int msg_xmlservice_4=0x7f1107c2;
        public static int msg_ziplibex_1=0x7f1107c4;
        public static int msg_ziplibex_2=0x7f1107c5;

        public static int navi_bar_app_store=0x7f110810;
        public static int navi_bar_config=0x7f110811;
        public static int navi_bar_membership_store=0x7f110815;
        public static int store_fragment_category_1=0x7f110843;
        public static int store_fragment_category_2=0x7f110844;
        public static int store_fragment_category_3=0x7f110845;
        public static int store_fragment_category_4=0x7f110846;
        public static int store_fragment_category_5=0x7f110847;
        public static int store_fragment_category_6=0x7f110848;
        public static int store_fragment_category_0=0x7f110842;
        public static int store_login_dialog_msg_1=0x7f110855;
        public static int store_login_dialog_msg_2=0x7f110856;
        public static int store_login_dialog_msg_3=0x7f110857;
        public static int store_login_dialog_msg_4=0x7f110858;
        public static int store_login_dialog_msg_5=0x7f110859;
        public static int store_login_dialog_msg_6=0x7f11085a;
        public static int store_fragment_order_1=0x7f11084e;
        public static int store_fragment_order_2=0x7f11084f;
        public static int store_fragment_order_3=0x7f110850;
        public static int store_fragment_paid_1=0x7f110851;
        public static int store_fragment_paid_2=0x7f110852;
        public static int store_fragment_paid_3=0x7f110853;

        public static int store_fragment_searchbar_hint=0x7f110854;
        public static int store_login_dialog_msg_7=0x7f11085b;
        public static int store_login_dialog_msg_8=0x7f11085c;
        public static int store_msg_alert_review=0x7f11085d;
        public static int store_msg_error_network=0x7f11085e;
        public static int store_msg_error_post_inquiry=0x7f11085f;
        public static int store_msg_error_post_report=0x7f110860;
        public static int store_msg_error_post_review=0x7f110861;
        public static int store_msg_fail=0x7f110862;
        public static int store_msg_format_delete_dir=0x7f110863;
        public static int store_msg_format_delete_file=0x7f110864;
        public static int store_msg_format_execute_file=0x7f110865;
        public static int store_msg_hint_text=0x7f110866;
        public static int store_msg_hint_title=0x7f110867;
        public static int store_msg_inexecutable_file=0x7f110868;
        public static int store_msg_license_error_2=0x7f110869;
        public static int store_msg_sub_title_inquiry=0x7f11086a;
        public static int store_msg_sub_title_report=0x7f11086b;
        public static int store_msg_title_category_spinner=0x7f11086c;
        public static int store_msg_title_inquiry=0x7f11086d;
        public static int store_msg_title_rating_spinner=0x7f11086e;
        public static int store_msg_title_report=0x7f11086f;
        public static int store_msg_title_review=0x7f110870;
        public static int store_msg_unit_rating=0x7f110871;
        public static int store_msg_unit_testing=0x7f110872;
        public static int store_msg_unit_testing2=0x7f110873;
        public static int store_app_detail_msg_1=0x7f110832;
        public static int store_app_detail_msg_2=0x7f11083a;
        public static int store_app_detail_msg_3=0x7f11083b;
        public static int store_app_detail_msg_4=0x7f11083c;
        public static int store_app_detail_msg_5=0x7f11083d;
        public static int store_app_detail_msg_6=0x7f11083e;
        public static int store_app_detail_msg_7=0x7f11083f;
        public static int store_app_detail_msg_8=0x7f110840;
        public static int store_app_detail_msg_9=0x7f110841;
        public static int store_app_detail_msg_10=0x7f110833;
        public static int store_app_detail_msg_11=0x7f110834;
        public static int store_app_detail_msg_12=0x7f110835;
        public static int store_app_detail_msg_13=0x7f110836;
        public static int store_app_detail_msg_14=0x7f110837;
        public static int store_app_detail_msg_15=0x7f110838;
        public static int store_app_detail_msg_16=0x7f110839;


        public static int speech_recognize_start_talk=0x7f110830;

        public static int project_description=0x7f110822;
        public static int project_id=0x7f110823;
        public static int project_name=0x7f110824;

        public static int msg_superactivity_1=0x7f1107ab;
        public static int msg_superactivity_1_1=0x7f1107ac;
        public static int msg_superactivity_2=0x7f1107ad;
        public static int msg_superactivity_3=0x7f1107ae;
        public static int msg_superactivity_4=0x7f1107af;
        public static int msg_success=0x7f1107aa;
        public static int msg_storesignactivity_11=0x7f11079e;
        public static int msg_storesignactivity_10=0x7f11079d;
        public static int msg_storesignactivity_9=0x7f1107a6;
        public static int msg_storesignactivity_8=0x7f1107a5;
        public static int msg_storesignactivity_7=0x7f1107a4;
        public static int msg_storesignactivity_6=0x7f1107a3;
        public static int msg_storesignactivity_5=0x7f1107a2;
        public static int msg_storesignactivity_4=0x7f1107a1;
        public static int msg_storesignactivity_3=0x7f1107a0;
        public static int msg_storesignactivity_2=0x7f11079f;
        public static int msg_storesignactivity_1=0x7f11079c;
        public static int msg_storereportdialog_5=0x7f11079b;
        public static int msg_storereportdialog_4=0x7f11079a;
        public static int msg_storereportdialog_3=0x7f110799;
        public static int msg_storereportdialog_2=0x7f110798;
        public static int msg_storereportdialog_1=0x7f110797;
        public static int msg_storereplayactivity_2=0x7f110796;
        public static int msg_storereplayactivity_1=0x7f110795;
        public static int msg_storeproductactivity_7=0x7f110794;
        public static int msg_storeproductactivity_6=0x7f110793;
        public static int msg_storeproductactivity_5=0x7f110792;
        public static int msg_storeproductactivity_4=0x7f110791;
        public static int msg_storeproductactivity_3=0x7f110790;
        public static int msg_storeproductactivity_2=0x7f11078f;
        public static int msg_storeproductactivity_1=0x7f11078e;
        public static int msg_storecounseldialog_1=0x7f11078d;
        public static int msg_storeactivity_1=0x7f11078c;
        public static int msg_structdataservice_1=0x7f1107a9;
        public static int store_fragment_msg_5=0x7f11084d;

        public static int store_fragment_msg_4=0x7f11084c;
        public static int store_fragment_msg_3=0x7f11084b;
        public static int store_fragment_msg_2=0x7f11084a;
        public static int store_fragment_msg_1=0x7f110849;
        public static int msg_stdcore_13=0x7f110783;
        public static int msg_stdcore_12=0x7f110782;

        public static int msg_ziblibexception_1=0x7f1107c3;

        public static int zxing_app_name=0x7f110891;
        public static int zxing_button_ok=0x7f110892;
        public static int zxing_msg_camera_framework_bug=0x7f110893;
        public static int zxing_msg_default_status=0x7f110894;

        private string() {}
    }

    public static final class style {
        public static int EngineDialog=0x7f120111;
        public static int MyDatePickerDialogTheme=0x7f120145;
        public static int MyDatePickerStyle=0x7f120146;
        public static int MyRoomText_Contents=0x7f120147;
        public static int MyRoomText_Title=0x7f120148;
        public static int ScrollbarRecyclerView=0x7f120168;
        public static int SettingBottomButton=0x7f120169;
        public static int SignText_Title=0x7f120197;

        public static int Theme=0x7f120212;
        public static int Theme_DialogLicense=0x7f120230;
        public static int Theme_DialogEx=0x7f12022f;
        public static int Theme_NoTranslucent=0x7f120279;
        public static int Theme_Translucent=0x7f12027a;

        public static int Theme_Transparent=0x7f12027b;
        public static int Theme_Wallpaper=0x7f12027c;

        public static int TopDefaultsViewColorPickerPopupAnimation=0x7f1202e8;

        public static int spinner_item=0x7f120457;
        public static int spinner_item_dropdown=0x7f120458;
        public static int rating_bar_store=0x7f120456;
        public static int zxing_CaptureTheme=0x7f12045a;

        private style() {}
    }

    public static final class styleable {
        public static int[] CircularSlider={ 0x7f040035, 0x7f040070, 0x7f040071, 0x7f040072, 0x7f040428, 0x7f0404bc, 0x7f0404bd, 0x7f0404be };

        public static int CircularSlider_angle=0;

        public static int CircularSlider_border_color=1;

        public static int CircularSlider_border_gradient_colors=2;

        public static int CircularSlider_border_thickness=3;

        public static int CircularSlider_start_angle=4;

        public static int CircularSlider_thumb_color=5;

        public static int CircularSlider_thumb_image=6;

        public static int CircularSlider_thumb_size=7;

        public static int[] ColorPickerView={ 0x7f04019d, 0x7f04019e, 0x7f040357 };

        public static int ColorPickerView_enableAlpha=0;

        public static int ColorPickerView_enableBrightness=1;

        public static int ColorPickerView_onlyUpdateOnTouchEventUp=2;

        public static int[] Gallery1={ 0x0101004c };

        public static int Gallery1_android_galleryItemBackground=0;

        public static int[] LabelView={ 0x7f04046b, 0x7f040497, 0x7f0404a9 };

        public static int LabelView_text=0;

        public static int LabelView_textColor=1;

        public static int LabelView_textSize=2;

        public static int[] RadialLayout={ 0x7f0400c2, 0x7f040204, 0x7f0404d8 };

        public static int RadialLayout_childSize=0;

        public static int RadialLayout_fromDegrees=1;

        public static int RadialLayout_toDegrees=2;

        public static int[] RadialMenu={ 0x7f0400c2, 0x7f040204, 0x7f0404d8 };

        public static int RadialMenu_childSize=0;

        public static int RadialMenu_fromDegrees=1;

        public static int RadialMenu_toDegrees=2;

        public static int[] RangeSeekBar={ 0x7f0403a1, 0x7f0403a2, 0x7f0403a3, 0x7f0403a4, 0x7f0403a5, 0x7f0403a6, 0x7f0403a7, 0x7f0403a8, 0x7f0403a9, 0x7f0403aa, 0x7f0403ab, 0x7f0403ac, 0x7f0403ad, 0x7f0403af, 0x7f0403b0, 0x7f0403b1, 0x7f0403b2, 0x7f0403b3, 0x7f0403b4, 0x7f0403b6, 0x7f0403b7, 0x7f0403b8, 0x7f0403b9, 0x7f0403ba, 0x7f0403bb, 0x7f0403bc, 0x7f0403bd, 0x7f0403be, 0x7f0403bf, 0x7f0403c0, 0x7f0403c1, 0x7f0403c2, 0x7f0403c3, 0x7f0403c4, 0x7f0403c5, 0x7f0403c6, 0x7f0403c7, 0x7f0403c8, 0x7f0403c9, 0x7f0403ca, 0x7f0403cb, 0x7f0403cc, 0x7f0403ce, 0x7f0403cf, 0x7f0403d0, 0x7f0403d1 };

        public static int RangeSeekBar_rsb_gravity=0;

        public static int RangeSeekBar_rsb_indicator_arrow_size=1;

        public static int RangeSeekBar_rsb_indicator_background_color=2;

        public static int RangeSeekBar_rsb_indicator_drawable=3;

        public static int RangeSeekBar_rsb_indicator_height=4;

        public static int RangeSeekBar_rsb_indicator_margin=5;

        public static int RangeSeekBar_rsb_indicator_padding_bottom=6;

        public static int RangeSeekBar_rsb_indicator_padding_left=7;

        public static int RangeSeekBar_rsb_indicator_padding_right=8;

        public static int RangeSeekBar_rsb_indicator_padding_top=9;

        public static int RangeSeekBar_rsb_indicator_radius=10;

        public static int RangeSeekBar_rsb_indicator_show_mode=11;

        public static int RangeSeekBar_rsb_indicator_text_color=12;

        public static int RangeSeekBar_rsb_indicator_text_size=13;

        public static int RangeSeekBar_rsb_indicator_width=14;

        public static int RangeSeekBar_rsb_max=15;

        public static int RangeSeekBar_rsb_min=16;

        public static int RangeSeekBar_rsb_min_interval=17;

        public static int RangeSeekBar_rsb_mode=18;

        public static int RangeSeekBar_rsb_progress_color=19;

        public static int RangeSeekBar_rsb_progress_default_color=20;

        public static int RangeSeekBar_rsb_progress_drawable=21;

        public static int RangeSeekBar_rsb_progress_drawable_default=22;

        public static int RangeSeekBar_rsb_progress_height=23;

        public static int RangeSeekBar_rsb_progress_radius=24;

        public static int RangeSeekBar_rsb_step_auto_bonding=25;

        public static int RangeSeekBar_rsb_step_color=26;

        public static int RangeSeekBar_rsb_step_drawable=27;

        public static int RangeSeekBar_rsb_step_height=28;

        public static int RangeSeekBar_rsb_step_radius=29;

        public static int RangeSeekBar_rsb_step_width=30;

        public static int RangeSeekBar_rsb_steps=31;

        public static int RangeSeekBar_rsb_thumb_drawable=32;

        public static int RangeSeekBar_rsb_thumb_height=33;

        public static int RangeSeekBar_rsb_thumb_inactivated_drawable=34;

        public static int RangeSeekBar_rsb_thumb_scale_ratio=35;

        public static int RangeSeekBar_rsb_thumb_width=36;

        public static int RangeSeekBar_rsb_tick_mark_gravity=37;

        public static int RangeSeekBar_rsb_tick_mark_in_range_text_color=38;

        public static int RangeSeekBar_rsb_tick_mark_layout_gravity=39;

        public static int RangeSeekBar_rsb_tick_mark_mode=40;

        public static int RangeSeekBar_rsb_tick_mark_number=41;

        public static int RangeSeekBar_rsb_tick_mark_text_array=42;

        public static int RangeSeekBar_rsb_tick_mark_text_color=43;

        public static int RangeSeekBar_rsb_tick_mark_text_margin=44;

        public static int RangeSeekBar_rsb_tick_mark_text_size=45;

        public static int[] ShadowLayout={ 0x7f04040d, 0x7f04040e, 0x7f04040f, 0x7f040410, 0x7f040411 };

        public static int ShadowLayout_sl_shadow_angle=0;

        public static int ShadowLayout_sl_shadow_color=1;

        public static int ShadowLayout_sl_shadow_distance=2;

        public static int ShadowLayout_sl_shadow_radius=3;

        public static int ShadowLayout_sl_shadowed=4;

        public static int[] TogglePrefAttrs={ 0x01010094 };

        public static int TogglePrefAttrs_android_preferenceLayoutChild=0;

        public static int[] VerticalRangeSeekBar={ 0x7f0403ae, 0x7f0403b5, 0x7f0403cd };

        public static int VerticalRangeSeekBar_rsb_indicator_text_orientation=0;

        public static int VerticalRangeSeekBar_rsb_orientation=1;

        public static int VerticalRangeSeekBar_rsb_tick_mark_orientation=2;

        public static int[] zxing_camera_preview={ 0x7f04052b, 0x7f04052c, 0x7f04052e, 0x7f040531 };

        public static int zxing_camera_preview_zxing_framing_rect_height=0;

        public static int zxing_camera_preview_zxing_framing_rect_width=1;

        public static int zxing_camera_preview_zxing_preview_scaling_strategy=2;

        public static int zxing_camera_preview_zxing_use_texture_view=3;

        public static int[] zxing_finder={ 0x7f04052d, 0x7f04052f, 0x7f040532, 0x7f040533, 0x7f040534 };

        public static int zxing_finder_zxing_possible_result_points=0;

        public static int zxing_finder_zxing_result_view=1;

        public static int zxing_finder_zxing_viewfinder_laser=2;

        public static int zxing_finder_zxing_viewfinder_laser_visibility=3;

        public static int zxing_finder_zxing_viewfinder_mask=4;

        public static int[] zxing_view={ 0x7f040530 };

        public static int zxing_view_zxing_scanner_layout=0;

        private styleable() {}
    }

    public static final class xml {
        public static int data_extraction_rules=0x7f140001;

        public static int device_filter=0x7f140002;

        public static int filepaths=0x7f140003;

        private xml() {}
    }
}
