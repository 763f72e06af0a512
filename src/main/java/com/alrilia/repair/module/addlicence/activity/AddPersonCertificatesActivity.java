/*
 * Collects up to three brand entries, each with two photo slots, uploads each photo the user
 * picks, and submits the brand ids together with the file ids the server returned. Each of the six
 * slots has its own list, adapter, grid and photoid field, tied together by a slot code from 1 to
 * 6 held in clickPhotoIndex. A tap on an add tile sets that code, the action sheet and
 * onActivityResult read it, and compress_file and then upload_file carry it through until the
 * server's file id is stored. The brand list is fetched once at start into two parallel lists that
 * the picker reads. step is raised only by the add-brand button and decides how many brands and
 * slots the submit button checks and sends.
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

/**
 * Listens for YanField link taps on the three brand fields and for ActionSheet item taps on the
 * photo source choice. The first is routed by view id, the second by the slot code stored before
 * the sheet opened.
 */
public class AddPersonCertificatesActivity extends BaseActivity implements YanField.OnClickLinkListener, ActionSheet.OnItemClickListener {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    /**
     * The six grids follow one fixed slot code used everywhere below: rv_one_dg is 1, rv_one_wx is
     * 2, rv_two_dg is 3, rv_two_wx is 4, rv_three_dg is 5 and rv_three_wx is 6.
     */
    @BindView(R.id.rv_one_dg)
    RecyclerView rv_one_dg;
    @BindView(R.id.rv_one_wx)
    RecyclerView rv_one_wx;
    @BindView(R.id.rv_two_dg)
    RecyclerView rv_two_dg;
    @BindView(R.id.rv_two_wx)
    RecyclerView rv_two_wx;
    @BindView(R.id.rv_three_dg)
    RecyclerView rv_three_dg;
    @BindView(R.id.rv_three_wx)
    RecyclerView rv_three_wx;
    @BindView(R.id.vf_brandone)
    YanField vf_brandone;
    @BindView(R.id.vf_brandtwo)
    YanField vf_brandtwo;
    @BindView(R.id.vf_brandthree)
    YanField vf_brandthree;
    @BindView(R.id.tv_add_brand)
    TextView tv_add_brand;
    /**
     * These sections start hidden and are revealed in order by the add-brand button as step rises
     * from 1 to 3.
     */
    @BindView(R.id.ll_brandtwo)
    LinearLayout ll_brandtwo;
    @BindView(R.id.ll_brandthree)
    LinearLayout ll_brandthree;

    /**
     * One adapter per slot, each wrapping the PhotoBean list of the same slot. After a list
     * changes, the code calls notifyDataSetChanged on that same slot's adapter.
     */
    private PhotoAdapter brandone_dgAdapter;
    private PhotoAdapter brandone_wxAdapter;
    private PhotoAdapter brandtwo_dgAdapter;
    private PhotoAdapter brandtwo_wxAdapter;
    private PhotoAdapter brandthree_dgAdapter;
    private PhotoAdapter brandthree_wxAdapter;

    /**
     * Selected brand ids as text. They stay empty until the picker sets them, and the submit
     * checks test exactly that empty default with TextUtils.isEmpty.
     */
    private String brandid1 = "";
    private String brandid2 = "";
    private String brandid3 = "";
    /**
     * brandall holds the comma-joined brand ids and photoidall the file ids joined by commas and
     * hashes. onViewClicked builds both just before submitLicence reads them.
     */
    private String brandall;
    private String photoidall;
    private String brand1;
    private String brand2;
    private String brand3;
    /**
     * Parallel lists filled by getbrandlist: brandlist holds the names the picker shows, and
     * brandbeanlist holds the beans whose ids get stored, at the same indexes. A successful fetch
     * replaces both together.
     */
    List<String> brandlist = new ArrayList<>();
    List<BrandlistBean.DataBean.DataListBean> brandbeanlist = new ArrayList<>();
    private RetrofitApi service = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);

    /**
     * Backing lists of the six slots, in slot-code order. Each starts with the add placeholder and
     * holds picked photos by url afterwards. All six are changed in place and never reassigned
     * after construction.
     */
    private List<PhotoBean> brandone_dgPhotoBean = new ArrayList<>();
    private List<PhotoBean> brandtwo_dgPhotoBean = new ArrayList<>();
    private List<PhotoBean> brandthree_dgPhotoBean = new ArrayList<>();
    private List<PhotoBean> brandone_wxPhotoBean = new ArrayList<>();
    private List<PhotoBean> brandtwo_wxPhotoBean = new ArrayList<>();
    private List<PhotoBean> brandthree_wxPhotoBean = new ArrayList<>();


    /**
     * A scratch list shared by every onShowImage. It is cleared before each fill, so a preview
     * shows only the photos of the slot that was tapped.
     */
    ArrayList<Image> photos = new ArrayList<>();


    /**
     * Request code handed to the image selector; onActivityResult ignores any result that carries
     * a different code.
     */
    public static final int REQUEST_CODE = 1;
    public static final int MAX_COUNT = 1;

    /**
     * Slot code, 1 to 6, of the grid whose add tile was tapped last. onClickItem and
     * onActivityResult both read it, so it has to be set before the action sheet opens.
     */
    private int clickPhotoIndex = 1;


    /**
     * Server file ids of the six slots, in slot-code order. Null means the photo now shown has no
     * finished upload, and that blocks submission.
     */
    String photoid1;
    String photoid2;
    String photoid3;
    String photoid4;
    String photoid5;
    String photoid6;

   int counter =1;
    /**
     * Number of visible brand sections, from 1 to 3. It only ever rises, through the add-brand
     * button, and it selects which fields the submit button checks and sends.
     */
    private int step = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person_certificates);
        ButterKnife.bind(this);

        // initViews sets up the grids and starts the brand fetch. initModel has to run before
        // initAdapter, so that each adapter receives a list that already holds its add
        // placeholder.
        initViews();
        initModel();
        initAdapter();
    }

    /**
     * Seeds each slot with one placeholder tile, which has an image resource but no url. The same
     * PhotoBean object goes into all six lists, so a change to its fields would show in every
     * grid. Deletes and emptied lists create fresh placeholders instead of reusing this one.
     */
    private void initModel() {
        PhotoBean photoBean = new PhotoBean();
        photoBean.setResId(R.mipmap.ic_add_photo);
        brandone_dgPhotoBean.add(photoBean);
        brandtwo_dgPhotoBean.add(photoBean);
        brandthree_dgPhotoBean.add(photoBean);
        brandone_wxPhotoBean.add(photoBean);
        brandtwo_wxPhotoBean.add(photoBean);
        brandthree_wxPhotoBean.add(photoBean);
    }

    /**
     * Binds each slot's list to its grid and gives the adapter a listener. The six listeners
     * differ only in their list, adapter, slot code and photoid field, so keep them in step when
     * one of them changes.
     */
    private void initAdapter() {
        brandone_dgAdapter = new PhotoAdapter(this, brandone_dgPhotoBean);
        rv_one_dg.setAdapter(brandone_dgAdapter);
        brandone_dgAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onShowImage(int index) {
                photos.clear();
                for (int i = 0; i < brandone_dgPhotoBean.size(); i++) {
                    // The check skips an empty url as well as a null one, so a placeholder tile
                    // never becomes a preview image.
                    if (brandone_dgPhotoBean.get(i).getUrl() != null && !"".equals(
                            brandone_dgPhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandone_dgPhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                // index is the adapter position of the tapped tile, passed on as the position
                // where the preview starts.
                PreviewActivity.openActivity(AddPersonCertificatesActivity.this, photos,
                        index,true,true);
            }

            @Override
            public void onClickAdd(int index) {
                //添加照片
                clickPhotoIndex = 1;
                // The sheet offers two items. Its callback is this activity's onClickItem, which
                // reads the slot code stored just above.
                ActionSheet actionSheet = new ActionSheet(AddPersonCertificatesActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddPersonCertificatesActivity.this);
            }

            // Removing the last real photo would leave the grid with no tile to tap, so the add
            // placeholder is put back when the list becomes empty. The slot's photoid is cleared
            // with it.
            @Override
            public void onClickDelete(int index) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                // index is the tapped tile's position in this slot's list, as reported by the
                // adapter.
                brandone_dgPhotoBean.remove(index);
                photoid1 = null; // the deleted photo's upload is not sent
                if (brandone_dgPhotoBean.size() == 0) {
                    brandone_dgPhotoBean.add(photoBean);
                }
                // Refreshes only this slot's grid; the other five lists are untouched.
                brandone_dgAdapter.notifyDataSetChanged();
            }

        });

        // Slot 2 listener: it behaves like slot 1 but uses the first brand's wx list, adapter,
        // code 2 and photoid2.
        brandone_wxAdapter = new PhotoAdapter(this, brandone_wxPhotoBean);
        rv_one_wx.setAdapter(brandone_wxAdapter);
        brandone_wxAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onShowImage(int index) {
                photos.clear();
                for (int i = 0; i < brandone_wxPhotoBean.size(); i++) {
                    if (brandone_wxPhotoBean.get(i).getUrl() != null && !"".equals(
                            brandone_wxPhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandone_wxPhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                PreviewActivity.openActivity(AddPersonCertificatesActivity.this, photos,
                        index,true,true);
            }

            @Override
            public void onClickAdd(int index) {
                //添加照片
                clickPhotoIndex = 2;
                ActionSheet actionSheet = new ActionSheet(AddPersonCertificatesActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddPersonCertificatesActivity.this);
            }

            @Override
            public void onClickDelete(int index) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                brandone_wxPhotoBean.remove(index);
                photoid2 = null; // the deleted photo's upload is not sent
                if (brandone_wxPhotoBean.size() == 0) {
                    brandone_wxPhotoBean.add(photoBean);
                }
                brandone_wxAdapter.notifyDataSetChanged();
            }
        });

        // Slot 3 listener: the second brand's dg list, code 3 and photoid3.
        brandtwo_dgAdapter = new PhotoAdapter(this, brandtwo_dgPhotoBean);
        rv_two_dg.setAdapter(brandtwo_dgAdapter);
        brandtwo_dgAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onShowImage(int index) {
                photos.clear();
                for (int i = 0; i < brandtwo_dgPhotoBean.size(); i++) {
                    if (brandtwo_dgPhotoBean.get(i).getUrl() != null && !"".equals(
                            brandtwo_dgPhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandtwo_dgPhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                PreviewActivity.openActivity(AddPersonCertificatesActivity.this, photos,
                        index,true,true);
            }

            @Override
            public void onClickAdd(int index) {
                //添加照片
                clickPhotoIndex = 3;
                ActionSheet actionSheet = new ActionSheet(AddPersonCertificatesActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddPersonCertificatesActivity.this);
            }

            @Override
            public void onClickDelete(int index) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                brandtwo_dgPhotoBean.remove(index);
                photoid3 = null; // the deleted photo's upload is not sent
                if (brandtwo_dgPhotoBean.size() == 0) {
                    brandtwo_dgPhotoBean.add(photoBean);
                }
                brandtwo_dgAdapter.notifyDataSetChanged();
            }

        });

        // Slot 4 listener: the second brand's wx list, code 4 and photoid4.
        brandtwo_wxAdapter = new PhotoAdapter(this, brandtwo_wxPhotoBean);
        rv_two_wx.setAdapter(brandtwo_wxAdapter);
        brandtwo_wxAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onShowImage(int index) {
                photos.clear();
                for (int i = 0; i < brandtwo_wxPhotoBean.size(); i++) {
                    if (brandtwo_wxPhotoBean.get(i).getUrl() != null && !"".equals(
                            brandtwo_wxPhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandtwo_wxPhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                PreviewActivity.openActivity(AddPersonCertificatesActivity.this, photos,
                      index,true,true);
            }

            @Override
            public void onClickAdd(int index) {
                //添加照片
                clickPhotoIndex = 4;
                ActionSheet actionSheet = new ActionSheet(AddPersonCertificatesActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddPersonCertificatesActivity.this);
            }

            @Override
            public void onClickDelete(int index) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                brandtwo_wxPhotoBean.remove(index);
                photoid4 = null; // the deleted photo's upload is not sent
                if (brandtwo_wxPhotoBean.size() == 0) {
                    brandtwo_wxPhotoBean.add(photoBean);
                }
                brandtwo_wxAdapter.notifyDataSetChanged();
            }
        });

        // Slot 5 listener: the third brand's dg list, code 5 and photoid5.
        brandthree_dgAdapter = new PhotoAdapter(this, brandthree_dgPhotoBean);
        rv_three_dg.setAdapter(brandthree_dgAdapter);
        brandthree_dgAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onShowImage(int index) {
                photos.clear();
                for (int i = 0; i < brandthree_dgPhotoBean.size(); i++) {
                    if (brandthree_dgPhotoBean.get(i).getUrl() != null && !"".equals(
                            brandthree_dgPhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandthree_dgPhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                PreviewActivity.openActivity(AddPersonCertificatesActivity.this, photos,
                        index,true,true);
            }

            @Override
            public void onClickAdd(int index) {
                //添加照片
                clickPhotoIndex = 5;
                ActionSheet actionSheet = new ActionSheet(AddPersonCertificatesActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddPersonCertificatesActivity.this);
            }

            @Override
            public void onClickDelete(int index) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                brandthree_dgPhotoBean.remove(index);
                photoid5 = null; // the deleted photo's upload is not sent
                if (brandthree_dgPhotoBean.size() == 0) {
                    brandthree_dgPhotoBean.add(photoBean);
                }
                brandthree_dgAdapter.notifyDataSetChanged();
            }

        });

        // Slot 6 listener: the third brand's wx list, code 6 and photoid6.
        brandthree_wxAdapter = new PhotoAdapter(this, brandthree_wxPhotoBean);
        rv_three_wx.setAdapter(brandthree_wxAdapter);
        brandthree_wxAdapter.setOnItemClickListener(new PhotoAdapter.OnItemClickListener() {
            @Override
            public void onShowImage(int index) {
                photos.clear();
                for (int i = 0; i < brandthree_wxPhotoBean.size(); i++) {
                    if (brandthree_wxPhotoBean.get(i).getUrl() != null && !"".equals(
                            brandthree_wxPhotoBean.get(i).getUrl())) {
                        Image image = new Image();
                        image.setPath(brandthree_wxPhotoBean.get(i).getUrl());
                        photos.add(image);
                    }
                }
                PreviewActivity.openActivity(AddPersonCertificatesActivity.this, photos,
                        index,true,true);
            }

            @Override
            public void onClickAdd(int index) {
                //添加照片
                clickPhotoIndex = 6;
                ActionSheet actionSheet = new ActionSheet(AddPersonCertificatesActivity.this);
                actionSheet.setItems("拍照", "相册");
                actionSheet.showMenu();
                actionSheet.setOnItemClickListener(AddPersonCertificatesActivity.this);
            }

            @Override
            public void onClickDelete(int index) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setResId(R.mipmap.ic_add_photo);
                brandthree_wxPhotoBean.remove(index);
                photoid6 = null; // the deleted photo's upload is not sent
                if (brandthree_wxPhotoBean.size() == 0) {
                    brandthree_wxPhotoBean.add(photoBean);
                }
                brandthree_wxAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Gives the six grids the same layout and attaches this activity as the link listener of the
     * three brand fields. It also starts the brand list fetch, so the picker can have options by
     * the time a field is tapped.
     */
    private void initViews() {
        tvTabTitle.setText("资质认证");
        initRecyclerView(rv_one_dg);
        initRecyclerView(rv_one_wx);
        initRecyclerView(rv_two_dg);
        initRecyclerView(rv_two_wx);
        initRecyclerView(rv_three_dg);
        initRecyclerView(rv_three_wx);
        vf_brandone.setOnClickLinkListener(this);
        vf_brandtwo.setOnClickLinkListener(this);
        vf_brandthree.setOnClickLinkListener(this);


        getbrandlist();


    }

    private void initRecyclerView(RecyclerView recyclerView) {
        // Four tiles per row. With nested scrolling off, the grids move with the surrounding page
        // instead of scrolling on their own.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Replaces the photos of the slot named by clickPhotoIndex with the selector's result, then
     * starts compressing and uploading that slot's first photo.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent leaves every slot unchanged.
        if (requestCode == REQUEST_CODE && data != null) {
            // A missing extra reads as false, so the result is then handled as a gallery result.
            boolean isCameraImage = data.getBooleanExtra("is_camera_image", false);
            // select_result carries the chosen file paths, which become PhotoBeans below in the
            // same order.
            List<String> files = data.getStringArrayListExtra("select_result");
            // A gallery result is taken as the slot's whole new content, so the list is cleared
            // first. A camera result removes only the last item. On a fresh slot that item is the
            // placeholder. Once a photo has been picked the slot holds no placeholder, so the last
            // photo is removed and the new shot takes its place.
            if (!isCameraImage) {
                //去除+号
                switch (clickPhotoIndex) {
                    case 1:
                        brandone_dgPhotoBean.clear();
                        break;
                    case 2:
                        brandone_wxPhotoBean.clear();
                        break;
                    case 3:
                        brandtwo_dgPhotoBean.clear();
                        break;
                    case 4:
                        brandtwo_wxPhotoBean.clear();
                        break;
                    case 5:
                        brandthree_dgPhotoBean.clear();
                        break;
                    case 6:
                        brandthree_wxPhotoBean.clear();
                        break;
                }
            } else {
                //去除 +号
                switch (clickPhotoIndex) {
                    case 1:
                        brandone_dgPhotoBean.remove(brandone_dgPhotoBean.size() - 1);
                        break;
                    case 2:
                        brandone_wxPhotoBean.remove(brandone_wxPhotoBean.size() - 1);
                        break;
                    case 3:
                        brandtwo_dgPhotoBean.remove(brandtwo_dgPhotoBean.size() - 1);
                        break;
                    case 4:
                        brandtwo_wxPhotoBean.remove(brandtwo_wxPhotoBean.size() - 1);
                        break;
                    case 5:
                        brandthree_dgPhotoBean.remove(brandthree_dgPhotoBean.size() - 1);
                        break;
                    case 6:
                        brandthree_wxPhotoBean.remove(brandthree_wxPhotoBean.size() - 1);
                        break;
                }
            }

            // Each returned path becomes a PhotoBean that has a url and no resource, appended to
            // the current slot's list.
            for (int i = 0; i < files.size(); i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setUrl(files.get(i));
                switch (clickPhotoIndex) {
                    case 1:
                        brandone_dgPhotoBean.add(photoBean);
                        break;
                    case 2:
                        brandone_wxPhotoBean.add(photoBean);
                        break;
                    case 3:
                        brandtwo_dgPhotoBean.add(photoBean);
                        break;
                    case 4:
                        brandtwo_wxPhotoBean.add(photoBean);
                        break;
                    case 5:
                        brandthree_dgPhotoBean.add(photoBean);
                        break;
                    case 6:
                        brandthree_wxPhotoBean.add(photoBean);
                        break;
                }
            }


            // Example for slot 1 on first use: the list is [placeholder]. A camera shot at path p
            // removes the placeholder, leaving [], then appends p, giving [p]. Size is 1, so no
            // placeholder is added back; url is p and compress_file(p, 1) runs. If a gallery
            // result holds no paths, the list ends empty and a placeholder, whose url was never
            // set, is put back.
            switch (clickPhotoIndex) {
                case 1:
                    photoid1 = null; // the earlier upload no longer matches the shown photo
                    if (brandone_dgPhotoBean.size() < 1) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setResId(R.mipmap.ic_add_photo);
                        brandone_dgPhotoBean.add(photoBean);
                    }
                    brandone_dgAdapter.notifyDataSetChanged();
                    // Only the item at index 0 is compressed and uploaded, so each slot yields one
                    // file id however many photos it shows.
                    String url = brandone_dgPhotoBean.get(0).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        //这里处理图片压缩并上传的逻辑
                        compress_file(url, 1);
                    }
                    break;
                case 2:
                    photoid2 = null; // the earlier upload no longer matches the shown photo
                    if (brandone_wxPhotoBean.size() < 1) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setResId(R.mipmap.ic_add_photo);
                        brandone_wxPhotoBean.add(photoBean);
                    }
                    brandone_wxAdapter.notifyDataSetChanged();
                    String url1 = brandone_wxPhotoBean.get(0).getUrl();
                    if (!TextUtils.isEmpty(url1)) {
                        //这里处理图片压缩并上传的逻辑
                        compress_file(url1, 2);
                    }
                    break;
                case 3:
                    photoid3 = null; // the earlier upload no longer matches the shown photo
                    if (brandtwo_dgPhotoBean.size() < 1) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setResId(R.mipmap.ic_add_photo);
                        brandtwo_dgPhotoBean.add(photoBean);
                    }
                    brandtwo_dgAdapter.notifyDataSetChanged();
                    String url2 = brandtwo_dgPhotoBean.get(0).getUrl();
                    if (!TextUtils.isEmpty(url2)) {
                        //这里处理图片压缩并上传的逻辑
                        compress_file(url2, 3);
                    }
                    break;
                case 4:
                    photoid4 = null; // the earlier upload no longer matches the shown photo
                    if (brandtwo_wxPhotoBean.size() < 1) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setResId(R.mipmap.ic_add_photo);
                        brandtwo_wxPhotoBean.add(photoBean);
                    }
                    brandtwo_wxAdapter.notifyDataSetChanged();
                    String url3 = brandtwo_wxPhotoBean.get(0).getUrl();
                    if (!TextUtils.isEmpty(url3)) {
                        //这里处理图片压缩并上传的逻辑
                        compress_file(url3, 4);
                    }
                    break;
                case 5:
                    photoid5 = null; // the earlier upload no longer matches the shown photo
                    if (brandthree_dgPhotoBean.size() < 1) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setResId(R.mipmap.ic_add_photo);
                        brandthree_dgPhotoBean.add(photoBean);
                    }
                    brandthree_dgAdapter.notifyDataSetChanged();
                    String url4 = brandthree_dgPhotoBean.get(0).getUrl();
                    if (!TextUtils.isEmpty(url4)) {
                        //这里处理图片压缩并上传的逻辑
                        compress_file(url4, 5);
                    }
                    break;
                case 6:
                    photoid6 = null; // the earlier upload no longer matches the shown photo
                    if (brandthree_wxPhotoBean.size() < 1) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setResId(R.mipmap.ic_add_photo);
                        brandthree_wxPhotoBean.add(photoBean);
                    }
                    brandthree_wxAdapter.notifyDataSetChanged();
                    String url5 = brandthree_wxPhotoBean.get(0).getUrl();
                    if (!TextUtils.isEmpty(url5)) {
                        //这里处理图片压缩并上传的逻辑
                        compress_file(url5, 6);
                    }
                    break;
            }

        }
    }

    @OnClick({R.id.iv_back,R.id.tv_add_brand,R.id.tv_sub})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_add_brand) {
            // Each tap reveals one more brand section. Going from 1 to 2 shows the second; going
            // from 2 to 3 shows the third and hides this button. So step can't pass 3 and never
            // goes back down.
            switch (step){
                case 1:
                    step = 2;
                    ll_brandtwo.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    step = 3;
                    ll_brandthree.setVisibility(View.VISIBLE);
                    tv_add_brand.setVisibility(View.GONE);
                    break;
            }
        }else if (viewId == R.id.tv_sub) {
            // The joined strings are built before the checks, so a null photoid would appear in
            // them as the text null. Any null or empty id returns before submitLicence reads them.
            // Photos are checked before brands, so when both are missing only the photo toast
            // shows. The single | evaluates every operand, and on booleans it gives the same
            // result as ||.
            switch (step) {
                case 1:
                    // With one brand the two file ids of its slots are joined by a comma, and
                    // brandall is just the one brand id.
                    photoidall = photoid1+","+photoid2;
                    brandall = brandid1;
                    if((TextUtils.isEmpty(photoid1))
                        |(TextUtils.isEmpty(photoid2))) {
                        ToastUtil.showToast(this, "请上传对应图片");
                        return;
                    }

                    if((TextUtils.isEmpty(brandid1))) {
                        ToastUtil.showToast(this, "选择对应品牌");
                        return;
                    }
                    submitLicence();
                    break;
                case 2:
                    // Brands are separated by #. For example, file ids a1 and a2 for the first
                    // brand and b1 and b2 for the second give a1,a2#b1,b2, and brand ids 7 and 9
                    // give 7,9.
                    photoidall = photoid1+","+photoid2+"#"+photoid3+","+photoid4;
                    brandall =brandid1+","+brandid2;
                    if((TextUtils.isEmpty(photoid1))
                            |(TextUtils.isEmpty(photoid2))
                            |(TextUtils.isEmpty(photoid3))
                            |(TextUtils.isEmpty(photoid4))) {
                        ToastUtil.showToast(this, "请上传对应图片");
                        return;
                    }

                    if((TextUtils.isEmpty(brandid1))
                            |(TextUtils.isEmpty(brandid2))) {
                        ToastUtil.showToast(this, "选择对应品牌");
                        return;
                    }
                    submitLicence();
                    break;
                case 3:
                    // Three brands follow the same pattern: ids within a pair joined by a comma,
                    // pairs joined by #, and brand ids joined by commas.
                    photoidall = photoid1+","+photoid2+"#"+photoid3+","+photoid4+"#"+photoid5+","+photoid6;
                    brandall = brandid1+","+brandid2+","+brandid3;
                    if((TextUtils.isEmpty(photoid1))
                            |(TextUtils.isEmpty(photoid2))
                            |(TextUtils.isEmpty(photoid3))
                            |(TextUtils.isEmpty(photoid4))
                            |(TextUtils.isEmpty(photoid5))
                            |(TextUtils.isEmpty(photoid6))) {
                        ToastUtil.showToast(this, "请上传对应图片");
                        return;
                    }

                    if((TextUtils.isEmpty(brandid1))
                            |(TextUtils.isEmpty(brandid2))
                            |(TextUtils.isEmpty(brandid3))) {
                        ToastUtil.showToast(this, "选择对应品牌");
                        return;
                    }
                    submitLicence();
                    break;
                    // step only ever holds 1, 2 or 3, so this branch is not reached.
                    default:
                        break;
            }
        }
    }
    /**
     * Builds a new picker on each call from the brandlist current at that moment. type 1 to 3
     * names the brand field that receives the choice.
     */
    private void showpickview(final int type){
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes brandlist and brandbeanlist at the same time. This works
                // because getbrandlist fills both in the same order, so the name shown and the id
                // stored refer to the same brand. Before the list loads, the picker has no
                // options and nothing is chosen.
                if (brandlist.isEmpty()) {
                    return;
                }
                String brandName = brandlist.get(options1);
                switch (type)
                {
                    case  1:
                        // The numeric id is stored as text through string concatenation, so the
                        // submit checks can test it with TextUtils.isEmpty and it can be joined
                        // into brandall.
                        brandid1 = ""+brandbeanlist.get(options1).getId();
                        vf_brandone.setValue(brandName);
                        break;
                    case  2:
                        brandid2 = ""+brandbeanlist.get(options1).getId();
                        vf_brandtwo.setValue(brandName);
                        break;
                    case  3:
                        brandid3 = ""+brandbeanlist.get(options1).getId();
                        vf_brandthree.setValue(brandName);
                        break;
                    default:

                        break;

                }
            }


        })


                .build();
        // brandlist is read here, when the picker is built. A later successful fetch assigns a new
        // list object rather than changing this one, so only pickers built afterwards show the new
        // names.
        pvOptions.setPicker(brandlist);
        pvOptions.setTitleText("请选择品牌");
        pvOptions.show();
    }

    @Override
    public void onClickLink(View view, boolean isLink) {
   // Maps the tapped brand field to picker type 1, 2 or 3. isLink is not consulted, and taps on
   // any other view id are ignored.
   switch (view.getId())
   {
       case R.id.vf_brandone:
           showpickview(1);
           break;
       case R.id.vf_brandtwo:
           showpickview(2);
           break;
       case R.id.vf_brandthree:
           showpickview(3);
           break;
           default:
               break;
   }
    }
    /**
     * Fetches the brand list; initViews calls it once at start. A response with code 1 rebuilds
     * both lists, and any other code shows the server message and keeps the previous lists, which
     * are still empty after a first call that fails.
     */
    private void getbrandlist() {
        BrandlistRequestBean request = new BrandlistRequestBean();
        service.getBrandList(BeanToGetUtil.getGetValue(request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BrandlistBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator shown here is hidden in onError or onComplete, not
                        // in onNext.
                        showLoading();
                    }

                    @Override
                    public void onNext(BrandlistBean value) {
                        if (value.getCode() == 1) {
                            // Both lists are replaced by new objects and filled in one pass over
                            // the same response, so the name at index i and the bean at index i
                            // always belong to the same brand.
                            brandbeanlist = new ArrayList<>();
                            brandbeanlist.addAll(value.getData().getData_list());
                            brandlist = new ArrayList<>();
                            for (int i = 0;i<brandbeanlist.size();i++)
                            {
                                brandlist.add(brandbeanlist.get(i).getName());
                            }

                        } else {
                            ToastUtil.showToast(AddPersonCertificatesActivity.this, "" + value.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtil.showToast(AddPersonCertificatesActivity.this, "获取品牌列表失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onClickItem(int position) {
        ArrayList<String> selected = new ArrayList<>();

        switch (clickPhotoIndex) {
            case 1:
                for (int i = 0; i < brandone_dgPhotoBean.size(); i++) {
                    if (brandone_dgPhotoBean.get(i).getUrl() != null && !"".equals(brandone_dgPhotoBean.get(i).getUrl())) {
                        selected.add(brandone_dgPhotoBean.get(i).getUrl());
                    }
                }
                break;
            case 2:
                for (int i = 0; i < brandone_wxPhotoBean.size(); i++) {
                    if (brandone_wxPhotoBean.get(i).getUrl() != null && !"".equals(brandone_wxPhotoBean.get(i).getUrl())) {
                        selected.add(brandone_wxPhotoBean.get(i).getUrl());
                    }
                }
                break;
            case 3:
                for (int i = 0; i < brandtwo_dgPhotoBean.size(); i++) {
                    if (brandtwo_dgPhotoBean.get(i).getUrl() != null && !"".equals(brandtwo_dgPhotoBean.get(i).getUrl())) {
                        selected.add(brandtwo_dgPhotoBean.get(i).getUrl());
                    }
                }
                break;
            case 4:
                for (int i = 0; i < brandtwo_wxPhotoBean.size(); i++) {
                    if (brandtwo_wxPhotoBean.get(i).getUrl() != null && !"".equals(brandtwo_wxPhotoBean.get(i).getUrl())) {
                        selected.add(brandtwo_wxPhotoBean.get(i).getUrl());
                    }
                }
                break;
        case 5:
            for (int i = 0; i < brandthree_dgPhotoBean.size(); i++) {
                if (brandthree_dgPhotoBean.get(i).getUrl() != null && !"".equals(brandthree_dgPhotoBean.get(i).getUrl())) {
                    selected.add(brandthree_dgPhotoBean.get(i).getUrl());
                }
            }
            break;
        case 6:
            for (int i = 0; i < brandthree_wxPhotoBean.size(); i++) {
                if (brandthree_wxPhotoBean.get(i).getUrl() != null && !"".equals(brandthree_wxPhotoBean.get(i).getUrl())) {
                    selected.add(brandthree_wxPhotoBean.get(i).getUrl());
                }
            }
            break;
        }
        // Position 0 opens the selector in take-photo-only mode. Position 1 opens the gallery in
        // single-select mode with the camera available and the slot's current photos marked as
        // selected. Only the gallery branch uses the gathered urls, and both report back to
        // onActivityResult under REQUEST_CODE.
        switch (position) {
            case 0:
                //相机
                ImageSelector.builder()
                        .onlyTakePhoto(true)    // 仅拍照，不进入相册
                        .setMaxSelectCount(3)
                        .start(AddPersonCertificatesActivity.this, REQUEST_CODE);
                break;
            case 1:
                //相册
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setSingle(true)  //设置是否单选
                        .setMaxSelectCount(3) // 图片的最大选择数量
                        .setSelected(selected) // 把已选的图片传入默认选中。
                        .canPreview(true) //是否可以预览图片
                        .start(AddPersonCertificatesActivity.this, REQUEST_CODE);
                break;
        }
    }

    /**
     * Compresses the image with Luban and then uploads it under the same slot code. With
     * ignoreBy(100), Luban leaves files of 100 KB or less uncompressed. If compression fails, no
     * upload happens, a toast says so, and the slot's empty photoid blocks submission.
     */
    private void compress_file(String url,int code) {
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
                        dismissLoadingDialog();
                        // The slot code passes through unchanged to upload_file, which stores the
                        // returned file id under that code.
                        switch (code) {
                            case 1:
                                upload_file(file.getPath(),1);
                                break;
                            case 2:
                                upload_file(file.getPath(),2);
                                break;
                            case 3:
                                upload_file(file.getPath(),3);
                                break;
                            case 4:
                                upload_file(file.getPath(),4);
                                break;
                            case 5:
                                upload_file(file.getPath(),5);
                                break;
                            case 6:
                                upload_file(file.getPath(),6);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtil.showToast(AddPersonCertificatesActivity.this, "图片处理失败");
                    }
                }).launch();
    }

    /**
     * Sends one file as multipart form data together with a text field type set to 2. On a
     * response with code 1, it stores the returned file id in the slot's photoid field. Any other
     * code, or a failed request, leaves that field as it was, which after onActivityResult is
     * null, so submission stays blocked until the photo is picked again.
     */
    private void upload_file(String path,int code) {
        showLoadingDialog("上传中请稍后");
        Map<String, RequestBody> partMap = new HashMap<>();
        // The type value travels as its own text/plain part next to the file part.
        partMap.put("type", convertToRequestBody("2"));
        List<File> list = new ArrayList<>();
        list.add(new File(path));
        List<MultipartBody.Part> parts = filesToMultipartBodyParts(list);
        service.upload_file(partMap,parts)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadImgBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(UploadImgBean imgBean) {
                        dismissLoadingDialog();
                        // Only code 1 counts as success, as with the brand fetch and the
                        // submission.
                        if (imgBean.getCode() == 1) {
                            switch (code){
                                case 1:
                                    photoid1 = imgBean.getData().getFile_id();
                                    // Refreshes the slot's grid after the id is stored; the list
                                    // itself is not changed here.
                                    brandone_dgAdapter.notifyDataSetChanged();
                                    ToastUtil.showToast(AddPersonCertificatesActivity.this, "上传成功");
                                    break;
                                case 2:
                                    photoid2 = imgBean.getData().getFile_id();
                                    brandone_wxAdapter.notifyDataSetChanged();
                                    ToastUtil.showToast(AddPersonCertificatesActivity.this, "上传成功");
                                    break;
                                case 3:
                                    photoid3 = imgBean.getData().getFile_id();
                                    brandtwo_dgAdapter.notifyDataSetChanged();
                                    ToastUtil.showToast(AddPersonCertificatesActivity.this, "上传成功");
                                    break;
                                case 4:
                                    photoid4 = imgBean.getData().getFile_id();
                                    brandtwo_wxAdapter.notifyDataSetChanged();
                                    ToastUtil.showToast(AddPersonCertificatesActivity.this, "上传成功");
                                    break;
                                case 5:
                                    photoid5 = imgBean.getData().getFile_id();
                                    brandthree_dgAdapter.notifyDataSetChanged();
                                    ToastUtil.showToast(AddPersonCertificatesActivity.this, "上传成功");
                                    break;
                                case 6:
                                    photoid6 = imgBean.getData().getFile_id();
                                    brandthree_wxAdapter.notifyDataSetChanged();
                                    ToastUtil.showToast(AddPersonCertificatesActivity.this, "上传成功");
                                    break;
                            }
                        } else {
                            // The server message is shown and the slot's photoid stays unset,
                            // which keeps the submit check failing for this slot.
                            ToastUtil.showToast(AddPersonCertificatesActivity.this, "" + imgBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // A network or parsing failure only shows a toast; the photo stays in the
                        // grid without a file id.
                        ToastUtil.showToast(AddPersonCertificatesActivity.this, "上传失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Wraps a plain string as a text/plain part for the multipart request.
     */
    private RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"), param);
    }

    /**
     * Turns each file into a form part named file, with the file's own name and a fixed image/png
     * media type. upload_file always passes a single file.
     */
    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file :
                files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }
    /**
     * Posts the brand ids, the joined file ids and a type of 2 as a JSON body. It relies on
     * brandall and photoidall having just been built and checked by onViewClicked.
     */
    private void submitLicence() {
        showLoadingDialog("提交中");
        JsonObject params = new JsonObject();
        params.addProperty("brand_ids", brandall);
        params.addProperty("licences", photoidall);
        params.addProperty("type", "2");

        service.getlicence(RequestBodyUtils.getBody(params.toString())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        showLoading();
                    }

                    @Override
                    public void onNext(ResultBean value) {
                        dismissLoadingDialog();
                        // On code 1 the success screen opens and this activity finishes, so back
                        // does not return to the filled form. Any other code shows the server
                        // message and keeps the form and its uploads, so the user can submit
                        // again.
                        if (value.getCode() == 1) {
                            Intent intent = new Intent(AddPersonCertificatesActivity.this, RealNameSucessActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(AddPersonCertificatesActivity.this, "" + value.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // A failed request only shows a toast; the built strings and stored ids
                        // stay in place for another attempt.
                        ToastUtil.showToast(AddPersonCertificatesActivity.this, "提交失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

}
