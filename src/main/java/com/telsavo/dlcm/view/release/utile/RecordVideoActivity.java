/*
 * Shows a full-screen landscape camera preview and records a video, then returns the recorded path
 * to the caller. The surface callback opens camera 0 and starts its preview when the surface is
 * created or changed, and releases the camera when the surface is destroyed. A tap while idle
 * frees the preview camera, passes the surface view and a chosen size to MovieRecorder, and starts
 * a per-second countdown. A second tap, or the countdown reaching zero, runs stoprecord, which
 * returns the first entry of TSIConstant.recordvideos as "videopath" and finishes. The flag
 * mRecorder.isRecording decides which branch a tap takes.
 */
package com.telsavo.dlcm.view.release.utile;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.telsavo.dlcm.R;

import java.io.IOException;
import java.util.List;

public class RecordVideoActivity extends Activity {

	private Camera mCamera;
	/**
	 * Seconds left in the countdown; initTimer sets it and each chronometer tick lowers it by one.
	 */
	private long timeLeftInS = 0;
	private Chronometer mChronometer;
	int width;
	int height;
	private RelativeLayout ll_record_video;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 设置窗口为无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 横屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		setContentView(R.layout.activity_recordvideo);

		//获取屏幕大小
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		//设置绘制的布局大小
		ll_record_video = (RelativeLayout)findViewById(R.id.ll_record_video);
		ll_record_video.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
	
		
		
		btnRecoder = (ImageView) findViewById(R.id.btnRecoder);
		btnRecoder.setOnClickListener(mRecordingClick);
		surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		surfaceHolder = surfaceView.getHolder();

		surfaceHolder.addCallback(surfaceHolderCallback);

		// Camera preview surfaces on older Android releases need push buffers; newer releases
		// ignore this setting.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Must exist before any click, because the click listener reads mRecorder.isRecording
		// first.
		mRecorder = new MovieRecorder();
		mChronometer = (Chronometer) findViewById(R.id.timer);
		mChronometer.setText("录制时间为500秒");

	}

	@Override
	protected void onDestroy() {
		// Each is null-checked because surfaceDestroyed may already have released the camera.
		if (mRecorder != null)
			mRecorder.release();
		if (mCamera != null)
			releaseCamera();
		if (mChronometer != null)
			mChronometer.stop();
		super.onDestroy();
	}


	MovieRecorder mRecorder;
	Camera.Parameters parameters;
	ImageView btnRecoder;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;

	SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {

		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {
			// Opens the camera only when none is held, so repeated size changes reuse the open
			// instance.
			if (mCamera == null) {
				mCamera = Camera.open(0);
				initCamera();
			}
			surfaceHolder = arg0;

			// A successful focus runs initCamera again, which reapplies the parameters, restarts
			// the preview and cancels autofocus.
			mCamera.autoFocus(new AutoFocusCallback() {

				public void onAutoFocus(boolean success, Camera camera) {
					if (success) {
						initCamera();
					}
				}
			});

		}


		public void surfaceDestroyed(SurfaceHolder arg0) {
			// The view and the recorder stay for when the surface comes back; onDestroy
			// releases the recorder.
			surfaceHolder = null;

			releaseCamera();

		}

		public void surfaceCreated(SurfaceHolder arg0) {
			surfaceHolder = arg0;
			initpreview();
		}
	};

	View.OnClickListener mRecordingClick = new View.OnClickListener() {

		public void onClick(View v) {
			if (!mRecorder.isRecording) {
				
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				int width = metric.widthPixels; // 屏幕宽度（像素）
				int height = metric.heightPixels; // 屏幕高度（像素）
				// The recording size depends only on the display width: a display 1920 pixels wide
				// records at 1280x720, and one 1280 wide or less records at 720x480.
				if(width>1280){
					width = 1280;
					height = 720;
				}else{
					width = 720;
					height = 480;
				}
				// Releases the preview camera before recording starts and leaves mCamera null, so
				// a later surface callback opens a new instance.
				releaseCamera();
				mChronometer.setText("录制时间还剩：10秒");
				try {
					mRecorder.startRecording(surfaceView, width,
							height);
				} catch (Exception e) {
					MobclickAgent.reportError(RecordVideoActivity.this, "开启相机错误"+e);
					e.printStackTrace();
					return; // nothing records: no recording state, no timer
				}
				// The flag is set only after startRecording returns without an exception, so after
				// a failed start the next tap tries to start again.
				mRecorder.isRecording = true;
				// The chronometer ticks once a second, so 500 gives a countdown of about 500
				// seconds.
				initTimer(500);
				mChronometer.start();
			} else {
				try {
					stoprecord();
				} catch (Exception e) {
					MobclickAgent.reportError(RecordVideoActivity.this, "停止录像错误信息"+e);
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Stops the chronometer first so that no later tick calls this method again. If recordvideos
	 * is empty, get(0) throws IndexOutOfBoundsException, and both callers catch it and report it.
	 */
	private void stoprecord() {
		mChronometer.stop();
		mRecorder.stopRecording();
		mRecorder.isRecording = false;
		 Intent data = new Intent();
		 String videopath = TSIConstant.recordvideos.get(0);
		 data.putExtra("videopath", videopath);
		 this.setResult(RESULT_OK, data);
		 finish();			 
	}

	protected void refreshViewByRecordingState() {
		if (mRecorder.isRecording) {
			mRecorder.isRecording = true;
		} else {
			mRecorder.isRecording = false;
		}
	}

	private void initTimer(long timelong) {
		timeLeftInS = timelong;
		mChronometer
				.setOnChronometerTickListener(new OnChronometerTickListener() {

					public void onChronometerTick(Chronometer chronometer) {
						// Starting from 500, the value reaches 0 after 500 ticks, and recording
						// stops on the 501st tick.
						if (timeLeftInS <= 0) {
							try {
								stoprecord();
							} catch (Exception e) {
								MobclickAgent.reportError(RecordVideoActivity.this, "停止录像错误信息"+e);
								e.printStackTrace();
							}
						} else {
							timeLeftInS--;
							refreshTimeLeft();
						}
					}
				});
	}

	private void refreshTimeLeft() {
		mChronometer.setText("录制时间还剩：" + timeLeftInS + "秒");
	}

	/**
	 * Safe to call more than once because of the null check; surfaceDestroyed, the record click
	 * and onDestroy all call it.
	 */
	protected void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	protected void initpreview() {
		if (mCamera == null) {
			mCamera = Camera.open(0);
			initCamera();
		}
	}

	public static void setCameraDisplayOrientation(Activity activity,
			int cameraId, Camera camera) {
		android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		switch (rotation) {
		default:
			return;
		}

	}

	private void initCamera() {
		parameters = mCamera.getParameters();
		List<Camera.Size> setSize = mCamera.getParameters()
				.getSupportedPreviewSizes();
		// Keeps the supported size with the largest area. For example, given 640x480 (307200) and
		// 1280x720 (921600), it picks 1280x720. The strict comparison keeps the earlier size when
		// two areas are equal.
		Camera.Size size = setSize.get(0);
		// pick the largest supported preview size
		for (int i = 0; i < setSize.size(); i++) {
			int S1 = setSize.get(i).width;
			int S2 = setSize.get(i).height;
			if (S1 * S2 > size.width * size.height) {
				size = setSize.get(i);
			}
		}
		parameters.setPreviewSize(size.width, size.height);
		parameters.setPreviewFrameRate(30);
		// If setParameters or setPreviewDisplay fails, the error is reported, and the preview
		// still starts with whatever settings the camera already had.
		try {
		mCamera.setParameters(parameters);
		mCamera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			MobclickAgent.reportError(RecordVideoActivity.this, "setParameters"+e);
			e.printStackTrace();
		}
		mCamera.startPreview();
		mCamera.cancelAutoFocus();
	}
}
