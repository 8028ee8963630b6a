/*
 * Lets the user change their nickname and save it on the server. init loads the stored nickname
 * from SystemConfig into the edit box and keeps it in oldnich. The right title button calls
 * setUserInfo. If the text is unchanged, that method just closes the screen; otherwise it sends a
 * "setUserInfo" request with this activity as the listener. On success the reply handler saves the
 * new text locally, sets result 2 and finishes. A fault only logs and shows the network status, so
 * the screen stays open.
 */
package com.telsavo.dlcm.view.setting.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.view.setting.model.FankuiWenZiBean;

import java.util.HashMap;

public class SetAliasActivity extends BaseActivity  implements View.OnClickListener, IOnResponseListener{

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
    @BindView(R.id.alias_no)
    EditText aliasNo;

    SystemConfig system;

    /**
     * The nickname as it was when the screen opened. setUserInfo compares the edit box against it
     * to decide between closing and sending a request.
     */
    String oldnich="";
    /**
     * The most recent "setUserInfo" reply, parsed by OnResponsSuccess.
     */
    FankuiWenZiBean issuccbean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sett_alias);
        // Binding must happen before init, because init writes to titleTitle, titleRight and
        // aliasNo; unbound, those fields are null.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        system=new SystemConfig(this);
        // Read once here, so later changes to the stored nickname do not move the baseline that
        // setUserInfo compares against.
        oldnich=system.NickName();
        titleTitle.setText("设置昵称");
        titleRight.setText("保存");
        aliasNo.setText(oldnich);


        // Only the back area and the save text get listeners, and onClick handles exactly these
        // two ids.
        titleLayoutLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);

    }

    //type :1为编辑昵称
    private void setUserInfo(int type) {
        String aliaso= aliasNo.getText().toString();
        // The comparison is exact, so trailing spaces or a change of case count as an edit. For
        // example, "Amy " against "Amy" sends a request. Clearing the box when the old name was
        // not empty sends an empty edit_con.
        if(aliaso.equals(oldnich)){
            finish();
        }else{
            HashMap<String, Object> param = new HashMap<>();
            String user_id = system.UserId();
            param.put("userid", user_id);
            // The int is sent as text; onClick passes 1, so edit_type is "1".
            param.put("edit_type", type+"");
            param.put("edit_con", aliaso);
            // The tag "setUserInfo" is what OnResponsSuccess switches on to recognise this reply.
            RequestFacotry.getRequest().sendRequest(this, "setUserInfo", param, this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.title_right:
                setUserInfo(1);
                break;
        }

    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        final String fun = (String) tag;
        // Only a reply that ParseJosnUtil.parseJson accepts is handled. Otherwise nothing happens
        // here and the screen stays open.
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (fun){
                case "setUserInfo":
                    issuccbean =new Gson().fromJson(response, FankuiWenZiBean.class);
                    if(  issuccbean.getStatusCode()==ResultCode.NET_OK){

                    }
                    // Stores whatever the edit box holds when the reply arrives, and that becomes
                    // the saved nickname.
                    system.setNickName(aliasNo.getText().toString());

                    // The caller receives resultCode 2 in onActivityResult.
                    setResult(2);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        Log.e("OnResponseFault",errorCode+"");
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }
}
