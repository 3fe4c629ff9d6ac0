package fenleto.android.sacredheartyercaud.utils;

public class FolderItem {

	String imagePath,label;
	/**
	 * A folder's name, shown as its label, and the path of its first image.
	 */
	public FolderItem(String label,String imagePath ){
		this.label=label;
		this.imagePath=imagePath;
		
	}

	public String getLabel() {
		return label;
	}

	public String getImagePath() {
		return imagePath;
	}
	
	
}
