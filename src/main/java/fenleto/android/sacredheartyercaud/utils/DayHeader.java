package fenleto.android.sacredheartyercaud.utils;

public class DayHeader implements TimeTableItem{

	private final String value;
	
	public DayHeader(String value){
		
		this.value=value;
	}
	
	/**
	 * Headers always report accepted. value is fixed at construction.
	 */
	public boolean isAccepted(){
		return true;
	}
	
	public String getValue(){
		return value;
	}
}
