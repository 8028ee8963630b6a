/*
 * Implements the view click and item long-click listener interfaces and declares fields for a
 * recorder, a media player, a countdown view, a grid and two per-item boolean lists; both
 * callbacks have empty bodies.
 */
package com.telsavo.dlcm.utils.record;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayRecordActivity implements View.OnClickListener,AdapterView.OnItemLongClickListener {

    private ImageView back;
    private ImageView btnRecord;
    private TextView txtRecord; 
    private ExtAudioRecorder myRecorder; 
    private MediaPlayer myPlayer; 
    private File saveFilePath;  
    private Chronometer timedown;
    private GridView gridview;
    List<Boolean> listDelete = new ArrayList<Boolean>();
    List<Boolean> listPlayFlag = new ArrayList<Boolean>();
    private int pos = 0;
    private int time = 60;    //默认倒计时60秒
    private long timeLeftInS = 0;
    private boolean isRecord = false;
    private boolean isPlay = false;
    private String path = null;
    /**
     * paths takes the value path has when the object is built, which is null, and does not follow
     * later changes to path.
     */
    private String paths = path;
    private String tag = "";
    private TextView tv_title;

	@Override
	public void onClick(View v) {
		
	}



	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
			// Returning false reports the long press as not handled.
			return false;
	}
}
