/*
 * Entry screen. Its select button opens the system video picker, and the URI of a picked video is
 * passed to VideoCompressorActivity as a string extra named videoUri.
 */
package com.quaronex.videocompressor;

import android.content.Intent;
import android.os.Bundle;

import callbacks.ButtonClickListener;
import compat.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.selectVideoButton).setOnClickListener(new ButtonClickListener(this, 4));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data URI, starts nothing; requestCode is not
        // checked, so any OK result that carries a URI starts the compressor.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, VideoCompressorActivity.class);
            intent.putExtra("videoUri", data.getData().toString());
            startActivity(intent);
        }
    }
}
