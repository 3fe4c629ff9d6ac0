/*
 * One timetable period with its times, subject, class and section. All fields are public and
 * final, so an instance cannot change after construction.
 */
package fenleto.android.sacredheartyercaud.utils;

public class PeriodItem implements TimetableItem{

	public final String startTime;
	public final String endTime;
	public final String subjectName;
	public final String subject;
	public final String className;
	public final String section;
	
	/**
	 * subject holds the same text as subjectName.
	 */
	public PeriodItem(String startTime,String endTime,String subjectName,String className,String section){
		this.startTime=startTime;
		this.endTime=endTime;
		this.subjectName=subjectName;
		this.subject=subjectName;
		this.className=className;
		this.section=section;
	}
	
	/**
	 * Periods are never section headers.
	 */
	public boolean isSection(){
		return false;
	}
	
}
