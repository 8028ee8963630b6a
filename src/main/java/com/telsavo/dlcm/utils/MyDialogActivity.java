/*
 * Shows a message dialog as an activity. The text comes from the message_content extra, or a
 * default notice when that extra is absent, and either button closes the dialog. Back is consumed,
 * so the buttons are the way out.
 */
package com.telsavo.dlcm.utils;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;

public class MyDialogActivity extends BaseActivity implements View.OnClickListener {
	public static final int MESSAGE_RELOGIN =1;

	public static final String MESSAGE_CONTENT="message_content";
	public static final String MESSAGE_TYPE="message_type";




	public static final int MESSAGE_HAS_NEWS = 2;
	public static final int MESSAGE_PERMISSION =3;

	private final int FLAG_HOMEKEY_DISPATCHED = 0x80000000;
	private TextView alertdialog_message;

	private TextView btn_ok;
	private TextView btn_cancel;
	/**
	 * Holds a MESSAGE_ constant taken from message_type; it stays 0 when the extra is missing, and
	 * 0 matches no case below.
	 */
	private int messagetype;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_dialog);
		alertdialog_message = (TextView) findViewById(R.id.alertdialog_message);
		btn_ok = (TextView) findViewById(R.id.btn_ok);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		intiData();
	}

	private void intiData(){
		String message ="您有一条新的消息，请注意查收";
		Intent intent = getIntent();
		if(intent!=null){
			if (intent.hasExtra(MESSAGE_CONTENT)){
				message = intent.getStringExtra(MESSAGE_CONTENT);
			}
			if (intent.hasExtra(MESSAGE_TYPE)){
				messagetype = intent.getIntExtra(MESSAGE_TYPE,1);
			}
		}
		alertdialog_message.setText(message);
		switch (messagetype){
			case MESSAGE_PERMISSION:

				break;
			case MESSAGE_HAS_NEWS:


				break;
			case MESSAGE_RELOGIN:


				break;
		}
		// Both buttons share this activity as listener, so onClick cannot tell them apart and
		// finishes either way without setting a result.
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for Home and Back marks them handled, so the superclass never sees Back
		// and the activity does not close on it.
		switch(keyCode) {
			case KeyEvent.KEYCODE_HOME:
				return true;
			case KeyEvent.KEYCODE_BACK:
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onClick(View v) {
		finish();
	}

	
}
