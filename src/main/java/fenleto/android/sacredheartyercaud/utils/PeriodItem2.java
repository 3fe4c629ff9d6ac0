package fenleto.android.sacredheartyercaud.utils;

public class PeriodItem2 {

	public String code;
	public String title;
	public String description;
	public String status;
	public String notes;
	/**
	 * id and times are dropped. description comes before title in the arguments.
	 */
	public PeriodItem2(String id,String code,String description,String title,String notes,String times,String status){
		this.code = code;
		this.description = description;
		setTitle(title);
		this.notes = notes;
		this.status=status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
