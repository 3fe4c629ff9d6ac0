/*
 * Holds shared string constants: keys under which screens save and look up values such as ids,
 * names, dates and login details, and base addresses that request paths are appended to. Every
 * field is public, static and not final, so an assignment anywhere in the program changes the
 * value for every later reader. Many names hold the same string. Stored values are found by their
 * string key, so every alias of a key reads and writes one entry. Changing the text of one alias
 * without its partners would split them apart.
 */
package fenleto.android.sacredheartyercaud.utils;

public class AppConstants {
	
	public static String	SELECTED_SECTION	= "selected_section";
	/**
	 * SUBJECT_ID holds this same string, so a value put under either name is found under the
	 * other.
	 */
	public static String SELECTED_SUBJECT_ID="selected_subject_id";
	public static String SELECTED_CLASS_ID="selected_class_id";
	/**
	 * STUDENT_COUNT and CLASS_TOTAL_STUDENTS further down share this string, not the one in
	 * TOTAL_STUDENTS, so they address the same entry as NO_OF_STUDENTS.
	 */
	public static String	NO_OF_STUDENTS			= "no_of_students";
	public static String	TOTAL_STUDENTS			= "total_students";
	public static String SUBJECT_ID="selected_subject_id";
	/**
	 * SELECTED_FACULTY_ID and SUBSTITUTE_ID hold this same string.
	 */
	public static String SUBSTITUTE_FACULTY_ID="substitute_faculty_id";
	/**
	 * Ends in a slash so a relative path can be concatenated directly; API_BASE_URL holds the same
	 * text, and AVATAR_URL, IMAGE_BASE_URL and GALLERY_IMAGE_BASE extend it with a folder.
	 */
	public static String	BASE_URL	= "http://demo.vendor.example/mobile/public/";
	public static String	AVATAR_URL	= "http://demo.vendor.example/mobile/public/avatar/";
	public static String	EXAM_API_URL	= "http://school.example/school-api/v1/exam/";
	public static String PHOTOS_URL = "http://school.example/m/photos/get_image/file/";
	public static String	PARENT_EMAIL		= "parent_email";
	public static String	PARENT_PASSWORD		= "parent_password";
	public static String	PARENT_ID		= "parent_id";
	public static String	STUDENT_ID		= "student_id";
	public static String	PARENT_NAME		= "parent_name";
	/**
	 * CLASS_NAME_LABEL, CLASS_NAME and PREF_CLASS_NAME hold the same string as this key, so all
	 * four name one entry.
	 */
	public static String	CLASS_NAME_KEY		= "class_name";
	public static String	SECTION		= "section";
	public static String	FACULTY_ID		= "faculty_id";
	public static String	FACULTY_NAME		= "faculty_name";
	public static String	CLASS_NAME_LABEL		= "class_name";
	public static String	SECTION_NAME		= "section_name";
	public static String	SUBJECT_NAME		= "subject_name";
	public static String	FACULTY_SELECTED_DATE		= "faculty_selected_date";
	public static String	FACULTY_SELECTED_DAY		= "faculty_selected_day";
	public static String	FACULTY_EMAIL		= "faculty_email";
	public static String	FACULTY_PASSWORD		= "faculty_password";
	public static String	CLASS_ID	= "class_id";
	public static String  PERIOD_ID = "period_id";
	public static String  RESCHEDULE_TYPE = "reschedule_type";
	/**
	 * SELECTED_EXAM_TYPE_ID and EXAM_ID below hold this same string.
	 */
	public static String SEL_EXAM_ID="sel_exam_id";
	public static String SELECTED_SUBJECT_NAME="selected_subject_name";
	public static String SELECTED_STANDARD="selected_standard";
	/**
	 * URLs the screens read besides BASE_URL. They end in a slash like the others.
	 */
	public static String	API_BASE_URL	= "http://demo.vendor.example/mobile/public/";
	public static String	IMAGE_BASE_URL	= "http://demo.vendor.example/mobile/public/images/";
	public static String	GALLERY_IMAGE_BASE	= "http://demo.vendor.example/mobile/public/gallery/";
	/**
	 * Keys written under one name and read under another hold the same string, so both address
	 * the same entry.
	 */
	public static String	STUDENT_ID_KEY		= "student_id";
	public static String	PREF_STUDENT_ID		= "student_id";
	public static String	KEY_STUDENT_ID		= "student_id";
	public static String	PREF_PARENT_ID		= "parent_id";
	public static String	PARENT_ID_KEY		= "parent_id";
	public static String	KEY_PARENT_ID		= "parent_id";
	public static String	FACULTY_ID_KEY		= "faculty_id";
	public static String	PREF_FACULTY_NAME		= "faculty_name";
	public static String	PREF_CLASS_ID		= "class_id";
	public static String	CLASS_NAME		= "class_name";
	public static String	PREF_CLASS_NAME		= "class_name";
	public static String	CLASS_SECTION		= "section";
	public static String	PREF_SECTION		= "section";
	public static String	STUDENT_COUNT		= "no_of_students";
	public static String	CLASS_TOTAL_STUDENTS		= "no_of_students";
	public static String	PERIOD		= "period_id";
	public static String	PREF_PERIOD_ID		= "period_id";
	public static String	PREF_PERIOD_NAME		= "period_name";
	public static String	PREF_SUBJECT_NAME		= "subject_name";
	/**
	 * RESCHEDULE_DAY and DAY_OF_WEEK share one string, as do RESCHEDULE_DATE and DATE; PREF_DATE
	 * uses a different string and so is a separate entry.
	 */
	public static String	RESCHEDULE_DAY		= "reschedule_day";
	public static String	DAY_OF_WEEK		= "reschedule_day";
	public static String	RESCHEDULE_DATE		= "reschedule_date";
	public static String	DATE		= "reschedule_date";
	public static String	PREF_DATE		= "date";
	public static String	SELECTED_FACULTY_ID		= "substitute_faculty_id";
	public static String	SUBSTITUTE_ID		= "substitute_faculty_id";
	public static String	SELECTED_FACULTY_NAME		= "substitute_faculty_name";
	public static String	SUBSTITUTE_NAME		= "substitute_faculty_name";
	public static String	SELECTED_EXAM_TYPE_ID		= "sel_exam_id";
	public static String	EXAM_ID		= "sel_exam_id";
	/**
	 * SUBJECT_CLASS_NAME repeats this string, and SUBJECT_CLASS_ID repeats the string of
	 * SELECTED_CLASS_ID.
	 */
	public static String	SELECTED_CLASS_NAME		= "selected_class_name";
	public static String	SUBJECT_CLASS_ID		= "selected_class_id";
	public static String	SUBJECT_CLASS_NAME		= "selected_class_name";
	public static String	SELECTED_SECTION_NAME		= "selected_section_name";
	public static String	SUBJECT_SECTION		= "selected_section_name";
	public static String	SUBJECT_TOTAL_STUDENTS		= "selected_section_id";
	/**
	 * Session and profile keys.
	 */
	public static String	FACULTY_AUTH_TOKEN		= "faculty_auth_token";
	/**
	 * FACULTY_SESSION, FACULTY_USERNAME, KEY_USER_NAME, USER_NAME_KEY and LOGGED_IN all hold the
	 * faculty username key; FACULTY_PROFILE, KEY_LOGIN_STATUS, LOGIN_TYPE_KEY and USER_TYPE hold
	 * the same string as FACULTY_PASSWORD.
	 */
	public static String	FACULTY_SESSION		= "faculty_username";
	public static String	FACULTY_PROFILE		= "faculty_password";
	public static String	FACULTY_USERNAME		= "faculty_username";
	public static String	PARENT_AUTH_TOKEN		= "student_id";
	public static String	PARENT_SESSION		= "parent_password";
	public static String	PARENT_PROFILE		= "parent_profile";
	/**
	 * PARENT_ACCOUNT, PARENT_USERNAME, LOGIN_KEY and NAME_KEY share one string, and
	 * PARENT_SESSION, LOGIN_STATUS_KEY and TYPE_KEY share the string of PARENT_PASSWORD, so
	 * removing an entry under any alias removes it for all.
	 */
	public static String	PARENT_ACCOUNT		= "parent_username";
	public static String	PARENT_USERNAME		= "parent_username";
	public static String	KEY_USER_ID		= "user_id";
	public static String	KEY_USER_NAME		= "faculty_username";
	public static String	KEY_LOGIN_STATUS		= "faculty_password";
	public static String	KEY_USER_ROLE		= "user_role";
	public static String	USER_ID_KEY		= "user_id";
	public static String	USER_NAME_KEY		= "faculty_username";
	public static String	USER_DATA_KEY		= "user_data";
	/**
	 * The parent logouts remove the home tile's parent username and password under these names
	 * and under NAME_KEY/TYPE_KEY and PARENT_ACCOUNT/PARENT_SESSION.
	 */
	public static String	LOGIN_KEY		= "parent_username";
	public static String	LOGIN_STATUS_KEY		= "parent_password";
	public static String	LOGIN_TYPE_KEY		= "faculty_password";
	public static String	LOGGED_IN		= "faculty_username";
	public static String	USER_TYPE		= "faculty_password";
	public static String	NAME_KEY		= "parent_username";
	public static String	TYPE_KEY		= "parent_password";
	public static String	NOTIFICATION_RESTRICTION		= "notification_restriction";
	
}
