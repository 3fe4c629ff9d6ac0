/*
 * Carries one student's result in one subject, together with the student's details, photo path and
 * rank. Every value is kept as the string passed in; nothing is parsed or checked.
 */
package fenleto.android.sacredheartyercaud.utils;

public class ExamReport {

	/**
	 * These two fields are public and can be changed after construction; getMarks and
	 * getTotalMarks return them.
	 */
	public String obtainedMark;
	public String totalMark;
	private String subject;
	private String teacherName;
	private String report;
	private String studentName;
	private String rollNo;
	private String className;
	private String section;
	private String photoPath;
	private String rank;
	
	/**
	 * Leaves every field null, so every getter returns null until obtainedMark or totalMark is
	 * assigned directly.
	 */
	public ExamReport(){
	}
	
	/**
	 * examName and grade are not stored.
	 */
	public ExamReport(String subject,String obtainedMark,String totalMark,String teacherName,String report,String studentName,String rollNo,String className,String section,String examName,String photoPath,String rank,String grade){
		this.subject=subject;
		this.obtainedMark=obtainedMark;
		this.totalMark=totalMark;
		this.teacherName=teacherName;
		this.report=report;
		this.studentName=studentName;
		this.rollNo=rollNo;
		this.className=className;
		this.section=section;
		this.photoPath=photoPath;
		this.rank=rank;
	}

	public String getSubject() {
		return subject;
	}

	public String getMarks() {
		return obtainedMark;
	}

	public String getTotalMarks() {
		return totalMark;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public String getReport() {
		return report;
	}

	public String getStudentName() {
		return studentName;
	}

	public String getRollNo() {
		return rollNo;
	}

	public String getClassName() {
		return className;
	}

	public String getSection() {
		return section;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public String getRank() {
		return rank;
	}
	
}
