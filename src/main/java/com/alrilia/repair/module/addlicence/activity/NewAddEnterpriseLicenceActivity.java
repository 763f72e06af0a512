/*
 * Collects an enterprise qualification request made of one photo, a brand and an area, and sends
 * it to the server. Tapping the add tile opens an action sheet, whose choice starts ImageSelector
 * for the camera or the album. The picked path comes back in onActivityResult, replaces the grid
 * contents, and is compressed with Luban and then uploaded, so the returned file id lands in
 * photoid. Brand and area come back from search screens under request codes 81 and 82. Submit
 * requires photoid, brandid and areaid, then posts them as JSON and opens a success screen when
 * the server returns code 1.
 */
package com.alrilia.repair.module.addlicence.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.addlicence.adapter.PhotoAdapter;
import com.alrilia.repair.module.addlicence.bean.PhotoBean;
import com.alrilia.repair.module.begincheck.activity.SearchArealistActivity;
import com.alrilia.repair.module.begincheck.activity.SearchBrandlistActivity;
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
 *
 * 添加企业资格认证
 *
 */

public class NewAddEnterpriseLicenceActivity extends BaseActivity implements YanField.OnClickLinkListener, ActionSheet.OnItemClickListener {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_right)
    TextView tv_right;

    @BindView(R.id.rv_brandone)
    RecyclerView rv_brandone;
    /**
     * Renders brandonePhotoBean; this activity changes that list in place and then calls
     * notifyDataSetChanged.
     */
    private PhotoAdapter brandoneAdapter;
    /**
     * Holds either a single placeholder bean, which has a resource id and no url and acts as the
     * add tile, or the picked photos, which carry a url.
     */
    private List<PhotoBean> brandonePhotoBean = new ArrayList<>();

    @BindView(R.id.vf_brand)
    YanField vf_brand;

    @BindView(R.id.vf_area)
    YanField vf_area;

    /**
     * brandid starts as "" while area and areaid start as null; the submit check treats both as
     * missing through TextUtils.isEmpty.
     */
    private String brand, brandid = "";
    private String area, areaid;
    /**
     * Server file id from a successful upload; it stays null until then and gates submission.
     */
    private String photoid;
    /**
     * Request code for ImageSelector results, while the brand and area pickers use the literal
     * codes 81 and 82.
     */
    public static final int REQUEST_CODE = 1;
    public static final int MAX_COUNT = 1;
    /**
     * Built once when the activity is created and shared by upload_file and submitLicence.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    /**
     * Reused buffer that is cleared and refilled before each preview.
     */
    ArrayList<Image> photos = new ArrayList<>();
    /**
     * Picks which list a picker result feeds; value 1 maps to brandonePhotoBean, and it is the
     * initial value and the only value assigned here.
     */
    private int clickPhotoIndex=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_enterprise_licence);
        // Binding must come before initViews, because initViews dereferences the bound views.
        ButterKnife.bind(this);
        initViews();
        initModel();
        initAdapter();
    }

    private void initModel() {
        // Seeds the placeholder bean so the grid shows an add tile before any photo is chosen.
        PhotoBean photoBean = new PhotoBean();
        photoBean.setResId(R.mipmap.ic_add_photo);
        brandonePhotoBean.add(photoBean);
    }


    private void initAdapter() {
        brandoneAdapter = new PhotoAdapter(this, brandonePhotoBean);
        rv_brandone.setAdapter(brandoneAdapter);

        brandoneAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onShowImage(int position) {
                // Skips beans without a url, such as the placeholder, so only real photos are
                // previewed; position is passed unchanged as the start index.
                NewAddEnterpriseLicenceActivity.this.photos.clear();
                for (int i = 0; i < brandonePhotoBean.size(); i++) {
                    if(brandonePhotoBean.get(i).getUrl()!=null&&!"".equals(brandonePhotoBean.get(i).getUrl())){
                        Image image = new Image();
                        image.setPath(brandonePhotoBean.get(i).getUrl());
                        NewAddEnterpriseLicenceActivity.this.photos.add(image);
                    }

                }
                PreviewActivity.openActivity(NewAddEnterpriseLicenceActivity.this, NewAddEnterpriseLicenceActivity.this.photos, position, true, true);
            }

            @Override
            public void onClickAdd(int position) {
                clickPhotoIndex=1;
                // Item 0 of the sheet starts the camera and item 1 the album; onClickItem handles
                // the choice.
                ActionSheet actionSheet = new ActionSheet(NewAddEnterpriseLicenceActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(NewAddEnterpriseLicenceActivity.this);
            }

            @Override
            public void onClickDelete(int position) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                // If the only photo is deleted (size 1 becomes 0), the placeholder is re-added
                // below so the add tile reappears.
                brandonePhotoBean.remove(position);
                photoid = null; // the deleted photo's upload is not sent
                if (brandonePhotoBean.size() == 0) {
                    brandonePhotoBean.add(photoBean);
                }
                brandoneAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initViews() {
        tvTabTitle.setText("企业资质认证");
        tv_right.setText("工作证明模版");
        tv_right.setTextColor(ContextCompat.getColor(this,R.color.blue_color));
        initRecyclerView(rv_brandone);
        vf_brand.setOnClickLinkListener(this);
        vf_area.setOnClickLinkListener(this);
    }

    private void initRecyclerView(RecyclerView recyclerview) {
        // Four columns per row, with nested scrolling off so the grid moves with its scrolling
        // parent instead of scrolling by itself.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode is not checked here, only that data is present.
        if (requestCode == REQUEST_CODE && data != null) {
            //是否是拍照
            boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
            // 获取选择器返回的数据
            List<String> images = data.getStringArrayListExtra("select_result");
            // An album result clears the whole list, placeholder included, because the selector
            // already received the current selection. A camera result instead drops the last
            // entry. For example, [placeholder] becomes [] and then [newPhoto], and [oldPhoto]
            // becomes [newPhoto].
            if(!isCameraImage){
                if(clickPhotoIndex==1){
                    brandonePhotoBean.clear();
                }

            }else{
                if(clickPhotoIndex==1){
                    brandonePhotoBean.remove(brandonePhotoBean.size()-1);
                }
            }

            // Each returned path becomes a bean that carries only a url.
            for (int i = 0; i < images.size(); i++) {
                PhotoBean bean = new PhotoBean();
                bean.setUrl(images.get(i));

                if (clickPhotoIndex == 1) {
                    brandonePhotoBean.add(bean);
                }

            }
            if (clickPhotoIndex == 1) {
                photoid = null; // the earlier upload no longer matches the shown photo
                // An empty result leaves the list empty, so the placeholder is restored.
                if(brandonePhotoBean.size()<1){
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setResId(R.mipmap.ic_add_photo);
                    brandonePhotoBean.add(photoBean);
                }
                brandoneAdapter.notifyDataSetChanged();
                // Only the first bean is compressed and uploaded; the placeholder has no url, so
                // no upload starts and photoid stays null.
                String imgPath = brandonePhotoBean.get(0).getUrl();
                if(!TextUtils.isEmpty(imgPath)) {
                    compress_file(1, imgPath);
                }
            }

        }
        // Brand and area results are applied only on RESULT_OK, reading the id and the display
        // name from the extras.
        if (requestCode == 81 && resultCode == Activity.RESULT_OK && data != null) {
            brandid = data.getExtras().getString("brandid");
            brand = data.getExtras().getString("brand");
            vf_brand.setValue(brand);
        }
        if (requestCode == 82 && resultCode == Activity.RESULT_OK && data != null) {
            areaid = data.getExtras().getString("areaid");
            area = data.getExtras().getString("area");
            vf_area.setValue(area);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_sub:
                // Checks run in the order photo, brand, area, and the first missing one shows its
                // toast and stops the submit.
                if (TextUtils.isEmpty(photoid)) {
                    ToastUtil.showToast(this, "请上传对应图片");
                    return;
                }
                if (TextUtils.isEmpty(brandid)) {
                    ToastUtil.showToast(this, "选择对应品牌");
                    return;
                }
                if (TextUtils.isEmpty(areaid)) {
                    ToastUtil.showToast(this, "选择对应区域");
                    return;
                }
                submitLicence();
                break;
            case R.id.tv_right:
                // Opens the example template screen named by the right title button.
                startActivity(new Intent(this,OrderExampleActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onClickLink(View view, boolean isLink) {
        switch (view.getId()) {
            case R.id.vf_brand:
                startActivityForResult(new Intent(this, SearchBrandlistActivity.class), 81);
                break;
            case R.id.vf_area:
                startActivityForResult(new Intent(this, SearchArealistActivity.class), 82);
                break;
        }
    }

    @Override
    public void onClickItem(int which) {
        // Gathers the current photo urls so the album opens with them preselected; the camera-only
        // branch does not use them.
        ArrayList<String> selectImages = new ArrayList<>();
        if( clickPhotoIndex==1){

            for (int i = 0; i < brandonePhotoBean.size(); i++) {
                if(brandonePhotoBean.get(i).getUrl()!=null&&!"".equals(brandonePhotoBean.get(i).getUrl())){
                    selectImages.add(brandonePhotoBean.get(i).getUrl());
                }

            }
        }

        switch (which) {
            case 0:
                // Camera-only capture, limited to MAX_COUNT images.
                ImageSelector.builder()
                        .onlyTakePhoto(true)
                        .setMaxSelectCount(MAX_COUNT)
                        .start(NewAddEnterpriseLicenceActivity.this, REQUEST_CODE);
                break;
            case 1:
                //开启图片选择器
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(MAX_COUNT) // 图片的最大选择数量
                        .setSelected(selectImages) // 把已选的图片传入默认选中。
                        .canPreview(true) //是否可以预览图片
                        .start(this, REQUEST_CODE); // 打开相册
                break;
        }
    }
    /**
     * Compresses the image with Luban into FileUtils.getPath(), leaving files under 100 KB
     * uncompressed. On success, only type 1 continues to upload_file, and a failure shows a toast
     * and uploads nothing. The loading dialog is shown in onStart and dismissed on both outcomes.
     */
    private void compress_file(final int type , String imgPath) {
        Luban.with(this).load(imgPath)
                .ignoreBy(100)
                .setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showLoadingDialog("图片处理中");
                    }

                    @Override
                    public void onSuccess(File file) {
                        dismissLoadingDialog();
                        if (type == 1) {
                            upload_file(file.getPath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(NewAddEnterpriseLicenceActivity.this, "图片处理失败");
                    }
                }).launch();
    }



    /**
     * Sends a multipart request with the text field "type" set to "2" and a single "file" part. On
     * code 1 it stores the returned file id in photoid, which enables submit; otherwise it shows
     * the server message. Every ending dismisses the loading dialog.
     */
    private void upload_file(String imgPath) {

        showLoadingDialog("上传中请稍后");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", convertToRequestBody("2"));

        List<File> list = new ArrayList<>();
        list.add(new File( imgPath));
        List<MultipartBody.Part> filesToMultipartBodyParts = filesToMultipartBodyParts(list);

        service.upload_file(params,filesToMultipartBodyParts)                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadImgBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   showLoading();
                               }

                               @Override
                               public void onNext(UploadImgBean resultBean) {
                                   dismissLoadingDialog();
                                   if (resultBean.getCode() == 1) {
                                       photoid=resultBean.getData().getFile_id();
                                       brandoneAdapter.notifyDataSetChanged();
                                       ToastUtil.showToast(NewAddEnterpriseLicenceActivity.this, "上传成功");
                                   } else {
                                       ToastUtil.showToast(NewAddEnterpriseLicenceActivity.this, "" + resultBean.getMsg());
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   dismissLoadingDialog();
                                   ToastUtil.showToast(NewAddEnterpriseLicenceActivity.this, "上传失败");
                               }

                               @Override
                               public void onComplete() {
                                   dismissLoadingDialog();
                               }
                           }

                );

    }
    @NonNull
    private RequestBody convertToRequestBody(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }
    @NonNull
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }
    /**
     * The JSON sends area_sn, brand_id and licences with type "2". onViewClicked has already
     * checked that all three values are non-empty. On code 1 it opens the success screen and
     * finishes, so Back does not return to this form; other codes show the server message and
     * network errors show a generic toast.
     */
    private void submitLicence() {

        showLoadingDialog("提交中");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "2");
        jsonObject.addProperty("area_sn", areaid);
        jsonObject.addProperty("brand_id", brandid);
        // licences carries the file id returned by upload_file, not a local path.
        jsonObject.addProperty("licences", photoid);

        service.newgetlicence(RequestBodyUtils.getBody(jsonObject.toString()))                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                                   showLoading();
                               }

                               @Override
                               public void onNext(ResultBean resultBean) {
                                   dismissLoadingDialog();
                                   if (resultBean.getCode() == 1) {
                                       Intent intent = new Intent(NewAddEnterpriseLicenceActivity.this, RealNameSucessActivity.class);
                                       startActivity(intent);
                                       finish();
                                   } else {
                                       ToastUtil.showToast(NewAddEnterpriseLicenceActivity.this, "" + resultBean.getMsg());
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   dismissLoadingDialog();
                                   ToastUtil.showToast(NewAddEnterpriseLicenceActivity.this, "提交失败");
                               }

                               @Override
                               public void onComplete() {
                                   dismissLoadingDialog();
                               }
                           }

                );

    }
}
