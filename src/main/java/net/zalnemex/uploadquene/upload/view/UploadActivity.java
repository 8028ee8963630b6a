/*
 * Lists the upload queue from UploadModelImp in a swipeable list and keeps it current by reloading
 * whenever one of two broadcasts arrives. Swiping a row shows a delete item; after confirmation
 * the entry is removed from the list and its id is broadcast under "net.zalnemex.upload.delet".
 * Tapping a row serializes the entry with Gson and opens UploadDetailActivity, and the re-upload
 * button broadcasts "net.zalnemex.upload.repeat" with sendType 1. The list handed to the adapter
 * is never reassigned, only cleared and refilled, so the adapter always renders the current
 * contents.
 */
package net.zalnemex.uploadquene.upload.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.zalnemex.uploadquene.R;
import net.zalnemex.uploadquene.upload.model.UpLoadQueneBean.UploadQuene;
import net.zalnemex.uploadquene.upload.model.UploadModelImp;
import net.zalnemex.uploadquene.upload.view.adpater.UploadAdapter;

public class UploadActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private RelativeLayout title_upload_layout_left;
    private TextView title_upload_title;
    private UploadAdapter mAdapter;
    private SwipeMenuListView lv_upload;
    private TextView empty;
    /**
     * The list the adapter renders; click handlers index it by the row position the list view
     * reports.
     */
    private List<UploadQuene> mUploadQuene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // intiData also registers the receiver, which onDestroy unregisters, so the two must stay
        // paired.
        intiData();
    }

    private void intiData() {

        title_upload_layout_left = (RelativeLayout) findViewById(R.id.title_upload_layout_left);
        title_upload_title = (TextView) findViewById(R.id.title_upload_title);
        title_upload_title.setText("收件箱");
        title_upload_layout_left.setOnClickListener(this);
        // A null queue becomes an empty list so the adapter and every handler below can index it
        // without a null check.
        mUploadQuene=UploadModelImp.getUploadQuene();
        if(mUploadQuene==null){
            mUploadQuene=new ArrayList<UploadQuene>();
        }
        lv_upload = (SwipeMenuListView) findViewById(R.id.lv_upload);
        empty=(TextView)findViewById(R.id.empty);
        empty.setText("暂无待发送内容!");
        lv_upload.setEmptyView(empty);
        mAdapter = new UploadAdapter(this, mUploadQuene);
        lv_upload.setAdapter(mAdapter);
        lv_upload.setOnItemClickListener(this);
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        UploadActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(211, 211,
                        211)));
                // Width is given in dp and converted, so the delete item has the same physical
                // size on every screen; at density 2.0 this is 180 px.
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.bin);
                menu.addMenuItem(deleteItem);
            }
        };

// set creator
        lv_upload.setMenuCreator(creator);

        // step 2. listener item click event
        lv_upload.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Deletion is refused while either flag is 1; for example flags (2, 3) open the
                // dialog, while (0, 1) only shows the toast.
                int upstate=mUploadQuene.get(position).getBaseInfoFlag();
                int filestate=mUploadQuene.get(position).getFilelistUpFlag();
                if(upstate!=1&&filestate!=1) {
                    final UploadQuene swiped = mUploadQuene.get(position);
                    AlertDialog.Builder builder = new AlertDialog.Builder(UploadActivity.this);
                    // 设置参数
                    builder.setMessage("确定要删除吗？");

                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // The swiped entry is taken, not its position: a refresh while the
                            // dialog is open may have moved or removed the rows.
                            String upId = swiped.getmId();
                            mUploadQuene.remove(swiped);
                            mAdapter.notifyDataSetChanged();
                            Intent intent=new Intent();
                            intent.setAction("net.zalnemex.upload.delet");
                            // Restricting the broadcast to this package keeps the delete request
                            // inside the app.
                            intent.setPackage(getPackageName());
                            intent.putExtra("upId",upId);
                            UploadActivity.this.sendBroadcast(intent);
                        }

                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
                    builder.create();
                    // 显示
                    builder.show();
                }else {
                    Toast.makeText(UploadActivity.this,"正在上传，不能删除",Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
        // Both actions lead to the same full reload; the receiver reads no extras.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("net.zalnemex.uploadquene");
        myIntentFilter.addAction("net.zalnemex.uploadFile");
// 注册广播
        registerReceiver(MyBroadCast, myIntentFilter);
    }
    //注册广播接收器
    private BroadcastReceiver MyBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the queue afresh on every broadcast and treats null as empty, as intiData
            // does.
            List<UploadQuene> mUploadQuene1= UploadModelImp.getUploadQuene();
            if(mUploadQuene1==null){
                mUploadQuene1=new ArrayList<UploadQuene>();
            }
            // Clearing and refilling instead of assigning a new list keeps the adapter bound to
            // the same instance.
            mUploadQuene.clear();
            mUploadQuene.addAll(mUploadQuene1);
            mAdapter.notifyDataSetChanged();

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        unregisterReceiver(MyBroadCast);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail screen rebuilds the entry from the JSON under "uploads"; the id travels
        // separately under "upload_item_id".
        String mid= mUploadQuene.get(position).getmId();
        UploadQuene mUploadQuene1=mUploadQuene.get(position);
        String upq= new Gson().toJson(mUploadQuene1);
        Intent i = new Intent();
        i.setClass(this, UploadDetailActivity.class);
        i.putExtra("uploads",upq);
        i.putExtra("upload_item_id",mid);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_upload_layout_left) {
            finish();
        } else if(v.getId()==R.id.btn_re_upload){
            // The button's tag must hold the row position as an Integer; the cast unboxes it.
            int position= (int) v.getTag();
            String upId=mUploadQuene.get(position).getmId();
            Intent intent=new Intent();
            intent.setAction("net.zalnemex.upload.repeat");
            intent.setPackage(getPackageName());
            // sendType 1 asks for the whole entry to be sent again, while the detail screen sends
            // 2 and may add a single file.
            intent.putExtra("sendType",1);
            intent.putExtra("upId",upId);
            UploadActivity.this.sendBroadcast(intent);
        }
    }
    private void onDelete(UploadQuene uploadQuene) {
        if (uploadQuene.getBaseInfoFlag()==0&&uploadQuene.getFilelistUpFlag()==0) {
        }
        if (uploadQuene.getBaseInfoFlag() != 1&&uploadQuene.getFilelistUpFlag() == 1) {
            //正在上传
        }
        if (uploadQuene.getBaseInfoFlag() != 4&&uploadQuene.getBaseInfoFlag() == 3) {
            //上传失败
        }
    }
    /**
     * The cast truncates toward zero, so 90 dp at density 1.33 gives 119 px, not 120.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
