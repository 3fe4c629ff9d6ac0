package fenleto.android.sacredheartyercaud.utils;

import java.io.Serializable;

public class ClassSubject implements Serializable{

	private String className,subjectName,section,classId,subjectId,studentCount;
	
	/**
	 * The arguments come in the order SubjectPerformanceTask passes them: subject name, class name,
	 * section, class id, subject id, student count.
	 */
	public ClassSubject(String subjectName,String className,String section,String classId,String subjectId,String studentCount){
		
		this.subjectName=subjectName;
		this.className=className;
		this.section=section;
		this.classId=classId;
		this.subjectId=subjectId;
		this.studentCount=studentCount;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getClassName() {
		return className;
	}

	public String getSectionName() {
		return section;
	}

	public String getClassId() {
		return classId;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public String getStudentCount() {
		return studentCount;
	}
	
	
}
