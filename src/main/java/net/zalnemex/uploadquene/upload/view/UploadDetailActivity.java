/*
 * Shows the files of one upload entry that are not yet finished, leaving out any file whose status
 * is 2. The entry arrives as JSON in the "uploads" extra; on each "net.zalnemex.uploadquene"
 * broadcast it is fetched again from UploadModelImp by id and the filtered list is rebuilt in
 * place. The re-upload button broadcasts "net.zalnemex.upload.repeat" with sendType 2, the entry
 * id and, when the tapped position is still in range, that file as JSON.
 */
package net.zalnemex.uploadquene.upload.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.uploadquene.R;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.FileItem;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.UploadQuene;
import net.zalnemex.uploadquene.upload.model.UploadModelImp;
import net.zalnemex.uploadquene.upload.view.adpater.FileUploadAdapter;

public class UploadDetailActivity extends Activity implements View.OnClickListener{

    private RelativeLayout title_upload_detail_layout_left;
    private TextView title_upload_detail_title;
    private ListView lv_filelist;
    private FileUploadAdapter mAdapter;
    private UploadQuene mUploadQuene;
    private TextView empty;
    /**
     * The adapter is built over this instance, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<FileItem> fileItemList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uoload_detail);
        intiData();
    }
    private void intiData(){
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("net.zalnemex.uploadquene");
// 注册广播
        registerReceiver(MyDetailBraodcast, myIntentFilter);
        title_upload_detail_layout_left = (RelativeLayout) findViewById(R.id.title_upload_detail_layout_left);
        title_upload_detail_title = (TextView) findViewById(R.id.title_upload_detail_title);
        title_upload_detail_title.setText("收件箱详情");
        title_upload_detail_layout_left.setOnClickListener(this);
        lv_filelist = (ListView) findViewById(R.id.lv_filelist);
        empty=(TextView)findViewById(R.id.empty);
        empty.setText("暂无待发送内容!");
        lv_filelist.setEmptyView(empty);
        Intent intent = getIntent();
        String info = intent.getStringExtra("uploads");
        // Without the "uploads" extra, mUploadQuene stays null and the list empty, and the receiver
        // checks for that before refreshing.
        if (info != null && !info.isEmpty()) {
            mUploadQuene=new Gson().fromJson(info,UploadQuene.class);
            if(fileItemList==null){
                fileItemList=new ArrayList<>();
            }
            fileItemList.clear();
            if(mUploadQuene.getFileItems()!=null) { // none for a queue of base info only
                for(FileItem fileItem:mUploadQuene.getFileItems()){
                    // Files with status 2 are hidden; statuses [2, 1, 3] give two rows.
                    if(fileItem.getStatus()!=2){
                        fileItemList.add(fileItem);
                    }
                }
            }
        }
        mAdapter = new FileUploadAdapter(this, fileItemList);
        lv_filelist.setAdapter(mAdapter);
    }
    //注册广播接收器
    private BroadcastReceiver MyDetailBraodcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // the item may already have left the queue; nothing left to refresh
            if(mUploadQuene==null) {
                return;
            }
            // The model may no longer hold the entry; a null result empties the list, and from
            // then on the early return above skips every later broadcast.
            mUploadQuene= UploadModelImp.getUploadItem(mUploadQuene.getmId());
            fileItemList.clear();
            if(mUploadQuene!=null) {
                if(mUploadQuene.getFileItems()!=null) {
                    for (FileItem fileItem : mUploadQuene.getFileItems()) {
                        if (fileItem.getStatus() != 2) {
                            fileItemList.add(fileItem);
                        }
                    }
                }
            }
            // Notified even when the list was emptied, so the empty view replaces the stale rows.
            mAdapter.notifyDataSetChanged();

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        unregisterReceiver(MyDetailBraodcast);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_upload_detail_layout_left) {
            finish();
        }if(v.getId()==R.id.btn_re_upload) {
            // The position indexes the filtered list, not the entry's full file list.
            int position = (int) v.getTag();
            Intent intent=new Intent();
            intent.setAction("net.zalnemex.upload.repeat");
            intent.setPackage(getPackageName());
            intent.putExtra("upId",mUploadQuene.getmId());
            intent.putExtra("sendType",2);
            // If a refresh has shrunk the list below the tapped position, the request still goes
            // out, only without "upload_file".
            if(fileItemList.size()>position) {
                FileItem fileItem = fileItemList.get(position);
                intent.putExtra("upload_file",new Gson().toJson(fileItem));
            }
            UploadDetailActivity.this.sendBroadcast(intent);
        }
    }
}
