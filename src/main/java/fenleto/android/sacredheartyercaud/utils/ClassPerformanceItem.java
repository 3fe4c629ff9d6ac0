package fenleto.android.sacredheartyercaud.utils;

/**
 * Pass and fail counts of one subject, kept as the strings given.
 */
public class ClassPerformanceItem {

	private String subjectName;
	private String examType;
	private String passCount;
	private String failCount;
	
	/**
	 * subjectId is not stored, and no exam type is given, so getExamType() returns null.
	 */
	public ClassPerformanceItem(String subjectName,String subjectId,String passCount,String failCount){
		this.subjectName=subjectName;
		this.passCount=passCount;
		this.failCount=failCount;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getExamType() {
		return examType;
	}

	public String getPassCount() {
		return passCount;
	}

	public String getFailCount() {
		return failCount;
	}
	
}
