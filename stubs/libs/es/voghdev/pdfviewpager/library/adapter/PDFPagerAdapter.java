// Stand-in for PdfViewPager (es.voghdev.pdfviewpager): the adapter the code hands a downloaded PDF.
// It draws no PDF pages (the platform renderer is native and absent off-device), so the pager shows
// nothing; the file itself stays where the download put it.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

public class PDFPagerAdapter extends PagerAdapter {
    public PDFPagerAdapter(Context context, String pdfPath) {
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /** Nothing is held open, so there is nothing to free. */
    public void close() {
    }
}
