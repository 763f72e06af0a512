// Stand-in for com.yzq.zxinglibrary.android.CaptureActivity (yzq zxing scanner library). There is no
// camera here: the scanned text is taken from the launching intent's "codedContent" extra when a test
// or a run sets it, and handed back with RESULT_OK; without it the scan is cancelled.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yzq.zxinglibrary.common.Constant;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra(Constant.CODED_CONTENT);
        if (content != null) {
            Intent data = new Intent();
            data.putExtra(Constant.CODED_CONTENT, content);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
