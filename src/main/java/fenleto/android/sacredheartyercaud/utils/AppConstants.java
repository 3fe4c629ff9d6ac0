package fenleto.android.sacredheartyercaud.utils;

/**
 * Preference keys and base URLs. The fields are static but not final, so any code can reassign
 * them.
 */
public class AppConstants {
	
	public static String	SELECTED_SECTION	= "selected_section";
	public static String SELECTED_SUBJECT_ID="selected_subject_id";
	public static String SELECTED_CLASS_ID="selected_class_id";
	public static String	NO_OF_STUDENTS			= "no_of_students";
	public static String	TOTAL_STUDENTS			= "total_students";
	public static String SUBJECT_ID="subject_id";
	public static String SUBSTITUTE_FACULTY_ID="substitute_faculty_id";
	/**
	 * The URLs end in a slash so paths can be appended directly.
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
	public static String	CLASS_NAME_KEY		= "class_name";
	public static String	SECTION		= "section";
	public static String	FACULTY_ID		= "faculty_id";
	public static String	FACULTY_NAME		= "faculty_name";
	/**
	 * Holds the same string as CLASS_NAME_KEY, so both address the same entry wherever they are
	 * used as keys.
	 */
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
	public static String SEL_EXAM_ID="sel_exam_id";
	public static String SELECTED_SUBJECT_NAME="selected_subject_name";
	public static String SELECTED_STANDARD="selected_standard";
	
}
