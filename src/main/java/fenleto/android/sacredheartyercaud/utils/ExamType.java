package fenleto.android.sacredheartyercaud.utils;

import java.io.Serializable;

public class ExamType implements Serializable{

	private String title;
	private String subtitle;
	/**
	 * The title and subtitle are fixed here. Note that subtitle is the second argument.
	 */
	public ExamType(String title,String subtile){
		this.subtitle=subtile;
		this.title=title;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getId() {
		return title;
	}

	public String getName() {
		return subtitle;
	}
	
}
