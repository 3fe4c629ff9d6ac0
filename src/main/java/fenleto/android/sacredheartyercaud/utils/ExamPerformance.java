/*
 * Holds one exam type's pass and fail counts as text, exactly as passed in. The values are fixed
 * at construction.
 */
package fenleto.android.sacredheartyercaud.utils;

public class ExamPerformance {

	private String examType;
	private String passCount;
	private String failCount;
	
	public ExamPerformance(String examType,String passCount,String failCount){
		this.examType=examType;
		this.passCount=passCount;
		this.failCount=failCount;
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
