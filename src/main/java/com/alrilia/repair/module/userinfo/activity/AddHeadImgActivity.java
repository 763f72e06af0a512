/*
 * Lets the user pick one head photo by camera or gallery, compresses it, uploads it to get a file
 * id, and submits that id as the head image. A tap on the add tile opens an ActionSheet, and its
 * choice starts ImageSelector. onActivityResult then puts the chosen path into mheadPhotoBean, the
 * list the PhotoAdapter shows. compress_file hands the compressed file to upload_file, and a
 * successful upload stores the server's file id in imgid, which the submit button later sends
 * through UpLoad_Head. Network calls run on the IO scheduler and report on the main thread, where
 * loading dialogs and toasts are shown.
 */
package com.alrilia.repair.module.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class AddHeadImgActivity extends BaseActivity implements YanField.OnClickLinkListener, ActionSheet.OnItemClickListener {
    /**
     * The grid holds at most one chosen photo. onActivityResult adds the add-photo placeholder
     * back only while the list has fewer entries than this, so once a photo is chosen no
     * placeholder remains.
     */
    public static final int MAX_COUNT = 1;
    /**
     * Both selector launches in onClickItem use this code, and onActivityResult only reacts to
     * results that carry it.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Null until an upload returns code 1, and again once its photo is deleted or replaced;
     * UpLoad_Head sends whatever it holds at tap time.
     */
    private String imgid;
    /**
     * Retrofit service used for both the file upload and the head-image submit; it is built once
     * for each activity instance.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    private PhotoAdapter mLicenseAdapter; // 照片适配器
    /**
     * Backs the grid. It holds either the placeholder bean, which has a resource id and no url, or
     * beans holding local image paths.
     */
    private List<PhotoBean> mheadPhotoBean = new ArrayList<>(); // 照片资源
    /**
     * Reused on each preview tap: it is cleared and refilled before PreviewActivity is opened.
     */
    ArrayList<Image> photos = new ArrayList<>();
    private List<PhotoBean> mShopPhotoBean = new ArrayList<>(); // 照片资源
    @BindView(R.id.rv_license)
    RecyclerView rvLicense;
    /**
     * Set to 1 by onClickAdd. onClickItem and the result handler only read or change
     * mheadPhotoBean while it is 1, so the list is left alone unless the add tile opened the
     * chooser.
     */
    private int clickPhotoIndex = 0;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_headimg);
        ButterKnife.bind(this);
        initViews();
        initModel();
        initAdapter();
    }
    private void initModel() {
        // Starts each list with an add-photo placeholder; the same bean object is put into both
        // lists.
        PhotoBean photoBean = new PhotoBean();
        photoBean.setResId(R.mipmap.ic_add_photo);
        mShopPhotoBean.add(photoBean);
        mheadPhotoBean.add(photoBean);

    }
    /**
     * Wires PhotoAdapter to mheadPhotoBean. Its callbacks preview, add and delete entries, and
     * each list edit is followed by notifyDataSetChanged so the grid matches the list.
     */
    private void initAdapter() {
            // 头像照片
            mLicenseAdapter = new PhotoAdapter(this, mheadPhotoBean);
            rvLicense.setAdapter(mLicenseAdapter);
            mLicenseAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
                @Override
                public void onShowImage(int position) {
                    // Only beans with a non-empty url become preview images, so the placeholder is
                    // left out; position is passed on as the previewer's starting index.
                    photos.clear();
                    for (int i=0;i<mheadPhotoBean.size();i++){
                        if (mheadPhotoBean.get(i).getUrl()!=null&&!"".equals(mheadPhotoBean.get(i).getUrl()))
                        {
                            Image image=new Image();
                            image.setPath(mheadPhotoBean.get(i).getUrl());
                            photos.add(image);
                        }
                    }
                    PreviewActivity.openActivity(AddHeadImgActivity.this, photos, position, true, true);
                }

                @Override
                public void onClickAdd(int position) {
                    // Marks the head-photo list as the target before the sheet appears; the
                    // sheet's choice then arrives in onClickItem.
                    clickPhotoIndex = 1;
                    ActionSheet actionSheet = new ActionSheet(AddHeadImgActivity.this);
                    actionSheet.setItems("拍照", "相册");
                    actionSheet.showMenu();
                    actionSheet.setOnItemClickListener(AddHeadImgActivity.this);
                }

                @Override
                public void onClickDelete(int position) {
                    // The placeholder is built up front but used only if the removal empties the
                    // list, e.g. deleting the one photo turns [photo] into [placeholder].
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setResId(R.mipmap.ic_add_photo);
                    mheadPhotoBean.remove(position);// 移除当前一条数据
                    imgid = null; // the deleted photo's upload is not sent
                    if (mheadPhotoBean.size() == 0) {
                        mheadPhotoBean.add(photoBean);
                    }
                    mLicenseAdapter.notifyDataSetChanged();
                }
            });
    }
    private void initViews() {
        tvTabTitle.setText("头像选择");
        initRecyclerView(rvLicense);
    }
    // 初始化照片列表
    private void initRecyclerView(RecyclerView mRecyclerView) {
        // Four columns per row; nested scrolling is turned off so the grid does not scroll
        // separately inside a scrolling parent.
        mRecyclerView.setLayoutManager(new GridLayoutManager(AddHeadImgActivity.this, 4));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent leaves both the list and imgid unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            // 是否是拍照
            boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
            // 获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // A gallery pick clears the whole list, while a camera shot drops only the last entry.
            // With a single tile, that last entry is either the placeholder or the old photo, so
            // in both cases the new path ends up alone.
            if (!isCameraImage) {
                // 非拍照 清空集合
                if (clickPhotoIndex == 1) {
                    mheadPhotoBean.clear();
                }
            } else {
                // 拍照 删除最后一条数据
                if (clickPhotoIndex == 1) {
                    mheadPhotoBean.remove(mheadPhotoBean.size() - 1);
                }
            }
            // 将图片数据转换为PhotoBean
            for (int i = 0; i < images.size(); i++) {
                // Each returned path becomes a bean with a url and no resource id.
                PhotoBean photoBean = new PhotoBean();
                photoBean.setUrl(images.get(i));
                if (clickPhotoIndex == 1) {
                    mheadPhotoBean.add(photoBean);
                }
            }
            // Worked case: a camera shot on [placeholder] gives [] after the removal and [photo]
            // after the loop. Size 1 is not below MAX_COUNT, so no placeholder is added, and index
            // 0 holds the new path that gets compressed.
            if (clickPhotoIndex == 1) {
                // 不足最大数量时添加占位图
                if (mheadPhotoBean.size() < MAX_COUNT) {
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setResId(R.mipmap.ic_add_photo);
                    mheadPhotoBean.add(photoBean);
                }
                // 压缩后上传图片
                imgid = null; // the replaced photo's upload is not sent
                // Compression and upload start right away; imgid only holds an id again after
                // upload_file succeeds.
                compress_file(mheadPhotoBean.get(0).getUrl());
            }
        }
    }
    @OnClick({R.id.iv_back, R.id.tv_add_headimg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_headimg:
                // Sends whatever imgid holds at this moment; while an upload is still running, or
                // after one has failed, imgid is null.
                UpLoad_Head(imgid);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onClickLink(View v, boolean isLink) {

    }
    /**
     * Receives the ActionSheet choice: 0 is camera only and 1 is the gallery with the camera
     * allowed. The current photo paths are collected first so the gallery opens with them
     * preselected.
     */
    @Override
    public void onClickItem(int position) {
        // 显示选择图片界面
        ArrayList<String> photos = new ArrayList<>();
        // 将集合中已经选择的图片放入列表
        if (clickPhotoIndex == 1) {
            for (int i = 0; i < mheadPhotoBean.size(); i++) {
                if (mheadPhotoBean.get(i).getUrl()!=null&&!"".equals(mheadPhotoBean.get(i).getUrl()))
                {
                    photos.add(mheadPhotoBean.get(i).getUrl());
                }
            }
        }
        switch (position) {
            // 仅拍照
            case 0:
                // Camera-only capture, capped at MAX_COUNT; the result comes back to
                // onActivityResult under REQUEST_CODE.
                ImageSelector.builder()
                        .onlyTakePhoto(true)  // 仅拍照，不打开相册
                        .setMaxSelectCount(MAX_COUNT)
                        .start(this, REQUEST_CODE);
                break;
            // 相册
            case 1:
                // Single-choice gallery that also offers the camera and a preview, with the
                // existing photo passed in as already selected.
                ImageSelector.builder()
                        .useCamera(true)  // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(MAX_COUNT)
                        .setSelected(photos)  // 把已选的图片传入默认选中。
                        .canPreview(true) //是否可以预览图片
                        .start(AddHeadImgActivity.this, REQUEST_CODE);
                break;
            default:
                break;
        }
    }
    /**
     * 压缩图片，成功后上传压缩后的文件
     */
    private void compress_file(String url) {
        // Compressed copies are written to the directory returned by FileUtils.getPath; Luban
        // leaves images under the 100 KB threshold uncompressed.
        String targetDir = FileUtils.getPath();
        Luban.with(this)
                .load(url) // 传入要压缩的图片
                .ignoreBy(100) // 忽略不压缩图片的大小
                .setTargetDir(targetDir)  // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        showLoadingDialog("图片处理中");
                    }

                    @Override
                    public void onSuccess(File file) {
                        dismissLoadingDialog();
                        // Only the compressed file is uploaded. A compression error shows a toast
                        // and skips the upload, so imgid stays null.
                        upload_file(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AddHeadImgActivity.this, "上传失败");
                    }
                }).launch();    //启动压缩
    }

    private void upload_file(String path){
        // Sends the file as multipart form data together with a text part named type whose value
        // is "3".
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type",convertToRequestBody("3"));
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(files);
        // Subscribes on the IO scheduler and observes on the main thread, so the dialog, toast and
        // adapter calls in the observer run on the UI thread.
        service.upload_file(map, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadImgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        //请求开始
                        showLoadingDialog("上传中");
                    }

                    @Override
                    public void onNext(UploadImgBean bean) {
                        dismissLoadingDialog();
                        // 对返回的数据结果进行处理
                        if (bean.getCode()==1){
                            // Code 1 means success, and the returned file id becomes imgid, the
                            // value the submit button sends. Any other code shows the server
                            // message and leaves imgid null.
                            imgid=bean.getData().getFile_id();
                            mLicenseAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(AddHeadImgActivity.this, "上传成功");
                        }else {
                            ToastUtil.showToast(AddHeadImgActivity.this, ""+bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AddHeadImgActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        // 请求完成
                        dismissLoadingDialog();
                    }
                });
    }

    // 转换为 RequestBody
    private RequestBody convertToRequestBody(String param) {
        // Plain-text body for simple form fields such as type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), param);
        return requestBody;
    }

    // 将文件转为 MultipartBody.Part
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            String fileName = file.getName();
            // Every file is labelled image/png whatever its real format, and is sent under the
            // form field name file with its own file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file",fileName, requestBody);
            parts.add(part);
        }
        return parts;
    }
    private void UpLoad_Head(String fileid){
        // The body is a JSON object whose single key, head_img, holds the uploaded file id.
        JsonObject object = new JsonObject();
        object.addProperty("head_img", fileid);
        RequestBody body = RequestBodyUtils.getBody(object.toString());
        service.uploadhead(body)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程中执行
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // 请求开始
                        showLoadingDialog("提交中");
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // 对返回的数据结果进行处理
                        if (resultBean.getCode()==1){
                            ToastUtil.showToast(AddHeadImgActivity.this, "上传成功");
                            // The screen closes only when the server reports code 1; on any
                            // failure it stays open so the user can submit again.
                            finish();
                        }else {
                            ToastUtil.showToast(AddHeadImgActivity.this, ""+resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AddHeadImgActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        // 请求完成
                        dismissLoadingDialog();
                    }
                });
    }


}
