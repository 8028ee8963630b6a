/*
 * Lets the user build a post from a title and an ordered list of blocks (text, picture or video),
 * then queues it for background upload. The list lives in datas and is shown by ComposeAdapter.
 * Because the adapter holds the text being edited, the activity reads the list back with
 * getContextWrite before changing it and pushes it again with setDataWrite. Pictures come from the
 * system picker, videos from RecordVideoActivity, and reordering or deleting from SortActivity,
 * all returning through onActivityResult. publish turns the blocks into one upload row plus its
 * file rows in the local database and starts the upload service.
 */
package com.telsavo.dlcm.view.release.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.base.BaseActivity;
import com.telsavo.dlcm.base.MyApplication;
import com.telsavo.dlcm.database.DaoSession;
import com.telsavo.dlcm.database.KoUpload;
import com.telsavo.dlcm.database.KoUploadFile;
import com.telsavo.dlcm.system.config.SystemConfig;
import com.telsavo.dlcm.utils.ToastUtil;
import com.telsavo.dlcm.view.release.adapter.ComposeAdapter;
import com.telsavo.dlcm.view.release.modle.ComposeBean;
import com.telsavo.dlcm.view.release.utile.RecordVideoActivity;
import com.telsavo.dlcm.widget.imageUtil.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 编辑并发表一篇帖子 (主题 theme_id): 标题加若干文字/图片/视频块。
 * 发表时写一条 KoUpload 和它的 KoUploadFile (块 "0"/"1"/"2" 对应文件类型 "1"/"2"/"3")，再启动 UploadHelpService 后台上传。
 */
public class ComposeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which screen returned; they only need to differ from
     * each other.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_SORT = 2;
    private static final int REQUEST_VIDEO = 3;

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
    @BindView(R.id.fabu_compose_title_clear)
    ImageView fabuComposeTitleClear;
    @BindView(R.id.fabu_compose_delet)
    RelativeLayout fabuComposeDelet;
    @BindView(R.id.fabu_compose_biaoti_layout)
    LinearLayout fabuComposeBiaotiLayout;
    @BindView(R.id.fabu_compose_mylistview)
    ListView fabuComposeMylistview;
    @BindView(R.id.fabu_compose_photo_layout)
    RelativeLayout fabuComposePhotoLayout;
    @BindView(R.id.fabu_compose_ed)
    EditText fabuComposeEd;
    @BindView(R.id.fabu_compose_clear_layout)
    RelativeLayout fabuComposeClearLayout;
    @BindView(R.id.fabu_compose_selece_layout)
    RelativeLayout fabuComposeSeleceLayout;
    @BindView(R.id.fabu_compose_paixu_layout)
    RelativeLayout fabuComposePaixuLayout;

    /**
     * Theme the post belongs to, taken from the "theme_id" extra and copied onto the upload row
     * unchanged.
     */
    private String theme_id;
    private ComposeAdapter adapter;
    /**
     * Working copy of the blocks. It gets swapped for the list returned by the adapter or by
     * SortActivity, so don't keep references to an old instance.
     */
    private List<ComposeBean> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose);
        ButterKnife.bind(this);
        // getExtras must be non-null here, so callers have to start this screen with a "theme_id"
        // extra.
        theme_id = getIntent().getExtras().getString("theme_id");
        titleLeft.setImageResource(R.drawable.tuceng_016);
        titleTitle.setText("发布");
        titleRight.setText("发表");
        // 先放一个空的文字块
        datas.add(textBean());
        adapter = new ComposeAdapter(this, datas);
        fabuComposeMylistview.setAdapter(adapter);
        titleLayoutLeft.setOnClickListener(this);
        titleLayoutRight.setOnClickListener(this);
        fabuComposeDelet.setOnClickListener(this);
        fabuComposePhotoLayout.setOnClickListener(this);
        fabuComposeSeleceLayout.setOnClickListener(this);
        fabuComposePaixuLayout.setOnClickListener(this);
        fabuComposeClearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout_left:
                finish();
                break;
            case R.id.title_layout_right://发表
                publish();
                break;
            case R.id.fabu_compose_delet://清空标题
                fabuComposeEd.setText("");
                break;
            case R.id.fabu_compose_photo_layout://选图片
                Intent photo = new Intent(Intent.ACTION_GET_CONTENT);
                photo.setType("image/*");
                startActivityForResult(photo, REQUEST_PHOTO);
                break;
            case R.id.fabu_compose_selece_layout://录视频
                startActivityForResult(new Intent(this, RecordVideoActivity.class), REQUEST_VIDEO);
                break;
            case R.id.fabu_compose_paixu_layout://排序、删除
                Intent sort = new Intent(this, SortActivity.class);
                Bundle bundle = new Bundle();
                // The list travels in the Bundle by serialization, so the list and ComposeBean
                // must be Serializable. SortActivity hands its result back under the same "sort"
                // key.
                bundle.putSerializable("sort", (Serializable) adapter.getContextWrite());
                sort.putExtras(bundle);
                startActivityForResult(sort, REQUEST_SORT);
                break;
            case R.id.fabu_compose_clear_layout://清空内容
                // Resets to the same state as onCreate: one empty text block.
                datas.clear();
                datas.add(textBean());
                adapter.setDataWrite(datas);
                break;
            // Focusing the row's own EditText and requesting the soft keyboard means a tap
            // anywhere on a text row starts editing it.
            case R.id.compose_content_tv_layout://点文字块: 编辑它
                EditText text = (EditText) v.findViewById(R.id.compose_content_text);
                text.requestFocus();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave the list untouched; without data there is no picked
        // path to read.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 先取回用户已输入的文字
        datas = adapter.getContextWrite();
        // Each added media block is followed by a fresh empty text block, so [text] becomes [text,
        // picture, text] and the user can keep writing below it.
        switch (requestCode) {
            case REQUEST_PHOTO:
                String path = ImageUtils.getAlbumPhotoPath(this, data);
                // A blank path adds nothing, but the list is still pushed back to the adapter
                // below.
                if (StringUtils.isNotBlank(path)) {
                    ComposeBean img = new ComposeBean();
                    img.setContentType("1");
                    img.setCpImgUrl(path);
                    // The name is the last path segment, for example pic.jpg for /a/b/pic.jpg.
                    img.setCpImgUrlName(new File(path).getName());
                    img.setCpImgText("");
                    datas.add(img);
                    datas.add(textBean());
                }
                break;
            case REQUEST_VIDEO:
                datas.add(videoBean(data.getStringExtra("videopath")));
                datas.add(textBean());
                break;
            case REQUEST_SORT:
                // Replaces the whole list with SortActivity's result, so blocks deleted there are
                // gone. The unchecked cast relies on it returning a list of ComposeBean.
                datas = (List<ComposeBean>) data.getSerializableExtra("sort");
                break;
        }
        // Every accepted result ends here, re-displaying the list together with the text read back
        // above.
        adapter.setDataWrite(datas);
    }

    /**
     * An empty text block has type "0" and empty text; publish drops such blocks.
     */
    private ComposeBean textBean() {
        ComposeBean bean = new ComposeBean();
        bean.setContentType("0");
        bean.setCpText("");
        return bean;
    }

    /**
     * 视频块: 时长 (秒) 和缩略图取自文件; 取不到时时长为 0、缩略图为空数组。
     */
    private ComposeBean videoBean(String path) {
        ComposeBean bean = new ComposeBean();
        bean.setContentType("2");
        bean.setCpVedioUrl(path);
        bean.setCpVedioName(new File(path).getName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(path);
            // Duration comes back as text in milliseconds, and integer division drops the
            // remainder, so "65432" becomes 65 seconds.
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Bitmap frame = mmr.getFrameAtTime();
            mmr.release();
            if (duration != null) {
                bean.setCpVedioTime(Integer.parseInt(duration) / 1000);
            }
            if (frame != null) {
                // The frame is scaled and cropped to 320x180, then written into out as a JPEG at
                // quality 80.
                ThumbnailUtils.extractThumbnail(frame, 320, 180).compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (Exception e) {
            // A failure keeps whatever was set before it, for example a duration without a
            // thumbnail.
            e.printStackTrace();
        }
        // out is empty when no frame was written, which gives a zero-length array rather than
        // null.
        bean.setVediopicbytes(out.toByteArray());
        return bean;
    }

    /**
     * 写入上传队列: 空文字块不写; 图片、视频的 file_content 是全表唯一的内容编号 "上传id_顺序"。
     */
    private void publish() {
        // The title is trimmed before both the blank check and saving.
        String title = fabuComposeEd.getText().toString().trim();
        if (StringUtils.isBlank(title)) {
            ToastUtil.show(this, "请输入标题");
            return;
        }
        List<KoUploadFile> files = new ArrayList<>();
        String ugc_type = "1";
        // Reads the blocks from the adapter rather than datas, so text typed just now is included.
        for (ComposeBean bean : adapter.getContextWrite()) {
            // Blank text blocks, including the placeholders added after each media block, are
            // dropped and take no order number.
            if (bean.getContentType().equals("0") && StringUtils.isBlank(bean.getCpText())) {
                continue;
            }
            KoUploadFile file = new KoUploadFile();
            file.setState("0");
            // The order counts only kept blocks and is zero-padded to three digits so it sorts as
            // text. For example, with [empty text, picture, "hi"] the picture gets "000" and the
            // text "001".
            file.setFile_order(String.format("%03d", files.size()));
            if (bean.getContentType().equals("0")) {
                file.setFiletype("1");
                file.setFile_content(bean.getCpText());
            } else if (bean.getContentType().equals("1")) {
                file.setFiletype("2");
                file.setFile_url(bean.getCpImgUrl());
                file.setImg_descript(bean.getCpImgText());
            } else {
                // Every type other than "0" and "1" is treated as video here.
                file.setFiletype("3");
                file.setFile_url(bean.getCpVedioUrl());
                // For video, the description slot carries the file name.
                file.setImg_descript(bean.getCpVedioName());
                // One video anywhere makes the whole post type "2"; otherwise the type stays "1".
                ugc_type = "2";
            }
            files.add(file);
        }
        if (files.size() == 0) {
            ToastUtil.show(this, "请输入内容");
            return;
        }
        DaoSession session = MyApplication.getInstances().getDaoSession();
        KoUpload koUpload = new KoUpload();
        koUpload.setUpstate("0");
        koUpload.setFilestate("0");
        koUpload.setUgc_type(ugc_type);
        koUpload.setTheme_id(theme_id);
        koUpload.setTitle(title);
        koUpload.setUserid(new SystemConfig(this).UserId());
        // The id read back after insert is the parent key for every file row, so the files can
        // only be stamped after this line.
        session.getKoUploadDao().insert(koUpload);
        String uploadid = String.valueOf(koUpload.getId());
        for (KoUploadFile file : files) {
            file.setUploadid(uploadid);
            if (!file.getFiletype().equals("1")) {
                // Media files get a content key built from the upload id and the order, so upload
                // 42 with order "001" gives "42_001". Text files keep their text.
                file.setFile_content(uploadid + "_" + file.getFile_order());
            }
        }
        // All file rows are inserted in one transaction.
        session.getKoUploadFileDao().insertInTx(files);
        // The service does the actual upload, and it starts only after both the upload row and the
        // file rows are stored.
        startService(new Intent(this, UploadHelpService.class));
        ToastUtil.show(this, "已加入发件箱");
        finish();
    }
}
