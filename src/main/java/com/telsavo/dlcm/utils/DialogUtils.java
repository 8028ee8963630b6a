/*
 * Builds AlertDialogs in three ways: a message with one or two buttons, a custom view with one or
 * two buttons, or a list from an array resource. Every helper returns a created dialog that is not
 * yet shown, so the caller must call show(). The class is also a Dialog subclass whose own
 * constructor applies the noTitleDialog style.
 */
package com.telsavo.dlcm.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.telsavo.dlcm.R;

public class DialogUtils extends Dialog {

	public DialogUtils(Context context) {
		super(context, R.style.noTitleDialog); // 加载dialog自定义样式
	}

	public static final int STYLE_ONE_BUTTON = 0;
	public static final int STYLE_TWO_BUTTON = 1;

	/**
	 * @param butname    [确定，取消]数组
	 */
	public static AlertDialog setDialog(Context context, int selectType,
			String message, String[] butname,
			DialogInterface.OnClickListener listener) {
		// butname[0] labels the positive button and butname[1] the negative one, so
		// STYLE_TWO_BUTTON needs an array of at least two. Both buttons share one listener, which
		// tells them apart by its which argument. Any other selectType leaves the builder empty
		// and gives a dialog with no message and no buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		switch (selectType) {
		case STYLE_TWO_BUTTON:
			builder.setMessage(message);
			builder.setPositiveButton(butname[0], listener);
			builder.setNegativeButton(butname[1], listener);
			break;
		case STYLE_ONE_BUTTON:
			builder.setMessage(message);
			builder.setPositiveButton(butname[0], listener);
			break;
		}
		AlertDialog aDialog = builder.create();
		return aDialog;
	}

	public static AlertDialog setDialog(int selectType, View contentView,
			String[] butname, DialogInterface.OnClickListener listener,
			Context context) {
		// Follows the same button and array rules as the message variant, but shows contentView in
		// place of text.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		switch (selectType) {
		case STYLE_ONE_BUTTON:
			builder.setView(contentView);
			builder.setPositiveButton(butname[0], listener);
			break;
		case STYLE_TWO_BUTTON:
			builder.setView(contentView);
			builder.setPositiveButton(butname[0], listener);
			builder.setNegativeButton(butname[1], listener);
			break;
		}
		AlertDialog aDialog = builder.create();
		return aDialog;
	}

	public static Dialog createDialog(Activity activity, int itemsId,
			DialogInterface.OnClickListener listener) {
		// Tapping an entry calls listener with that entry's index as which, and the dialog closes.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(itemsId, listener);
		return builder.create();
	}

}
