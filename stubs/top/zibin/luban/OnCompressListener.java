// Stand-in for top.zibin.luban.OnCompressListener (Luban 1.x image compression library).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Called on the main thread before compression starts. */
    void onStart();

    /** Called on the main thread with the compressed file (or the original one when it was small enough). */
    void onSuccess(File file);

    /** Called on the main thread when the image could not be read or written. */
    void onError(Throwable e);
}
