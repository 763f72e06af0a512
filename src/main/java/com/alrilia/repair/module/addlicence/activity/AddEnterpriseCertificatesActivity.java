/*
 * Lets the user attach up to three brands, each with a certificate photo, and submits them as a
 * qualification request. Each slot pairs a brand picker field with a photo grid backed by a
 * PhotoBean list; the picker is filled from a brand list fetched when the screen opens. Tapping a
 * grid's add tile records the slot in clickPhotoIndex and shows a camera/album sheet. The picked
 * image comes back through onActivityResult, is compressed with Luban and uploaded, and the
 * returned file id is kept for that slot. Submitting checks the photo ids and brand ids of every
 * visible slot, joins them, and posts them as JSON; success opens the success screen and closes
 * this one.
 */
package com.alrilia.repair.module.addlicence.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.addlicence.adapter.PhotoAdapter;
import com.alrilia.repair.module.addlicence.bean.BrandlistBean;
import com.alrilia.repair.module.addlicence.bean.BrandlistRequestBean;
import com.alrilia.repair.module.addlicence.bean.PhotoBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.module.setting.bean.UploadImgBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.BeanToGetUtil;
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

//企业资质认证
public class AddEnterpriseCertificatesActivity extends BaseActivity implements YanField.OnClickLinkListener, ActionSheet.OnItemClickListener {
    /**
     * Views are injected by ButterKnife.bind in onCreate, so none of these fields may be touched
     * before that call.
     */
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    /**
     * One PhotoAdapter per brand slot. Each renders its slot's PhotoBean list directly and must be
     * notified after that list changes.
     */
    private PhotoAdapter brandoneAdapter, brandtwoAdapter, brandthreeAdapter;
    @BindView(R.id.rv_brandone)
    RecyclerView rv_brandone;
    @BindView(R.id.rv_brandtwo)
    RecyclerView rv_brandtwo;
    @BindView(R.id.rv_brandthree)
    RecyclerView rv_brandthree;
    @BindView(R.id.vf_brandone)
    YanField vf_brandone;
    /**
     * Selected brand ids as strings, one per slot. They start empty, so submission is refused
     * until a brand is picked for every visible slot.
     */
    private String brandid1 = "", brandid2 = "", brandid3 = "";
    @BindView(R.id.vf_brandtwo)
    YanField vf_brandtwo;
    @BindView(R.id.vf_brandthree)
    YanField vf_brandthree;
    /**
     * Slots two and three are shown one at a time by the add-brand button as brandStep rises.
     */
    @BindView(R.id.ll_brandtwo)
    LinearLayout ll_brandtwo;
    @BindView(R.id.ll_brandthree)
    LinearLayout ll_brandthree;
    @BindView(R.id.tv_add_brand)
    TextView tv_add_brand;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Brand names for the picker and the beans they came from. Index i in one list matches index i
     * in the other, because getbrandlist fills both in one loop.
     */
    List<String> brandlist = new ArrayList<>();
    List<BrandlistBean.DataBean.DataListBean> brandbeanlist = new ArrayList<>();
    /**
     * Retrofit service shared by the brand list, upload and submit calls.
     */
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);



    /**
     * Grid contents of slot one. Entries with a url are picked photos; an entry with only a
     * resource id is the add tile. The list is kept non-empty so that tile can reappear.
     */
    private List<PhotoBean> brandonePhotoBean = new ArrayList<>();

    private List<PhotoBean> brandtwoPhotoBean = new ArrayList<>();
    private List<PhotoBean> brandthreePhotoBean = new ArrayList<>();
    /**
     * File ids returned by the upload of each slot's photo, checked before submission. They stay
     * null until an upload succeeds and are reset to null whenever the slot's photo changes, so
     * submission waits for the new upload.
     */
    String photoid1, photoid2, photoid3;
    /**
     * Joined brand ids and photo ids, built in onViewClicked just before submitLicence reads them.
     */
    private String brandall;
    private String photoidall;
    private String brand1, brand2, brand3;

    ArrayList<Image> photos = new ArrayList<>();

    /**
     * Which slot (1, 2 or 3) the current pick belongs to. onClickAdd sets it before the sheet
     * opens, and onClickItem and onActivityResult read it later to route the result to the right
     * list, photo id and adapter.
     */
    private int clickPhotoIndex = 1;

    /**
     * Order matters here. Binding comes first because initViews uses the injected views. initModel
     * puts the add tile into the three lists before initAdapter hands them to the adapters, so
     * each grid first shows one add tile. initViews also starts the brand list request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_enterprise_certificates);
        ButterKnife.bind(this);
        initViews();
        initModel();
        initAdapter();
    }

    int count = 1;
    /**
     * Request code passed to ImageSelector for both camera and album, and the only code
     * onActivityResult handles.
     */
    public static final int REQUEST_CODE = 1;
    public static final int MAX_COUNT = 1;

    /**
     * Handles the image picker's result for the slot in clickPhotoIndex; a null Intent leaves
     * everything unchanged. A camera result drops the slot's last entry before appending, while an
     * album result replaces the whole list. Example: the album returns one path for slot 1, so
     * brandonePhotoBean becomes that single photo and compress_file(1, path) starts the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && data != null) {
            boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
            ArrayList<String> selectResult = data.getStringArrayListExtra("select_result");
            if (isCameraImage) {
                //将拍摄集合中最后一个删除
                switch (clickPhotoIndex) {
                    case 1:
                        brandonePhotoBean.remove(brandonePhotoBean.size() - 1);
                        break;
                    case 2:
                        brandtwoPhotoBean.remove(brandtwoPhotoBean.size() - 1);
                        break;
                    case 3:
                        brandthreePhotoBean.remove(brandthreePhotoBean.size() - 1);
                        break;
                }
            } else {
                //重选相册时，清空数据
                switch (clickPhotoIndex) {
                    case 1:
                        brandonePhotoBean.clear();
                        break;
                    case 2:
                        brandtwoPhotoBean.clear();
                        break;
                    case 3:
                        brandthreePhotoBean.clear();
                        break;
                }
            }
            // Appends one PhotoBean per returned path to the active slot's list, storing the path
            // as the bean's url.
            for (int i = 0; i < selectResult.size(); i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setUrl(selectResult.get(i));
                switch (clickPhotoIndex) {
                    case 1:
                        brandonePhotoBean.add(photoBean);
                        break;
                    case 2:
                        brandtwoPhotoBean.add(photoBean);
                        break;
                    case 3:
                        brandthreePhotoBean.add(photoBean);
                        break;
                }
            }
            // Only the first entry of the slot is compressed and uploaded, so when several paths
            // come back the later ones are shown but get no file id. If the list ended up empty,
            // the add tile is put back first. Its url is empty, so no upload starts.
            switch (clickPhotoIndex) {
                case 1:
                    photoid1 = null; // the earlier upload no longer matches the shown photo
                    if (brandonePhotoBean.size() < 1) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setResId(R.mipmap.ic_add_photo);
                        brandonePhotoBean.add(photoBean);
                    }
                    brandoneAdapter.notifyDataSetChanged();
                    String url = brandonePhotoBean.get(0).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        compress_file(1, url);
                    }
                    break;
                case 2:
                    photoid2 = null; // the earlier upload no longer matches the shown photo
                    if (brandtwoPhotoBean.size() < 1) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setResId(R.mipmap.ic_add_photo);
                        brandtwoPhotoBean.add(photoBean);
                    }
                    brandtwoAdapter.notifyDataSetChanged();
                    String url2 = brandtwoPhotoBean.get(0).getUrl();
                    if (!TextUtils.isEmpty(url2)) {
                        compress_file(2, url2);
                    }
                    break;
                case 3:
                    photoid3 = null; // the earlier upload no longer matches the shown photo
                    if (brandthreePhotoBean.size() < 1) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setResId(R.mipmap.ic_add_photo);
                        brandthreePhotoBean.add(photoBean);
                    }
                    brandthreeAdapter.notifyDataSetChanged();
                    String url3 = brandthreePhotoBean.get(0).getUrl();
                    if (!TextUtils.isEmpty(url3)) {
                        compress_file(3, url3);
                    }
                    break;
            }
        }
    }

    /**
     * Seeds each slot with the add tile. The same PhotoBean instance goes into all three lists. It
     * carries only a resource id and no url, so the url filters in the preview and selection code
     * skip it.
     */
    private void initModel() {
        PhotoBean photoBean = new PhotoBean();
        photoBean.setResId(R.mipmap.ic_add_photo);
        brandonePhotoBean.add(photoBean);
        brandtwoPhotoBean.add(photoBean);
        brandthreePhotoBean.add(photoBean);
    }

    /**
     * Wires up the three grids. Each adapter gets its slot's list itself, so edits to that list
     * followed by notifyDataSetChanged refresh the grid. The three listeners differ only in which
     * list, adapter, photo id and clickPhotoIndex value they use.
     */
    private void initAdapter() {
        brandoneAdapter = new PhotoAdapter(this, brandonePhotoBean);
        rv_brandone.setAdapter(brandoneAdapter);
        brandoneAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            // Previews only entries with a non-empty url, so the add tile is left out. position is
            // passed through unchanged as the starting index.
            @Override
            public void onShowImage(int position) {
                // photos is shared by all three previews, so it is emptied before each fill.
                photos.clear();
                for (int i = 0; i < brandonePhotoBean.size(); i++) {
                    if (brandonePhotoBean.get(i).getUrl() != null && !"".equals(brandonePhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandonePhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                //预览图片
                PreviewActivity.openActivity(AddEnterpriseCertificatesActivity.this, photos, position, true, true);
            }

            // Records slot 1 as the target, then shows the camera/album sheet. The user's choice
            // there comes back to onClickItem.
            @Override
            public void onClickAdd(int position) {
                clickPhotoIndex = 1;
                ActionSheet actionSheet = new ActionSheet(AddEnterpriseCertificatesActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddEnterpriseCertificatesActivity.this);
            }

            @Override
            public void onClickDelete(int position) {
                // After removal the add tile is restored if nothing is left, so the grid is never
                // empty and the user can add again. The slot's photoid is cleared with it.
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                brandonePhotoBean.remove(position);
                photoid1 = null; // the deleted photo's upload is not sent
                if (brandonePhotoBean.size() == 0) {
                    brandonePhotoBean.add(photoBean);
                }
                brandoneAdapter.notifyDataSetChanged();
            }
        });
        brandtwoAdapter = new PhotoAdapter(this, brandtwoPhotoBean);
        rv_brandtwo.setAdapter(brandtwoAdapter);
        brandtwoAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            // Preview for slot two, built the same way as for slot one.
            @Override
            public void onShowImage(int position) {
                photos.clear();
                for (int i = 0; i < brandtwoPhotoBean.size(); i++) {
                    if (brandtwoPhotoBean.get(i).getUrl() != null && !"".equals(brandtwoPhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandtwoPhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                //预览图片
                PreviewActivity.openActivity(AddEnterpriseCertificatesActivity.this, photos, position, true, true);
            }

            @Override
            public void onClickAdd(int position) {
                // Records slot 2 as the target before the sheet opens.
                clickPhotoIndex = 2;
                ActionSheet actionSheet = new ActionSheet(AddEnterpriseCertificatesActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddEnterpriseCertificatesActivity.this);
            }

            // Same as slot one's delete, applied to slot two's list, adapter and photoid2.
            @Override
            public void onClickDelete(int position) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                brandtwoPhotoBean.remove(position);
                photoid2 = null; // the deleted photo's upload is not sent
                if (brandtwoPhotoBean.size() == 0) {
                    brandtwoPhotoBean.add(photoBean);
                }
                brandtwoAdapter.notifyDataSetChanged();
            }
        });
        brandthreeAdapter = new PhotoAdapter(this, brandthreePhotoBean);
        rv_brandthree.setAdapter(brandthreeAdapter);
        brandthreeAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            // Preview for slot three, built the same way as for slot one.
            @Override
            public void onShowImage(int position) {
                photos.clear();
                for (int i = 0; i < brandthreePhotoBean.size(); i++) {
                    if (brandthreePhotoBean.get(i).getUrl() != null && !"".equals(brandthreePhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandthreePhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                //预览图片
                PreviewActivity.openActivity(AddEnterpriseCertificatesActivity.this, photos, position, true, true);
            }

            @Override
            public void onClickAdd(int position) {
                // Records slot 3 as the target before the sheet opens.
                clickPhotoIndex = 3;
                ActionSheet actionSheet = new ActionSheet(AddEnterpriseCertificatesActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddEnterpriseCertificatesActivity.this);
            }

            // Same as slot one's delete, applied to slot three's list, adapter and photoid3.
            @Override
            public void onClickDelete(int position) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                brandthreePhotoBean.remove(position);
                photoid3 = null; // the deleted photo's upload is not sent
                if (brandthreePhotoBean.size() == 0) {
                    brandthreePhotoBean.add(photoBean);
                }
                brandthreeAdapter.notifyDataSetChanged();
            }
        });
    }





    /**
     * Sets the titles and prepares the three grids. It routes taps on the three brand fields to
     * onClickLink and requests the brand list so the picker has data.
     */
    private void initViews() {
        tvTabTitle.setText("资质认证");
        tv_right.setText("工作证明模版");
        initRecyclerView(rv_brandone);
        initRecyclerView(rv_brandtwo);
        initRecyclerView(rv_brandthree);
        vf_brandone.setOnClickLinkListener(this);
        vf_brandtwo.setOnClickLinkListener(this);
        vf_brandthree.setOnClickLinkListener(this);
        getbrandlist();
    }

    /**
     * Four-column grid. setHasFixedSize tells RecyclerView that its size does not depend on the
     * adapter contents.
     */
    private void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);//禁止滑动
    }

    /**
     * Back closes the screen and add-brand reveals the next slot. Submit validates the visible
     * slots and sends them, and the top-right text opens the example screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_sub, R.id.tv_add_brand,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_brand:
                // brandStep counts the visible slots. Step 1 reveals slot two; step 2 reveals slot
                // three and hides the button, so the count never goes past 3.
                switch (brandStep) {

                    case 1:
                        brandStep = 2;
                        ll_brandtwo.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        brandStep = 3;
                        ll_brandthree.setVisibility(View.VISIBLE);
                        tv_add_brand.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.tv_sub:
                // Each id is checked on its own rather than through the joined strings, because
                // concatenating a null id yields the text "null" and so the join is never empty.
                // Example at step 2: photoid1 "a", photoid2 "b", brandid1 "5" and brandid2 "7"
                // give licences "a#b" and brand_ids "5,7".
                switch (brandStep) {

                    case 1:
                        photoidall = photoid1;
                        brandall = brandid1;
                        if (TextUtils.isEmpty(photoidall)) {
                            ToastUtil.showToast(this, "请上传对应图片");
                            return;
                        }
                        if (TextUtils.isEmpty(brandid1)) {
                            ToastUtil.showToast(this, "选择对应品牌");
                            return;
                        }
                        submitLicence();
                        break;
                    case 2:
                        photoidall = photoid1 + "#" + photoid2;
                        brandall = brandid1 + "," + brandid2;
                        // The non-short-circuit | evaluates both checks; the result is the same as
                        // with ||.
                        if (TextUtils.isEmpty(photoid1) | TextUtils.isEmpty(photoid2)) {
                            ToastUtil.showToast(this, "请上传对应图片");
                            return;
                        }
                        if (TextUtils.isEmpty(brandid1) | TextUtils.isEmpty(brandid2)) {
                            ToastUtil.showToast(this, "选择对应品牌");
                            return;
                        }
                        submitLicence();
                        break;
                    case 3:
                        photoidall = photoid1 + "#" + photoid2 + "#" + photoid3;
                        brandall = brandid1 + "," + brandid2 + "," + brandid3;
                        if (TextUtils.isEmpty(photoid1) | TextUtils.isEmpty(photoid2) |TextUtils.isEmpty(photoid3)) {
                            ToastUtil.showToast(this, "请上传对应图片");
                            return;
                        }
                        if (TextUtils.isEmpty(brandid1) | TextUtils.isEmpty(brandid2) | TextUtils.isEmpty(brandid3)) {
                            ToastUtil.showToast(this, "选择对应品牌");
                            return;
                        }
                        submitLicence();
                        break;
                }
                break;
            case R.id.tv_right:
                startActivity(new Intent(this, OrderExampleActivity.class));
                break;
        }
    }

    /**
     * Number of visible brand slots, from 1 to 3. It decides how many ids onViewClicked joins and
     * checks.
     */
    private int brandStep = 1;

    /**
     * Builds a fresh picker each time from the current brandlist, so it shows whatever
     * getbrandlist has loaded by then. type is the slot, 1 to 3, whose brand id and field text the
     * chosen option sets.
     */
    private void showpickview(final int type) {

        OptionsPickerView pickerView = new OptionsPickerBuilder(AddEnterpriseCertificatesActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes both brandlist and brandbeanlist. Both are filled in the same
                // loop, so the same index always names the same brand. With no brands loaded
                // nothing is chosen.
                if (brandlist.isEmpty()) {
                    return;
                }
                String brandName = brandlist.get(options1);
                switch (type) {
                    case 1:
                        // The id is turned into a string by concatenation so it fits the string
                        // brand id fields that submission checks and joins.
                        brandid1 = brandbeanlist.get(options1).getId() + "";
                        vf_brandone.setValue(brandName);
                        break;
                    case 2:
                        brandid2 = brandbeanlist.get(options1).getId() + "";
                        vf_brandtwo.setValue(brandName);
                        break;
                    case 3:
                        brandid3 = brandbeanlist.get(options1).getId() + "";
                        vf_brandthree.setValue(brandName);
                        break;
                }
            }
        }).build();
        pickerView.setPicker(brandlist);
        pickerView.setTitleText("请选择品牌");
        pickerView.show();
    }

    /**
     * Maps each brand field to its slot number for the picker. isLink is not used.
     */
    @Override
    public void onClickLink(View v, boolean isLink) {
        switch (v.getId()) {
            case R.id.vf_brandone:
                showpickview(1);
                break;
            case R.id.vf_brandtwo:
                showpickview(2);
                break;
            case R.id.vf_brandthree:
                showpickview(3);
                break;

        }
    }

    /**
     * Fetches the brands off the main thread and handles the reply on it. The loading indicator
     * shown at subscribe is hidden on error or on completion.
     */
    private void getbrandlist() {
        BrandlistRequestBean requestBean = new BrandlistRequestBean();
        service.getBrandList(BeanToGetUtil.getGetValue(requestBean)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BrandlistBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(BrandlistBean brandlistBean) {
                // Code 1 is the success code in every reply handled here. On success both parallel
                // lists are replaced by new ones built in one loop, keeping their indices aligned.
                // Any other code shows the server message and leaves the lists as they were.
                if (brandlistBean.getCode() == 1) {
                    brandbeanlist = new ArrayList<>();
                    brandbeanlist.addAll(brandlistBean.getData().getData_list());
                    brandlist = new ArrayList<>();
                    for (int i = 0; i < brandbeanlist.size(); i++) {
                        brandlist.add(brandbeanlist.get(i).getName());
                    }
                } else {
                    ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "" + brandlistBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "获取品牌列表失败");
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * Handles the sheet choice: item 0 opens the camera only, item 1 the album. Both start
     * ImageSelector with REQUEST_CODE, so the result arrives in onActivityResult.
     */
    @Override
    public void onClickItem(int item) {
        // The slot's current photo paths are gathered first and passed to the album as
        // preselected; the camera branch does not use them.
        ArrayList<String> selected = new ArrayList<>();
        switch (clickPhotoIndex) {
            case 1:
                for (int i = 0; i < brandonePhotoBean.size(); i++) {
                    if (brandonePhotoBean.get(i).getUrl() != null && !"".equals(brandonePhotoBean.get(i).getUrl())) {
                        selected.add(brandonePhotoBean.get(i).getUrl());
                    }
                }
                break;
            case 2:
                for (int i = 0; i < brandtwoPhotoBean.size(); i++) {
                    if (brandtwoPhotoBean.get(i).getUrl() != null && !"".equals(brandtwoPhotoBean.get(i).getUrl())) {
                        selected.add(brandtwoPhotoBean.get(i).getUrl());
                    }
                }
                break;
            case 3:
                for (int i = 0; i < brandthreePhotoBean.size(); i++) {
                    if (brandthreePhotoBean.get(i).getUrl() != null && !"".equals(brandthreePhotoBean.get(i).getUrl())) {
                        selected.add(brandthreePhotoBean.get(i).getUrl());
                    }
                }
                break;
        }
        switch (item) {
            case 0://拍照
                //打开选择,本次允许选择的数量
                ImageSelector.builder()
                        .onlyTakePhoto(true)//仅拍照，不打开相册
                        .setMaxSelectCount(3)
                        .start(this, REQUEST_CODE);
                break;
            case 1://相册
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(3) // 图片的最大选择数量
                        .setSelected(selected) // 把已选的图片传入默认选中。
                        .canPreview(true) //是否可以预览图片
                        .start(this, REQUEST_CODE); // 打开相册
                break;
        }
    }


    /**
     * Compresses the picked image with Luban into FileUtils.getPath() and, on success, uploads the
     * result for slot type (1 to 3). ignoreBy(100) leaves images under 100 KB uncompressed. A
     * loading dialog covers the compression and is dismissed on both outcomes.
     */
    private void compress_file(final int type, String path) {
        Luban.with(this)
                .load(path)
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
                        //压缩成功后调用，返回压缩后的图片文件
                        switch (type) {
                            case 1:
                                upload_file1(file.getPath());
                                break;
                            case 2:
                                upload_file2(file.getPath());
                                break;
                            case 3:
                                upload_file3(file.getPath());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When compression fails, no upload happens and the slot keeps no photo id.
                        dismissLoadingDialog();
                        //当压缩过程出现问题时调用
                        ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "图片处理失败");
                    }
                }).launch();    //启动压缩
    }



    /**
     * Uploads one file as multipart, with a text field type "2" and a file part. On code 1 the
     * returned file id becomes photoid1, which onViewClicked requires before submitting. Other
     * codes show the server message and leave photoid1 as it was.
     */
    private void upload_file1(String filePath) {
        showLoadingDialog("上传中请稍后");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", convertToRequestBody("2"));
        List<File> files = new ArrayList<>();
        files.add(new File(filePath));
        List<MultipartBody.Part> partList = filesToMultipartBodyParts(files);
        service.upload_file(params, partList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadImgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(UploadImgBean uploadImgBean) {
                        // The dialog opened at the start of the method is dismissed here, in
                        // onError and in onComplete, so it closes whichever way the call ends.
                        dismissLoadingDialog();
                        if (uploadImgBean.getCode() == 1) {
                            photoid1 = uploadImgBean.getData().getFile_id();
                            brandoneAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "上传成功");
                        } else {
                            ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "" + uploadImgBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Same upload as upload_file1, storing the id in photoid2 and refreshing slot two's grid.
     */
    private void upload_file2(String filePath) {
        showLoadingDialog("上传中请稍后");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", convertToRequestBody("2"));
        List<File> files = new ArrayList<>();
        files.add(new File(filePath));
        List<MultipartBody.Part> partList = filesToMultipartBodyParts(files);
        service.upload_file(params, partList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadImgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(UploadImgBean uploadImgBean) {
                        dismissLoadingDialog();
                        if (uploadImgBean.getCode() == 1) {
                            photoid2 = uploadImgBean.getData().getFile_id();
                            brandtwoAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "上传成功");
                        } else {
                            ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "" + uploadImgBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * Same upload as upload_file1, storing the id in photoid3 and refreshing slot three's grid.
     */
    private void upload_file3(String filePath) {
        showLoadingDialog("上传中请稍后");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("type", convertToRequestBody("2"));
        List<File> files = new ArrayList<>();
        files.add(new File(filePath));
        List<MultipartBody.Part> partList = filesToMultipartBodyParts(files);
        service.upload_file(params, partList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadImgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(UploadImgBean uploadImgBean) {
                        dismissLoadingDialog();
                        if (uploadImgBean.getCode() == 1) {
                            photoid3 = uploadImgBean.getData().getFile_id();
                            brandthreeAdapter.notifyDataSetChanged();
                            ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "上传成功");
                        } else {
                            ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "" + uploadImgBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Wraps a plain string as a text/plain part for the multipart field map.
     */
    private RequestBody convertToRequestBody(String param) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), param);
        return requestBody;
    }

    /**
     * Builds one form part per file. Every part uses the field name "file", is named after its
     * file and is typed image/png.
     */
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
     * Posts brand_ids (comma-joined) and licences (#-joined) with type "1" as a JSON body;
     * onViewClicked must set both strings first. On code 1 it opens the success screen and
     * finishes, so back does not return to the filled form. Otherwise the server message is shown
     * and the user can submit again.
     */
    private void submitLicence() {
        showLoadingDialog("提交中");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("brand_ids", brandall);
        jsonObject.addProperty("licences", photoidall);
        jsonObject.addProperty("type", "1");
        service.getlicence(RequestBodyUtils.getBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading();
            }

            @Override
            public void onNext(ResultBean resultBean) {
                dismissLoadingDialog();
                if (resultBean.getCode() == 1) {
                    Intent intent = new Intent(AddEnterpriseCertificatesActivity.this, RealNameSucessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "" + resultBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                ToastUtil.showToast(AddEnterpriseCertificatesActivity.this, "提交失败");
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });
    }

}
