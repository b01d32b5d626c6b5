// Stand-in for android-pdf-viewer's PDFView (com.github.barteksc:android-pdf-viewer), which draws
// pages with the native pdfium library. This view draws nothing: load() reads the file, counts its
// pages by their "/Type /Page" objects (a file that is not a PDF, or shows no page, is an error for
// the OnErrorListener), and the view keeps the current page, which jumpTo changes and reports to the
// OnPageChangeListener (0-based page, page count), as the library does.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private int currentPage;
    private int pageCount;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    // Nothing is drawn, so swiping and render quality have nothing to act on.
    public void enableSwipe(boolean enableSwipe) {
    }

    public void useBestQuality(boolean bestQuality) {
    }

    /** Shows the page (0-based), kept within the document. */
    public void jumpTo(int page) {
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener pageChangeListener;
        private OnErrorListener errorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.pageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.errorListener = onErrorListener;
            return this;
        }

        public void load() {
            int pages = 0;
            try {
                RandomAccessFile in = new RandomAccessFile(file, "r");
                byte[] bytes = new byte[(int) in.length()];
                in.readFully(bytes);
                in.close();
                String text = new String(bytes, "ISO-8859-1");
                if (!text.startsWith("%PDF-")) {
                    throw new IOException("File is not a PDF: " + file);
                }
                Matcher m = PAGE.matcher(text);
                while (m.find()) {
                    pages++;
                }
                if (pages == 0) {
                    throw new IOException("No page found in " + file);
                }
            } catch (IOException e) {
                if (errorListener != null) {
                    errorListener.onError(e);
                }
                return;
            }
            pageCount = pages;
            onPageChangeListener = pageChangeListener;
            jumpTo(defaultPage);
        }
    }
}
