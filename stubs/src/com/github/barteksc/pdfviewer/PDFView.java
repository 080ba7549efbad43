package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for android-pdf-viewer's PDFView, a renderer that no registry serves. load() reads the
 * document, checks that it is a PDF and counts its pages; a missing or unreadable document goes
 * to the onError listener. It draws no pages.
 */
public class PDFView extends View {

    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(null, stream);
    }

    /** Pages of the last document loaded, 0 when none is. */
    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private final InputStream stream;
        private OnErrorListener onErrorListener;

        Configurator(File file, InputStream stream) {
            this.file = file;
            this.stream = stream;
        }

        /**
         * The swipe, horizontal, antialiasing and spacing options are ignored in this stub;
         * android-pdf-viewer applies them to how the pages are shown.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        /**
         * This stub reads the whole document on the calling thread, only counts its page objects
         * and draws nothing, unlike android-pdf-viewer, which decodes and renders the pages in the
         * background.
         */
        public void load() {
            pageCount = 0;
            try (InputStream in = file != null ? new FileInputStream(file) : stream) {
                if (in == null) {
                    throw new IOException("No document");
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF-")) {
                    throw new IOException("Not a PDF document");
                }
                Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
                while (page.find()) {
                    pageCount++;
                }
                if (pageCount == 0) {
                    throw new IOException("No pages");
                }
                invalidate();
            } catch (IOException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
            }
        }
    }
}
