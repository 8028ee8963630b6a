/*
 * Lets the user edit a stored profile: avatar, nickname, sex and location. setDate reads the
 * values from SystemConfig, and taps open a picker dialog, another screen or an address popup,
 * each ending in a request sent through RequestFacotry with this activity as listener.
 * OnResponsSuccess routes each reply by its tag, saves the new value into SystemConfig and redraws
 * through setDate. inttype and sixtype carry the pending edit from request to reply, and the
 * avatar moves from camera or gallery to the crop screen to upload through onActivityResult
 * request codes.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.ChangeAddressPopwindow;
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.utils.getpermissions.AskPermission;
import com.telsavo.dlcm.view.setting.model.FankuiWenZiBean;
import com.telsavo.dlcm.view.setting.model.SetImgBean;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.widget.imageUtil.ImageUtils;
import com.telsavo.dlcm.widget.touxiang.CutImageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 设置-资料
 */
public class ZiLiaoActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, IOnResponseListener {


    @BindView(R.id.iv_person)
    ImageView ivPerson;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.rl_dizhi)
    RelativeLayout rlDizhi;
    /**
     * Created in init and read for the user id on every request and for every shown value, so it
     * must exist before setDate or any handler runs.
     */
    SystemConfig system;
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_title)
    TextView titleTitle;
    @BindView(R.id.title_logo)
    ImageView titleLogo;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_layout_right)
    RelativeLayout titleLayoutRight;

    private Dialog upImageDialog;
    ImageManager imageManager;
    private Dialog sixDialog;

    /**
     * The camera writes its photo to this name under the external storage root, and
     * onActivityResult reads the photo back from the same path.
     */
    String imgname = "warnimage.jpg";
    String path = "";
    SetImgBean imgbean;
    FankuiWenZiBean issuccbean;

    /**
     * Sex code to send and save: 1 for the first option, 2 for the second, 0 until a pick is made.
     */
    int sixtype = 0;
    /**
     * Set to 2 for sex or 3 for location just before setUserInfo and read again when the reply
     * arrives, so a second edit sent before the first reply changes how that first reply is saved.
     */
    int inttype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ziliao);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        system = new SystemConfig(this);
        imageManager = new ImageManager(this);
        setDate();

        // Both dialogs report item taps to onClick(DialogInterface, int), which tells them apart
        // by reference.
        upImageDialog = DialogUtils.createDialog(this, R.array.hobby, this);
        sixDialog = DialogUtils.createDialog(this, R.array.sixstyle, this);

        titleLayoutLeft.setOnClickListener(this);
        titleTitle.setText("编辑资料");


        llPerson.setOnClickListener(this);
        rlName.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        rlDizhi.setOnClickListener(this);
    }

    /**
     * Also the refresh step after a successful edit; a stored sex of "1" shows 男 and any other
     * value shows 女.
     */
    private void setDate() {
        imageManager.loadCircleImage1(system.Userimg(), ivPerson);
        tvName.setText(system.NickName());

        String s = "";
        if (system.Sex().equals("1")) {
            s = "男";
        } else {
            s = "女";
        }
        tvSex.setText(s);
        tvDizhi.setText(system.Location());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_person:
                upImageDialog.show();
                break;
            case R.id.rl_name:
                Intent intent = new Intent(this, SetAliasActivity.class);
                // Request code 1 is matched in onActivityResult together with result code 2.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_sex:
                sixDialog.show();
                break;
            case R.id.rl_dizhi:
                ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(this);
                // The popup always opens at this fixed address, not at the stored location.
                mChangeAddressPopwindow.setAddress("广东", "深圳", "福田区");
                mChangeAddressPopwindow.showAtLocation(tvDizhi, Gravity.CENTER, 0, 0);

                mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        // The parts are joined with no separator, so 广东, 深圳, 福田区 become 广东深圳福田区,
                        // which is what gets sent and later saved.
                        tvDizhi.setText(province + city + area);
                        inttype = 3;
                        setUserInfo();
                    }
                });
                break;
            case R.id.title_layout_left:
                finish();
            default:
                break;
        }
    }

    /**
     * Builds the request from current state, not from arguments: edit_con is sixtype for a sex
     * edit and the location text otherwise, so picking the second sex option sends edit_type "2"
     * and edit_con "2".
     */
    private void setUserInfo() {
        HashMap<String, Object> param = new HashMap<>();
        String user_id = system.UserId();
        param.put("userid", user_id);
        param.put("edit_type", inttype + "");
        if (inttype == 2) {
            param.put("edit_con", sixtype + "");
        } else {
            param.put("edit_con", tvDizhi.getText().toString());
        }
        RequestFacotry.getRequest().sendRequest(this, "setUserInfo", param, this);
    }

    @Override
    public void onClick(DialogInterface dialog, final int i) {
        // For the avatar dialog, index 0 starts the camera and 1 the gallery, and both run only
        // after AskPermission reports the permission as granted.
        if (dialog == upImageDialog) {
            new AskPermission(this, 100, new AskPermission.onGetPermissionListener() {
                @Override
                public void getPermission() {
                    if (i == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imgname));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

                        startActivityForResult(intent, 5);
                    } else if (i == 1) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, 6);
                    }
                }

                @Override
                public void refusePermission(String... permissions) {
                    ToastUtil.show(ZiLiaoActivity.this, "没有权限");
                }
            });
        } else if (dialog == sixDialog) {
            // Set before the index check, so an index other than 0 or 1 still sends a sex edit
            // with the previous sixtype.
            inttype = 2;
            if (i == 0) {
                tvSex.setText("男");
                sixtype = 1;
            } else if (i == 1) {
                tvSex.setText("女");
                sixtype = 2;
            }
            setUserInfo();
        }
    }

    /**
     * The alias screen returning result code 2 for request 1 refreshes the nickname from
     * SystemConfig; the crop result (2) starts the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String lujing;
        // The camera (5) and gallery (6) paths both hand the photo path to CutImageActivity under
        // request code 2.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            int requestCodephoto = 2;// 请求裁剪代码
            lujing = ImageUtils.getCamarePhotopath(Environment.getExternalStorageDirectory() + "/" + imgname);
            Intent intent = new Intent(this, CutImageActivity.class);
            Map<String, Object> intentData = new HashMap<>();
            intentData.put("photopath", lujing);
            intent.putExtra("intentData", JsonUtils.toJson(intentData));
            startActivityForResult(intent, requestCodephoto);

        } else if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            int requestCodephoto = 2;// 请求裁剪代码
            lujing = ImageUtils.getAlbumPhotoPath(this, data);

            Intent intent = new Intent();
            // Only the gallery path passes shape_key 1 to the crop screen.
            intent.putExtra("shape_key", 1);
            intent.setClass(this, CutImageActivity.class);
            Map<String, Object> intentData = new HashMap<>();
            intentData.put("photopath", lujing);
            intent.putExtra("intentData", JsonUtils.toJson(intentData));
            startActivityForResult(intent, requestCodephoto);
        } else if (requestCode == 2) {
            try {
                path = data.getExtras().getString("result_photo");
                if (StringUtils.isNotEmpty(path)) {
                    setHeadImg();
                }
            } catch (Exception e) {
            }
        } else if (resultCode == 2 && requestCode == 1) {
            tvName.setText(system.NickName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends userid as a field and the cropped file at path under the part name img.
     */
    private void setHeadImg() {
        HashMap<String, Object> param = new HashMap<>();
        String user_id = system.UserId();
        param.put("userid", user_id);
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("img", path);
        RequestFacotry.getRequest().sendRequestFile(this, "setHeadImg", param, fileMap, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // An unknown tag leaves -1, so neither case below runs.
        int positon = -1;

        String fun = tag.toString();
        if (ParseJosnUtil.parseJson(response, false, this)) {
            switch (fun) {
                case "setHeadImg":
                    positon = 0;
                    break;
                case "setUserInfo":
                    positon = 1;
                    break;
            }
            switch (positon) {
                case 0:
                    imgbean = new Gson().fromJson(response, SetImgBean.class);
                    // Only the toast depends on NET_OK; the returned image URL is stored and shown
                    // in either case.
                    if (imgbean.getStatusCode() == ResultCode.NET_OK) {
                        ToastUtil.show(this, "上传成功");
                    }
                    system.setUserimg(imgbean.getData().getUser_img());

                    imageManager.loadCircleImage1(imgbean.getData().getUser_img(), ivPerson);
                    break;
                case 1:
                    issuccbean = new Gson().fromJson(response, FankuiWenZiBean.class);
                    if (issuccbean.getStatusCode() == ResultCode.NET_OK) {
                        ToastUtil.show(this, "上传成功");
                    }
                    // The saved value depends on inttype at reply time, so it must still describe
                    // the edit this reply belongs to.
                    if (inttype == 2) {
                        system.setSex(sixtype + "");
                    } else {
                        system.setLocation(tvDizhi.getText().toString());
                    }
                    setDate();
                    break;
            }
        }
    }


    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        Log.e("OnResponseFault", errorCode + "");
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }
}
