package com.alrilia.repair.module.addlicence.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrilia.repair.R;
import com.alrilia.repair.module.addlicence.bean.LicencelistBean;

/**
 * Each row shows brand, area, review status and the licence image of an enterprise licence.
 * Taps on ll_delete are reported as child clicks.
 */
public class EnterpriseLicencelistAdapter extends BaseQuickAdapter<LicencelistBean.DataBean.DataListBean, BaseViewHolder> {
    private ImageView img_1;

    public EnterpriseLicencelistAdapter() {
        super(R.layout.item_enterprise_licence_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LicencelistBean.DataBean.DataListBean item) {
        helper.
                setText(R.id.tv_brand, item.getBrand_name() + "").
                setText(R.id.tv_area, item.getArea_name() + "");
        // 1 shows under review and 2 shows reviewed; any other value shows rejected.
        if (item.getCheck_status() == 1) {
            helper.setText(R.id.tv_status, "审核中");
        } else if (item.getCheck_status() == 2) {
            helper.setText(R.id.tv_status, "已审核");
        } else {
            helper.setText(R.id.tv_status, "已拒绝");
        }
        // An enterprise licence is uploaded with one image.
        img_1 = helper.getView(R.id.img_1);
        Glide.with(img_1.getContext())
                .load(item.getLicence_imgs().get(0))
                .into(img_1);
        helper.addOnClickListener(R.id.ll_delete);
    }
}
