package fenleto.android.sacredheartyercaud.utils;

public class FolderItem {

	String text,label;
	/**
	 * item is stored as label and no is stored as text.
	 */
	public FolderItem(String item,String no ){
		label=item;
		text=no;
		
	}

	public String getText() {
		return text;
	}

	public String getLabel() {
		return label;
	}

	public String getImagePath() {
		return text;
	}
	
	
}
