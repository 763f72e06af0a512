/*
 * Turns a payment code from the intent into a 600 by 600 QR bitmap and shows it, with a title
 * chosen by the payment type extra. The back button and the submit button both just close the
 * screen.
 */
package com.alrilia.repair.module.my_order.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * @Description 扫码支付：把服务端返回的支付码显示成二维码，给用户用支付宝/微信扫
 */
public class PayScanActivity extends BaseActivity {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_sub)
    TextView tv_sub;
    @BindView(R.id.img_scan)
    ImageView img_scan;

    /**
     * Read from the extra "paycode" and encoded unchanged as the QR text.
     */
    private String paycode;
    private String type;//1=支付宝 2=微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_scan);
        ButterKnife.bind(this);

        paycode = getIntent().getStringExtra("paycode");
        type = getIntent().getStringExtra("type");
        // "2".equals(type) is null-safe: a missing type extra falls to the else branch and gets
        // the other title, as does any value other than "2".
        if ("2".equals(type)) {
            tvTabTitle.setText("微信扫码支付");
        } else {
            tvTabTitle.setText("支付宝扫码支付");
        }
        img_scan.setImageBitmap(createQRCode(paycode, 600));
    }

    //生成二维码图片
    private Bitmap createQRCode(String text, int size) {
        try {
            // The writer returns a size by size bit grid in which set bits are the dark cells of
            // the code.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major copy: pixel (x, y) lands at y * size + x, so with size 600 the
                    // point x = 5, y = 2 goes to index 1205.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_sub})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sub:
                finish();
                break;
        }
    }
}
