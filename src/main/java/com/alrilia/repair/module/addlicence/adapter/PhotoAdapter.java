/*
 * Shows a list of photos in which an entry with no URL is an "add" placeholder drawn from a
 * resource id, and an entry with a URL is loaded centre-cropped through Glide and gets a delete
 * button. Every tap goes to the single OnItemClickListener together with the bound position, as an
 * add, a show-image or a delete event. The adapter never changes the list, so the caller edits it
 * and notifies the adapter.
 */
package com.alrilia.repair.module.addlicence.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alrilia.repair.R;
import com.alrilia.repair.module.addlicence.bean.PhotoBean;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {
    private List<PhotoBean> mBeans;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public PhotoAdapter(Context mContext, List<PhotoBean> mBeans) {
        this.mContext = mContext;
        this.mBeans = mBeans;
    }

    public interface OnItemClickListener {
        void onClickAdd(int position);

        void onClickDelete(int position);

        void onShowImage(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PhotoBean bean = mBeans.get(position);
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();

        // A null URL and an empty URL both count as "no photo" and give the add placeholder.
        if (bean.getUrl() == null || "".equals(bean.getUrl())) {
            // The bean's resId must name a drawable, since it is set directly as the image.
            holder.ivPhoto.setImageResource(bean.getResId());

            //点击添加图片
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClickAdd(position);
                    }
                }
            });
            // Hidden here because a recycled holder may still show the delete button from a photo
            // row.
            holder.ivDeletePhoto.setVisibility(View.GONE);
        } else {

            // Glide is given the adapter's context, so loading is tied to that context's
            // lifecycle.
            Glide.with(mContext)
                    .load(bean.getUrl())
                    .apply(requestOptions)
                    .into(holder.ivPhoto);

            // Replaces the add listener that a recycled holder may still carry from a placeholder
            // row.
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onShowImage(position);
                    }
                }
            });


            //删除图片
            holder.ivDeletePhoto.setVisibility(View.VISIBLE);
            holder.ivDeletePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Sends the position captured at bind time, which stays the same until the
                        // row is bound again.
                        onItemClickListener.onClickDelete(position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The count follows the caller's list, including any placeholder entries.
        return mBeans.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView ivPhoto;
        @BindView(R.id.iv_delete_photo)
        ImageView ivDeletePhoto;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
