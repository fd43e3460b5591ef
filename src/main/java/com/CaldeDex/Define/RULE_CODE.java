/*
 * Declares one class that holds nothing but public static final int fields, each giving a fixed
 * code number to a named rule item; there are no methods and no mutable state, so no call order
 * matters. Every field is set from an int literal, which makes each one a compile-time constant:
 * Java copies its value into any class that refers to it when that class is compiled, and each can
 * serve as a switch case label. The number inside every field name equals that field's value, and
 * no two fields share a value. Values run from 0 to 2512 in separate bands with gaps, and in
 * places the declaration order differs from the numeric order.
 */
package com.CaldeDex.Define;

/**
 * Zero is a real code here (RULE_0_FUNCTION), so code that reads these values cannot use 0 as a
 * "no rule" marker without colliding with it. If a sentinel is needed, -1 is outside every value
 * declared in this class. Because these are compile-time constants, changing any value here leaves
 * classes compiled earlier still holding the old number until they are recompiled.
 */
public class RULE_CODE {	public static final int RULE_0_FUNCTION 				= 0;
	/**
	 * Codes 0 and 1 pair an opening name with its closing name by adjacent values. The same
	 * pattern holds for 6 and 7 (LOOP, END_LOOP) and for 20 and 22 around 21. Keep each pair
	 * adjacent if values are ever renumbered, so any range check that depends on the pairing still
	 * works.
	 */
	public static final int RULE_1_END_FUNCTION 			= 1;
	/**
	 * Codes 2 through 5 are consecutive, so a test such as code >= 2 && code <= 5 matches exactly
	 * these four. Inserting a new value into that range, or moving one out of it, would silently
	 * change what such a test accepts.
	 */
	public static final int RULE_2_IF 						= 2;
	public static final int RULE_3_ELSE_IF 					= 3;
	public static final int RULE_4_ELSE 					= 4;
	public static final int RULE_5_END_IF 					= 5;
	public static final int RULE_6_LOOP 					= 6;
	public static final int RULE_7_END_LOOP 				= 7;
	/**
	 * Codes 8, 9 and 10 have names that differ only in the action word. The number alone
	 * distinguishes them, so always refer to them by the full constant name.
	 */
	public static final int RULE_8_BREAK 					= 8;
	public static final int RULE_9_EXIT 					= 9;
	public static final int RULE_10_CONTINUE 				= 10;
	/**
	 * Codes 11 and 12 form a pair, and 13 and 14 form another adjacent pair. For 13 and 14, value
	 * - 13 gives 0 for RULE_13_TRUE and 1 for RULE_14_FALSE.
	 */
	public static final int RULE_11_AND 					= 11;
	public static final int RULE_12_OR 						= 12;
	public static final int RULE_13_TRUE 					= 13;
	public static final int RULE_14_FALSE 					= 14;
	/**
	 * RULE_15_VARIABLE is one of three fields whose names end in VARIABLE; the others are
	 * RULE_1094_VARIABLE = 1094 and RULE_1151_VARIABLE = 1151. The trailing word does not identify
	 * a code; only the full name does.
	 */
	public static final int RULE_15_VARIABLE 				= 15;
	public static final int RULE_16_PARENT_FORM 			= 16;
	public static final int RULE_17_GLOBAL 					= 17;
	/**
	 * RULE_18_FORM = 18 and RULE_1000_FORM = 1000 share a suffix but are different codes, and a
	 * switch that needs both must list both.
	 */
	public static final int RULE_18_FORM 					= 18;
	public static final int RULE_19_OUTPUT_VARIABLE 		= 19;
	/**
	 * Codes 20 to 23 run consecutively, and their names are kept exactly as spelled. Any lookup
	 * written by hand must use these exact identifiers, because similar-looking spellings
	 * elsewhere in this class refer to different codes.
	 */
	public static final int RULE_20_START_EXECEPTION_HANDLING = 20;
	public static final int RULE_21_EXECPTION_HANDLING 		= 21;
	public static final int RULE_22_END_EXCEPTIOIN_HANDLING = 22;
	public static final int RULE_23_EXEPTION_OCCURENCE 		= 23;
	public static final int RULE_24_SERVICE 				= 24;
	/**
	 * RULE_25_CHILD_FORM is followed directly by 28. No field in this class takes 26 or 27, so the
	 * values here are not contiguous.
	 */
	public static final int RULE_25_CHILD_FORM 				= 25;
	/**
	 * Numbering resumes at 28 after 25. Code that builds an array indexed by these values must
	 * allow for slots that no constant fills; for example, indexes 26 and 27 would stay at their
	 * default.
	 */
	public static final int RULE_28_COMPLETED_TEST 			= 28;
	public static final int RULE_29_THIRD_PARTY_APP_COMPLETED_INPUT = 29;
	public static final int RULE_30_GLOBAL_OPENED 			= 30;
	public static final int RULE_31_GLOBAL_CONNECT_SERVER 	= 31;
	public static final int RULE_32_GLOBAL_REPLACE_MENU 	= 32;
	public static final int RULE_33_GLOBAL_SELECT_MENU 		= 33;
	/**
	 * Codes 34 through 46 form an unbroken run of names that begin with FORM_. A range test from
	 * 34 to 46 inclusive covers exactly these 13 values.
	 */
	public static final int RULE_34_FORM_OPEN 				= 34;
	public static final int RULE_35_FORM_CLOSE 				= 35;
	public static final int RULE_36_FORM_COMPLETE_ANIMATION = 36;
	public static final int RULE_37_FORM_CALL_CONFIRM 		= 37;
	/**
	 * RULE_38_FORM_EXECUTE_LINK_EVENT = 38 and RULE_51_EXECUTE_LINK_EVENT = 51 have nearly
	 * identical names but are separate codes. Matching one does not match the other.
	 */
	public static final int RULE_38_FORM_EXECUTE_LINK_EVENT = 38;
	public static final int RULE_39_FORM_EXECUTE_TIME_EVENT = 39;
	/**
	 * BEFORE_SAVE (41) has a higher value than AFTER_SAVE (40). Any ordering taken from these
	 * numbers therefore does not match the order the names describe.
	 */
	public static final int RULE_40_FORM_AFTER_SAVE 		= 40;
	public static final int RULE_41_FORM_BEFORE_SAVE 		= 41;
	public static final int RULE_42_FORM_COMPLETED_SEARCH 	= 42;
	public static final int RULE_43_FORM_ENTER_KEY 			= 43;
	public static final int RULE_44_FORM_TOUCH 				= 44;
	public static final int RULE_45_FORM_ROTATE 			= 45;
	public static final int RULE_46_FORM_DRAGGING_ATOM 		= 46;
	/**
	 * RULE_47_MOVE_FIRST_ROW and RULE_48_MOVE_LAST_ROW are separate from the 236-to-239 run of
	 * MOVE_ names further down. They have their own values and do not overlap that run.
	 */
	public static final int RULE_47_MOVE_FIRST_ROW 			= 47;
	public static final int RULE_48_MOVE_LAST_ROW 			= 48;
	public static final int RULE_49_EXECUTE_JAVASCRIPT_EVENT= 49;
	public static final int RULE_50_LONG_PRESS 				= 50;
	public static final int RULE_51_EXECUTE_LINK_EVENT 		= 51;
	/**
	 * RULE_52_CHANGED_SELECTE_ITEM = 52 and RULE_83_CHANGED_SELECTED_ITEM = 83 differ by one
	 * letter in the name and by 31 in value. Choosing the wrong one compiles without error but
	 * selects a different code.
	 */
	public static final int RULE_52_CHANGED_SELECTE_ITEM 	= 52;
	public static final int RULE_53_CLICK 					= 53;
	public static final int RULE_54_DOUBLE_CLICK 			= 54;
	public static final int RULE_55_FOCUS_ON 				= 55;
	public static final int RULE_56_FOCUS_OUT 				= 56;
	public static final int RULE_57_MOUSE_ON 				= 57;
	public static final int RULE_58_MOUSE_OUT 				= 58;
	public static final int RULE_59_SVAE_COMPLETED 			= 59;
	public static final int RULE_60_PRESS_FUNTION_KEY 		= 60;
	public static final int RULE_61_ADD_ROW 				= 61;
	/**
	 * RULE_62_DELETE_ROW = 62 is one of three DELETE_ROW fields; the others are 379 and 473.
	 * RULE_61_ADD_ROW likewise sits apart from the INSERT_ROW fields at 378 and 472.
	 */
	public static final int RULE_62_DELETE_ROW 				= 62;
	public static final int RULE_63_COMPLETE_INPUT 			= 63;
	public static final int RULE_64_MOV_OBJECT 				= 64;
	public static final int RULE_65_FOCUS_OUT_SCROLL 		= 65;
	public static final int RULE_66_SELECT_ITEM 			= 66;
	public static final int RULE_67_CHANG_TAB_VIEW 			= 67;
	public static final int RULE_68_ADD_COLUMN 				= 68;
	/**
	 * RULE_69_DELET_COLUMN = 69 and RULE_501_DELETE_COLUMN = 501 are separate codes. The
	 * identifiers must be used exactly as written.
	 */
	public static final int RULE_69_DELET_COLUMN 			= 69;
	public static final int RULE_70_AUTO_INCREMENT_DATA 	= 70;
	public static final int RULE_71_ENTER_TEXT 				= 71;
	/**
	 * After 71 the next value is 74, then 76, 77, and 79. No field here takes 72, 73, 75 or 78.
	 */
	public static final int RULE_74_OPENED_FILE 			= 74;
	public static final int RULE_76_EXTENTION 				= 76;
	/**
	 * RULE_77_REDUCE = 77 and RULE_1197_REDUCE = 1197 share a suffix but lie in different numeric
	 * bands.
	 */
	public static final int RULE_77_REDUCE 					= 77;
	public static final int RULE_79_COMPLETED_LOAD_PAGE 	= 79;
	public static final int RULE_80_COMPLETED_SEARCH 		= 80;
	public static final int RULE_81_EXECUTE_POPUP 			= 81;
	/**
	 * RULE_82_DELETE_DATA = 82 and RULE_537_DELETE_DATA = 537 are distinct codes with the same
	 * suffix.
	 */
	public static final int RULE_82_DELETE_DATA 			= 82;
	public static final int RULE_83_CHANGED_SELECTED_ITEM 	= 83;
	public static final int RULE_84_GLOBAL_DISCONNECT_SERVER= 84;
	public static final int RULE_85_END_POPUP 				= 85;
	public static final int RULE_86_CHILD_FORM_CLOSED 		= 86;
	public static final int RULE_87_CHILD_FORM_ROTATION 	= 87;
	/**
	 * RULE_88_CHILD_FORM_STEP_DETECTION = 88 and RULE_1536_SERVICE_STEP_DETECTION = 1536 share
	 * words in their names but are unrelated values.
	 */
	public static final int RULE_88_CHILD_FORM_STEP_DETECTION 	= 88;
	public static final int RULE_89_CHILD_FORM_SAVE 		= 89;
	public static final int RULE_90_ARCHIVE_DOC_NUM 		= 90;
	public static final int RULE_91_SELECTED_CHECK_BOX 		= 91;
	public static final int RULE_92_FORM_PRINT 				= 92;
	public static final int RULE_93_FORM_APPROVED 			= 93;
	public static final int RULE_94_FORM_SUBMITTED 			= 94;
	public static final int RULE_95_UPDATE_GPS 				= 95;
	public static final int RULE_96_FORM_COMPLETE_INPUT 	= 96;
	public static final int RULE_97_FORM_SYSTEM_EVENT 		= 97;
	public static final int RULE_98_CHANGE_VALUE 			= 98;
	public static final int RULE_99_LOGIN_EVENT 			= 99;
	
	/**
	 * A blank line separates 99 from 100. From here through 197, one field is declared per value,
	 * except where a value is skipped.
	 */
	public static final int RULE_100_ETC_ACTION 		= 100;
	public static final int RULE_101_CREATE_OBJECT 		= 101;
	public static final int RULE_102_REGISTRY_INFO 		= 102;
	public static final int RULE_103_MESSAGE 			= 103;
	/**
	 * RULE_104_ENCRYPT = 104 and RULE_1027_ENCRYPT = 1027 are separate codes. The 1000 band also
	 * pairs 1027 with RULE_1028_DECRYPT, while 104 has no DECRYPT neighbour.
	 */
	public static final int RULE_104_ENCRYPT 			= 104;
	public static final int RULE_105_CHANGE_FORMAT 		= 105;
	public static final int RULE_106_CURRENT_DATE 		= 106;
	public static final int RULE_107_CURRENT_TIME 		= 107;
	public static final int RULE_108_CALCULATE_DATE 	= 108;
	/**
	 * Codes 106 through 109 run in date, time, date, time order, so (value - 106) % 2 gives 0 for
	 * the two DATE names and 1 for the two TIME names. For example, 109 gives 3 % 2 = 1.
	 */
	public static final int RULE_109_CALCULATE_TIME 	= 109;
	public static final int RULE_110_PRINT_REPORT 		= 110;
	public static final int RULE_111_CHANGE_CURSOR 		= 111;
	public static final int RULE_112_PRINT_REPORT_2 	= 112;
	public static final int RULE_113_COLOR 				= 113;
	/**
	 * RULE_113_COLOR = 113 and RULE_1133_COLOR = 1133 share a suffix but are different codes.
	 */
	public static final int RULE_114_DATABASE 			= 114;
	public static final int RULE_115_ASCII_CODE 		= 115;
	public static final int RULE_116_REGISTRATION_MESSAGE = 116;
	public static final int RULE_117_GLOBAL_INFO 		= 117;
	public static final int RULE_118_TIMER 				= 118;
	public static final int RULE_119_SELECT_FILE 		= 119;
	public static final int RULE_120_EXECUTE_PROGRAM 	= 120;
	public static final int RULE_121_LOGIN_INFO 		= 121;
	public static final int RULE_122_CHANGE_MENU 		= 122;
	/**
	 * Codes 123 to 126 run consecutively under error-related names. RULE_124_ERROR_CODE = 124 and
	 * RULE_249_ERROR_CODE = 249 share a suffix, so a lookup by suffix would be ambiguous.
	 */
	public static final int RULE_123_OCCURED_ERROR 		= 123;
	public static final int RULE_124_ERROR_CODE 		= 124;
	public static final int RULE_125_ERROR_TYPE 		= 125;
	public static final int RULE_126_ERROR_NOTICE 		= 126;
	public static final int RULE_127_TASK_CONTENTS 		= 127;
	public static final int RULE_128_START_CALL 		= 128;
	public static final int RULE_129_END_CALL 			= 129;
	public static final int RULE_130_SYNC 				= 130;
	public static final int RULE_131_ABSOLUTE_VALUE 	= 131;
	/**
	 * RULE_132_FILE = 132 and RULE_1009_FILE = 1009 are separate codes. The FILE operations at 150
	 * to 154 and the FOLDER operations at 135 to 141 are distinct runs.
	 */
	public static final int RULE_132_FILE 				= 132;
	public static final int RULE_133_PROGRAM_PATH 		= 133;
	public static final int RULE_134_SYSTEM_INFO 		= 134;
	public static final int RULE_135_CREATE_FOLDER 		= 135;
	/**
	 * Codes 135 to 139 form a FOLDER run. RULE_140_EXISTS_FILE then breaks the FOLDER names before
	 * RULE_141_COPY_FOLDER, so a range test from 135 to 141 would also catch 140.
	 */
	public static final int RULE_136_DELETE_FOLDER 		= 136;
	public static final int RULE_137_MOVE_FOLDER 		= 137;
	public static final int RULE_138_RENAME_FOLDER 		= 138;
	public static final int RULE_139_EXISTS_FOLDER 		= 139;
	public static final int RULE_140_EXISTS_FILE 		= 140;
	public static final int RULE_141_COPY_FOLDER 		= 141;
	public static final int RULE_142_REMOTE_OBJECT_REGISTER = 142;
	public static final int RULE_143_EXISTS_REMOTE_OBJECT 	= 143;
	public static final int RULE_144_CHANGE_LOGIN_INFO 		= 144;
	public static final int RULE_145_CHANGE_PASSWORD 		= 145;
	public static final int RULE_146_NOTIFICATION 			= 146;
	public static final int RULE_147_RECIEVE_FILE 			= 147;
	public static final int RULE_148_SEND_FILE 				= 148;
	public static final int RULE_149_MULTIPLE_E_SIGNATURE 	= 149;
	/**
	 * Codes 150 to 153 mirror the folder operations at 135 to 138 with FILE in place of FOLDER
	 * (copy, delete, move, rename against create, delete, move, rename). The offset between the
	 * two runs is not constant: 150 - 141 = 9 for copy, while 151 - 136 = 15 for delete.
	 */
	public static final int RULE_150_COPY_FILE 				= 150;
	public static final int RULE_151_DELETE_FILE 			= 151;
	public static final int RULE_152_MOVE_FILE 				= 152;
	public static final int RULE_153_RENAME_FILE 			= 153;
	public static final int RULE_154_GET_FILE_NAME 			= 154;
	public static final int RULE_155_VALIDATE_DATE 			= 155;
	public static final int RULE_156_VALIDATE_TIME 			= 156;
	public static final int RULE_157_STRING_TO_DATA 		= 157;
	public static final int RULE_158_CONVERT_DATE_TIME 		= 158;
	public static final int RULE_159_CURRTNE_SERVER_TIME 	= 159;
	public static final int RULE_160_CONVERT_TIME 			= 160;
	public static final int RULE_161_CREATE_INFO_TABLE 		= 161;
	public static final int RULE_162_EXECUTE_SQL_OBJECT 	= 162;
	public static final int RULE_163_TRANSACTION_MESSAGE 	= 163;
	public static final int RULE_164_ASSIGN_ADDICTIONALLY 	= 164;
	public static final int RULE_165_MULTI_LEVEL_STRUCTURE 	= 165;
	public static final int RULE_166_PER_TASK_ACCESS 		= 166;
	public static final int RULE_167_PER_TASK_USERS 		= 167;
	public static final int RULE_168_FORM_SERVICE_TEMPLATES = 168;
	/**
	 * After 168 the next value is 170; no field takes 169. RULE_170_TO_CHAR = 170 and
	 * RULE_209_TO_CHAR = 209 have identical suffixes, so only the leading number tells them apart.
	 */
	public static final int RULE_170_TO_CHAR 				= 170;
	public static final int RULE_171_TO_DATETIME 			= 171;
	public static final int RULE_172_TRUNC 					= 172;
	public static final int RULE_173_ATOM_VARIABLE 			= 173;
	public static final int RULE_174_EXETURE_ATOM_VARIABLE_FUNCTION = 174;
	public static final int RULE_175_COPY_GLOBAL_INFO 		= 175;
	public static final int RULE_176_DELETE_GLOBAL_INFO 	= 176;
	public static final int RULE_177_RECORD_GROUP 			= 177;
	public static final int RULE_178_CREATE_FUNCTION 		= 178;
	public static final int RULE_179_BOLCK_VALID_ROW 		= 179;
	public static final int RULE_180_DELETE_BLOCK_INFO 		= 180;
	public static final int RULE_181_FORBID_POPUP 			= 181;
	public static final int RULE_182_FORBID_POPUP_STATUS 	= 182;
	public static final int RULE_183_COPY_TO_CLIPBOARD 		= 183;
	/**
	 * RULE_184_ABORT = 184 is unrelated in value to RULE_9_EXIT = 9, even though both names
	 * describe stopping.
	 */
	public static final int RULE_184_ABORT 					= 184;
	public static final int RULE_185_RECIEVE_GPS 			= 185;
	public static final int RULE_186_PERMITION_PSEUDO_LOCATION = 186;
	public static final int RULE_187_ENCODING 				= 187;
	public static final int RULE_188_DECODING 				= 188;
	public static final int RULE_189_SPEECH_COMMAND 		= 189;
	public static final int RULE_190_LINK_THIRD_PARTY_APP 	= 190;
	public static final int RULE_191_THRID_PART_APP_ACTION_NAME = 191;
	public static final int RULE_192_SCREEN_RESOLUTION 		= 192;
	/**
	 * After 192 the next value is 194; no field takes 193.
	 */
	public static final int RULE_194_GPS_SETTINGS 			= 194;
	/**
	 * RULE_195_PAUSE = 195 and RULE_1025_PAUSE = 1025 share a suffix but lie in different bands.
	 */
	public static final int RULE_195_PAUSE 					= 195;
	public static final int RULE_196_RANDOM_NUMBER 			= 196;
	public static final int RULE_197_SEND_MESSAGE_FILE 		= 197;
	
	
	/**
	 * After 197 the next value is 200. Fields for 198 and 199 are not declared, and the blank
	 * lines before this field mark that jump.
	 */
	public static final int RULE_200_PAGE_SETTING 		= 200;
	public static final int RULE_201_DIGIT_COUNT 		= 201;
	public static final int RULE_202_ROW_COUNT 			= 202;
	public static final int RULE_203_VALUE 				= 203;
	public static final int RULE_204_TYPE 				= 204;
	public static final int RULE_205_COMPARE 			= 205;
	public static final int RULE_206_DECIMAL_POINT 		= 206;
	/**
	 * Codes 207, 208 and 209 convert to int, float and char in that order. The 1000 band has the
	 * matching names INT, FLOAT and CHAR at 1080, 1081 and 1082, so adding 873 to each value here
	 * reaches the same-named code there; for example, 208 + 873 = 1081.
	 */
	public static final int RULE_207_TO_INT 			= 207;
	public static final int RULE_208_TO_FLOAT 			= 208;
	public static final int RULE_209_TO_CHAR 			= 209;
	public static final int RULE_210_TRIM 				= 210;
	public static final int RULE_211_FIND_TO_FRONT 		= 211;
	public static final int RULE_212_FIND_TO_BACK 		= 212;
	public static final int RULE_213_REPLACE 			= 213;
	public static final int RULE_214_PART 				= 214;
	public static final int RULE_215_SQRT 				= 215;
	/**
	 * Codes 216, 217 and 218 use the same suffixes as RULE_1164_ADD, RULE_1152_DELETE and
	 * RULE_1245_DELETE_ALL. Each pair holds two distinct values.
	 */
	public static final int RULE_216_ADD 				= 216;
	public static final int RULE_217_DELETE 			= 217;
	public static final int RULE_218_DELETE_ALL 		= 218;
	
	public static final int RULE_219_SERVER_TYPE 		= 219;
	public static final int RULE_220_COLUMN_SIZE 		= 220;
	/**
	 * Codes 219 to 239 form one unbroken block. It is split by a blank line before 240.
	 */
	public static final int RULE_221_CONNECTION 		= 221;
	public static final int RULE_222_EXECUTABLE 		= 222;
	public static final int RULE_223_QUERY_TIMEOUT 		= 223;
	public static final int RULE_224_SEARCH 			= 224;
	public static final int RULE_225_EXECUTE_QUERY 		= 225;
	public static final int RULE_226_STORED_PROCEDURE 	= 226;
	public static final int RULE_227_START_PROCESS 		= 227;
	public static final int RULE_228_EXECUTE_SAFE_MODE 	= 228;
	public static final int RULE_229_CANCEL_SAFE_MODE 	= 229;
	public static final int RULE_230_DB_INFO 			= 230;
	/**
	 * RULE_231_START = 231 and RULE_232_END = 232 differ from RULE_1051_START = 1051 and
	 * RULE_1196_END = 1196, and the two bands do not sit at a common offset.
	 */
	public static final int RULE_231_START 				= 231;
	public static final int RULE_232_END 				= 232;
	public static final int RULE_233_CLOSE 				= 233;
	public static final int RULE_234_NULL_VALUE 		= 234;
	public static final int RULE_235_ALLOW_NULL_VALUE 	= 235;
	/**
	 * Codes 236 to 239 run first, previous, next, last, so value - 236 gives a position from 0 to
	 * 3. For example, 238 gives 2, the NEXT slot.
	 */
	public static final int RULE_236_MOVE_FIRST 		= 236;
	public static final int RULE_237_MOVE_PREV 			= 237;
	public static final int RULE_238_MOVE_NEXT 			= 238;
	public static final int RULE_239_MOVE_LAST 			= 239;
	
	public static final int RULE_240_ACTIVATE 			= 240;
	public static final int RULE_241_NAME 				= 241;
	public static final int RULE_242_REGISTER 			= 242;
	public static final int RULE_243_REMOVE 			= 243;
	public static final int RULE_244_IS_INCLUDE 		= 244;
	public static final int RULE_245_IMAGE 				= 245;
	/**
	 * Codes 246 and 247 are followed by 249; no field takes 248.
	 */
	public static final int RULE_246_TO_BYTE 			= 246;
	public static final int RULE_247_BYTE_COUNT 		= 247;
	public static final int RULE_249_ERROR_CODE 		= 249;
	/**
	 * RULE_250_ORACLE_PROCEDURE = 250 sits next to RULE_226_STORED_PROCEDURE in meaning but not in
	 * value. RULE_1075_ORACLE = 1075 is a third, separate code.
	 */
	public static final int RULE_250_ORACLE_PROCEDURE 	= 250;
	
	public static final int RULE_251_COORDINATES 		= 251;
	public static final int RULE_252_DISPLAY 			= 252;
	public static final int RULE_253_DISABLE 			= 253;
	/**
	 * RULE_254_TRANSACTION = 254 and RULE_1003_TRANSACTION = 1003 share a suffix.
	 * RULE_255_TRANSACTION_MANAGER directly follows 254.
	 */
	public static final int RULE_254_TRANSACTION 		= 254 ;
	public static final int RULE_255_TRANSACTION_MANAGER= 255 ;
	public static final int RULE_256_CREATE_CONDITION 	= 256 ;
	public static final int RULE_257_MODEL_NAME 		= 257 ;
	public static final int RULE_258_ALL_TAB_VIEW 		= 258 ;
	public static final int RULE_259_VIEW_CONDITION 	= 259 ;
	public static final int RULE_260_LOCK_FORM_SIZE 	= 260 ;
	public static final int RULE_261_ALLOW_NULL_PRIMARY_KEY = 261 ;
	public static final int RULE_262_KOREAN_ENGLISH_CONVERT = 262 ;
	public static final int RULE_263_BACKGROUND_COLOR 	= 263 ;
	public static final int RULE_264_BACKGROUND_IMAGE 	= 264 ;
	/**
	 * Codes 263 to 266 all concern backgrounds and are consecutive, so 263 <= v <= 266 selects
	 * exactly this group.
	 */
	public static final int RULE_265_BACKGROUND_IMAGE_PATH 				= 265 ;
	public static final int RULE_266_BACKGROUND_IMAGE_DISPLAY_TYPE 		= 266 ;
	public static final int RULE_267_TIME_EVENT 						= 267 ;
	public static final int RULE_268_MODEL_BANK 						= 268 ;
	public static final int RULE_269_F9 								= 269 ;
	public static final int RULE_270_OPEN_LOCATION 						= 270 ;
	public static final int RULE_271_RESIZE 							= 271 ;
	public static final int RULE_272_FONT_COLOR							= 272 ;
	public static final int RULE_273_CLEAR_ALL 							= 273 ;
	public static final int RULE_274_MODIFY_QUERY 						= 274 ;
	public static final int RULE_275_GET_QUERY 							= 275 ;
	public static final int RULE_276_ACCESS_LEVEL 						= 276 ;
	public static final int RULE_277_DOC_LEVEL 							= 277 ;
	public static final int RULE_278_ACCESS_GROUP 						= 278 ;
	public static final int RULE_279_TITLE 								= 279 ;
	/**
	 * RULE_280_SORT_TYPE = 280 and RULE_513_SORT_METHOD = 513 are separate fields. The ascending
	 * and descending names appear only at 1230 and 1231.
	 */
	public static final int RULE_280_SORT_TYPE			 				= 280 ;
	/**
	 * RULE_281_URL = 281 and RULE_578_URL = 578 have the same suffix and must be chosen by full
	 * name.
	 */
	public static final int RULE_281_URL								= 281 ;
	/**
	 * Codes 282 to 285 name image alignment, rotation, flip and flat. Fields with matching words
	 * sit in the 1000 band (1110 to 1118, 1137 to 1140, 1119 to 1122, 1123), but nothing in this
	 * class links a property code to its option codes.
	 */
	public static final int RULE_282_IMAGE_ALIGN		 				= 282 ;
	public static final int RULE_283_IMAGE_ROTATE						= 283 ;
	public static final int RULE_284_IMAGE_FLIP			 				= 284 ;
	public static final int RULE_285_IMAGE_FLAT							= 285 ;
	public static final int RULE_286_HIDE								= 286 ;
	public static final int RULE_287_CHECK_MARK							= 287 ;
	/**
	 * RULE_288_FONT = 288 and RULE_1132_FONT = 1132 are separate. RULE_500_CHANGE_FONT = 500 is a
	 * third FONT-named code.
	 */
	public static final int RULE_288_FONT								= 288 ;
	/**
	 * RULE_289_SAVE = 289 and RULE_1134_SAVE = 1134 differ. RULE_290_SAVE_AND_CLOSE directly
	 * follows 289, and RULE_296_SAVE_PARENT = 296 is separate from both.
	 */
	public static final int RULE_289_SAVE								= 289 ;
	public static final int RULE_290_SAVE_AND_CLOSE						= 290 ;
	/**
	 * Codes 291 and 292 are adjacent before and next names, so the difference 292 - 291 = 1 orders
	 * them. The row pair RULE_481_NEXT_ROW and RULE_482_PREV_ROW runs the other way, with NEXT
	 * below PREV.
	 */
	public static final int RULE_291_BEFORE_PAGE						= 291 ;
	public static final int RULE_292_NEXT_PAGE							= 292 ;
	public static final int RULE_293_LINK_CHART							= 293 ;
	public static final int RULE_294_PRINT								= 294 ;
	public static final int RULE_295_SHOW_DETAIL_FORM					= 295 ;
	public static final int RULE_296_SAVE_PARENT						= 296 ;
	public static final int RULE_297_DRAW_CHART							= 297 ;
	public static final int RULE_298_SERVER_SCRIPT						= 298 ;
	public static final int RULE_299_CHECK_INPUT						= 299 ;
	/**
	 * RULE_300_WIDTH and RULE_301_HEIGHT are adjacent. The TAB_WIDTH and TAB_HEIGHT pair at 451
	 * and 452 and the CELL_WIDTH and CELL_HEIGHT pair at 779 and 780 keep the same
	 * width-then-height order.
	 */
	public static final int RULE_300_WIDTH								= 300 ;
	public static final int RULE_301_HEIGHT								= 301 ;
	public static final int RULE_302_ATOM_NAME							= 302 ;
	public static final int RULE_303_REFERENCE_ATOM_NAME				= 303 ;
	public static final int RULE_304_EXECUTATION_MODEL_NAME				= 304 ;
	public static final int RULE_305_FORMULA							= 305 ;
	public static final int RULE_306_MOVE_COORDINATES					= 306 ;
	/**
	 * Codes 307 to 310 (DB number, table, field, data type) are matched name for name by 395 to
	 * 398 with REFERENCE_ prefixed, an offset of 88. For example, 309 + 88 = 397,
	 * RULE_397_REFERENCE_FIELD_NAME.
	 */
	public static final int RULE_307_DB_NUMBER							= 307 ;
	public static final int RULE_308_TABLE_NAME							= 308 ;
	public static final int RULE_309_FIELD_NAME							= 309 ;
	public static final int RULE_310_DATA_TYPE							= 310 ;
	/**
	 * RULE_311_MAX_DIGIT = 311 and RULE_1403_MAX_DIGIT = 1403 share a suffix but are distinct
	 * values.
	 */
	public static final int RULE_311_MAX_DIGIT							= 311 ;
	public static final int RULE_312_REQUIRED_INPUT						= 312 ;
	public static final int RULE_313_VALIDATE_CHECK						= 313 ;
	/**
	 * RULE_314_MAX_VALUE and RULE_315_MIN_VALUE are ordered max then min. The 1000 band repeats
	 * that order at 1226 and 1227.
	 */
	public static final int RULE_314_MAX_VALUE							= 314 ;
	public static final int RULE_315_MIN_VALUE							= 315 ;
	public static final int RULE_316_DECIMAL_PLACE						= 316 ;
	/**
	 * RULE_317_ROUNDING_TYPE = 317 stands apart from the three rounding names at 1086 to 1088 and
	 * from RULE_1404_ROUNDING = 1404.
	 */
	public static final int RULE_317_ROUNDING_TYPE						= 317 ;
	public static final int RULE_318_DEFAULT_VALUE						= 318 ;
	public static final int RULE_319_SAVE_SYMBOLS						= 319 ;
	public static final int RULE_320_PREFIX								= 320 ;
	public static final int RULE_321_SUFFIX								= 321 ;
	public static final int RULE_322_HELP_MESSAGE						= 322 ;
	/**
	 * RULE_323_HORIZONTAL_ALIGN = 323 and RULE_1194_HORIZONTAL_ALIGN = 1194 are separate. So are
	 * RULE_431_VERTICAL_ALIGN = 431 and RULE_1195_VERTICAL_ALIGN = 1195.
	 */
	public static final int RULE_323_HORIZONTAL_ALIGN					= 323 ;
	public static final int RULE_324_AUTO_SIZE							= 324 ;
	/**
	 * RULE_325_READ_ONLY = 325 and RULE_1237_READ_ONLY = 1237 have the same suffix in different
	 * bands.
	 */
	public static final int RULE_325_READ_ONLY							= 325 ;
	public static final int RULE_326_MULTI_LINE							= 326 ;
	public static final int RULE_327_NEW_LINE							= 327 ;
	public static final int RULE_328_ENTER_KEY							= 328 ;
	public static final int RULE_329_HORIZONTAL_SCROLL					= 329 ;
	public static final int RULE_330_VERTICAL_SCROLL					= 330 ;
	public static final int RULE_331_NUMBER								= 331 ;
	/**
	 * RULE_332_UPPERCASE and RULE_333_LOWERCASE are adjacent. RULE_768_INPUT_UPPERCASE and
	 * RULE_769_INPUT_LOWERCASE form a second pair 436 higher, for example 332 + 436 = 768.
	 */
	public static final int RULE_332_UPPERCASE							= 332 ;
	public static final int RULE_333_LOWERCASE							= 333 ;
	public static final int RULE_334_PASSWORD_INPUT						= 334 ;
	public static final int RULE_335_KOREAN_INPUT						= 335 ;
	public static final int RULE_336_AUTO_TAB							= 336 ;
	public static final int RULE_337_ADD_COMMA							= 337 ;
	public static final int RULE_338_HIDE_ZERO							= 338 ;
	public static final int RULE_339_INSERT_GRIDLINES					= 339 ;
	/**
	 * RULE_340_BORDER_STYLE = 340 and RULE_428_BORDER_STYLE = 428 share an identical suffix. Only
	 * the leading number separates them.
	 */
	public static final int RULE_340_BORDER_STYLE						= 340 ;
	public static final int RULE_341_LINK_EVENT							= 341 ;
	public static final int RULE_342_SAVE_MODE							= 342 ;
	public static final int RULE_343_RUN_CALULATION						= 343 ;
	public static final int RULE_344_SET_FOCUS							= 344 ;
	public static final int RULE_345_DISPLAY_AGAIN						= 345 ;
	public static final int RULE_346_PRIMARY_KEY_ACTION					= 346 ;
	public static final int RULE_347_RUN_POPUP							= 347 ;
	public static final int RULE_348_ADD_MENU							= 348 ;
	public static final int RULE_349_DELETE_MENU						= 349 ;
	public static final int RULE_350_ITEM_TITLE							= 350 ;
	public static final int RULE_351_ITEM_NAME							= 351 ;
	public static final int RULE_352_ITEM_DISPLAY_TYPE					= 352 ;
	public static final int RULE_353_ITEM_VALUE							= 353 ;
	public static final int RULE_354_HIDE_DUPLICATES					= 354 ;
	public static final int RULE_355_DEFAULT_CONDITION					= 355 ;
	/**
	 * RULE_356_GROUP_BY and RULE_357_ORDER_BY are adjacent, and so are RULE_1105_GROUP_BY and
	 * RULE_1106_ORDER_BY. Both pairs are separated by 749.
	 */
	public static final int RULE_356_GROUP_BY							= 356 ;
	public static final int RULE_357_ORDER_BY							= 357 ;
	public static final int RULE_358_USE_DB_QUERY						= 358 ;
	public static final int RULE_359_DB_QUERY							= 359 ;
	/**
	 * RULE_360_MULTI_SELECT = 360 and RULE_1162_MULTI_SELECT = 1162 are distinct codes.
	 */
	public static final int RULE_360_MULTI_SELECT						= 360 ;
	public static final int RULE_361_INSERT_CHECK						= 361 ;
	public static final int RULE_362_SELECT_ALL_ROWS					= 362 ;
	/**
	 * RULE_363_CELL_BORDER = 363 and RULE_1207_CELL_BORDER = 1207 share a suffix.
	 */
	public static final int RULE_363_CELL_BORDER						= 363 ;
	public static final int RULE_364_SEARCH_ALL							= 364 ;
	public static final int RULE_365_HIDE_WAITING						= 365 ;
	public static final int RULE_366_SAVE_PROPERTIES					= 366 ;
	public static final int RULE_367_PRINT_ALL_EXCEL					= 367 ;
	public static final int RULE_368_LINK_CHART_SECTION					= 368 ;
	/**
	 * RULE_369_CHECK = 369 and RULE_370_SELECT = 370 appear in the 1000 band in the opposite
	 * order, as RULE_1160_SELECT = 1160 and RULE_1161_CHECK = 1161.
	 */
	public static final int RULE_369_CHECK								= 369 ;
	public static final int RULE_370_SELECT								= 370 ;
	public static final int RULE_371_PRE_SEARCH							= 371 ;
	public static final int RULE_372_SEARCH_START						= 372 ;
	public static final int RULE_373_SELECTED_ROW_COUNT					= 373 ;
	public static final int RULE_374_SELECTED_ROW						= 374 ;
	public static final int RULE_375_SELECTED_VALUE						= 375 ;
	public static final int RULE_376_SELECTED_ITEM_VALUE				= 376 ;
	public static final int RULE_377_OUTPUT_ITEM_VALUE					= 377 ;
	/**
	 * Codes 378 to 380 (insert row, delete row, insert column) are repeated in the same order at
	 * 472 to 474, an offset of 94. For example, 379 + 94 = 473, RULE_473_DELETE_ROW.
	 */
	public static final int RULE_378_INSERT_ROW							= 378 ;
	public static final int RULE_379_DELETE_ROW							= 379 ;
	public static final int RULE_380_INSERT_COLUMN						= 380 ;
	public static final int RULE_381_ITEM_NUMBER						= 381 ;
	public static final int RULE_382_SET_CONDITION						= 382 ;
	public static final int RULE_383_SORT_ITEMS							= 383 ;
	public static final int RULE_384_LEFT_RIGHT_SWITCH					= 384 ;
	public static final int RULE_385_DATE_FORMAT						= 385 ;
	public static final int RULE_386_CALENDAR_TYPE						= 386 ;
	public static final int RULE_387_TWO_LINES							= 387 ;
	public static final int RULE_388_RANGE_STYLE						= 388 ;
	public static final int RULE_389_CALENDAR_HEADER					= 389 ;
	/**
	 * RULE_390_VALIDATE_DATE = 390 and RULE_155_VALIDATE_DATE = 155 share a suffix.
	 * RULE_156_VALIDATE_TIME has no counterpart near 390.
	 */
	public static final int RULE_390_VALIDATE_DATE						= 390 ;
	public static final int RULE_391_VALID_RANGE						= 391 ;
	public static final int RULE_392_MOUSEOVER							= 392 ;
	public static final int RULE_393_NO_DEFAULT_VALUE					= 393 ;
	public static final int RULE_394_SOURCE_DATA						= 394 ;
	public static final int RULE_395_REFERENCE_DB_NUMBER				= 395 ;
	public static final int RULE_396_REFERENCE_TABLE_NAME				= 396 ;
	public static final int RULE_397_REFERENCE_FIELD_NAME				= 397 ;
	public static final int RULE_398_REFERENCE_DATA_TYPE				= 398 ;
	public static final int RULE_399_REFERENCE_ITEM						= 399 ;
	public static final int RULE_400_FORMAT								= 400 ;
	public static final int RULE_401_AUTO_FIT_HEIGHT					= 401 ;
	public static final int RULE_402_ADD_FIELD							= 402 ;
	public static final int RULE_403_DELETE_FIELD						= 403 ;
	public static final int RULE_404_ADD_MEMORY							= 404 ;
	public static final int RULE_405_DELETE_MEMORY						= 405 ;
	public static final int RULE_406_DATA_STRUCTURE						= 406 ;
	/**
	 * RULE_407_ITEM_TYPE = 407 and RULE_497_ITEM_TYPE = 497 carry the identical suffix ITEM_TYPE.
	 */
	public static final int RULE_407_ITEM_TYPE							= 407 ;
	public static final int RULE_408_VALIDITY_STATUS					= 408 ;
	public static final int RULE_409_SEARCH_AGAIN						= 409 ;
	public static final int RULE_410_CURSOR_POSITION					= 410 ;
	public static final int RULE_411_LINK_MODEL							= 411 ;
	public static final int RULE_412_REFERENCE_KEY						= 412 ;
	public static final int RULE_413_LINKED_MODEL_NAME					= 413 ;
	public static final int RULE_414_PRIORITY_EXECUTION					= 414 ;
	public static final int RULE_415_BUTTON_EXECUTION					= 415 ;
	public static final int RULE_416_EXPAND_ICON						= 416 ;
	public static final int RULE_417_TOP_EXAPND_ICON					= 417 ;
	public static final int RULE_418_SHOW_LINES							= 418 ;
	public static final int RULE_419_INDENT								= 419 ;
	/**
	 * RULE_420_VALIDATE_CHECK = 420 and RULE_313_VALIDATE_CHECK = 313 have the same suffix.
	 */
	public static final int RULE_420_VALIDATE_CHECK						= 420 ;
	public static final int RULE_421_PARENT_CHILD_KEY					= 421 ;
	public static final int RULE_422_SHOW_ITEM							= 422 ;
	public static final int RULE_423_TOP_KEY							= 423 ;
	public static final int RULE_424_ACTIVATESELECT						= 424 ;
	public static final int RULE_425_TREE_TYPE							= 425 ;
	public static final int RULE_426_LINE_COLOR							= 426 ;
	public static final int RULE_427_BORDER								= 427 ;
	public static final int RULE_428_BORDER_STYLE						= 428 ;
	public static final int RULE_429_BORDER_WIDTH						= 429 ;
	public static final int RULE_430_SHADOW								= 430 ;
	public static final int RULE_431_VERTICAL_ALIGN						= 431 ;
	public static final int RULE_432_FILL								= 432 ;
	public static final int RULE_433_FILL_PATTERN						= 433 ;
	public static final int RULE_434_BUTTON_EFFECT						= 434 ;
	public static final int RULE_435_SET_GROUP							= 435 ;
	public static final int RULE_436_SETTING_VALUE						= 436 ;
	public static final int RULE_437_THREE_STATES						= 437 ;
	public static final int RULE_438_VIEW_ONLY							= 438 ;
	public static final int RULE_439_TOTAL_ROW_COUNT					= 439 ;
	public static final int RULE_440_DISPLAY_ROW_COUNT					= 440 ;
	public static final int RULE_441_AUTO_NUMBERING						= 441 ;
	public static final int RULE_442_VALID_ROW_COUNT					= 442 ;
	public static final int RULE_443_VALID_ROW							= 443 ;
	public static final int RULE_444_SELECTED_COLUMN					= 444 ;
	public static final int RULE_445_SELECTED_ATOM_NAME					= 445 ;
	public static final int RULE_446_AUTO_SEARCH						= 446 ;
	public static final int RULE_447_TAB_TITLE							= 447 ;
	public static final int RULE_448_FIELD_INFO							= 448 ;
	public static final int RULE_449_TAB_POSITION						= 449 ;
	public static final int RULE_450_SELECTED_TAB						= 450 ;
	public static final int RULE_451_TAB_WIDTH							= 451 ;
	public static final int RULE_452_TAB_HEIGHT							= 452 ;
	public static final int RULE_453_AUTO_INCREMENT						= 453 ;
	public static final int RULE_454_TAB_COUNT							= 454 ;
	public static final int RULE_455_TAB_COLOR							= 455 ;
	public static final int RULE_456_APPROVAL_STATE						= 456 ;
	public static final int RULE_457_APPROVED							= 457 ;
	public static final int RULE_458_APPROVAL_DB_INDEX					= 458 ;
	public static final int RULE_459_APPROVAL_TABLE_NAME				= 459 ;
	public static final int RULE_460_APPROVAL_FIELD_NAME				= 460 ;
	public static final int RULE_461_APPROVED_BY						= 461 ;
	/**
	 * RULE_462_SECURITY_LEVEL = 462 and RULE_1333_SECURITY_LEVEL = 1333 are separate codes.
	 */
	public static final int RULE_462_SECURITY_LEVEL						= 462 ;
	public static final int RULE_463_TASK_GROUP							= 463 ;
	/**
	 * Codes 464 to 468 all carry progress-related names and are consecutive.
	 * RULE_485_PROGRESS_VALUE = 485 sits outside that run.
	 */
	public static final int RULE_464_PROGRESS_RANGE						= 464 ;
	public static final int RULE_465_START_POSITION						= 465 ;
	public static final int RULE_466_PROGRESS_INTERVAL					= 466 ;
	public static final int RULE_467_PROGRESS							= 467 ;
	public static final int RULE_468_READY_PROGRESS						= 468 ;
	public static final int RULE_469_INDEPENDENT_EXECUTI				= 469 ;
	public static final int RULE_470_CHANGE_CELL_PROPERT				= 470 ;
	public static final int RULE_471_GET_CELL_PROPERTIES				= 471 ;
	public static final int RULE_472_INSERT_ROW							= 472 ;
	public static final int RULE_473_DELETE_ROW							= 473 ;
	public static final int RULE_474_INSERT_COLUMN						= 474 ;
	/**
	 * RULE_475_EXPAND = 475 is one of three EXPAND fields; the others are RULE_582_EXPAND = 582
	 * and RULE_1198_EXPAND = 1198.
	 */
	public static final int RULE_475_EXPAND								= 475 ;
	public static final int RULE_476_SHOW_ROW							= 476 ;
	public static final int RULE_477_CONFIRM_CHILD_ROW					= 477 ;
	/**
	 * Codes 478 to 482 are all row-navigation names in one run (root, parent, child, next,
	 * previous). A range test from 478 to 482 selects exactly these five.
	 */
	public static final int RULE_478_ROOT_ROW							= 478 ;
	public static final int RULE_479_PARENT_ROW							= 479 ;
	public static final int RULE_480_CHILD_ROW							= 480 ;
	public static final int RULE_481_NEXT_ROW							= 481 ;
	public static final int RULE_482_PREV_ROW							= 482 ;
	public static final int RULE_483_SELECTED_INDEX						= 483 ;
	/**
	 * RULE_484_PRIORITY = 484, RULE_1189_PRIORITY = 1189 and RULE_414_PRIORITY_EXECUTION = 414 are
	 * three different values.
	 */
	public static final int RULE_484_PRIORITY							= 484 ;
	public static final int RULE_485_PROGRESS_VALUE						= 485 ;
	public static final int RULE_486_CONDITION							= 486 ;
	/**
	 * RULE_487_OBJECT_ARRAY = 487 and RULE_1092_OBJECT_ARRAY = 1092 share a suffix.
	 */
	public static final int RULE_487_OBJECT_ARRAY						= 487 ;
	public static final int RULE_488_SCROLL_POSITION					= 488 ;
	public static final int RULE_489_BLOCK_SEARCH						= 489 ;
	public static final int RULE_490_ITEM_WIDTH							= 490 ;
	/**
	 * After 490 the next value is 492; no field takes 491.
	 */
	public static final int RULE_492_SHOW_NULL							= 492 ;
	public static final int RULE_493_SHOW_ROW_HEADER					= 493 ;
	public static final int RULE_494_SHOW_COLUMN_HEADER					= 494 ;
	public static final int RULE_495_ROW_HEADER_WIDTH					= 495 ;
	public static final int RULE_496_ROW_HEIGHT							= 496 ;
	public static final int RULE_497_ITEM_TYPE							= 497 ;
	public static final int RULE_498_SHOW_TITLE							= 498 ;
	public static final int RULE_499_CHANGE_COLOR						= 499 ;
	public static final int RULE_500_CHANGE_FONT						= 500 ;
	public static final int RULE_501_DELETE_COLUMN						= 501 ;
	/**
	 * RULE_502_CHART_TYPE and RULE_503_CHART_FUNCTION are adjacent. The chart shape names sit at
	 * 1214 to 1221, and the aggregate names at 1222 to 1227, with no link between the bands in
	 * this class.
	 */
	public static final int RULE_502_CHART_TYPE							= 502 ;
	public static final int RULE_503_CHART_FUNCTION						= 503 ;
	public static final int RULE_504_REAL_TIME_PROCESSING				= 504 ;
	public static final int RULE_505_SEARCH_UNIT						= 505 ;
	public static final int RULE_506_ADD_ITEM							= 506 ;
	public static final int RULE_507_SEARCH_INTERVAL					= 507 ;
	public static final int RULE_508_RESET_QUERY						= 508 ;
	public static final int RULE_509_AXIS								= 509 ;
	public static final int RULE_510_HIDE_ITEM							= 510 ;
	public static final int RULE_511_REFERENCE_SEARCH_TA				= 511 ;
	public static final int RULE_512_SORT_ITEM_NAME						= 512 ;
	public static final int RULE_513_SORT_METHOD						= 513 ;
	public static final int RULE_514_FIND_INDEX							= 514 ;
	public static final int RULE_515_ASCII_CHAR							= 515 ;
	public static final int RULE_516_SELECT_UNIT						= 516 ;
	public static final int RULE_517_ROW_TITLE							= 517 ;
	public static final int RULE_518_COLUMN_TITLE						= 518 ;
	public static final int RULE_519_CELL_TRANSPARENCY					= 519 ;
	public static final int RULE_520_SELECT_ROW							= 520 ;
	public static final int RULE_521_AUTO_FIT_COLUMN					= 521 ;
	public static final int RULE_522_PROPERTIES							= 522 ;
	public static final int RULE_523_TOTAL_COLUMN						= 523 ;
	public static final int RULE_524_OPENFUNCTION						= 524 ;
	public static final int RULE_525_WRITE								= 525 ;
	public static final int RULE_526_DELETE_ITEM						= 526 ;
	public static final int RULE_527_DISPLAY_LEGEND						= 527 ;
	public static final int RULE_528_DISPLAY_DATA						= 528 ;
	/**
	 * RULE_529_ITEM_VALUE = 529 and RULE_353_ITEM_VALUE = 353 have the same suffix.
	 * RULE_376_SELECTED_ITEM_VALUE and RULE_377_OUTPUT_ITEM_VALUE are separate again.
	 */
	public static final int RULE_529_ITEM_VALUE							= 529 ;
	public static final int RULE_530_SEARCH_FORMULA						= 530 ;
	public static final int RULE_531_SEARCH_FILTER						= 531 ;
	public static final int RULE_532_ATTACH_TEMPLATE					= 532 ;
	public static final int RULE_533_READ								= 533 ;
	public static final int RULE_534_RENAME								= 534 ;
	/**
	 * RULE_533_READ = 533 and RULE_525_WRITE = 525 are not adjacent. The 1000 band has them as a
	 * consecutive pair, RULE_1010_READ and RULE_1011_WRITE.
	 */
	public static final int RULE_535_CAN_SAVE							= 535 ;
	public static final int RULE_536_SELECT_ALL							= 536 ;
	public static final int RULE_537_DELETE_DATA						= 537 ;
	public static final int RULE_538_ALLOW_EDIT							= 538 ;
	public static final int RULE_539_DONT_SAVE							= 539 ;
	public static final int RULE_540_USER_MESSAGE						= 540 ;
	public static final int RULE_541_ITEM_CHANGE						= 541 ;
	public static final int RULE_542_APPLY_DATA							= 542 ;
	/**
	 * RULE_541_ITEM_CHANGE = 541 and RULE_544_CHANGE_ITEM = 544 reverse the same two words and are
	 * different codes.
	 */
	public static final int RULE_543_NO_DEFAULT_DATA					= 543 ;
	public static final int RULE_544_CHANGE_ITEM						= 544 ;
	public static final int RULE_545_CHECKED_ROW						= 545 ;
	public static final int RULE_546_OUTPUT_EXCEL						= 546 ;
	public static final int RULE_547_FIND_FORM							= 547 ;
	public static final int RULE_548_IMPORT_EXCEL						= 548 ;
	public static final int RULE_549_FILE_NAME							= 549 ;
	public static final int RULE_550_EXTRA_ATTACHMENT					= 550 ;
	public static final int RULE_551_COLUMN_TITLE_HEIGHT				= 551 ;
	public static final int RULE_552_X_AXIS								= 552 ;
	/**
	 * RULE_552_X_AXIS and RULE_553_Y_AXIS are adjacent. The same names reappear as
	 * RULE_1228_X_AXIS and RULE_1229_Y_AXIS, 676 higher.
	 */
	public static final int RULE_553_Y_AXIS								= 553 ;
	public static final int RULE_554_COMBINED_DATA						= 554 ;
	public static final int RULE_555_DIMENSION_KEY_VALUE				= 555 ;
	public static final int RULE_556_MEASURE_DISTANCE					= 556 ;
	public static final int RULE_557_MEASURE_DIRECTION					= 557 ;
	public static final int RULE_558_SYNC_DISTANCE						= 558 ;
	public static final int RULE_559_SYNC_TIME							= 559 ;
	public static final int RULE_560_SYNC_ACTION						= 560 ;
	public static final int RULE_561_CURSOR_ACTION						= 561 ;
	public static final int RULE_562_INSERT_GRID_ROW					= 562 ;
	public static final int RULE_563_ENGLISH_ONLY						= 563 ;
	public static final int RULE_564_START_ANIMATION					= 564 ;
	public static final int RULE_565_STOP_ANIMATION						= 565 ;
	public static final int RULE_566_NAVIGATION_BAR						= 566 ;
	public static final int RULE_567_RUN_ATOM							= 567 ;
	public static final int RULE_568_ASSIGNED							= 568 ;
	public static final int RULE_569_ASSIGNMENT_COMPLETE				= 569 ;
	public static final int RULE_570_EXECUTE_PARAGRAPH					= 570 ;
	public static final int RULE_571_DOMAIN_ADDRESS						= 571 ;
	public static final int RULE_572_INSERT_HTML						= 572 ;
	public static final int RULE_573_LICENSE_INFO						= 573 ;
	public static final int RULE_574_SUBSCRIPTION						= 574 ;
	public static final int RULE_575_CONTENTS_BOOKMARK					= 575 ;
	
	/**
	 * Codes 576 and 577 share BILLINGKEY names with the result codes 1523 to 1526. Those result
	 * codes run in generate-success, generate-failure, process-success, process-failure order.
	 */
	public static final int RULE_576_GENERATE_BILLINGKEY				= 576 ;
	public static final int RULE_577_PROCESS_BILLINGKEY					= 577 ;
	public static final int RULE_578_URL								= 578 ;
	public static final int RULE_579_DISPLAY_NOTICDE					= 579 ;
	
	/**
	 * RULE_580_SHARE = 580 and RULE_1307_SHARE = 1307 are separate codes.
	 */
	public static final int RULE_580_SHARE								= 580 ;
	public static final int RULE_581_SHARE_INFO							= 581 ;
	
	/**
	 * RULE_582_EXPAND and RULE_583_CONRACT are adjacent, so 583 - 582 = 1 separates the two
	 * states.
	 */
	public static final int RULE_582_EXPAND								= 582 ;
	public static final int RULE_583_CONRACT							= 583 ;
	
	/**
	 * RULE_584_BUTTON = 584 is the last value before 700. No field takes any value from 585 to
	 * 699.
	 */
	public static final int RULE_584_BUTTON								= 584 ;
	
	/**
	 * Codes 700 onward begin after the blank line that follows 584. The next run continues without
	 * a break up to 763.
	 */
	public static final int RULE_700_HIDE_ARCHIVE						= 700 ;
	public static final int RULE_701_RESUBMIT_PROPERTIES 				= 701 ;
	public static final int RULE_702_ACTIVATE_APPROVAL 					= 702 ;
	/**
	 * RULE_703_APPROVE = 703 and RULE_1326_APPROVE = 1326 are separate codes, and so are
	 * RULE_728_APPROVAL = 728 and RULE_1305_APPROVAL = 1305.
	 */
	public static final int RULE_703_APPROVE 							= 703 ;
	public static final int RULE_704_ARCHIVE 							= 704 ;
	public static final int RULE_705_CHANGE_INDEX 						= 705 ;
	public static final int RULE_706_PROCEED 							= 706 ;
	public static final int RULE_707_APPROVAL_PROCESS 					= 707 ;
	public static final int RULE_708_ATTACH_DOC 						= 708 ;
	public static final int RULE_709_CHANGE_DB_INFO 					= 709 ;
	public static final int RULE_710_RECEIVED_VALUE 					= 710 ;
	public static final int RULE_711_BATCH_APPROVAL 					= 711 ;
	public static final int RULE_712_SENDER_NAME 						= 712 ;
	public static final int RULE_713_FULL_NAME 							= 713 ;
	public static final int RULE_714_STAMP_CODE 						= 714 ;
	public static final int RULE_715_STAMP_PROPERTIES 					= 715 ;
	public static final int RULE_716_CREATE_ATTACHMENT_A 				= 716 ;
	public static final int RULE_717_SEND_MESSAGE 						= 717 ;
	public static final int RULE_718_SET_RECEIPIENT 					= 718 ;
	public static final int RULE_719_RECEIPIENT_INFO 					= 719 ;
	public static final int RULE_720_APPLY_PROPERTIES 					= 720 ;
	public static final int RULE_721_START_VALUE 						= 721 ;
	public static final int RULE_722_END_VALUE 							= 722 ;
	public static final int RULE_723_DOC_INFO 							= 723 ;
	public static final int RULE_724_FILE_PATH 							= 724 ;
	public static final int RULE_725_ATTACH_OBJECT 						= 725 ;
	public static final int RULE_726_SAVE_DOC 							= 726 ;
	public static final int RULE_727_ATTACH_FILE 						= 727 ;
	public static final int RULE_728_APPROVAL 							= 728 ;
	/**
	 * RULE_729_RETRACT and RULE_730_RETURN are adjacent, while RULE_1309_RETURN and
	 * RULE_1310_RETRACT place the same two names in the opposite order.
	 */
	public static final int RULE_729_RETRACT 							= 729 ;
	public static final int RULE_730_RETURN 							= 730 ;
	public static final int RULE_731_HOLD 								= 731 ;
	public static final int RULE_732_SENDFUNCTION 						= 732 ;
	public static final int RULE_733_RECEIVEFUNCTION 					= 733 ;
	public static final int RULE_734_SAVE_TEMPORARY 					= 734 ;
	public static final int RULE_735_DISABLE_MOVE 						= 735 ;
	public static final int RULE_736_PRINT_DOC 							= 736 ;
	public static final int RULE_737_CHANGE_SECOND_DEPTA 				= 737 ;
	public static final int RULE_738_PRINT_HEADER 						= 738 ;
	public static final int RULE_739_HIDE_DOC_MENU 						= 739 ;
	/**
	 * Codes 740 and 741, 748 and 749, and 750 and 751 each pair a START_ name with the matching
	 * END_ name one value higher. The rule value + 1 gives the closer for each of these three
	 * openers.
	 */
	public static final int RULE_740_START_ELEMENT 						= 740 ;
	public static final int RULE_741_END_ELEMENT 						= 741 ;
	public static final int RULE_742_ADD_CHAR_PROPERTIES 				= 742 ;
	public static final int RULE_743_ADD_ELEMENT 						= 743 ;
	public static final int RULE_744_CLOSE_XML 							= 744 ;
	public static final int RULE_745_CHAR_UNPARSER 						= 745 ;
	public static final int RULE_746_COMMENT 							= 746 ;
	public static final int RULE_747_DOCUMENT_TYPE 						= 747 ;
	public static final int RULE_748_START_PROPERTIES 					= 748 ;
	public static final int RULE_749_END_PROPERTIES 					= 749 ;
	public static final int RULE_750_START_DOCUMENT 					= 750 ;
	public static final int RULE_751_END_DOCUMENT 						= 751 ;
	public static final int RULE_752_VALID_NAME 						= 752 ;
	public static final int RULE_753_PROCESSING_INDICATO 				= 753 ;
	public static final int RULE_754_ADD_CHARACTOR 						= 754 ;
	public static final int RULE_755_SPACE 								= 755 ;
	public static final int RULE_756_REFER_ENTITY 						= 756 ;
	/**
	 * RULE_757_ESIGNATURE = 757, RULE_789_ESIGN = 789 and RULE_149_MULTIPLE_E_SIGNATURE = 149 are
	 * three different codes with similar names.
	 */
	public static final int RULE_757_ESIGNATURE 						= 757 ;
	public static final int RULE_758_COPY 								= 758 ;
	public static final int RULE_759_COLOR_THEME 						= 759 ;
	public static final int RULE_760_CHECK_DUPLICATES 					= 760 ;
	public static final int RULE_761_ADD_DOC 							= 761 ;
	public static final int RULE_762_FILE_DOC_PATH 						= 762 ;
	/**
	 * RULE_763_COMPLETE_QUERY = 763 and RULE_772_COMPLETE_QUERY = 772 share an identical suffix.
	 * Only the number separates them.
	 */
	public static final int RULE_763_COMPLETE_QUERY 					= 763 ;
	
	/**
	 * After 763 the next value is 767. No field takes 764, 765 or 766.
	 */
	public static final int RULE_767_ALIGN_TITLE 						= 767 ;
	public static final int RULE_768_INPUT_UPPERCASE 					= 768 ;
	public static final int RULE_769_INPUT_LOWERCASE 					= 769 ;
	public static final int RULE_770_RELATION_INFO 						= 770 ;
	public static final int RULE_771_CALLFUNCTION 						= 771 ;
	
	public static final int RULE_772_COMPLETE_QUERY 					= 772 ;
	
	/**
	 * Codes 773 to 781 run without a gap, all with CELL or COLUMN names. A range test from 773 to
	 * 781 covers exactly these nine.
	 */
	public static final int RULE_773_SELECT_CELL						= 773;
	public static final int RULE_774_SELECT_ALL_CELLS					= 774;
	public static final int RULE_775_CANCEL_SELECT_CELL					= 775;
	public static final int RULE_776_SELECT_COLUMN						= 776;
	public static final int RULE_777_MERGE_CELLS						= 777;
	public static final int RULE_778_SPLIT_CELL							= 778;
	public static final int RULE_779_CELL_WIDTH							= 779;
	public static final int RULE_780_CELL_HEIGHT						= 780;
	public static final int RULE_781_CELL_TITLE							= 781;
	
	public static final int RULE_782_LINK_SYSTEM 						= 782 ;
	public static final int RULE_783_LINK_DOC_MANAGER 					= 783 ;
	
	public static final int RULE_784_LINK_KEY_VALUE 					= 784 ;
	public static final int RULE_785_TAG_VALUE 							= 785 ;
	public static final int RULE_786_BOARD_REPLY_VALUE 					= 786 ;
	public static final int RULE_787_IMPORT_XML 						= 787 ;
	public static final int RULE_788_EXPORT_XML 						= 788 ;
	/**
	 * RULE_789_ESIGN = 789 ends the run that starts at 784, and a blank line separates it from
	 * 790.
	 */
	public static final int RULE_789_ESIGN 								= 789 ;
	
	/**
	 * Codes 790, 791, 792, 794 and 795 carry TAX_INVOICE names, but RULE_793_COOKIE_INFO = 793
	 * sits among them. A range test from 790 to 795 would also match 793.
	 */
	public static final int RULE_790_SEND_TAX_INVOICE 					= 790 ;
	public static final int RULE_791_REQUEST_TAX_INVOICE 				= 791 ;
	public static final int RULE_792_TAX_INVOICE_RESULTS 				= 792 ;
	public static final int RULE_793_COOKIE_INFO 						= 793 ;
	public static final int RULE_794_RECEIVE_TAX_INVOICE 				= 794 ;
	public static final int RULE_795_APPROVE_TAX_INVOICE 				= 795 ;
	public static final int RULE_796_NO_VALID_DATA 						= 796 ;
	public static final int RULE_797_SEARCH_CONTACTS 					= 797 ;
	
	public static final int RULE_798_EDIT_CONTACTS		 				= 798 ;
	public static final int RULE_799_ADD_CONTACTS		 				= 799 ;
	public static final int RULE_800_REQUEST_WEB_SERVICE 				= 800 ;
	public static final int RULE_801_CREATE_JSON_OBJECT 				= 801 ;
	public static final int RULE_802_EXTERNAL_SERVICE 					= 802 ;
	/**
	 * RULE_803_NOTIFICATION = 803 and RULE_146_NOTIFICATION = 146 share a suffix.
	 * RULE_844_TOP_NOTIFICATION = 844 is a third, separate code.
	 */
	public static final int RULE_803_NOTIFICATION 						= 803 ;
	public static final int RULE_804_FILE_SIZE 							= 804 ;
	public static final int RULE_805_SPOSA_SERVICE 						= 805 ;
	public static final int RULE_806_DISPLAY_STYLE 						= 806 ;
	public static final int RULE_807_CENTER_COORDINATES 				= 807 ;
	public static final int RULE_808_DISPLAY_LOCATION	 				= 808 ;
	public static final int RULE_809_DISPLAY_LOCATION_IN				= 809 ;
	public static final int RULE_810_MAP_COORDINATES 					= 810 ;
	public static final int RULE_811_CANCEL_PAYMENT						= 811;
	public static final int RULE_812_CONTROL_DEVICE 					= 812 ;
	public static final int RULE_813_UPDATE_DATA 						= 813 ;
	public static final int RULE_814_REQUEST_PG_PAYMENT 				= 814 ;
	public static final int RULE_815_FILL_BLANK 						= 815 ;
	public static final int RULE_816_EDIT_MODE 							= 816 ;
	public static final int RULE_817_STANDARD_AUTHENTICATION 			= 817 ;
	public static final int RULE_818_SEND_SMS 							= 818 ;
	public static final int RULE_819_SEND_KAKAO_MESSAGE 				= 819 ;
	public static final int RULE_820_CURSOR_DISPLAY 					= 820 ;
	public static final int RULE_821_OPEN_AUTHENTICATION 				= 821 ;
	public static final int RULE_822_DYNAMIC_FUNCTION 					= 822 ;
	public static final int RULE_823_VIEW_MAP 							= 823 ;
	/**
	 * RULE_824_LATITUDE and RULE_825_LONGITUDE are adjacent. RULE_1374_LATITUDE and
	 * RULE_1375_LONGITUDE repeat the pair 550 higher.
	 */
	public static final int RULE_824_LATITUDE 							= 824 ;
	public static final int RULE_825_LONGITUDE 							= 825 ;
	public static final int RULE_826_DISPLAY_PATH 						= 826 ;
	public static final int RULE_827_DISPLAY_PATH_INFO 					= 827 ;
	public static final int RULE_828_DIVIDE_CHAR 						= 828 ;
	public static final int RULE_829_SEARCH_ROUTE 						= 829 ;
	public static final int RULE_830_GET_TEMPLATE_INFO 					= 830 ;
	public static final int RULE_831_GENERAL_INFO 						= 831 ;
	public static final int RULE_832_GO_TO_MARKET 						= 832 ;
	public static final int RULE_833_JAVA_SCRIPT 						= 833 ;
	/**
	 * After 833 the next value is 835; no field takes 834.
	 */
	public static final int RULE_835_ESCAPE_STATUS 						= 835;
	public static final int RULE_836_SERVER_CONNECT 					= 836 ;
	public static final int RULE_837_CHECK_NETWORK 						= 837 ;
	public static final int RULE_838_MOVE_CALENDER 						= 838 ;
	public static final int RULE_839_ADD_SCHEDULE 						= 839 ;
	public static final int RULE_840_DELETE_SCHEDULE 					= 840 ;
	public static final int RULE_841_DRAG_AND_DROP 						= 841 ;
	public static final int RULE_842_FOLDER_PERMISSION 					= 842 ;
	public static final int RULE_843_KEEP_SCREEN_ON 					= 843 ;
	public static final int RULE_844_TOP_NOTIFICATION 					= 844 ;
	/**
	 * RULE_845_SERVICE_START and RULE_846_SERVICE_STOP match the names RULE_1534_SERVICE_START and
	 * RULE_1535_SERVICE_STOP, which are 689 higher.
	 */
	public static final int RULE_845_SERVICE_START 						= 845 ;
	public static final int RULE_846_SERVICE_STOP 						= 846 ;
	public static final int RULE_847_PUBLIC_TIME_EVENT					= 847 ;
	public static final int RULE_848_DISPLAYED_VALUE					= 848 ;
	public static final int RULE_849_SENDER_ID							= 849 ;
	public static final int RULE_850_RECIEVER_ID 						= 850 ;
	public static final int RULE_851_INPUT_METHOD						= 851;	
	public static final int RULE_852_SIGN_UP_FIREBASE					= 852;
	/**
	 * RULE_853_EXISTS_CHATTING_ROOM = 853 and RULE_1537_EXISTS_CHATTING_ROOM = 1537 share a
	 * suffix. RULE_854_MAKE_CHATTING_ROOM relates by name to 1538 and 1539.
	 */
	public static final int RULE_853_EXISTS_CHATTING_ROOM				= 853;
	public static final int RULE_854_MAKE_CHATTING_ROOM					= 854;
	public static final int RULE_855_ACCESS_IMAGE_PATH					= 855;	
	public static final int RULE_856_STATUS_BAR_COLOR					= 856;	
	public static final int RULE_857_SELECTED_IMAGE_PATH				= 857;	
	
	public static final int RULE_858_LEGAL_DONG							= 858;	
	public static final int RULE_859_ADMINISTRATIVE_DONG				= 859;	
	public static final int RULE_860_JI_BUN_ADDRESS						= 860;	
	public static final int RULE_861_ROAD_NAME_ADDRESS					= 861;	
	public static final int RULE_862_POSTAL_CODE						= 862;	
	public static final int RULE_863_START_STATUS						= 863;	
	public static final int RULE_864_DISPLAY_POPUP						= 864;	
	public static final int RULE_865_TERMINATE_APP						= 865;	
	public static final int RULE_866_PREVENT_CAPTURE					= 866;	
	public static final int RULE_867_DELETE_TOKEN						= 867;	
	/**
	 * After 867 the next value is 869. No field takes 868.
	 */
	public static final int RULE_869_BATTERY_MODE						= 869;	
	public static final int RULE_870_PASS_AUTH							= 870;	
	public static final int RULE_871_FIREBASE_EDIT_MEMBER				= 871;	
	public static final int RULE_872_FIREBASE_SEND_MSG					= 872;	
	public static final int RULE_873_MOVE_CHATTING_ROOM				= 873;	
	public static final int RULE_874_FREE_DEVICE_SIZE					= 874;	
	public static final int RULE_875_FIREBASE_MSG_CNT					= 875;	
	public static final int RULE_876_GPS									= 876;	
	/**
	 * Between 876 and 884 only 879, 881 and 882 are declared. No field takes 877, 878, 880 or 883.
	 */
	public static final int RULE_879_INAPP_BILLING_CHECK 				= 879;
	public static final int RULE_881_FIREBASE_DELETE_USER				= 881;	
	public static final int RULE_882_FIREBASE_DELETE_CHATROOM			= 882;	
	/**
	 * RULE_884_REGULAR_EXPRESSION = 884 is the highest value below 1000 in this class.
	 */
	public static final int RULE_884_REGULAR_EXPRESSION					= 884;	

	
	
	/**
	 * The 2001-to-2034 band is declared before the 1000 band, so source order does not follow
	 * numeric order. Anything that relies on declaration order, such as reflection over the
	 * fields, will see 2001 before 1000.
	 */
	public static final int RULE_2001_GET_SPEECH_ENGINE 	= 2001 ;
	public static final int RULE_2002_GET_VOICE 			= 2002 ;
	/**
	 * RULE_2003_STARTED_SPEECH_RECOGNITION = 2003 and RULE_1500_STARTEDSPEECH_RECOGNITION = 1500
	 * differ in both name and value. RULE_2023_COMPLETED_SPEECH_SYNTHESIS = 2023 and
	 * RULE_1505_COMPLETED_SPEECH_SYNTHESIS = 1505 share an identical suffix.
	 */
	public static final int RULE_2003_STARTED_SPEECH_RECOGNITION 			= 2003 ;
	public static final int RULE_2004_COMPLETED_SPEECH_RECOGNITION 			= 2004 ;
	public static final int RULE_2005_PROCESS_SPEECH_RECOGNITION 			= 2005 ;
	public static final int RULE_2006_TRANSLATION_CONFIGURATION 			= 2006 ;
	public static final int RULE_2007_PROCESS_TRANSLATION 			= 2007 ;
	public static final int RULE_2008_DELETE_RECOGNITION_DATA 	= 2008 ;
	public static final int RULE_2009_SPEECH_OUTPUT 			= 2009 ;
	public static final int RULE_2010_RESET_SPEECH_OUTPUT 			= 2010 ;
	public static final int RULE_2011_RESETSENSOR 				= 2011 ;
	public static final int RULE_2012_VIBRATION 				= 2012 ;
	public static final int RULE_2013_OUTPUTNOTIFICATION 			= 2013 ;
	public static final int RULE_2014_SEND_NFC 				= 2014 ;
	public static final int RULE_2015_SEND_BEAM 				= 2015 ;
	public static final int RULE_2016_RECEIVE_BEAM 				= 2016 ;
	public static final int RULE_2017_BLUETOOTH_PAIRING 				= 2017 ;
	public static final int RULE_2018_BLUETOOTH_SERVER 				= 2018 ;
	public static final int RULE_2019_PROCESS_SPEECH_TRANSLATION 				= 2019 ;
	public static final int RULE_2020_EXECUTE_SPEECH_RECOGNITION 				= 2020 ;
	public static final int RULE_2021_EXECUTE_TRANSLATION 				= 2021 ;
	public static final int RULE_2022_EXECUTE_SPEECH_SYNTHESIS 				= 2022 ;
	public static final int RULE_2023_COMPLETED_SPEECH_SYNTHESIS 				= 2023 ;
	public static final int RULE_2024_SETTING 				= 2024 ;
	public static final int RULE_2025_CONNECTED_BLUETOOTH 				= 2025 ;
	/**
	 * RULE_2026_DISCONNECT = 2026 and RULE_84_GLOBAL_DISCONNECT_SERVER = 84 are unrelated values.
	 */
	public static final int RULE_2026_DISCONNECT 				= 2026 ;
	public static final int RULE_2027_SEND_BLUETOOTH 				= 2027 ;
	public static final int RULE_2028_RECIEVE_NOTICE 				= 2028 ;
	
	/**
	 * After 2028 the next value is 2030. No field takes 2029.
	 */
	public static final int RULE_2030_CONNECTED_SERIALNETWORK 				= 2030 ;
	public static final int RULE_2031_END_SERIALNETWORK 				= 2031 ;
	public static final int RULE_2032_SEND_SERIALNETWORK 				= 2032 ;
	
	public static final int RULE_2033_EXECUTE_VIDEO_RECOGNITION 				= 2033 ;
	public static final int RULE_2034_Q_AND_A 				= 2034 ;
	
	/**
	 * The 1000 band runs from 1000 to 1247, with 1043 as its only skipped value. It comes after
	 * the 2000 band in the source.
	 */
	public static final int RULE_1000_FORM 					= 1000;
	public static final int RULE_1001_DATA 					= 1001;
	public static final int RULE_1002_DLL 					= 1002;				
	public static final int RULE_1003_TRANSACTION 			= 1003;
	public static final int RULE_1004_IMAGE 				= 1004;
	public static final int RULE_1005_SERVER_SCRIPT 		= 1005;
	public static final int RULE_1006_WORKING_LOGIC 		= 1006;
	public static final int RULE_1007_COM 					= 1007;
	public static final int RULE_1008_OCX 					= 1008;
	public static final int RULE_1009_FILE 					= 1009;
	public static final int RULE_1010_READ 					= 1010;
	public static final int RULE_1011_WRITE 				= 1011;
	public static final int RULE_1012_ERROR 				= 1012;
	/**
	 * Codes 1013 to 1016 form one run and 1017 to 1020 another, and codes 1021 to 1026 continue
	 * the answer-like names. Adding or removing a value inside 1013 to 1026 would shift any range
	 * test over them.
	 */
	public static final int RULE_1013_OK 					= 1013;
	public static final int RULE_1014_OKCANCEL 				= 1014;
	public static final int RULE_1015_STOPRETRYIGNORE 		= 1015;
	public static final int RULE_1016_YESNO 				= 1016;
	public static final int RULE_1017_QUESTION 				= 1017;
	public static final int RULE_1018_EXCLAMATION 			= 1018;
	public static final int RULE_1019_INFORMATION 			= 1019;
	public static final int RULE_1020_STOP 					= 1020;
	public static final int RULE_1021_CANCEL 				= 1021;
	public static final int RULE_1022_RETRY 				= 1022;
	public static final int RULE_1023_YES 					= 1023;
	public static final int RULE_1024_NO 					= 1024;
	public static final int RULE_1025_PAUSE 				= 1025;
	public static final int RULE_1026_IGNORE 				= 1026;
	/**
	 * RULE_1027_ENCRYPT and RULE_1028_DECRYPT are adjacent, so value - 1027 gives 0 for encrypt
	 * and 1 for decrypt.
	 */
	public static final int RULE_1027_ENCRYPT 				= 1027;
	public static final int RULE_1028_DECRYPT 				= 1028;
	/**
	 * Codes 1030 to 1038 run from year down to milliseconds, so a smaller offset from 1030 means a
	 * coarser unit. For example, 1035 (HOUR) minus 1030 gives 5, and 1037 (SEC) gives 7.
	 */
	public static final int RULE_1029_DATETIME 				= 1029;
	public static final int RULE_1030_YEAR 					= 1030;
	public static final int RULE_1031_MONTH 				= 1031;
	public static final int RULE_1032_DATE 					= 1032;
	public static final int RULE_1033_DAY 					= 1033;
	public static final int RULE_1034_TIME 					= 1034;
	public static final int RULE_1035_HOUR 					= 1035;
	public static final int RULE_1036_MIN 					= 1036;
	public static final int RULE_1037_SEC 					= 1037;
	public static final int RULE_1038_MILI_SEC 				= 1038;
	public static final int RULE_1039_PERIOD 				= 1039;
	public static final int RULE_1040_INTERVAL 				= 1040;
	public static final int RULE_1041_FULL_TIME 			= 1041;
	public static final int RULE_1042_FULL_INTERVAL 		= 1042;
	/**
	 * After 1042 the next value is 1044. No field takes 1043.
	 */
	public static final int RULE_1044_PREVIEW 				= 1044;
	public static final int RULE_1045_SEND_FAX 				= 1045;
	public static final int RULE_1046_SAVE_TIF 				= 1046;
	public static final int RULE_1047_DHTML 				= 1047;
	public static final int RULE_1048_ARROW 				= 1048;
	public static final int RULE_1049_HOURGLASS 			= 1049;
	public static final int RULE_1050_PROCESSING 			= 1050;
	public static final int RULE_1051_START 				= 1051;
	public static final int RULE_1052_ALL 					= 1052;
	public static final int RULE_1053_REPORT 				= 1053;
	public static final int RULE_1054_PATH 					= 1054;
	public static final int RULE_1055_LIST 					= 1055;
	public static final int RULE_1056_COMPANY_CODE 			= 1056;
	public static final int RULE_1057_COMPANY_NAME 			= 1057;
	public static final int RULE_1058_ID 					= 1058;
	public static final int RULE_1059_USER_NAME 			= 1059;
	public static final int RULE_1060_PASSWORD 				= 1060;
	public static final int RULE_1061_DEPARTMENT_CODE 		= 1061;
	public static final int RULE_1062_DEPARTMENT_NAME 		= 1062;
	public static final int RULE_1063_OWNER 				= 1063;
	/**
	 * Codes 1074 to 1079 all carry database product or driver names. RULE_1064_DB_TYPE = 1064 sits
	 * ten values below them.
	 */
	public static final int RULE_1064_DB_TYPE 				= 1064;
	public static final int RULE_1065_DB_NAME 				= 1065;
	public static final int RULE_1066_SERVER_NAME 			= 1066;
	public static final int RULE_1067_DSN 					= 1067;
	public static final int RULE_1068_ACCESS_LEVEL 			= 1068;
	public static final int RULE_1069_DOC_LEVEL 			= 1069;
	public static final int RULE_1070_ENCRYPTION_KEY 		= 1070;
	public static final int RULE_1071_WARNING 				= 1071;
	public static final int RULE_1072_CREATE 				= 1072;
	public static final int RULE_1073_CALL 					= 1073;
	public static final int RULE_1074_SQL 					= 1074;
	public static final int RULE_1075_ORACLE 				= 1075;
	public static final int RULE_1076_INFORMIX 				= 1076;
	public static final int RULE_1077_SYBASE 				= 1077;
	public static final int RULE_1078_DB2 					= 1078;
	public static final int RULE_1079_ODBC 					= 1079;
	public static final int RULE_1080_INT 					= 1080;
	public static final int RULE_1081_FLOAT 				= 1081;
	public static final int RULE_1082_CHAR 					= 1082;
	public static final int RULE_1083_ARRAY 				= 1083;
	public static final int RULE_1084_SERVER 				= 1084;
	public static final int RULE_1085_OBJECT 				= 1085;
	/**
	 * Codes 1086, 1087 and 1088 run off, up, down. Value - 1086 gives 0, 1 or 2 in that order.
	 */
	public static final int RULE_1086_ROUND_OFF 			= 1086;
	public static final int RULE_1087_ROUND_UP 				= 1087;
	public static final int RULE_1088_ROUND_DOWN 			= 1088;
	public static final int RULE_1089_LEFT 					= 1089;
	public static final int RULE_1090_RIGHT 				= 1090;
	public static final int RULE_1091_RETURN_VALUE 			= 1091;
	public static final int RULE_1092_OBJECT_ARRAY 			= 1092;
	public static final int RULE_1093_STRING_ARRAY 			= 1093;
	public static final int RULE_1094_VARIABLE 				= 1094;
	public static final int RULE_1095_TOP 					= 1095;
	public static final int RULE_1096_BOTTOM 				= 1096;
	public static final int RULE_1097_FIXED 				= 1097;
	public static final int RULE_1098_FIT 					= 1098;
	public static final int RULE_1099_TILE 					= 1099;
	public static final int RULE_1100_CENTER 				= 1100;
	public static final int RULE_1101_SET 					= 1101;
	public static final int RULE_1102_CANCEL 				= 1102;
	public static final int RULE_1103_TABLE 				= 1103;
	public static final int RULE_1104_CONDITION 			= 1104;
	public static final int RULE_1105_GROUP_BY 				= 1105;
	public static final int RULE_1106_ORDER_BY 				= 1106;
	public static final int RULE_1107_COMPOUND_QUERY 		= 1107;
	public static final int RULE_1108_FIELD 				= 1108;
	public static final int RULE_1109_INPUT_VARIABLE 		= 1109;
	/**
	 * Codes 1110 to 1118 list the nine positions row by row, so (value - 1110) / 3 gives the row
	 * and (value - 1110) % 3 gives the column. For example, 1114 MIDDLE_CENTER gives 4, which is
	 * row 1 and column 1, and 1118 BOTTOM_RIGHT gives 8, which is row 2 and column 2.
	 */
	public static final int RULE_1110_TOP_LEFT 				= 1110;
	public static final int RULE_1111_TOP_CENTER 			= 1111;
	public static final int RULE_1112_TOP_RIGHT 			= 1112;
	public static final int RULE_1113_MIDDLE_LEFT 			= 1113;
	public static final int RULE_1114_MIDDLE_CENTER 		= 1114;
	public static final int RULE_1115_MIDDLE_RIGHT 			= 1115;
	public static final int RULE_1116_BOTTOM_LEFT 			= 1116;
	public static final int RULE_1117_BOTTOM_CENTER 		= 1117;
	public static final int RULE_1118_BOTTOM_RIGHT 			= 1118;
	/**
	 * Codes 1119 to 1122 run no flip, vertical, horizontal, both. Read as two bits from value -
	 * 1119, the low bit is vertical and the high bit is horizontal: 1122 gives 3, both bits set.
	 */
	public static final int RULE_1119_NO_FLIP 				= 1119;
	public static final int RULE_1120_FLIP_VERTICAL 		= 1120;
	public static final int RULE_1121_FLIP_HORIZONTAL 		= 1121;
	public static final int RULE_1122_FLIP_VERTICAL_HORIZONTAL 		= 1122;
	public static final int RULE_1123_FLAT 					= 1123;
	public static final int RULE_1124_POP_UP 				= 1124;
	public static final int RULE_1125_BASIC 				= 1125;
	public static final int RULE_1126_SYSTEM 				= 1126;
	public static final int RULE_1127_SIZE 					= 1127;
	public static final int RULE_1128_BOLD 					= 1128;
	public static final int RULE_1129_ITALIC 				= 1129;
	public static final int RULE_1130_UNDERLINE 			= 1130;
	public static final int RULE_1131_STRIKE_THROUGH 		= 1131;
	public static final int RULE_1132_FONT 					= 1132;
	public static final int RULE_1133_COLOR 				= 1133;
	public static final int RULE_1134_SAVE 					= 1134;
	public static final int RULE_1135_REGISTER 				= 1135;
	public static final int RULE_1136_EDIT 					= 1136;
	/**
	 * Codes 1137 to 1140 step by 90 degrees, so (value - 1137) * 90 gives the angle. For example,
	 * 1139 gives 2 * 90 = 180, matching RULE_1139_180_DEGREES.
	 */
	public static final int RULE_1137_NO_ROTATE 			= 1137;
	public static final int RULE_1138_90_DEGREES 			= 1138;
	public static final int RULE_1139_180_DEGREES 			= 1139;
	public static final int RULE_1140_270_DEGREES 			= 1140;
	public static final int RULE_1141_TEXT 					= 1141;
	public static final int RULE_1142_DOUBLE 				= 1142;
	/**
	 * Codes 1143 to 1145 run left, center, right. The separate 1187 and 1188 pair covers top and
	 * bottom with no middle value between them.
	 */
	public static final int RULE_1143_ALIGN_LEFT 			= 1143;
	public static final int RULE_1144_ALIGN_CENTER 			= 1144;
	public static final int RULE_1145_ALIGN_RIGHT 			= 1145;
	public static final int RULE_1146_NONE 					= 1146;
	public static final int RULE_1147_AREA 					= 1147;
	public static final int RULE_1148_ENGRAVED 				= 1148;
	public static final int RULE_1149_FUNCTION_NAME 		= 1149;
	public static final int RULE_1150_EXECUTION_MODEL 		= 1150;
	public static final int RULE_1151_VARIABLE 				= 1151;
	public static final int RULE_1152_DELETE 				= 1152;
	public static final int RULE_1153_CURRENT 				= 1153;
	public static final int RULE_1154_BACK 					= 1154;
	public static final int RULE_1155_NEXT 					= 1155;
	public static final int RULE_1156_USER_DEFINED 			= 1156;
	public static final int RULE_1157_DECIMAL_PLACE 		= 1157;
	public static final int RULE_1158_CHECK_VALUE 			= 1158;
	public static final int RULE_1159_DATE_TYPE 			= 1159;
	public static final int RULE_1160_SELECT 				= 1160;
	public static final int RULE_1161_CHECK 				= 1161;
	public static final int RULE_1162_MULTI_SELECT 			= 1162;
	public static final int RULE_1163_REFERENCE 			= 1163;
	public static final int RULE_1164_ADD 					= 1164;
	public static final int RULE_1165_ANNO_DOMINI 			= 1165;
	public static final int RULE_1166_DAN_GI 				= 1166;
	public static final int RULE_1167_FROM 					= 1167;
	public static final int RULE_1168_TILDE 				= 1168;
	public static final int RULE_1169_DATABASE 				= 1169;
	public static final int RULE_1170_INTERNAL_MEMORY 		= 1170;
	public static final int RULE_1171_SIMPLE 				= 1171;
	public static final int RULE_1172_STANDARD 				= 1172;
	public static final int RULE_1173_LIST 					= 1173;
	public static final int RULE_1174_EXCLUDE_POP_UP 		= 1174;
	public static final int RULE_1175_ONLY_POP_UP 			= 1175;
	public static final int RULE_1176_TREE_FIELD 			= 1176;
	public static final int RULE_1177_PARENT_KEY 			= 1177;
	public static final int RULE_1178_CHILD_KEY 			= 1178;
	public static final int RULE_1179_DATA_STRUCTURE 		= 1179;
	public static final int RULE_1180_INDEPENDENT 			= 1180;
	public static final int RULE_1181_PARENT_CHILD 			= 1181;
	/**
	 * Codes 1182 to 1186 hold five line styles in one unbroken run. Any table indexed by value -
	 * 1182 needs five slots, 0 to 4.
	 */
	public static final int RULE_1182_SOLID 				= 1182;
	public static final int RULE_1183_DASH 					= 1183;
	public static final int RULE_1184_DOT 					= 1184;
	public static final int RULE_1185_DASH_DOT 				= 1185;
	public static final int RULE_1186_DASH_DOT_DOT 			= 1186;
	public static final int RULE_1187_ALIGN_TOP 			= 1187;
	public static final int RULE_1188_ALIGN_BOTTOM 			= 1188;
	public static final int RULE_1189_PRIORITY 				= 1189;
	/**
	 * RULE_1190_SCAN precedes the three selection modes at 1191 to 1193, which run none, all,
	 * part.
	 */
	public static final int RULE_1190_SCAN 					= 1190;
	public static final int RULE_1191_SELECT_NONE 			= 1191;
	public static final int RULE_1192_SELECT_ALL 			= 1192;
	public static final int RULE_1193_SELECT_PART 			= 1193;
	public static final int RULE_1194_HORIZONTAL_ALIGN 		= 1194;
	public static final int RULE_1195_VERTICAL_ALIGN 		= 1195;
	public static final int RULE_1196_END 					= 1196;
	public static final int RULE_1197_REDUCE 				= 1197;
	public static final int RULE_1198_EXPAND 				= 1198;
	public static final int RULE_1199_AUTO 					= 1199;
	public static final int RULE_1200_SHOW 					= 1200;
	public static final int RULE_1201_DONT_SHOW 			= 1201;
	public static final int RULE_1202_DISPLAY 				= 1202;
	public static final int RULE_1203_HIDE 					= 1203;
	public static final int RULE_1204_ALL_CELLS 			= 1204;
	public static final int RULE_1205_MAIN_ROW 				= 1205;
	public static final int RULE_1206_OTHER_ROW 			= 1206;
	public static final int RULE_1207_CELL_BORDER 			= 1207;
	public static final int RULE_1208_TITLE 				= 1208;
	public static final int RULE_1209_HEADER 				= 1209;
	public static final int RULE_1210_COLUMN_FONT_COLOR 	= 1210;
	public static final int RULE_1211_COLUMN_FILL_COLOR 	= 1211;
	public static final int RULE_1212_INPUT_FIELD 			= 1212;
	public static final int RULE_1213_DATE_PICKER 			= 1213;
	/**
	 * Codes 1214 to 1221 hold eight chart shape names without a gap. Codes 1246 and 1247 name
	 * stacked forms separately, at the end of the band.
	 */
	public static final int RULE_1214_VERTICAL_BAR 			= 1214;
	public static final int RULE_1215_HORIZONTAL_BAR 		= 1215;
	public static final int RULE_1216_LINE 					= 1216;
	public static final int RULE_1217_BUBBLE 				= 1217;
	public static final int RULE_1218_PIE 					= 1218;
	public static final int RULE_1219_DOUGHNUT 				= 1219;
	public static final int RULE_1220_SCATTER 				= 1220;
	public static final int RULE_1221_CANDLESTICK 			= 1221;
	public static final int RULE_1222_DATA 					= 1222;
	/**
	 * Codes 1223 to 1227 are aggregate names (sum, frequency, average, max, min). RULE_1222_DATA
	 * directly precedes them and is the only other value in that run.
	 */
	public static final int RULE_1223_SUM 					= 1223;
	public static final int RULE_1224_FREQUENCY 			= 1224;
	public static final int RULE_1225_AVG 					= 1225;
	public static final int RULE_1226_MAX_VALUE 			= 1226;
	public static final int RULE_1227_MIN_VALUE 			= 1227;
	public static final int RULE_1228_X_AXIS 				= 1228;
	public static final int RULE_1229_Y_AXIS 				= 1229;
	/**
	 * RULE_1230_ASCENDING and RULE_1231_DSCENDING are adjacent, so value - 1230 gives 0 for
	 * ascending and 1 for descending.
	 */
	public static final int RULE_1230_ASCENDING 			= 1230;
	public static final int RULE_1231_DSCENDING 			= 1231;
	public static final int RULE_1232_CELL_RANGE 			= 1232;
	public static final int RULE_1233_ALL_TITLE 			= 1233;
	public static final int RULE_1234_CELL_UNIT 			= 1234;
	public static final int RULE_1235_ROW_UNIT 				= 1235;
	public static final int RULE_1236_COLUMN_UNIT 			= 1236;
	public static final int RULE_1237_READ_ONLY 			= 1237;
	public static final int RULE_1238_VERTICAL 				= 1238;
	public static final int RULE_1239_HORIZONTAL 			= 1239;
	public static final int RULE_1240_GRIDLINES 			= 1240;
	public static final int RULE_1241_NO_BORDER 			= 1241;
	public static final int RULE_1242_EXCLUDE_ALL_TITLE 	= 1242;
	public static final int RULE_1243_EXCLUDE_ROW_TITLE 	= 1243;
	public static final int RULE_1244_EXCLUDE_COLUMN_TITLE 	= 1244;
	/**
	 * RULE_1245_DELETE_ALL = 1245 and RULE_218_DELETE_ALL = 218 share a suffix but are separate
	 * codes.
	 */
	public static final int RULE_1245_DELETE_ALL 			= 1245;
	public static final int RULE_1246_STACKED 				= 1246;
	public static final int RULE_1247_STACKED_PERCENTAGE 	= 1247;
	
	/**
	 * The 1300 band starts here. No field takes any value from 1248 to 1299.
	 */
	public static final int RULE_1300_START_APPROVAL 	= 1300;
	public static final int RULE_1301_COMPLETE_APPROVAL = 1301;
	public static final int RULE_1302_DOC_TITLE         = 1302;
	public static final int RULE_1303_DOC_CODE          = 1303;
	public static final int RULE_1304_RECIPIENT         = 1304;
	public static final int RULE_1305_APPROVAL          = 1305;
	public static final int RULE_1306_SUBMIT            = 1306;	
	public static final int RULE_1307_SHARE             = 1307;
	public static final int RULE_1308_REDRAFT           = 1308;
	public static final int RULE_1309_RETURN            = 1309;
	public static final int RULE_1310_RETRACT           = 1310;
	public static final int RULE_1311_STAMP             = 1311;
	public static final int RULE_1312_BLUE_STAMP        = 1312;
	public static final int RULE_1313_SPECIAL_STAMP     = 1313;
	public static final int RULE_1314_SIGN              = 1314;
	public static final int RULE_1315_SKIP_STAMP        = 1315;
	public static final int RULE_1316_SKIP_SIGN         = 1316;
	public static final int RULE_1317_FORM_CODE         = 1317;
	public static final int RULE_1318_FORM_VERSION      = 1318;
	public static final int RULE_1319_ORIGINAL_SENTENCE = 1319;
	public static final int RULE_1320_APPLIED_SETENCE   = 1320;
	public static final int RULE_1321_READ_WRITE        = 1321;
	public static final int RULE_1322_OPEN        		= 1322;
	public static final int RULE_1323_CREATE_NEW        = 1323;
	public static final int RULE_1324_IP_ADRESS         = 1324;	
	public static final int RULE_1325_COMPUTER_NAME     = 1325;
	public static final int RULE_1326_APPROVE           = 1326;
	public static final int RULE_1327_INPUT             = 1327;
	public static final int RULE_1328_OUTPUT            = 1328;
	public static final int RULE_1329_INPUT_OUTPUT      = 1329;
	public static final int RULE_1330_CURSOR            = 1330;
	public static final int RULE_1331_RETENTION         = 1331;
	public static final int RULE_1332_DOC_TYPE          = 1332;
	public static final int RULE_1333_SECURITY_LEVEL    = 1333;
	public static final int RULE_1334_APPROVAL_TYPE     = 1334;
	public static final int RULE_1335_XML_FILE          = 1335;	
	public static final int RULE_1336_PRIORITY_APPROVAL = 1336;
	public static final int RULE_1337_IN_SEC            = 1337;
	public static final int RULE_1338_IN_FULL           = 1338;
	public static final int RULE_1339_SKIP              = 1339;
	public static final int RULE_1340_APPLY             = 1340;
	
	public static final int RULE_1341_PRE_PURCHASE      = 1341;
	
	public static final int RULE_1342_MAC_ADDRESS      = 1342;
	
	public static final int RULE_1343_SAVE_JPG         = 1343;
	public static final int RULE_1344_SAVE_PNG         = 1344;
	
	public static final int RULE_1345_PUSH             = 1345;
	
	
	/**
	 * Codes 1349 down to 1346 are declared in descending order. Each field's value still equals
	 * the number in its name, not its position in the source.
	 */
	public static final int RULE_1349_SWITCH_OFF       = 1349;
	public static final int RULE_1348_SWITCH_ON        = 1348;
	public static final int RULE_1347_BLUETOOTH        = 1347;
	public static final int RULE_1346_CERTIFICATION    = 1346;	
	
	public static final int RULE_1350_EDITING_CONDITION = 1350;
	public static final int RULE_1351_ON_SUCCESS        = 1351;
	public static final int RULE_1352_ON_FAILURE        = 1352;	
	public static final int RULE_1353_ON_LOGOUT         = 1353;
	public static final int RULE_1354_HOSTING           = 1354;
	public static final int RULE_1355_MARK_SCORE        = 1355;
	public static final int RULE_1356_ANSWER            = 1356;
	public static final int RULE_1357_SCORE             = 1357;	
	public static final int RULE_1358_UPDATE            = 1358;
	public static final int RULE_1359_SCHEDULE          = 1359;
	public static final int RULE_1360_CAMERA            = 1360;
	public static final int RULE_1361_GALLERY           = 1361;
	public static final int RULE_1362_HASH              = 1362;
	
	public static final int RULE_1363_RATE_FIT          = 1363;
	public static final int RULE_1364_SCROLL_FIT        = 1364;	
	public static final int RULE_1365_HORIZONTAL_FIT    = 1365;
	
	/**
	 * After 1365 the next value is 1367. No field takes 1366.
	 */
	public static final int RULE_1367_NON_SELECT        = 1367;
	
	public static final int RULE_1368_SIGNATURE         = 1368;
	public static final int RULE_1369_INTERNAL_SIGNATURE = 1369;	

	public static final int RULE_1370_STEP_SERVICE      = 1370;
	
	public static final int RULE_1371_GPS_SERVICE       = 1371;	
	public static final int RULE_1372_BLE_SERVICE       = 1372;
	
	public static final int RULE_1373_SERVICE_SCRIPT    = 1373;

	public static final int RULE_1374_LATITUDE          = 1374;
	public static final int RULE_1375_LONGITUDE         = 1375;
	public static final int RULE_1376_ADRESS            = 1376;
	
	/**
	 * Between 1376 and 1382 only 1379 is declared, so 1377, 1378, 1380 and 1381 have no field.
	 */
	public static final int RULE_1379_RADIUS            = 1379;
	
	public static final int RULE_1382_PERMISSION_GPS    = 1382;	

	/**
	 * After 1382 the next value is 1401. No field takes any value from 1383 to 1400, and
	 * RULE_1401_REFERENCE_DB_NUMBER = 1401 is separate from RULE_395_REFERENCE_DB_NUMBER = 395.
	 */
	public static final int RULE_1401_REFERENCE_DB_NUMBER = 1401;	
	public static final int RULE_1402_DIGIT             = 1402;
	public static final int RULE_1403_MAX_DIGIT         = 1403;
	public static final int RULE_1404_ROUNDING          = 1404;
	
	public static final int RULE_1405_WEB_LOGIN_INFO    = 1405;	
	
	public static final int RULE_1406_REFERENCE_ATOM    = 1406;	
	
	public static final int RULE_1407_NAME_VERIFICATION = 1407;
	public static final int RULE_1408_CREATE_RSS        = 1408;
	public static final int RULE_1409_SEND_TRACKBACK    = 1409;	
	public static final int RULE_1410_WEB_SESSION_INFO  = 1410;
	public static final int RULE_1411_SEND_MAIL         = 1411;
	
	public static final int RULE_1412_PERMIT_DOWNLOAD   = 1412;
	
	/**
	 * Codes 1500 to 1507 begin another band after 1412. Their names pair with the speech and
	 * translation action codes in the 2000 band, but the values are not offset by a fixed amount.
	 */
	public static final int RULE_1500_STARTEDSPEECH_RECOGNITION = 1500;
	public static final int RULE_1501_COMPLETEDSPEECHRECOGNITION = 1501;
	public static final int RULE_1502_STARTED_TRANSLATION = 1502;	
	public static final int RULE_1503_COMPLETED_TRANSLATION = 1503;
	public static final int RULE_1504_STARTED_SPEECH_SYNTHESIS = 1504;
	public static final int RULE_1505_COMPLETED_SPEECH_SYNTHESIS = 1505;
	public static final int RULE_1506_COMPLETED_VIDEO_RECOGNITION = 1506;
	public static final int RULE_1507_ENTERED_COMMAND = 1507;

	/**
	 * Only 1511, 1513, 1515 and 1516 are declared here. No field takes 1508 to 1510, 1512 or 1514.
	 */
	public static final int RULE_1511_RECEIVED = 1511;
	public static final int RULE_1513_SENT = 1513;
	public static final int RULE_1515_CONNECTED = 1515;
	public static final int RULE_1516_PLAYED = 1516;
	
	public static final int RULE_1517_PAYMENT_SUCCESSFUL = 1517;
	public static final int RULE_1518_PAYMENT_UNSUCCESSFUL = 1518;

	public static final int RULE_1519_ANIMATION_COMPLETED = 1519;	
	
	public static final int RULE_1520_ASSIGNMENT_COMPLETED = 1520;
	public static final int RULE_1521_ASSIGNMENT_EXECUTED = 1521;
	public static final int RULE_1522_LOADED = 1522;
	
	public static final int RULE_1523_GENERATE_BILLINGKEYSUCCESS = 1523;
	public static final int RULE_1524_GENERATE_BILLINGKEYFAILURE = 1524;
	public static final int RULE_1525_PROCESS_BILLINGKEYSUCCESS = 1525;
	public static final int RULE_1526_PROCESS_BILLINGKEYFAILURE = 1526;
	
	public static final int RULE_1527_PRESSMARKER = 1527;	
	
	public static final int RULE_1528_ADSUCCESS = 1528;	
	public static final int RULE_1529_ADFAILURE = 1529;
	
	public static final int RULE_1530_SELECTSCHEDULE = 1530;
	
	/**
	 * RULE_1531_OPEN_AUTHENTICATION_OK and RULE_1532_OPEN_AUTHENTICATION_FAIL are adjacent and
	 * share a name root with RULE_821_OPEN_AUTHENTICATION = 821.
	 */
	public static final int RULE_1531_OPEN_AUTHENTICATION_OK = 1531;	
	public static final int RULE_1532_OPEN_AUTHENTICATION_FAIL = 1532;	
	public static final int RULE_1533_CHANGE_PAGE = 1533;	
	
	/**
	 * Codes 1534 to 1536 repeat names from 845, 846 and 88 with different values. Matching on the
	 * shared words alone would confuse them.
	 */
	public static final int RULE_1534_SERVICE_START = 1534;	
	public static final int RULE_1535_SERVICE_STOP = 1535;	
	public static final int RULE_1536_SERVICE_STEP_DETECTION = 1536;	

	/**
	 * RULE_1538_SUCSESS_CHATTING_MAKE and RULE_1539_FAIL_CHATTING_MAKE are adjacent. Value - 1538
	 * gives 0 for success and 1 for failure.
	 */
	public static final int RULE_1537_EXISTS_CHATTING_ROOM = 1537;
	public static final int RULE_1538_SUCSESS_CHATTING_MAKE = 1538 ;
	public static final int RULE_1539_FAIL_CHATTING_MAKE = 1539 ;

	public static final int RULE_1540_DRAGGING = 1540;
	public static final int RULE_1541_ZOOM_IN_OUT_COMPLETE = 1541;
	public static final int RULE_1542_STOP_TIMER = 1542;
	public static final int RULE_1543_FORM_REQUEST_PERMISSION = 1543;
	public static final int RULE_1544_COMPLETE_VALIDATION = 1544;
	
	/**
	 * The 2500 band is declared last but sits above the 2000 band in value. Codes 2500 to 2510 run
	 * without a gap.
	 */
	public static final int RULE_2500_SINE = 2500;
	public static final int RULE_2501_COSINE = 2501;
	public static final int RULE_2502_TANGENT = 2502;
	public static final int RULE_2503_COMMON_LOG = 2503;
	public static final int RULE_2504_LOG = 2504;
	public static final int RULE_2505_SQUARE = 2505;
	public static final int RULE_2506_ARC_SINE = 2506;
	public static final int RULE_2507_ARC_COSINE = 2507;
	public static final int RULE_2508_ARC_TANGENT = 2508;
	public static final int RULE_2509_ABSOLUTE = 2509;
	/**
	 * After 2510 the next value is 2512. No field takes 2511.
	 */
	public static final int RULE_2510_AI_SERVICE = 2510;
	
	/**
	 * RULE_2512_PERMISSION_CHECK = 2512 is the largest value in this class. An array indexed
	 * directly by these codes would need length 2513, with most slots holding no code.
	 */
	public static final int RULE_2512_PERMISSION_CHECK = 2512;
}
