/*
 * A full-screen dialog that shows a grid of theme items through FabuAdapter and animates in and
 * out. Each public constructor passes through the private one, which calls init() to load the
 * layout, find the views, make taps on the main layout and the menu button close the dialog, and
 * attach the adapter to the params list. show() plays a fade-in and a right rotation.
 * outputDialog() plays a fade-out and a left rotation, then dismisses the dialog 400 ms later
 * through the handler. The back key, both click listeners and deletDialog() all close the dialog
 * this way.
 */
package com.telsavo.dlcm.view.release.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.utils.MyGrideView;
import com.telsavo.dlcm.view.home.modle.ThemeBean;
import com.telsavo.dlcm.view.release.adapter.FabuAdapter;

import java.util.ArrayList;
import java.util.List;

public class BiaotiDialog  extends Dialog {
    private Context context;
    private Handler handler;
    private ImageView ivMenu;
    private LinearLayout llBtnMenu;
    private RelativeLayout rlMain;
    private MyGrideView home_fabu_gv;
    private FabuAdapter adapter;
    /**
     * Created at its declaration, so the list already exists when init() hands it to the adapter;
     * field initialisers run right after super() and before init().
     */
    private List<ThemeBean.DataBean.ThemelistBean> params= new ArrayList<>();

    /**
     * The only constructor that calls init(), so every public constructor gets its views and
     * adapter through this one.
     */
    private BiaotiDialog(Context context, int theme) {
        super(context, theme);
        //此处风格是style/main_publishdialog_style
        this.context = context;
        init();
    }

    public BiaotiDialog(Context context) {
        this(context, R.style.main_publishdialog_style);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public BiaotiDialog(Context context,List<ThemeBean.DataBean.ThemelistBean> datas) {
        this(context, R.style.main_publishdialog_style);
        // init() has already run through this(...), so the items go into the list object the
        // adapter was built with. Calling clear() before addAll() makes the list hold only the
        // given items.
        params.clear();
        params.addAll(datas);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void init() {
        this.handler = new Handler();
        setContentView(R.layout.fragment_home_dialog_title);
        home_fabu_gv = (MyGrideView) findViewById(R.id.home_fabu_gv);
        this.rlMain = ((RelativeLayout) findViewById(R.id.homePublish_dialog_rlMain));
        llBtnMenu = (LinearLayout) findViewById(R.id.homePublish_dialog_llBtnMenu);
        this.ivMenu = ((ImageView) findViewById(R.id.homePublish_dialog_ivMenu));
        // Both this button and the main layout close the dialog with the animation, not at once.
        this.llBtnMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BiaotiDialog.this.outputDialog();
            }
        });
        this.rlMain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BiaotiDialog.this.outputDialog();
            }
        });
        // The adapter receives this dialog, so it can reach public members such as deletDialog().
        adapter=new FabuAdapter(this,params);
        home_fabu_gv.setAdapter(adapter);
    }

    private void inputDialog() {
        this.rlMain.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.homeactivity_fade_in));
        this.ivMenu.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.homeactivity_rotate_right));
    }

    /**
     * While the dialog is showing, every key, not only back, starts the animated close and reports
     * the event as handled, so Dialog's own cancel does not dismiss it at once.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;

        if (isShowing()){
            outputDialog();
        }else{
           handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void outputDialog() {
        this.rlMain.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.homectivity_fade_out));
        this.ivMenu.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.homeactivity_rotate_left));
        // The delay keeps the dialog on screen while the exit animations run. Each call posts its
        // own dismiss, so closing twice queues two.
        this.handler.postDelayed(new Runnable() {
            public void run() {
                BiaotiDialog.this.dismiss();
            }
        }, 400L);
    }

    public void show()
    {
        // super.show() comes first so the views are attached to a window before their animations
        // start.
        super.show();
        inputDialog();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MATCH_PARENT in both directions, so the dialog window fills the screen.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The attributes object is written back so the window applies the new size.
        getWindow().setAttributes(layoutParams);
    }

    /**
     * A public way for code outside this class to close the dialog with the same animation.
     */
    public void deletDialog() {
        outputDialog();
    }


}
