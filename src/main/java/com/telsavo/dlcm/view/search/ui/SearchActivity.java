/*
 * Runs the search screen. When the text box is empty it shows saved history. While the user types,
 * it waits for a short pause and then fetches live keyword suggestions. A chosen keyword is saved
 * to history and used to request a results page shown in a WebView. History lives in
 * SharedPreferences file "data" under "ls_str" as one slash-joined string, newest first, and is
 * mirrored into paramsLS, which the history adapter reads directly. Each chosen keyword is also
 * inserted into the KoSearch table. Replies return through OnResponsSuccess, keyed by request
 * name, and the page's script opens articles through JavascriptInterface.
 */
package com.telsavo.dlcm.view.search.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.MyApplication;
import com.telsavo.dlcm.base.request.RequestFacotry;
import com.telsavo.dlcm.base.response.IOnResponseListener;
import com.telsavo.dlcm.database.KoSearch;
import com.telsavo.dlcm.database.KoSearchDao;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.MyListView;
import com.telsavo.dlcm.utils.ParseJosnUtil;
import com.telsavo.dlcm.utils.ResultCode;
import com.telsavo.dlcm.view.main.modle.AllHtmlBean;
import com.telsavo.dlcm.view.main.ui.AllHtmlActivity;
import com.telsavo.dlcm.view.main.ui.MovieAcitivity;
import com.telsavo.dlcm.view.main.ui.MovieHtmlActivity;
import com.telsavo.dlcm.view.main.ui.PhotoDetailActivity;
import com.telsavo.dlcm.view.search.adapter.SearchAdapter;
import com.telsavo.dlcm.view.search.adapter.SerchHotNewsAdapter;
import com.telsavo.dlcm.view.search.modle.SearchHotBean;
import com.telsavo.dlcm.view.search.modle.SearchNewsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.zalnemex.bulb.androidstandard.utils.ProgressUtil;

import org.apache.commons.lang.StringUtils;

public class SearchActivity extends BaseActivity implements IOnResponseListener, View.OnClickListener {
    @BindView(R.id.search_ed)
    EditText searchEd;
    @BindView(R.id.search_cancel_layout)
    LinearLayout searchCancelLayout;
    @BindView(R.id.search_result)
    MyListView searchResult;
    @BindView(R.id.search_ls)
    MyListView searchLs;
    @BindView(R.id.search_web)
    WebView searchWeb;
    @BindView(R.id.search_qkls)
    LinearLayout searchQkls;
    @BindView(R.id.search_clear)
    TextView searchClear;

    private SearchAdapter adapter;//历史点击Adapter
    private SerchHotNewsAdapter popAdpter;//实时搜索
    SystemConfig systemConfig;
    /**
     * The same list object is handed to SearchAdapter, so it is cleared and refilled in place and
     * never reassigned.
     */
    private List<String> paramsLS = new ArrayList<>();
    @BindView(R.id.search_delete_layout)
    RelativeLayout searchDeleteLayout;
    /**
     * Counts 300 ms ticks since the last keystroke. search() resets it to 0 and CountTimeTask
     * raises it, so the suggestion request waits until at least one tick has passed without
     * typing.
     */
    private int mTime = 1;
    private Timer timer = null;
    private MyTimerTask mTimerTask = null;
    private CountTimeTask countTimeTask = null;
    /**
     * The keyword currently in use. Text changes equal to it are ignored, so calling setText with
     * it from a list click does not start a live search.
     */
    private String oldSearchStr = "";
    private SearchHotBean hotBean = new SearchHotBean();//接到解析json的实例
    private SharedPreferences.Editor editor;//使用缓存需要的编辑器
    /**
     * History as one string, for example "c/a/b" with the newest first. It is rebuilt by dataDro
     * and reloaded by getShareData.
     */
    private String ls_str = "";//历史点击搜索框数组
    private SearchNewsBean searchNb = new SearchNewsBean();
    private String newsWeb = "";//URL接收
    /**
     * Holds the suggestion rows. Rows are read back through hotBean by position, so both must come
     * from the same reply.
     */
    private List<SearchHotBean.DataBean> params = new ArrayList<>();
    private KoSearchDao koSearchDao;
    private KoSearch mKoSearch;
    private List<KoSearch> KoSearchlist = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The DAO is fetched before any keyword can be stored. bind must run before
        // setContentView's views are touched, and initShare fills paramsLS before init builds the
        // adapter and checks whether history is empty.
        koSearchDao = MyApplication.getInstances().getDaoSession().getKoSearchDao();
        ButterKnife.bind(this);
        systemConfig = new SystemConfig(this);
        searchWeb.setVisibility(View.GONE);
        initShare();
        init();
    }

    //页面缓存拿出来
    private void initShare() {
        getShareData();
    }

    private void init() {
        watchSearch();//键盘搜索
        setType();//设置search_web
        // The WebView is kept hidden until the page reports 100% progress.
        searchWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    searchWeb.setVisibility(View.VISIBLE);

                }
            }
        });
        adapter = new SearchAdapter(this, paramsLS);
        searchLs.setAdapter(adapter);//设置历史点击
        // If no history was loaded, the history block with its clear button is hidden.
        if (paramsLS.size() == 0) {

            searchQkls.setVisibility(View.GONE);
        }

        popAdpter = new SerchHotNewsAdapter(params, this);//实时搜索
        searchResult.setAdapter(popAdpter);
        //监听搜索框
        searchEd.addTextChangedListener(textWatcher);
        /**
         * 取消监听
         */
        searchCancelLayout.setOnClickListener(this);
        /**
         * onclick监听
         * */
        searchResult.setVisibility(View.GONE);
        searchLs.setVisibility(View.VISIBLE);
        searchLs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes paramsLS directly, which works because getCount shows the
                // first five entries in the same order.
                oldSearchStr = paramsLS.get(i);//ID点击条目信息
                searchEd.setText(oldSearchStr);
                // getHotWeb runs before the views switch, and the loading dialog shown here is
                // hidden by either network callback.
                getHotWeb();//点击网页内容的方法
                searchLs.setVisibility(View.GONE);
                searchResult.setVisibility(View.GONE);
                searchQkls.setVisibility(View.GONE);
                searchWeb.setVisibility(View.VISIBLE);
                searchDeleteLayout.setVisibility(View.VISIBLE);
                ProgressUtil.show(SearchActivity.this, "正在加载...");

            }
        });
        //热点搜索监听(获取实时搜索)
        searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes hotBean's data, the same list that popAdpter was last
                // refreshed with.
                oldSearchStr = hotBean.getData().get(i).getWords();
                searchEd.setText(oldSearchStr);
                getHotWeb();//点击网页的内容
                searchLs.setVisibility(View.GONE);
                searchResult.setVisibility(View.GONE);
                searchQkls.setVisibility(View.GONE);
                searchWeb.setVisibility(View.VISIBLE);
                searchDeleteLayout.setVisibility(View.VISIBLE);
                ProgressUtil.show(SearchActivity.this, "正在加载...");

            }
        });
        //清除搜索历史
        searchClear.setOnClickListener(this);
        searchDeleteLayout.setOnClickListener(this);

    }

    //实时搜索方法（获取数据list）
    private void getHotWords() {
        // Sends the partial keyword. The reply arrives in OnResponsSuccess under the tag
        // "getHotWords".
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("keyword", oldSearchStr);
        RequestFacotry.getRequest().sendRequest(this, "getHotWords", params, this);
    }

    //点击数据显示网页
    private void getHotWeb() {
        // Hides the keyboard and moves the keyword to the front of the saved history. It then
        // reloads paramsLS from the saved string, stores the keyword in the database, and requests
        // the results page, whose URL arrives under "searchNews".
        InputMethodManager imm = (InputMethodManager) searchEd.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏键盘

        searchResult.setVisibility(View.GONE);
        //缓存设置的内容

        setShareData();
        // This must run before getShareData, since it rebuilds ls_str from paramsLS as it was
        // before this search.
        dataDro(oldSearchStr);//去除重复
        editor.putString("ls_str", ls_str);
        editor.commit();
        getShareData();// paramsLS 跟上刚存的历史, 下一次 dataDro 以它为准
        // Every chosen keyword adds a row, including repeats, unlike the de-duplicated preference
        // string.
        addDate(oldSearchStr);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", systemConfig.UserId());
        params.put("keyword", oldSearchStr);
        RequestFacotry.getRequest().sendRequest(this, "searchNews", params, this);

    }

    //数据库缓存
    private void addDate(String searchStr) {
        mKoSearch = new KoSearch();
        mKoSearch.setTitle(searchStr);
        koSearchDao.insert(mKoSearch);
    }


    @Override
    public void OnResponsSuccess(Object tag, String result) {
        ProgressUtil.hide();
        // Replies reach the switch only after ParseJosnUtil.parseJson accepts them. The progress
        // dialog is hidden either way.
        if (ParseJosnUtil.parseJson(result, true, this)) {

            // Tags are the request names given to sendRequest in getHotWords and getHotWeb.
            switch (tag.toString()) {
                //实时搜索结果
                case "getHotWords":
                    hotBean = new Gson().fromJson(result, SearchHotBean.class);//将接到json字段返回
                    if (hotBean.getStatusCode() == ResultCode.NET_OK) {
                        // Replaces the suggestion list and redraws searchResult. A reply with
                        // another status code leaves the old suggestions in place.
                        params = hotBean.getData();
                        popAdpter.refreshData(params);//刷新数据
                    }
                    break;
                case "searchNews":
                    /*网页加载*/
                    searchNb = new Gson().fromJson(result, SearchNewsBean.class);
                    if (searchNb.getStatusCode() == ResultCode.NET_OK) {
                        // The URL is also kept in newsWeb, because webViewClient loads it again
                        // whenever a link is followed.
                        newsWeb = searchNb.getData().getNewslist_url();

                        setNewUrl( newsWeb );
                    }
                    break;
            }
        }
    }


    @Override
    public void OnResponseFault(Object tag, int errorCode) {
        // Failed requests of either kind only hide the dialog and report the error code through
        // ParseJosnUtil.
        ProgressUtil.hide();
        ParseJosnUtil.ShowNetStatus(this, errorCode);
    }

    //search_web设置
    private void setNewUrl( String urlWeb )
    {
        // The bridge object is exposed to page script under the name "imagelistner". Each call
        // adds a new bridge and client for the same WebView.
        searchWeb.loadUrl( urlWeb );
        searchWeb.addJavascriptInterface(new JavascriptInterface( this ), "imagelistner");
        searchWeb.setWebViewClient(new webViewClient());
    }

    //设置search_web
    private void setType() {
        // JavaScript must stay enabled for the page to call openImage. Pinch zoom is on, while the
        // on-screen zoom buttons are hidden.
        WebSettings webSettings = searchWeb.getSettings();
        // 激活JS功能
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
    }
    //搜索主体
    public void search(String str) {
        // Each keystroke resets the tick count. A new Timer is made only when none is running,
        // because handler case 1 cancels the timer and sets it to null after sending the request.
        oldSearchStr = str.toString();
        mTime = 0;

        if (timer == null || mTimerTask == null) {
            timer = new Timer();
            mTimerTask = new MyTimerTask();

            countTimeTask = new CountTimeTask();
            // The counter fires at 0, 300 and 600 ms and the check at 300 and 600 ms. If typing
            // stops at t=0, mTime is 1 by 300 ms and the request goes out. A keystroke at 100 ms
            // resets it to 0, which delays the request by one or two ticks.
            timer.schedule(mTimerTask, 300, 300);
            timer.schedule(countTimeTask, 0, 300);
        }


    }


    //监听控件 (取消清除)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Emptying the box fires onTextChanged. That switches back to history only while the
            // box has focus and oldSearchStr is not already empty.
            case R.id.search_delete_layout:
                searchEd.setText("");
                searchDeleteLayout.setVisibility(View.GONE);
                break;

            case R.id.search_cancel_layout:
                this.finish();
                break;
            // Clears the saved key and the shared list together, so both the preferences and the
            // rows on screen become empty.
            case R.id.search_clear:
                SharedPreferences sp = getSharedPreferences("data", MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.remove("ls_str");//删除历史搜索内容
                edit.commit();
                paramsLS.clear();
                adapter.notifyDataSetChanged();
                if (paramsLS.size() == 0) {

                    searchQkls.setVisibility(View.GONE);
                }
                break;
        }
    }

    //实时改变监听器
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only user edits in a focused box count. Programmatic setText calls with oldSearchStr
            // are filtered out here.
            if (searchEd.isFocused() && !oldSearchStr.equals(s.toString()))
            {

                if (s.toString().equals(""))
                {
                    // History is reloaded from preferences so a keyword saved since the list was
                    // last shown appears. oldSearchStr is cleared last, so typing the same word
                    // again still counts as a change.
                    getShareData();

                    searchDeleteLayout.setVisibility(View.GONE);
                    searchWeb.setVisibility(View.GONE);
                    searchQkls.setVisibility(View.VISIBLE);
                    searchResult.setVisibility(View.GONE);
                    searchLs.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();//动态更改
                    if (paramsLS.size() == 0) {

                        searchQkls.setVisibility(View.GONE);
                    }
                    oldSearchStr = "";
                } else
                {
                    // Any non-empty text switches from history to live suggestions and restarts
                    // the pause timer.
                    searchLs.setVisibility(View.GONE);
                    searchQkls.setVisibility(View.GONE);
                    searchResult.setVisibility(View.VISIBLE);
                    searchDeleteLayout.setVisibility(View.VISIBLE);
                    search(s.toString());//进行实时搜索

                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Both TimerTasks post here, so mTime is read and written only on the main thread.
            // Message 1 is the send check and message 2 is the tick.
            switch (msg.what) {
                case 1:
                    Log.e("case1", "" + mTime);
                    // >= 1: 两个任务同一时刻到期时计数可能先跑, mTime 不再等于 1; timer 为 null: 已取消的计时器还留有排队的消息
                    if (mTime >= 1 && timer != null) {
                        getHotWords();// 进行实时搜索
                        timer.cancel();
                        timer = null;
                    }
                    break;
                case 2:

                    mTime++;

                    Log.e("case2 ", "" + mTime);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only posts message 1, leaving the UI and network work
            // to handler.
            Message message = new Message();
            message.what = 1;

            handler.sendMessage(message);

        }
    }

    class CountTimeTask extends TimerTask {
        @Override
        public void run() {
            // Posts message 2, one tick every 300 ms from the start of the timer.
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);

        }
    }
    //search_web返回方法

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from following the link itself. Any link reloads
            // the results page, so articles open only through openImage.
            view.loadUrl(newsWeb);
            return true;
        }
    }

    //键盘搜索监听
    public void watchSearch() {
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key uses the current oldSearchStr, which typing has set
                // through search(), without showing the loading dialog.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 修改回车键功能
                    getHotWeb();//点击网页的内容
                    return true;
                }
                return false;
            }
        });
    }

    //点击空白处隐藏键盘方法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down, the keyboard is hidden when the focused view is an EditText and the
        // touch lands outside it. The event is still dispatched as usual. Other actions go to the
        // window first and then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Bounds are exclusive. For a box at left 20, top 100, width 300 and height 40, only
            // 20<x<320 and 100<y<140 count as inside, so a touch exactly on an edge hides the
            // keyboard.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    //editor方法
    private void setShareData() {
        // Only opens an editor. Nothing is written until getHotWeb puts ls_str and commits.
        editor = getSharedPreferences("data", MODE_PRIVATE).edit();

    }

    //缓存获取方法
    private void getShareData() {
        //首先调用点击的历史数据
        SharedPreferences sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        // A missing key reads as "", which StringToList turns into an empty list.
        ls_str = sharedPreferences.getString("ls_str", "");//接到string中
        paramsLS.clear();
        paramsLS.addAll(StringToList(ls_str));//折分/符号


    }

    //拆分／符号方法
    public static List<String> StringToList(String chep) {
        // Examples: "a/b" gives [a, b], a text with no slash gives a single entry, and "" gives an
        // empty list. String.split drops trailing empty pieces, so "a/b/" also gives [a, b].
        List<String> cheplist = new ArrayList<>();
        if (!chep.equals("")) {
            if (chep.indexOf("/") != -1) {
                String[] str = chep.split("/");
                for (int i = 0; i < str.length; i++) {
                    cheplist.add(str[i].toString());
                }
            } else {
                cheplist.add(chep);
            }
        }
        return cheplist;
    }

    //缓存拼接/数组
    public void setDta(String str) {
        // Blank input leaves ls_str unchanged. Otherwise the trimmed text goes first, so "x" with
        // "a/b" becomes "x/a/b".
        if (!str.trim().equals("")) {
            if (ls_str.equals("")) {
                ls_str = str.trim();
            } else {
                ls_str = str.trim() + "/" + ls_str;
            }
        }
    }

    //缓存去除重复方法
    public void dataDro(String kete) {
        // Rebuilds ls_str with kete first, using the order of paramsLS. With [b, a, c], "a" gives
        // "a/b/c" and "d" gives "d/b/a/c". With empty history, "d" gives "d". A blank kete leaves
        // ls_str as last loaded.
        if (!kete.trim().equals("")) {
            if (paramsLS.size() != 0) {
                for (int i = 0; i < paramsLS.size(); i++) {

                    // The match is exact and untrimmed. The match is also removed from paramsLS
                    // itself, which getShareData refills right after.
                    if (kete.equals(paramsLS.get(i))) {
                        isHave = true;
                        paramsLS.remove(i);
                        ls_str = kete;// 在执行之前先将点击的string放在第一个位置
                        for (int y = 0; y < paramsLS.size(); y++) {
                            ls_str = ls_str + "/" + paramsLS.get(y);

                        }
                        return;
                    } else {
                        isHave = false;

                    }
                }
                // Reached only after a full pass with no match, since a match returns early.
                if (!isHave) {
                    isHave = false;
                    ls_str = kete;// 在执行之前先将点击的string放在第一个位置
                    for (int y = 0; y < paramsLS.size(); y++) {
                        ls_str = ls_str + "/" + paramsLS.get(y);

                    }

                }
            } else {
                ls_str = kete;// 在执行之前先将点击的string放在第一个位置
            }

        }
    }

    /**
     * Written by dataDro on each comparison and read after its loop.
     */
    private Boolean isHave = false;

    public class JavascriptInterface {
        private Context context;
        private AllHtmlBean allHtmlBean;

        public JavascriptInterface(Context context){
            this.context = context;
        }
        @android.webkit.JavascriptInterface
        public void openImage(String json) {
            // A JSON that parses to null is replaced by an empty bean. Its fields are then read
            // for the intent extras.
            allHtmlBean = new Gson().fromJson(json,AllHtmlBean.class);
            if (allHtmlBean == null){
                allHtmlBean = new AllHtmlBean();
            }
            String type = allHtmlBean.getNews_type();
            String contentId = allHtmlBean.getNews_id();
            String title = allHtmlBean.getTitle();
            String contentUrl = allHtmlBean.getNews_detial();
            String newsSource = allHtmlBean.getNews_source();
            int articleCommentCount = allHtmlBean.getComment();
            // Type "1007" opens the photo view, and "1008" opens a video view. Any other type
            // opens the general article page with the comment count.
            switch (type){
                case "1007":
                    Intent intent = new Intent(SearchActivity.this, PhotoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("news_id",contentId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case "1008":
                    // A video whose source equals the app-name string resource opens in
                    // MovieAcitivity by id. Others open in MovieHtmlActivity with their detail URL
                    // and title.
                    if (!StringUtils.isBlank(newsSource) && newsSource.equals(getString(R.string.d1cm_app))){
                        Intent intent1 = new Intent(SearchActivity.this, MovieAcitivity.class);
                        Bundle bundle1= new Bundle();
                        bundle1.putString("news_id",contentId);
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                    }else {
                        Intent intent2 = new Intent(SearchActivity.this, MovieHtmlActivity.class);
                        Bundle bundle2= new Bundle();
                        bundle2.putString("new_detial", contentUrl);
                        bundle2.putString("news_id", contentId);
                        bundle2.putString("title", title);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                    }
                    break;
                default:
                    Intent intent3 = new Intent(SearchActivity.this, AllHtmlActivity.class);
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("news_id", contentId);
                    bundle3.putString("title", title);
                    bundle3.putString("news_type",type);
                    bundle3.putString("new_detial",contentUrl );
                    bundle3.putInt("comment", articleCommentCount);
                    intent3.putExtras(bundle3);
                    startActivity(intent3);
                    break;
            }

        }
    }
}
