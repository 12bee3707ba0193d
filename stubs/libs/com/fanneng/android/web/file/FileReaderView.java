// Stand-in for the file reader view (com.fanneng.android.web.file), which wraps the X5 browser's
// document reader. Without that reader it cannot render documents, so it shows nothing.
package com.fanneng.android.web.file;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FileReaderView extends FrameLayout {
    public FileReaderView(Context context) {
        super(context);
    }

    public FileReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Would open the local file at filePath; there is no reader to open it with. */
    public void show(String filePath) {
    }

    /** Would close the open document; none is ever open. */
    public void stop() {
    }
}
