/*
 * Keeps three parallel slots, numbered 0 to 2, across mPhotoBeans, mAdapters and photoids: the
 * list a grid shows, its adapter, and the file id the server returned. Tapping a slot's add cell
 * records the slot in clickPhotoIndex and opens an action sheet for camera or gallery.
 * onActivityResult then replaces that slot's list with the picked path and starts compress_file,
 * which hands the result to upload_file. Only a successful upload fills photoids, and submit sends
 * nothing until both text fields and all three ids are present.
 */
package com.alrilia.repair.module.addlicence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.addlicence.adapter.PhotoAdapter;
import com.alrilia.repair.module.addlicence.bean.PhotoBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.module.setting.bean.UploadImgBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.ToastUtil;
import com.alrilia.repair.util.photochose.FileUtils;
import com.alrilia.repair.view.ActionSheet;
import com.alrilia.repair.view.YanField;
import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 实名认证: real name, ID number and three ID photos (front, back, hand-held). Each photo is
 * compressed and uploaded for a file id; submit sends them to authentication.
 */
public class AddRealMessageActivity extends BaseActivity implements ActionSheet.OnItemClickListener {

    /**
     * Both picker modes use this code, so onActivityResult treats camera and gallery results the
     * same way.
     */
    public static final int REQUEST_CODE = 1;

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.vf_realname)
    YanField vf_realname;
    @BindView(R.id.vf_idcardnum)
    YanField vf_idcardnum;
    @BindView(R.id.rv_idcard_front)
    RecyclerView rv_idcard_front;
    @BindView(R.id.rv_idcard_back)
    RecyclerView rv_idcard_back;
    @BindView(R.id.rv_idcard_hand)
    RecyclerView rv_idcard_hand;

    /**
     * Created with the activity object, before onCreate runs.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    // 0 正面, 1 反面, 2 手持
    private List<List<PhotoBean>> mPhotoBeans = new ArrayList<>();
    /**
     * Addressed by slot index, like photoids; filled by initPhotoList.
     */
    private PhotoAdapter[] mAdapters = new PhotoAdapter[3];
    /**
     * An entry stays null until that slot's upload succeeds, and deleting the slot's photo sets it
     * back to null.
     */
    private String[] photoids = new String[3];
    /**
     * Holds the slot that opened the action sheet. onClickItem and onActivityResult both read it,
     * so it must still name that slot when the result comes back.
     */
    private int clickPhotoIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_real_message);
        ButterKnife.bind(this);
        tvTabTitle.setText("实名认证");
        // mPhotoBeans is appended to while mAdapters is written by index, so these calls must run
        // in slot order 0, 1, 2 for mPhotoBeans.get(i) to match mAdapters[i].
        initPhotoList(rv_idcard_front, 0);
        initPhotoList(rv_idcard_back, 1);
        initPhotoList(rv_idcard_hand, 2);
    }

    /**
     * An entry with an icon and no URL, which onClickItem skips and onActivityResult does not
     * upload.
     */
    private PhotoBean addPhotoBean() {
        PhotoBean photoBean = new PhotoBean();
        photoBean.setResId(R.mipmap.ic_add_photo);
        return photoBean;
    }

    private void initPhotoList(RecyclerView recyclerView, final int index) {
        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The same list object goes into mPhotoBeans and to the adapter, and the listener below
        // captures it, so edits through any of these reach the grid after notifyDataSetChanged.
        final List<PhotoBean> beans = new ArrayList<>();
        beans.add(addPhotoBean());
        mPhotoBeans.add(beans);
        mAdapters[index] = new PhotoAdapter(this, beans);
        recyclerView.setAdapter(mAdapters[index]);
        mAdapters[index].setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onShowImage(int position) {
                ArrayList<Image> photos = new ArrayList<>();
                Image image = new Image();
                // Previews only the tapped photo, as item 0 of a one-item list.
                image.setPath(beans.get(position).getUrl());
                photos.add(image);
                PreviewActivity.openActivity(AddRealMessageActivity.this, photos, 0, true, true);
            }

            @Override
            public void onClickAdd(int position) {
                // Set before the sheet opens, because onClickItem and onActivityResult use it to
                // find the slot.
                clickPhotoIndex = index;
                ActionSheet actionSheet = new ActionSheet(AddRealMessageActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddRealMessageActivity.this);
            }

            @Override
            public void onClickDelete(int position) {
                // Removing the last entry re-adds the placeholder so the grid is never empty. The
                // slot's file id is cleared whichever entry was removed.
                beans.remove(position);
                if (beans.size() == 0) {
                    beans.add(addPhotoBean());
                }
                photoids[index] = null;
                mAdapters[index].notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClickItem(int position) {
        // Collects the slot's non-empty paths so the gallery can preselect them; the placeholder
        // has no URL and is skipped.
        ArrayList<String> photos = new ArrayList<>();
        for (PhotoBean bean : mPhotoBeans.get(clickPhotoIndex)) {
            if (bean.getUrl() != null && !"".equals(bean.getUrl())) {
                photos.add(bean.getUrl());
            }
        }
        switch (position) {
            // Position 0 is the first sheet item: the camera only, one photo.
            case 0:
                ImageSelector.builder()
                        .onlyTakePhoto(true)
                        .setMaxSelectCount(1)
                        .start(this, REQUEST_CODE);
                break;
            // Position 1 opens the gallery in single mode, with a camera entry and preview and the
            // current photo preselected; other positions do nothing.
            case 1:
                ImageSelector.builder()
                        .useCamera(true)
                        .setSingle(true)
                        .setMaxSelectCount(1)
                        .setSelected(photos)
                        .canPreview(true)
                        .start(this, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only a null Intent is skipped.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            List<PhotoBean> beans = mPhotoBeans.get(clickPhotoIndex);
            // The slot's list is replaced rather than added to: one picked path gives a one-entry
            // list with no placeholder.
            beans.clear();
            for (int i = 0; i < images.size(); i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setUrl(images.get(i));
                beans.add(photoBean);
            }
            if (beans.size() == 0) {
                beans.add(addPhotoBean());
            }
            mAdapters[clickPhotoIndex].notifyDataSetChanged();
            // Only the first entry is compressed. An empty pick leaves just the placeholder, whose
            // URL is empty, so no upload starts.
            if (!TextUtils.isEmpty(beans.get(0).getUrl())) {
                compress_file(beans.get(0).getUrl(), clickPhotoIndex);
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                submit();
                break;
        }
    }

    private void compress_file(String url, final int index) {
        // Luban skips compressing files under 100 KB and writes its output under
        // FileUtils.getPath().
        Luban.with(this)
                .load(url)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("图片处理中");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compression dialog is closed before upload_file opens its own "上传中"
                        // message on the same dialog.
                        dismissLoadingDialog();
                        upload_file(file.getPath(), index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                    }
                }).launch();
    }

    private void upload_file(String path, final int index) {
        Map<String, RequestBody> map = new HashMap<>();
        // Sent as a plain-text form part beside the file.
        map.put("type", RequestBody.create(MediaType.parse("text/plain"), "1"));
        File file = new File(path);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The file travels as the multipart part named "file", under its own file name.
        parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/png"), file)));
        service.upload_file(map, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadImgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog("上传中");
                    }

                    @Override
                    public void onNext(UploadImgBean bean) {
                        dismissLoadingDialog();
                        // A code of 1 means success. The id is stored under the index passed down
                        // from onActivityResult, not the current clickPhotoIndex, so a later tap
                        // on another slot cannot misfile it.
                        if (bean.getCode() == 1) {
                            photoids[index] = bean.getData().getFile_id();
                            ToastUtil.showToast(AddRealMessageActivity.this, "上传成功");
                        } else {
                            ToastUtil.showToast(AddRealMessageActivity.this, "" + bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AddRealMessageActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void submit() {
        String name = vf_realname.getValue();
        String idsn = vf_idcardnum.getValue();
        // The non-short-circuit | evaluates both checks, and the outcome is the same as with ||.
        if (TextUtils.isEmpty(name) | TextUtils.isEmpty(idsn)) {
            ToastUtil.showToast(this, "请填写完整信息");
            return;
        }
        if (TextUtils.isEmpty(photoids[0]) | TextUtils.isEmpty(photoids[1]) | TextUtils.isEmpty(photoids[2])) {
            ToastUtil.showToast(this, "请上传对应图片");
            return;
        }
        // The body carries the two text fields and the file ids in slot order: front, back,
        // hand-held.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("true_name", name);
        jsonObject.addProperty("id_sn", idsn);
        jsonObject.addProperty("id_card_front", photoids[0]);
        jsonObject.addProperty("id_card_back", photoids[1]);
        jsonObject.addProperty("id_card_hand", photoids[2]);
        service.realname(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoadingDialog("提交中");
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // On success the screen closes; otherwise the server's message is shown
                        // and the form keeps its input for another try.
                        if (resultBean.getCode() == 1) {
                            ToastUtil.showToast(AddRealMessageActivity.this, "提交成功");
                            finish();
                        } else {
                            ToastUtil.showToast(AddRealMessageActivity.this, "" + resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AddRealMessageActivity.this, "提交失败");
                    }

                    // Closing the dialog again here is harmless, because dismissLoadingDialog only
                    // dismisses a dialog that is showing.
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
