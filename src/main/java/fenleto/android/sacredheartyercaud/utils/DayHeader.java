package fenleto.android.sacredheartyercaud.utils;

public class DayHeader implements TimeTableItem{

	private final String value;
	
	public DayHeader(String value){
		
		this.value=value;
	}
	
	/**
	 * Headers always report a section. value is fixed at construction.
	 */
	public boolean isSection(){
		return true;
	}
	
	public String getValue(){
		return value;
	}
	
	public String getDay(){
		return value;
	}
}
