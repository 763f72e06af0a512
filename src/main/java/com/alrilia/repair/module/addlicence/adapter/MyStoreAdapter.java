/*
 * Shows a list of store records in a RecyclerView, one card per record, and lets one row at a time
 * switch its surance number between read-only text and an editable field. mPosition is the only
 * state the rows share. Tapping the edit icon on a row stores that row's position and rebinds
 * every row, so only that row shows the EditText and the confirm icon. Tapping the confirm icon
 * clears mPosition and passes the trimmed text and the position to OnUpdateSuranceNumListener. The
 * adapter reads the caller's list directly and never changes it.
 */
package com.alrilia.repair.module.addlicence.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrilia.repair.R;
import com.alrilia.repair.module.addlicence.bean.MyStoreBean;
import com.alrilia.repair.util.KeyboardUtils;

import java.util.List;

public class MyStoreAdapter extends RecyclerView.Adapter<MyStoreAdapter.ViewHolder> {
    /**
     * The list is kept as a reference, not copied, and getItemCount reads its size on each call,
     * so the caller updates this list and then notifies the adapter.
     */
    private List<MyStoreBean.DataBean> mBeans;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Adapter position of the row in edit mode; NO_POSITION means no row is being edited.
     */
    private int mPosition=RecyclerView.NO_POSITION;
    /**
     * May stay null; every call through it is null-checked.
     */
    private OnUpdateSuranceNumListener onUpdateSuranceNumListener;


    public MyStoreAdapter(Context context, List<MyStoreBean.DataBean> beans) {
        this.mContext = context;
        this.mBeans = beans;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnUpdateSuranceNumListener {
        void onUpdate(String suranceNum,int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnUpdateSuranceNumListener(OnUpdateSuranceNumListener listener) {
        this.onUpdateSuranceNumListener = listener;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_store, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position must lie between 0 and the list size minus one, which RecyclerView keeps as
        // long as the list and the notify calls agree.
        final MyStoreBean.DataBean bean = mBeans.get(position);
        holder.tvItemMyStoreShopName.setText(bean.getStoreName());
        holder.tvItemMyStoreStatus.setText(bean.getExamineStatus());
        holder.tvItemMyStoreCode.setText(bean.getStoreCode());
        holder.tvItemMyStoreName.setText(bean.getStoreName());
        holder.tvItemMyStoreDirector.setText(bean.getShopLeaderName());
        holder.tvItemMyStoreStaffNumber.setText(bean.getGuideNum());
        holder.tvItemMyStoreLevel.setText(bean.getLevel());
        holder.tvItemMyStoreOpenTime.setText(bean.getStoreOpenTime());
        holder.tvItemMyStoreAddress.setText(bean.getStoreAddress());
        holder.tvItemMyStoreSuranceNumber.setText(bean.getSuranceNum());
        // Both views get the stored value, so entering edit mode starts from the current number.
        // Typed text is not written back into the bean here; it only reaches the listener.
        holder.etItemMyStoreSuranceNumber.setText(bean.getSuranceNum());

        //点击“编辑”按钮
        if(mPosition==position){
            // Edit mode for the row whose position matches mPosition: the field replaces the text
            // and the icon becomes the confirm image.
            holder.etItemMyStoreSuranceNumber.setVisibility(View.VISIBLE);
            holder.tvItemMyStoreSuranceNumber.setVisibility(View.GONE);
            holder.ivItemMyStoreSuranceNumber.setImageResource(R.mipmap.ic_my_shop_true);

            // A new listener is set on every bind, replacing the one left on a recycled holder
            // from another position.
            holder.ivItemMyStoreSuranceNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit mode is cleared only if this row still owns it. Nothing is rebound
                    // here, so the row keeps showing the field until the adapter is notified
                    // again.
                    if(mPosition==position){
                        mPosition=RecyclerView.NO_POSITION;
                    }
                    KeyboardUtils.hideSoftInput(holder.etItemMyStoreSuranceNumber);
                    if (onUpdateSuranceNumListener != null) {
                        // Example: confirming on row 2 with "  A123 " typed calls onUpdate("A123",
                        // 2), using the position captured when the row was bound.
                        onUpdateSuranceNumListener.onUpdate(holder.etItemMyStoreSuranceNumber.getText().toString().trim(),position);
                    }
                }
            });

        }else {
            //点击其他item展开，还原为“编辑”状态
            holder.etItemMyStoreSuranceNumber.setVisibility(View.GONE);
            // View mode for every other row, which also resets a recycled holder that was last
            // bound in edit mode.
            holder.tvItemMyStoreSuranceNumber.setVisibility(View.VISIBLE);
            holder.ivItemMyStoreSuranceNumber.setImageResource(R.mipmap.ic_my_shop_edit);
            //点击“编辑”按钮
            holder.ivItemMyStoreSuranceNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding every row sends this one through the edit branch above and the
                    // row edited before back to view mode.
                    mPosition=position;
                    notifyDataSetChanged();
                }
            });
        }
    }



    @Override
    public int getItemCount() {
        // The count follows the list's current size.
        return mBeans.size();
    }

    /**
     * The fields have package access so the binding class in this package can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_my_store_shop_name)
        TextView tvItemMyStoreShopName;
        @BindView(R.id.tv_item_my_store_status)
        TextView tvItemMyStoreStatus;
        @BindView(R.id.ll_staff_manager_item_title)
        LinearLayout llStaffManagerItemTitle;
        @BindView(R.id.tv_item_my_store_code)
        TextView tvItemMyStoreCode;
        @BindView(R.id.tv_item_my_store_name)
        TextView tvItemMyStoreName;
        @BindView(R.id.tv_item_my_store_director)
        TextView tvItemMyStoreDirector;
        @BindView(R.id.tv_item_my_store_staff_number)
        TextView tvItemMyStoreStaffNumber;
        @BindView(R.id.tv_item_my_store_level)
        TextView tvItemMyStoreLevel;
        @BindView(R.id.tv_item_my_store_surance_number)
        TextView tvItemMyStoreSuranceNumber;
        @BindView(R.id.et_item_my_store_surance_number)
        EditText etItemMyStoreSuranceNumber;
        @BindView(R.id.iv_item_my_store_surance_number)
        ImageView ivItemMyStoreSuranceNumber;
        @BindView(R.id.tv_item_my_store_open_time)
        TextView tvItemMyStoreOpenTime;
        @BindView(R.id.tv_item_my_store_address)
        TextView tvItemMyStoreAddress;

        public ViewHolder(View view) {
            super(view);
            // The Unbinder returned by bind is not kept, so the views stay assigned for the life
            // of the holder.
            ButterKnife.bind(this, view);
        }
    }

}
