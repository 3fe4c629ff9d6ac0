package fenleto.android.sacredheartyercaud.utils;

/**
 * Implements TimeTableItem, as DayHeader does, so both can be handled as a TimeTableItem.
 */
public class TimeTablePeriod implements TimeTableItem{

	public final String startTime;
	public final String endTime;
	public final String subjectName;
	public final String subject;
	public final String facultyName;
	public final String teacherName;
	
	/**
	 * subject holds the same text as subjectName, and teacherName the same as facultyName.
	 */
	public TimeTablePeriod(String startTime,String endTime,String subjectName,String facultyName){
		this.startTime=startTime;
		this.endTime=endTime;
		this.subjectName=subjectName;
		this.subject=subjectName;
		this.facultyName=facultyName;
		this.teacherName=facultyName;
	}
	
	/**
	 * Periods are never section headers.
	 */
	public boolean isSection(){
		return false;
	}
	
}
