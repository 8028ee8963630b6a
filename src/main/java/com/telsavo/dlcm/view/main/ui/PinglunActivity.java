/*
 * Lets a signed-in user write a comment on one news item and post it. init reads the item id from
 * the launching Intent, sets up the title bar and keeps a live character counter under the text
 * box. Tapping the right title text either opens the login screen when no token is stored, or
 * sends the text through commentNews. The reply comes back to OnResponsSuccess under the same
 * "commentNews" tag, and the screen closes once the server reports success.
 */
package com.telsavo.dlcm.view.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.login.ui.LoginMainActivity;
import com.telsavo.dlcm.view.main.modle.CommentNewBean;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PinglunActivity extends BaseActivity implements View.OnClickListener, IOnResponseListener {

    @BindView(R.id.title_layout_left)
    RelativeLayout titleLayoutLeft;
    @BindView(R.id.title_title)
    TextView titleTitle;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_layout_right)
    RelativeLayout titleLayoutRight;
    @BindView(R.id.activity_addre_et_xiangxi)
    EditText activityAddreEtXiangxi;
    @BindView(R.id.tv_textnumlongth)
    TextView tvTextnumlongth;
    /**
     * Rebuilt from each successful reply; it is only read inside OnResponsSuccess.
     */
    CommentNewBean commentBean;
    SystemConfig systemConfig;
    /**
     * Stays empty when the Intent has no extras, and the request is still sent with an empty id.
     */
    String news_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinlun);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        systemConfig = new SystemConfig(this);
        // getExtras() returns null when the Intent carries no extras, so it is checked before
        // reading the id.
        if (getIntent().getExtras() != null) {
            news_id = getIntent().getExtras().getString("news_id", "");
        }
        titleTitle.setText("评论");
        titleRight.setText("发布");
        titleLayoutLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        activityAddreEtXiangxi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's whole current text rather than the changed span, so the
                // counter also stays correct after pastes and deletions: 12 characters show
                // "12/100".
                String et = activityAddreEtXiangxi.getText().toString();
                int num = et.length();
                tvTextnumlongth.setText(num + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.title_right:
                // With a blank or null token, nothing is sent and the typed text stays in the box,
                // so the user can post it after logging in.
                if (StringUtils.isBlank(systemConfig.Token())) {
                    Intent intent = new Intent(this, LoginMainActivity.class);
                    startActivity(intent);
                } else {
                    commentNews();
                }
                break;
        }
    }

    private void commentNews() {
        Map<String, Object> param = new HashMap<>();
        param.put("userid", systemConfig.UserId());
        param.put("news_id", news_id);
        param.put("content", activityAddreEtXiangxi.getText().toString());
        // The tag string must match the case label in OnResponsSuccess, or the reply is silently
        // ignored.
        RequestFacotry.getRequest().sendRequest(this, "commentNews", param, this  );
    }

    @Override
    public void OnResponsSuccess(Object tag, String response) {
        // Nothing runs unless parseJson accepts the reply; this screen passes true, while the list
        // screen passes false.
        if (ParseJosnUtil.parseJson(response, true, this)) {
            switch (tag.toString()) {
                case "commentNews":
                    commentBean = new Gson().fromJson(response, CommentNewBean.class);
                    // Falls back to an empty bean so that getStatusCode can be called when Gson
                    // returns null, which it does for empty input.
                    if (commentBean == null) {
                        commentBean = new CommentNewBean();
                    }
                    if (commentBean.getStatusCode() == ResultCode.NET_OK) {
                        ToastUtil.show(this, "评论成功");
                        finish();
                    } else {
                        // On a non-OK status, the raw reply text is shown and the screen stays
                        // open.
                        ToastUtil.show(this, response);
                    }
                    break;

            }
        }
    }

    @Override
    public void OnResponseFault(Object tag, int code) {

        // On a network fault, only a status message is shown; the typed comment is kept.
        ParseJosnUtil.ShowNetStatus(this, code);
    }
}
