package fenleto.android.sacredheartyercaud.utils;

import java.io.Serializable;

public class ExamType implements Serializable{

	private String id;
	private String name;
	/**
	 * The id and name are fixed here.
	 */
	public ExamType(String id,String name){
		this.name=name;
		this.id=id;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
}
