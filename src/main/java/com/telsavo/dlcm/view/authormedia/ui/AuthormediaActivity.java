/*
 * Shows another user's media page and lets the logged-in user follow or unfollow that author.
 * onCreate reads author_id from the launching Intent and sends a "getAuthorInfo" request. That
 * reply and the "attentionAuthor" reply both come back through OnResponsSuccess, which dispatches
 * on the tag string given to sendRequest. A successful info reply replaces autherInfo and fills
 * the title, avatar and name, and only then sets up the follow icon and the single tab fragment.
 * After a successful follow reply the activity flips autherInfo's attentionstate locally instead
 * of fetching the info again, so both the icon and the next tap depend on that shared field.
 */
package com.telsavo.dlcm.view.authormedia.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.FragmentTabAdapter;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.CommonUtils;
import com.telsavo.dlcm.utils.ImageManager;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.authormedia.modle.AuthInfoBean;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.main.modle.ShouCangBean;
import com.telsavo.dlcm.view.setting.model.GuanZhuBean;
import com.telsavo.dlcm.widget.wave.DoubleWaveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其他用户自媒体
 */

public class AuthormediaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FragmentTabAdapter.OnRgsExtraCheckedChangedListener, IOnResponseListener {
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
    @BindView(R.id.authormedia_dwv_wo)
    DoubleWaveView authormediaDwvWo;
    @BindView(R.id.authormedia_touxiang_img)
    ImageView authormediaTouxiangImg;
    @BindView(R.id.authormedia_user_name)
    TextView authormediaUserName;
    @BindView(R.id.authormedia_rl_me)
    RelativeLayout authormediaRlMe;
    @BindView(R.id.author_tab_rb_a)
    RadioButton authorTabRbA;
    @BindView(R.id.activity_author_tabs_rg)
    RadioGroup activityAuthorTabsRg;
    @BindView(R.id.activity_author_tab_content)
    FrameLayout activityAuthorTabContent;
    /**
     * Passed together to FragmentTabAdapter: list holds the one tab label added in initData, and
     * fragmentList holds the one fragment added in initFragment.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private List<String> list = new ArrayList<String>();
    /**
     * Null when the Intent carries no extras; it is sent unchanged in both request maps.
     */
    private String author_id;
    private String author_img;
    private FragmentTabAdapter fragmentAdapter;
    private SystemConfig systemConfig;
    /**
     * Both start as empty beans and are replaced by the parsed info reply; autherInfo is also
     * changed after each successful follow reply.
     */
    private AuthInfoBean authInfoBean=new AuthInfoBean();
    private  AuthInfoBean.DataBean autherInfo=new AuthInfoBean.DataBean();
    private GuanZhuBean.DataBean  guanzhuInfo=new GuanZhuBean.DataBean();
    /**
     * Holds the most recent "attentionAuthor" reply.
     */
    private  ShouCangBean   guanzhubean;
    private DynamicAouFragment fragmenta;
    private OtherAouFragment fragmentb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // systemConfig supplies the current user id, so it must exist before getAuthorInfo builds
        // its parameters; bind must run before initData touches the title views.
        systemConfig = new SystemConfig(this);
        setContentView(R.layout.activity_author_media);
        ButterKnife.bind(this);
        initData();
        // The views that depend on the author, the follow icon and the fragment, wait for this
        // request's reply.
        getAuthorInfo();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // getExtras returns null when nothing was put in the Intent, hence the check.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            author_id = b.getString("author_id");
        }
        list.add("动态");
        titleLayoutLeft.setOnClickListener(this);
        titleLayoutRight.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_yellow));
        titleRight.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_yellow));
        titleTitle.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        titleLeft.setImageResource(R.drawable.tuceng_016);


    }
    /**
     * Picks the follow icon from the two flags. attentionstate 1 with fanstate 1 gives
     * follow_huguan, and 1 with 0 gives guanzhu1. Every other pair, for example 0 with 1, gives
     * follow_guanzhu.
     */
    private void initView(){
        titleRight.setVisibility(View.GONE);
        titleRightImg.setVisibility(View.VISIBLE);
        // The click listener is attached only here, after an info reply has set autherInfo, so a
        // tap before that reply does nothing.
        titleRightImg.setOnClickListener(this);
        if (autherInfo.getAttentionstate()==1&&autherInfo.getFanstate()==1){
            titleRightImg.setImageResource(R.drawable.follow_huguan);
        }else if (autherInfo.getAttentionstate()==1&&autherInfo.getFanstate()==0){
            titleRightImg.setImageResource(R.drawable.guanzhu1);
        }else{
            titleRightImg.setImageResource(R.drawable.follow_guanzhu);
        }

    }

    /**
     * 设置fragment
     */
    private void initFragment(){
        // author_img is assigned from the reply just before this runs, so the fragment receives
        // the avatar along with the author id.
        fragmenta = new DynamicAouFragment();
        Bundle bundleOther = new Bundle();
        bundleOther.putString("author_id", author_id);
        bundleOther.putString("author_img", author_img);
        fragmenta.setArguments(bundleOther);
        fragmentList.add(fragmenta);
        fragmentAdapter = new FragmentTabAdapter(this, fragmentList, list,
                R.id.activity_author_tab_content, activityAuthorTabsRg, 0);
        fragmentAdapter.setOnRgsExtraCheckedChangedListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            // A tap passes three checks in order. If the user is not logged in, it opens
            // LoginMainActivity. If the author is the user, it shows a toast. Otherwise
            // attentionstate decides between a confirm-then-unfollow dialog and an immediate
            // follow request.
            case R.id.title_right_img://右上角关注图标点击
                // When CommonUtils.isNotLoggedIn returns true, the user is sent to login and no follow
                // request is made.
                if (CommonUtils.isNotLoggedIn(this)) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginMainActivity.class);
                    startActivity(intent);
                }else {
                    if (author_id.equals(systemConfig.UserId())){
                        ToastUtil.show(this,"不可以关注自己");
                    }else {
                        // This branch and the next both confirm before sending attentionType 0.
                        // With attentionstate 1 and a fanstate other than 0 or 1, neither matches,
                        // and the tap sends a follow request.
                        if (autherInfo.getAttentionstate()==1&&autherInfo.getFanstate()==1){
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("不再关注作者"+autherInfo.getAuthor_name());
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 0 asks the server to unfollow; the icon changes only once
                                    // the reply reports success.
                                    attentionAuthor(0,author_id);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 点击“取消”不做任何操作
                                }
                            });

                            builder.create();
                            builder.show();

                        }else if (autherInfo.getAttentionstate()==1&&autherInfo.getFanstate()==0){
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage("不再关注作者"+autherInfo.getAuthor_name());
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    attentionAuthor(0,author_id);
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 点击“取消”不做任何操作
                                }
                            });

                            builder.create();
                            builder.show();

                        }else {
                            // 1 asks to follow, with no confirmation.
                            attentionAuthor(1,author_id);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Does nothing; it is present because the class implements AdapterView.OnItemClickListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Does nothing; it is registered on the adapter in initFragment but takes no action on tab
     * changes.
     */
    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkId, int index) {

    }

    /**
     * 查询作者信息
     */
    private void getAuthorInfo() {
        // Sends the current user's id with the author's id. The tag "getAuthorInfo" is what
        // OnResponsSuccess switches on.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("author_id", author_id);
        RequestFacotry.getRequest().sendRequest(this, "getAuthorInfo", params, this);
    }

    /***
     * 解除关注作者/关注作者
     */
    private void attentionAuthor(int attentionType,String  authorid) {
        // Repeats the self-follow check from onClick, so no caller can send a request for the
        // user's own id.
        if (authorid.equals(systemConfig.UserId())){
            ToastUtil.show(this,"不能关注自己");
        }else {
            Map<String, Object> params = new HashMap<>();
            params.put("userid", systemConfig.UserId());
            params.put("author_id", authorid);
            // Sent as a string, so 0 becomes "0".
            params.put("attentionType",attentionType + "");
            RequestFacotry.getRequest().sendRequest(this, "attentionAuthor", params, this);
        }

    }


    @Override
    public void OnResponsSuccess(Object tag, String message) {
        // Replies are dispatched only when ParseJosnUtil.parseJson accepts the message; otherwise
        // nothing on screen changes.
        if (ParseJosnUtil.parseJson(message, false, this)) {
            // tag is the second argument given to sendRequest, so these case labels must match
            // those strings exactly.
            switch (tag.toString()) {
                case "getAuthorInfo":
                    authInfoBean=new Gson().fromJson(message,AuthInfoBean.class);
                    // On any other status, no follow icon or fragment is set up, and the title
                    // keeps whatever it had.
                    if (authInfoBean.getStatusCode()==ResultCode.NET_OK){
                        autherInfo=authInfoBean.getData();
                        String  authorName=autherInfo.getAuthor_name();
                        // A null or empty name falls back to the plain title "自媒体".
                        if (authorName!=null&&!authorName.equals("")){
                            titleTitle.setText(autherInfo.getAuthor_name()+"的自媒体");
                        }else {
                            titleTitle.setText("自媒体");
                        }

                        ImageManager.getInstance(this).loadCircleImage(autherInfo.getAuthor_head(),authormediaTouxiangImg);
                        authormediaUserName.setText(autherInfo.getAuthor_name());
                        // Must be set before initFragment, which puts it in the fragment's
                        // arguments.
                        author_img=autherInfo.getAuthor_head();
                        initView();
                        initFragment();
                    }

                    break;

                case "attentionAuthor":
                    // fromJson can return null, for example for an empty message; a fresh bean
                    // keeps the status check below from dereferencing null.
                    guanzhubean = new Gson().fromJson(message,ShouCangBean.class);
                    if(guanzhubean == null){
                        guanzhubean = new ShouCangBean();
                    }
                    if (guanzhubean.getStatusCode() == ResultCode.NET_OK) {
                        // The new state comes from flipping the local flag, not from the
                        // attentionType that was sent. Starting at 0 with fanstate 1, the flag
                        // becomes 1 and the icon is follow_huguan. Starting at 1, it becomes 0 and
                        // the icon is follow_guanzhu whatever fanstate is.
                        if (autherInfo.getAttentionstate()==0){
                            autherInfo.setAttentionstate(1);
                            if (autherInfo.getFanstate()==1){
                                titleRightImg.setImageResource(R.drawable.follow_huguan);
                            }else if (autherInfo.getFanstate()==0){
                                titleRightImg.setImageResource(R.drawable.guanzhu1);
                            }
                        }else {
                            autherInfo.setAttentionstate(0);
                            titleRightImg.setImageResource(R.drawable.follow_guanzhu);
                        }


                    }
                    break;
            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int code) {
        // Failures are logged with their code and shown through ParseJosnUtil.ShowNetStatus.
        // autherInfo and the icon stay as they were, so a failed follow tap can be tried again.
        Log.e("OnResponseFault", code + "");
        ParseJosnUtil.ShowNetStatus(this, code);
    }

}
