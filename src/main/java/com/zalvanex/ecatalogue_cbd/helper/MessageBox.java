/*
 * Shows a one-message alert dialog as a fragment, styled by one of four MsgType codes. A static
 * show method fills a new instance's message, type and listeners and hands it to the activity's
 * fragment manager. onCreateDialog later reads those fields to pick the title, icon and buttons.
 * onSaveInstanceState keeps the message and type so a recreated fragment rebuilds the same dialog,
 * and showMessageDialog routes a type code to the matching show method.
 */
package com.zalvanex.ecatalogue_cbd.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.widget.TextView;

public class MessageBox extends DialogFragment {
	/**
	 * Click listeners set by the show methods; a null one becomes a button that only dismisses the
	 * dialog. They are not written to the saved state, so a recreated dialog uses the dismissing
	 * buttons.
	 */
	private OnClickListener positiveOnClick;
	private OnClickListener negativeOnClick;
	private String message;
	/**
	 * One of the MsgType codes. The default 0 matches no case below, which gives a dialog with no
	 * title, no icon and no buttons, only the message.
	 */
	private byte msg_Type;
	
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A fragment recreated after a rotation gets its message and type back from its saved state.
		if (savedInstanceState != null) {
			message = savedInstanceState.getString("message");
			msg_Type = savedInstanceState.getByte("msg_Type");
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		
		
		// The four cases differ only in icon and title. Each gives an OK button, and only confirm
		// adds a Cancel button.
		switch (msg_Type) {
			case MsgType.information:
				builder.setIcon(this.getResources().getDrawable(android.R.drawable.ic_dialog_info));
				builder.setTitle("Information");
				if (positiveOnClick != null) 
					builder.setPositiveButton("OK", positiveOnClick);
				else	
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// User clicked OK button
							MessageBox.this.dismiss();
						}
					});
				break;
				
			case MsgType.invalid:
				builder.setIcon(this.getResources().getDrawable(android.R.drawable.ic_dialog_alert));
				builder.setTitle("Invalid");
				if (positiveOnClick != null) 
					builder.setPositiveButton("OK", positiveOnClick);
				else	
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// User clicked OK button
							MessageBox.this.dismiss();
						}
					});
				
				break;
			
			case MsgType.error:
				builder.setIcon(this.getResources().getDrawable(android.R.drawable.stat_notify_error));
				builder.setTitle("Error");
				if (positiveOnClick != null) 
					builder.setPositiveButton("OK", positiveOnClick);
				else	
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// User clicked OK button
							MessageBox.this.dismiss();
						}
					});
				
				break;
				
			case MsgType.confirm:
				builder.setIcon(this.getResources().getDrawable(android.R.drawable.ic_dialog_info));
				builder.setTitle("Confirmation");
				if (positiveOnClick != null) 
					builder.setPositiveButton("OK", positiveOnClick);
				else	
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// User clicked OK button
							MessageBox.this.dismiss();
						}
					});
				if (negativeOnClick != null) 
					builder.setNegativeButton("Cancel", negativeOnClick);
				else
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// User clicked Cancel button
							MessageBox.this.dismiss();
						}
					});
				break;
		}
		
		// The message goes in a plain TextView set as the dialog's view, with text size 20 and 20
		// pixels of padding on each side.
		TextView msg = new TextView(getActivity());
		msg.setTextSize(20);
		msg.setPadding(20, 20, 20, 20);
		msg.setText(message);
		
		builder.setView(msg);
		
		return builder.create();
	}
	
	/**
	 * These keys must match the ones read back at the top of onCreateDialog.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("message", message);
		outState.putByte("msg_Type", msg_Type);
	}
	
	/**
	 * The fields are set straight on the new instance before show, so they are in place when
	 * onCreateDialog runs. The tag passed to show names the fragment in the manager.
	 */
	public static void showInfoDialog(Activity activity, String message, OnClickListener positiveClick) {
		MessageBox messageBox = new MessageBox();
		messageBox.message = message;
		messageBox.msg_Type = MsgType.information;
		messageBox.positiveOnClick = positiveClick;
		messageBox.show(activity.getFragmentManager(), "info");
	}
	
	public static void showErrorDialog(Activity activity, String message, OnClickListener positiveClick) {
		MessageBox messageBox = new MessageBox();
		messageBox.message = message;
		messageBox.msg_Type = MsgType.error;
		messageBox.positiveOnClick = positiveClick;
		messageBox.show(activity.getFragmentManager(), "error");
	}
	
	public static void showInvalidDialog(Activity activity, String message, OnClickListener positiveClick) {
		MessageBox messageBox = new MessageBox();
		messageBox.message = message;
		messageBox.msg_Type = MsgType.invalid;
		messageBox.positiveOnClick = positiveClick;
		messageBox.show(activity.getFragmentManager(), "invalid");
	}
	
	/**
	 * Either listener may be null, and each null one becomes a button that only dismisses.
	 */
	public static void showConfirmDialog(Activity activity, String message, OnClickListener positiveClick, OnClickListener negativeClick) {
		MessageBox messageBox = new MessageBox();
		messageBox.message = message;
		messageBox.msg_Type = MsgType.confirm;
		messageBox.positiveOnClick = positiveClick;
		messageBox.negativeOnClick = negativeClick;
		messageBox.show(activity.getFragmentManager(), "confirm");
	}
	
	/**
	 * A type outside the four MsgType codes matches no case, and nothing is shown. negativeClick
	 * is only passed on for confirm.
	 */
	public static void showMessageDialog(Activity activity, String message, byte type, OnClickListener positiveClick, OnClickListener negativeClick) {
		switch (type) {
			case MsgType.information:
				showInfoDialog(activity, message, positiveClick);
				break;
				
			case MsgType.invalid:
				showInvalidDialog(activity, message, positiveClick);
				break;
			
			case MsgType.error:
				showErrorDialog(activity, message, positiveClick);
				break;
				
			case MsgType.confirm:
				showConfirmDialog(activity, message, positiveClick, negativeClick);
				break;
		}
	}
}
