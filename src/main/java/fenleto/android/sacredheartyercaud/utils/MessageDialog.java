/*
 * AlertDialog builder preset with the given message, a fixed title, the alert icon and an OK
 * button wired to this object; onClick does nothing, so pressing OK only dismisses the dialog, and
 * callers still call show() or create().
 */
package fenleto.android.sacredheartyercaud.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener {
	String message;
	public MessageDialog(Context context, String msg) {
		super(context);	
		message=msg;	
		setMessage(message);
		setTitle("Message");
		setIcon(android.R.drawable.ic_dialog_alert);
		setNeutralButton("OK", this);

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		
	}

	@Override
	public AlertDialog.Builder setMessage(CharSequence text) {
		return super.setMessage(text);
	}

}
