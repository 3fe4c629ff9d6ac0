package fenleto.android.sacredheartyercaud.utils;

import java.io.Serializable;

public class ClassSubject implements Serializable{

	private String second,first,third,fourth,fifth,sixth;
	
	/**
	 * Fields follow the argument order: first class_name, second section, third subject, fourth
	 * type, fifth count, sixth studentCount.
	 */
	public ClassSubject(String class_name,String section,String subject,String type,String count,String studentCount){
		
		first=class_name;
		second=section;
		third=subject;
		fourth=type;
		fifth=count;
		sixth=studentCount;
	}

	public String getFourth() {
		return fourth;
	}

	public String getSixth() {
		return sixth;
	}

	public String getThird() {
		return third;
	}

	public String getSecond() {
		return second;
	}

	public String getFifth() {
		return fifth;
	}

	public String getFirst() {
		return first;
	}

	/**
	 * The named getters follow the order SubjectPerformanceTask passes: subject name, class name,
	 * section, class id, subject id, student count.
	 */
	public String getSubjectName() {
		return first;
	}

	public String getClassName() {
		return second;
	}

	public String getSectionName() {
		return third;
	}

	public String getClassId() {
		return fourth;
	}

	public String getSubjectId() {
		return fifth;
	}

	public String getSectionId() {
		return sixth;
	}
	
	
}
