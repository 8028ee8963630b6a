package com.telsavo.dlcm.view.release.utile;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * 用 android.hardware.Camera + MediaRecorder 录 mp4 到应用的 Movies 目录。
 * 录完的文件路径放在 TSIConstant.recordvideos 的第 0 个 (RecordVideoActivity 读第 0 个)。
 * isRecording 由 RecordVideoActivity 自己置位。
 */
public class MovieRecorder {
    public boolean isRecording;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    private String path;

    public MovieRecorder() {
    }

    public void startRecording(SurfaceView surfaceView, int width, int height) throws IOException {
        File dir = surfaceView.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        path = new File(dir, "video_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        mCamera = Camera.open(0);
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        mRecorder.setCamera(mCamera);
        mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setVideoSize(width, height);
        mRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(path);
        mRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
        mRecorder.prepare();
        mRecorder.start();
    }

    public void stopRecording() {
        mRecorder.stop();
        TSIConstant.recordvideos.add(0, path);
        release();
    }

    public void release() {
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
            mCamera.release();
            mCamera = null;
        }
    }
}
