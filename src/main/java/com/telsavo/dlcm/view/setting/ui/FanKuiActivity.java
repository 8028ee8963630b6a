/*
 * Feedback screen that sends typed text, a contact number and an optional photo as
 * "setSuggestion". The contact number is prefilled from SystemConfig. Tapping the photo opens a
 * source dialog (camera or gallery) when nothing is attached, or a removal dialog when a photo is.
 * The shared path field links every step. Non-blank means a photo is attached, and that value
 * picks the dialog, the preview and whether the request is sent as a plain request or a file
 * upload. OnResponsSuccess closes the screen on a success status.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.telsavo.dlcm.utils.DialogUtils;
import com.telsavo.dlcm.utils.InputRegularUtil;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.utils.getpermissions.AskPermission;
import com.telsavo.dlcm.view.setting.model.FanKuiImgBean;
import com.telsavo.dlcm.view.setting.model.FankuiWenZiBean;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.widget.imageUtil.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Both onClick overloads live here: the DialogInterface one handles the two dialogs, the View one
 * handles the title bar and the photo.
 */
public class FanKuiActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener, IOnResponseListener {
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
    @BindView(R.id.tv_thistel)
    EditText tvThistel;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.ll_addphoto)
    LinearLayout llAddphoto;
    /**
     * Built once in init; onClick(DialogInterface) tells the two dialogs apart by identity.
     */
    private Dialog upImageDialog;
    private Dialog deleteImgDialog;
    SystemConfig system;

    FanKuiImgBean mfanimgbean;
    FankuiWenZiBean mfankuibean;

    ImageManager imageManager;
    /**
     * A fixed file name in the external storage root; both the camera intent and onActivityResult
     * build the same path from it, so each capture overwrites the last.
     */
    String imgname = "warnimage.jpg";
    /**
     * An empty value means no photo is attached.
     */
    String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_fankui);
        // Binding must follow setContentView so the views exist, and init uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        system = new SystemConfig(this);
        imageManager = new ImageManager(this);
        titleLayoutLeft.setOnClickListener(this);
        titleTitle.setText(getString(R.string.setting_fankui));
        titleRight.setText(getString(R.string.setting_fankui_tijiao));
        tvThistel.setText(system.Linkmobile());
        titleRight.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        // Item index 0 of this dialog means camera and index 1 means gallery, matching the which
        // checks below.
        upImageDialog = DialogUtils.createDialog(this, R.array.hobby, this);
        deleteImgDialog = DialogUtils.createDialog(this, R.array.deleteImg, this);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, final int which) {
        if (dialogInterface == upImageDialog) {
            // The camera or gallery intent starts only after the permission callback reports a
            // grant; a refusal just shows a toast.
            new AskPermission(this, 100, new AskPermission.onGetPermissionListener() {
                @Override
                public void getPermission() {
                    if (which == 0) {
                        // The camera result arrives with request code 5 and is saved to the fixed
                        // imgname file.
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imgname));
                        //通过相机获得原始图片
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//将拍取的照片保存到指定URI
                        startActivityForResult(intent, 5);

                    } else if (which == 1) {
                        // The gallery pick arrives with request code 6; its path is resolved from
                        // the returned intent.
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, 6);
                    }
                }

                @Override
                public void refusePermission(String... deniedPermissions) {
                    ToastUtil.show(FanKuiActivity.this, "没有权限");
                }
            });
        } else if (dialogInterface == deleteImgDialog) {
            // Any item chosen in the removal dialog clears the photo: path is emptied so the next
            // tap offers the source dialog again, and the placeholder and hint come back.
            path = "";
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.carmar);
            ivPhoto.setImageDrawable(drawable);
            tvPhoto.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or other result leaves path unchanged, so an already attached photo stays.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            path = ImageUtils.getCamarePhotopath(Environment.getExternalStorageDirectory() + "/" + imgname);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            path = ImageUtils.getAlbumPhotoPath(FanKuiActivity.this, data);
        }
        // The preview updates only when a helper returned a non-blank path.
        if (StringUtils.isNotBlank(path)) {
            imageManager.loadLocalImage(path, ivPhoto);
            tvPhoto.setVisibility(View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left:
                finish();
                break;

            case R.id.title_right:
                String content = etText.getText().toString().trim();

                String telnum = tvThistel.getText().toString().trim();
                // The number is validated first; text emptiness is checked only when the number
                // passes, and nothing is sent if either check fails.
                if (InputRegularUtil.isMathce(this, telnum, 1)) {
                    if (StringUtils.isBlank(content)) {
                        ToastUtil.show(this, "内容不能为空");
                        return;
                    }
                    setSuggestion(content, telnum);
                }
                break;
            case R.id.iv_photo:
                // Whether a photo is attached decides which dialog opens.
                if (StringUtils.isBlank(path)) {
                    upImageDialog.show();
                } else {
                    deleteImgDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The content and contact values are read again from the two fields, and the user id comes
     * from SystemConfig.
     */
    private void setSuggestion(String content, String tel) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", system.UserId());
        params.put("sug_content", etText.getText().toString().trim());
        params.put("sug_contact", tvThistel.getText().toString().trim());

        // With no photo the request goes out without a file; otherwise the same parameters are
        // sent with the file under key "img".
        if (StringUtils.isBlank(path)) {
            RequestFacotry.getRequest().sendRequest(this, "setSuggestion", params, this);
            return;
        }
        Map<String, String> imgmap = new HashMap<>();
        imgmap.put("img", path);
        RequestFacotry.getRequest().sendRequestFile(this, "setSuggestion", params, imgmap, this);
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // OnResponsSuccess dispatches on the tag's text, so the request must carry the tag
        // "setSuggestion" to be handled.
        String fun = tag.toString();
        // The body is deserialized only when ParseJosnUtil accepts the response.
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (fun){
                case "setSuggestion":
                    mfankuibean = new Gson().fromJson(response, FankuiWenZiBean.class);
                    // Only a NET_OK status closes the screen; any other status leaves it open with
                    // the entered data so the user can resend.
                    if (mfankuibean.getStatusCode() == ResultCode.NET_OK) {
                        ToastUtil.show(this, "反馈成功");
                        finish();
                    } else {
                        ToastUtil.show(this,"操作失败，请重试");
                    }
                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // The error code is logged and then passed to ParseJosnUtil to show the network status.
        Log.e("OnResponseFault", errorCode + "");
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }
}
