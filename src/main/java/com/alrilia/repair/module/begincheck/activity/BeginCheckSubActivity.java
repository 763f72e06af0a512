/*
 * Collects one heating-equipment fixing inspection and posts it to the server as JSON. On creation
 * it binds the views, asks for a single location fix, and reads the order and customer details
 * from the launching intent. It also wires the check boxes and radio groups into string fields
 * holding "0" or "1". Up to two photos taken through the image selector are compressed with Luban
 * and uploaded one at a time, and a signature drawn in WriteNameActivity is uploaded the same way.
 * Each successful upload stores the server's file id. Submit checks those ids and the choices
 * before posting, unless the move option is chosen, in which case only the order id is sent.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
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
 * 采暖设备巡检
 * 机器固定情况检查
 */
public class BeginCheckSubActivity extends BaseActivity implements YanField.OnClickLinkListener, ActionSheet.OnItemClickListener {

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.rv_brandone)
    RecyclerView rv_brandone;
    @BindView(R.id.cb_checkone)
    CheckBox cb_checkone;
    @BindView(R.id.cb_checktwo)
    CheckBox cb_checktwo;
    @BindView(R.id.cb_checkthree)
    CheckBox cb_checkthree;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.rg_one)
    RadioGroup rg_one;
    @BindView(R.id.rg_two)
    RadioGroup rg_two;
    @BindView(R.id.rg_three)
    RadioGroup rg_three;
    @BindView(R.id.rg_four)
    RadioGroup rg_four;
    @BindView(R.id.rg_five)
    RadioGroup rg_five;
    @BindView(R.id.rg_move)
    RadioGroup rg_move;
    @BindView(R.id.rb_one_yes)
    RadioButton rb_one_yes;
    @BindView(R.id.rb_one_no)
    RadioButton rb_one_no;
    @BindView(R.id.rb_two_yes)
    RadioButton rb_two_yes;
    @BindView(R.id.rb_two_no)
    RadioButton rb_two_no;
    @BindView(R.id.rb_three_yes)
    RadioButton rb_three_yes;
    @BindView(R.id.rb_three_no)
    RadioButton rb_three_no;
    @BindView(R.id.rb_four_yes)
    RadioButton rb_four_yes;
    @BindView(R.id.rb_four_no)
    RadioButton rb_four_no;
    @BindView(R.id.rb_five_yes)
    RadioButton rb_five_yes;
    @BindView(R.id.rb_five_no)
    RadioButton rb_five_no;
    @BindView(R.id.rb_move_yes)
    RadioButton rb_move_yes;
    @BindView(R.id.rb_move_no)
    RadioButton rb_move_no;
    @BindView(R.id.vf_name)
    YanField vf_name;
    @BindView(R.id.vf_phone)
    YanField vf_phone;
    @BindView(R.id.vf_remark)
    YanField vf_remark;
    @BindView(R.id.img_userwritename)
    ImageView img_userwritename;
    @BindView(R.id.sc_all)
    NestedScrollView sc_all;
    /**
     * Single Retrofit service used for every request here: the file uploads, the inspection submit
     * and the move notice.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    /**
     * Taken from the launching intent and forwarded unchanged in the submit body: twonid as
     * town_sn, areaid as village_sn, brandid as brand_id and orderid as i_u_id.
     */
    private String twonid, areaid, brandid, orderid;//上级id
    /**
     * Check-box states, "1" when checked and "0" when not; they start at "0", so a box the user
     * never touches is submitted as "0".
     */
    private String cb1 = "0", cb2 = "0", cb3 = "0";
    /**
     * Radio answers stay null until the user picks yes ("1") or no ("0") in the matching group,
     * and submit refuses to proceed while any of them is empty.
     */
    private String rb1, rb2, rb3, rb4, rb5;
    private PhotoAdapter brandoneAdapter;
    /**
     * Grid model shown by the photo adapter: photo entries carry a url, while the add tile carries
     * only the add icon resource and sits after the photos whenever fewer than MAX_COUNT photos
     * are present.
     */
    private List<PhotoBean> brandonePhotoBean = new ArrayList<>();
    /**
     * Preview list, cleared and rebuilt from the photo urls each time a thumbnail is tapped.
     */
    ArrayList<Image> photos = new ArrayList<>();
    /**
     * Number of photos last sent for upload (1 or 2); it decides whether imgpathid2 is required at
     * submit and how inspection_images is joined.
     */
    private int photoCount;
    private String remark;
    /**
     * Target grid for the selector result; only grid 1 exists here, and every branch that touches
     * the photo list checks for it.
     */
    private int clickPhotoIndex = 1;
    /**
     * Request code used by both selector modes and matched in onActivityResult to recognise a
     * photo result.
     */
    public final static int REQUEST_CODE = 1;
    /**
     * Photo limit: once the list holds this many photos, no add tile is appended, so the grid
     * offers no further add.
     */
    public static final int MAX_COUNT = 2;
    /**
     * namepath is the local path of the drawn signature; namepathid is the server file id returned
     * for it, required before submit and sent as sign.
     */
    private String namepath = "", namepathid = "";
    /**
     * imgpathid1 and imgpathid2 hold the server file ids of the first and second photo;
     * imgpathidall is their joined form, built in UpLoad.
     */
    private String imgpath = "", imgpathid1 = "", imgpathid2 = "",imgpathidall = "";
    /**
     * Customer name and phone, first filled from the intent extras, then re-read from the input
     * fields at submit time.
     */
    private String name = "", phone = "";
    /**
     * "1" once the move option is chosen; submit then skips every check and calls ismove instead
     * of UpLoad.
     */
    private String ismove="0";//是否移机
    /**
     * Coordinates as decimal strings, set only by a successful fix; if none arrives they stay
     * null, and Gson writes them into the submit body as JSON null.
     */
    private String lat;
    private String lng;

    //声明AMapLocationClient类对象，一般声明成员变量
    private AMapLocationClient mLocationClient = null;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                // Error code 0 marks a valid fix. Its coordinates become strings by concatenation,
                // so a longitude of 116.4 is stored as "116.4". Any other code, or a null
                // location, only logs and leaves lat and lng unchanged.
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    lng=aMapLocation.getLongitude()+"";
                    lat=aMapLocation.getLatitude()+"";

                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }else {
                Log.e("定位失败",  "");
            }
        }
    };

    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_begin_check_sub);
        // Views must be bound before any init step touches them. initModel must run before
        // initAdapter so the adapter is built over a list that already holds the add tile.
        ButterKnife.bind(this);
        // Location is requested first so a fix can arrive while the user fills in the form.
        startLocaion();
        initViews();
        initModel();
        initAdapter();
        initCheckBox();
        initRadioGroup();
    }
    /**
     * Builds a one-shot, high-accuracy client that refuses mock locations and reports to
     * mLocationListener, which only stores the coordinates used later in UpLoad.
     */
    public void startLocaion(){
        //声明mLocationClient对象
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置是否只定位一次
        mLocationOption.setOnceLocation(true);
        //设置是否允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //动态申请定位权限
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Location starts here when the permission is already granted, else once it is granted
            // (request code 100, see onRequestPermissionsResult).
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            //启动定位
            mLocationClient.startLocation();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because exactly one permission was requested. On
        // denial, location never starts and lat and lng stay null.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //启动定位
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // 销毁定位客户端
        mLocationClient.stopLocation();
        // The client is stopped and released before the activity itself is torn down.
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    private void initViews() {
        tvTabTitle.setText("采暖设备机器固定巡检");
        // Missing extras come back as null. Name and phone are shown in the editable fields, while
        // the ids are only forwarded in the submit body.
        twonid = getIntent().getStringExtra("twonid");
        areaid = getIntent().getStringExtra("areaid");
        brandid = getIntent().getStringExtra("brandid");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        orderid = getIntent().getStringExtra("orderid");
        vf_name.setValue(name);
        vf_phone.setValue(phone);
        // The photo grid gets its layout here, before initAdapter attaches the adapter in
        // onCreate.
        initRecyclerView(rv_brandone);

    }

    /**
     * Each listener mirrors its box into cb1, cb2 or cb3, so submit reads the strings rather than
     * the widgets.
     */
    private void initCheckBox() {
        cb_checkone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb1 = "1";
                } else {
                    cb1 = "0";
                }
            }
        });
        cb_checktwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb2 = "1";
                } else {
                    cb2 = "0";
                }
            }
        });
        cb_checkthree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb3 = "1";
                } else {
                    cb3 = "0";
                }
            }
        });
    }

    /**
     * Each group maps its yes button to "1" and its no button to "0" in the matching field. An id
     * matching neither case leaves the field as it was.
     */
    private void initRadioGroup() {
        rg_one.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_one_yes:
                        rb1 = "1";
                        break;
                    case R.id.rb_one_no:
                        rb1 = "0";
                        break;
                }
            }
        });
        rg_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_two_yes:
                        rb2 = "1";
                        break;
                    case R.id.rb_two_no:
                        rb2 = "0";
                        break;
                }
            }
        });
        rg_three.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_three_yes:
                        rb3 = "1";
                        break;
                    case R.id.rb_three_no:
                        rb3 = "0";
                        break;
                }
            }
        });
        rg_four.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_four_yes:
                        rb4 = "1";
                        break;
                    case R.id.rb_four_no:
                        rb4 = "0";
                        break;
                }
            }
        });
        rg_five.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_five_yes:
                        rb5 = "1";
                        break;
                    case R.id.rb_five_no:
                        rb5 = "0";
                        break;
                }
            }
        });
        // Choosing move hides the form inside sc_all and makes submit send only the order id.
        // Choosing no shows the form again and restores the full checks. Values already entered
        // stay in their fields either way.
        rg_move.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_move_yes:
                        ismove = "1";
                        sc_all.setVisibility(View.GONE);
                        break;
                    case R.id.rb_move_no:
                        ismove = "0";
                        sc_all.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }

    /**
     * Seeds the grid with the add tile only, so a fresh screen shows just the add button.
     */
    private void initModel() {
        PhotoBean temp = new PhotoBean();
        temp.setResId(R.mipmap.ic_add_photo);
        brandonePhotoBean.add(temp);

    }

    private void initAdapter() {
        brandoneAdapter = new PhotoAdapter(this, brandonePhotoBean);
        rv_brandone.setAdapter(brandoneAdapter);
        //照片的点击事件
        brandoneAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onShowImage(int position) {
                photos.clear();
                for (int i = 0; i < brandonePhotoBean.size(); i++) {
                    if (brandonePhotoBean.get(i).getUrl() != null && !"".equals(brandonePhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandonePhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                PreviewActivity.openActivity(BeginCheckSubActivity.this, photos, position, true, true);
            }

            @Override
            public void onClickAdd(int position) {
                // Marks grid 1 as the target before the sheet opens, so the selector result is
                // routed into brandonePhotoBean.
                clickPhotoIndex = 1;

                // The sheet is given the single item 拍照, and this activity receives the chosen
                // item in onClickItem.
                ActionSheet actionSheet = new ActionSheet(BeginCheckSubActivity.this);
                actionSheet.setItems("拍照");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(BeginCheckSubActivity.this);

            }

            @Override
            public void onClickDelete(int position) {
                PhotoBean temp = new PhotoBean();
                temp.setResId(R.mipmap.ic_add_photo);
                // Removes the tapped entry and its uploaded id (the next photo's id moves up). If
                // no add placeholder is left, one is put back so the grid always offers a way to add.
                brandonePhotoBean.remove(position);
                // Example: with [A, B] holding ids 11 and 12, deleting A leaves [B], moves 12 into
                // imgpathid1, clears imgpathid2 and appends the add tile, giving [B, add] with
                // photoCount 1. Deleting B instead keeps 11 in imgpathid1.
                if (position == 0) {
                    imgpathid1 = imgpathid2;
                }
                imgpathid2 = "";
                photoCount = 1;
                if (brandonePhotoBean.size() == 0 || !TextUtils.isEmpty(brandonePhotoBean.get(brandonePhotoBean.size() - 1).getUrl())) {
                    brandonePhotoBean.add(temp);
                }
                brandoneAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        // Four thumbnails per row. Nested scrolling is switched off so the grid does not scroll on
        // its own inside the page.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selector branch runs whenever data is present, whatever the resultCode; the
        // signature branch below requires RESULT_OK instead.
        if (requestCode == REQUEST_CODE && data != null) {
            //是否是拍照
            boolean is_camera_image = data.getBooleanExtra("is_camera_image", false);
            //获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            // For a gallery result, the list is rebuilt from the returned paths alone. For a
            // camera shot, the trailing add tile is dropped and the new path is appended after the
            // photos already kept.
            if (!is_camera_image) {//不是拍照
                if (clickPhotoIndex == 1) {
                    brandonePhotoBean.clear();
                }
            } else {
                //如果是拍照的话get(size-1)会是添加按钮
                if (clickPhotoIndex == 1) {
                    //所以需要减1
                    brandonePhotoBean.remove(brandonePhotoBean.size() - 1);

                }
            }


            for (int i = 0; i < images.size(); i++) {
                PhotoBean temp = new PhotoBean();
                temp.setUrl(images.get(i));
                if (clickPhotoIndex == 1) {
                    brandonePhotoBean.add(temp);
                }
            }
            // Example: [add] plus a camera shot A becomes [A], then [A, add]; A is compressed into
            // slot 1 and photoCount is 1. A second shot B turns [A, add] into [A] and then [A, B];
            // both go to slots 1 and 2, photoCount becomes 2 and no add tile remains.
            if (clickPhotoIndex == 1) {
                if (brandonePhotoBean.size() < MAX_COUNT) {
                    PhotoBean temp = new PhotoBean();
                    temp.setResId(R.mipmap.ic_add_photo);
                    brandonePhotoBean.add(temp);
                    compress_file(brandonePhotoBean.get(0).getUrl(), 1);
                    photoCount = 1;
                } else {
                    // With two photos, both are compressed and uploaded again, so imgpathid1 is
                    // replaced by a fresh id along with imgpathid2.
                    String path1 = brandonePhotoBean.get(0).getUrl();
                    String path2 = brandonePhotoBean.get(1).getUrl();
                    compress_file(path1, 1);
                    compress_file(path2, 2);
                    photoCount = 2;
                }

            }


        }

        //接收签名返回的图片的路径
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // The drawn signature's path is shown in the ImageView and then uploaded as type 998,
            // whose success fills namepathid.
            namepath = data.getStringExtra("path");
            Glide.with(BeginCheckSubActivity.this).load(namepath)
                    .into(img_userwritename);
            upload_file(998, 1, namepath);
        }

    }

    @OnClick({R.id.iv_back, R.id.tv_sub, R.id.img_userwritename, R.id.tv_userwrite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                // In move mode, submit returns before any validation and sends only the order id.
                if (ismove.equals("1")){
                    ismove();
                    return;
                }
                // The edited values are re-read so the body carries what is on screen rather than
                // the original intent extras.
                name = vf_name.getValue();
                phone = vf_phone.getValue();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(this, "请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(this, "请输入联系方式");
                    return;
                }
                // namepathid is set only after the signature upload returns code 1, so a signature
                // that was drawn but failed to upload still blocks submit.
                if (TextUtils.isEmpty(namepathid)) {
                    ToastUtil.showToast(this, "请上传签名");
                    return;
                }

                // imgpathid1 (and imgpathid2 for a second photo) is filled only after that photo
                // has been compressed and its upload returned code 1. A photo that is picked but
                // not yet uploaded still blocks submission.
                if (TextUtils.isEmpty(imgpathid1) || (photoCount == 2 && TextUtils.isEmpty(imgpathid2))) {
                    ToastUtil.showToast(this, "请上传照片");
                    return;
                }
                if (TextUtils.isEmpty(cb1) | TextUtils.isEmpty(cb2) | TextUtils.isEmpty(cb3)) {
                    ToastUtil.showToast(this, "请完成所有选择");
                    return;
                }
                // Any radio group left unanswered keeps a null value and stops the submit here.
                if (TextUtils.isEmpty(rb1) | TextUtils.isEmpty(rb2) | TextUtils.isEmpty(rb3) | TextUtils.isEmpty(rb4) | TextUtils.isEmpty(rb5)) {
                    ToastUtil.showToast(this, "请完成所有选择");
                    return;
                }
                UpLoad();
                break;
            case R.id.tv_userwrite:
                // Request code 99 ties the signature result to its branch in onActivityResult.
                Intent intent = new Intent(this, WriteNameActivity.class);
                startActivityForResult(intent, 99);
                break;
        }
    }

    @Override
    public void onClickLink(View v, boolean isLink) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onClickItem(int position) {
        // Gathers the current photo urls for grid 1 so the gallery mode can preselect them; the
        // add tile is skipped because it has no url.
        ArrayList<String> selected = new ArrayList<>();
        if (clickPhotoIndex == 1) {
            for (int i = 0; i < brandonePhotoBean.size(); i++) {
                if (brandonePhotoBean.get(i).getUrl() != null && !"".equals(brandonePhotoBean.get(i).getUrl())) {
                    selected.add(brandonePhotoBean.get(i).getUrl());
                }
            }
        }

        switch (position) {
            case 0:
                // Camera-only mode, one shot per call, with the result returned under
                // REQUEST_CODE.
                ImageSelector.builder()
                        .onlyTakePhoto(true)//仅拍照，不打开相册
                        .setMaxSelectCount(1)
                        .start(this, REQUEST_CODE);
                break;
            case 1://从相册选择
                // Gallery mode with a camera entry, single selection and preview, preselecting the
                // photos already in the grid.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(1) // 图片的最大选择数量，小于等于0时，不限数量。
                        .setSelected(selected)  // 把已选的图片传入默认选图。
                        .canPreview(true) //是否可以预览图片
                        .start(this, REQUEST_CODE); // 打开相册

                break;
        }
    }

    private void compress_file(String path, int slot) {
        // Compresses one image into FileUtils.getPath(), leaving files of 100 KB or less
        // uncompressed. On success, the compressed file is uploaded as a photo (type 999) into the
        // given slot.
        Luban.with(this)
                .load(path)                                   // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(FileUtils.getPath())                        // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，启动 loading UI
                        showLoadingDialog("图片处理中");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        dismissLoadingDialog();
                        // Slot 1 fills imgpathid1 and slot 2 fills imgpathid2
                        // once the upload succeeds.
                        switch (slot) {
                            case 1:
                                upload_file(999, 1, file.getPath());
                                break;
                            case 2:
                                upload_file(999, 2, file.getPath());
                                break;
                        }

                    }

                    // On a compression error no upload starts, so that slot's file id keeps its
                    // previous value; the user is told.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        dismissLoadingDialog();
                        // No upload follows, so the photo stays in the grid while its id is not
                        // refreshed.
                        ToastUtil.showToast(BeginCheckSubActivity.this, "图片处理失败");
                    }
                }).launch();//启动压缩
    }

    private void upload_file(int type, int slot, String path) {
        // Sends one file as a multipart request together with a text part named type. Type 999 is
        // a photo whose returned id goes to imgpathid1 or imgpathid2 by slot; type 998 is the
        // signature, whose id goes to namepathid.
        showLoadingDialog("图片上传中");
        Map<String, RequestBody> imgmap = new HashMap<>();
        imgmap.put("type", convertToRequestBody(type + ""));
        //如果没有进行图片选择
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showToast(this, "请选择上传照片");
            return;
        }
        showLoadingDialog("提交中，请稍后");
        List<File> files = new ArrayList<>();
        files.add(new File(path));
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(files);
        service.upload_file(imgmap, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadImgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(UploadImgBean resultBean) {
                        dismissLoadingDialog();
                        // Only code 1 stores an id; any other code shows the server message and
                        // leaves the previous id in place. Ids are stored as strings by
                        // concatenation.
                        if (resultBean.getCode() == 1) {
                            if (type == 999) {
                                switch (slot) {
                                    case 1:
                                        imgpathid1 = resultBean.getData().getFile_id() + "";
                                        // The grid is redrawn once a photo's id arrives.
                                        brandoneAdapter.notifyDataSetChanged();
                                        break;
                                    case 2:
                                        imgpathid2 = resultBean.getData().getFile_id() + "";
                                        brandoneAdapter.notifyDataSetChanged();
                                        break;
                                }
                                ToastUtil.showToast(BeginCheckSubActivity.this, "照片上传成功");
                            } else if (type == 998) {
                                dismissLoadingDialog();
                                namepathid = resultBean.getData().getFile_id() + "";
                                ToastUtil.showToast(BeginCheckSubActivity.this, "签名上传成功");
                            }
                        } else {
                            ToastUtil.showToast(BeginCheckSubActivity.this, resultBean.getMsg() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(BeginCheckSubActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private RequestBody convertToRequestBody(String param) {
        // Wraps a plain value, such as the upload type, as a text/plain form field.
        return RequestBody.create(
                MediaType.parse("text/plain"),
                param
        );
    }

    /**
     * 把图片文件转换成上传用的表单部分
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Each file becomes a part named file, carrying its own file name and an image/png content
        // type whatever the real format is.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestPhotoBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file" , file.getName(), requestPhotoBody);


            parts.add(part);
        }
        return parts;
    }

    /**
     * 提交巡检
     */
    private void UpLoad() {
        showLoadingDialog("提交中");
        remark = et_remark.getText().toString().trim();
            // An empty remark is sent as an empty string.
            if (TextUtils.isEmpty(remark)){
            remark="";
        }

        // Example: with ids 11 and 12 and photoCount 2, inspection_images is "11,12". With
        // photoCount 1, only "11" is sent, even if imgpathid2 still holds a value.
        if (photoCount==1){
            imgpathidall=imgpathid1;
        }else {
            imgpathidall=imgpathid1+","+imgpathid2;
        }
        // The property names are the keys sent to the server; the values come from the fields
        // validated in onViewClicked plus the stored location.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("town_sn", twonid);
        jsonObject.addProperty("village_sn", areaid);
        jsonObject.addProperty("customer_name", name);
        jsonObject.addProperty("customer_mobile", phone);
        jsonObject.addProperty("brand_id", brandid);
        jsonObject.addProperty("check_one", cb1);
        jsonObject.addProperty("check_two", cb2);
        jsonObject.addProperty("check_three", cb3);
        jsonObject.addProperty("debug_one", rb1);
        jsonObject.addProperty("debug_two", rb2);
        jsonObject.addProperty("debug_three", rb3);
        jsonObject.addProperty("debug_four", rb4);
        jsonObject.addProperty("debug_five", rb5);
        jsonObject.addProperty("sign", namepathid);
        jsonObject.addProperty("inspection_images", imgpathidall);
        jsonObject.addProperty("lng", lng);
        jsonObject.addProperty("lat", lat);
        jsonObject.addProperty("i_u_id", orderid);
        jsonObject.addProperty("remark", remark);

        service.subcheck(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        // Code 1 closes the screen; any other code shows the server message and
                        // keeps the form open for another try.
                        if (resultBean.getCode() == 1) {
                            ToastUtil.showToast(BeginCheckSubActivity.this, "提交成功");
                            finish();
                        } else {
                            ToastUtil.showToast(BeginCheckSubActivity.this, resultBean.getMsg() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(BeginCheckSubActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }
    private void ismove(){
        // Reports the move with i_u_id alone. Code 1 closes the screen, and any other code shows
        // the server message.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("i_u_id", orderid);
        service.ismove(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        dismissLoadingDialog();
                        if (resultBean.getCode() == 1) {
                            ToastUtil.showToast(BeginCheckSubActivity.this, "提交成功");
                            finish();
                        } else {
                            ToastUtil.showToast(BeginCheckSubActivity.this, resultBean.getMsg() + "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(BeginCheckSubActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }
}
