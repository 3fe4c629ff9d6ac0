package fenleto.android.sacredheartyercaud.utils;

public class PeriodItem2 {

	public String code;
	public String title;
	public String description;
	public String status;
	public String notes;
	public String periodId;
	public String classId;
	public String className;
	public String section;
	public String period;
	public String startTime;
	public String endTime;
	/**
	 * id and times are dropped. description comes before title in the arguments. The named
	 * fields hold the same values: periodId and period are code, classId is description,
	 * className is title and section is notes. FacultyPeriodsTask sets startTime and endTime
	 * from the reply.
	 */
	public PeriodItem2(String id,String code,String description,String title,String notes,String times,String status){
		this.code = code;
		this.description = description;
		setTitle(title);
		this.notes = notes;
		this.status=status;
		periodId = code;
		period = code;
		classId = description;
		className = title;
		section = notes;
	}

	public String getSubject() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
