// Stand-in for com.yzq.zxinglibrary.bean.ZxingConfig (yzq zxing scanner library): the scanner's settings,
// passed to CaptureActivity as a Serializable extra.
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Settings are only stored here: this stub has no getters, unlike the library's ZxingConfig, which
 * exposes one per setting for its scanner to read.
 */
public class ZxingConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean playBeep = true;
    private boolean shake = true;
    private boolean decodeBarCode = true;
    private int reactColor;
    private int frameLineColor;
    private int scanLineColor;
    private boolean fullScreenScan = true;
    private boolean showAlbum = true;
    private boolean showFlashLight = true;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    /** Colour resource id of the corner marks. */
    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public void setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
    }

    public void setShowFlashLight(boolean showFlashLight) {
        this.showFlashLight = showFlashLight;
    }
}
