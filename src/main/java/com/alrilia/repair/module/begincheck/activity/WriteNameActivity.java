/*
 * Shows a signature pad and returns the signature, saved as a PNG file, to the calling screen. The
 * clear button wipes the pad, and the check button shows a toast saying whether anything has been
 * drawn. The save button writes the image to a new random file name under the cache directory. On
 * success the file's path goes back as the "path" extra with RESULT_OK and the screen closes; on a
 * failed save or an IOException the screen stays open.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrilia.repair.R;
import com.alrilia.repair.activity.BaseActivity;
import com.alrilia.repair.module.homes.activity.SignatureView;

import java.io.IOException;
import java.util.Random;

public class WriteNameActivity extends BaseActivity {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.img_test)
    ImageView img_test;

    /**
     * Holds the path of the latest save attempt, even after a failed one.
     */
    private String path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writename);
        ButterKnife.bind(this);
        tvTabTitle.setText("签名板");
        final SignatureView signatureView = findViewById(R.id.signature);
        signatureView.setPaintColor(Color.BLACK);
        signatureView.setPaintWidth(20);
        signatureView.setCanvasColor(Color.WHITE);
        findViewById(R.id.clear).setOnClickListener(v -> {
            // Pen color, width and canvas color are set again after clearing, with the same values
            // as in onCreate; change both places together.
            signatureView.clear();
            signatureView.setPaintColor(Color.BLACK);
            signatureView.setPaintWidth(20);
            signatureView.setCanvasColor(Color.WHITE);
        });
        findViewById(R.id.isSignature).setOnClickListener(v -> {
            if (signatureView.getSigstatus()) {
                Toast.makeText(this, "有签名", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "无签名", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.save).setOnClickListener(v -> {
            // Nine characters from a 62-character set, e.g. "<cache dir>/aB3xYz901.png"; a new name on
            // every save, in the app's own folder (the /sdcard root is not writable).
            path = getCacheDir() + "/" + getRandomString(9) + ".png";
            try {
                if (signatureView.save(path)) {
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                    //---把签名文件返回申请页面
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                // An IOException is reported like a failed save, and the screen stays open.
                e.printStackTrace();
                Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Each character is drawn independently with a new Random, so a name can repeat, though
     * rarely. A length of zero or less gives an empty string.
     */
    public static String getRandomString(int length) { //length表示生成字符串的长度
        String base = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(62) returns 0 to 61, always a valid index; 0 picks 'z' and 61 picks '0'.
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

}
