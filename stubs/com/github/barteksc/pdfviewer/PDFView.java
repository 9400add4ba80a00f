// Stand-in for the barteksc PDFView: shows a PDF document's pages one under another in a vertical
// scroll. Pages are rendered with android.graphics.pdf.PdfRenderer on a worker thread into
// ImageViews as wide as the view. A double tap zooms in two times around the tapped point, the
// next one zooms back out.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public class PDFView extends ScrollView {

    private final LinearLayout pages;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final GestureDetector gestures;
    private boolean doubletap = true;
    private OnDrawListener onDraw;
    private OnPageChangeListener onPageChange;
    private int pageCount;
    private int currentPage = -1;
    private int loadId;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        pages.setBackgroundColor(Color.LTGRAY);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletap) {
                    return false;
                }
                // Double tap only toggles between 1x and 2x by scaling the page column; the
                // library steps from its minimum to a middle zoom, then to its maximum, then back.
                boolean zoomIn = pages.getScaleX() == 1f;
                pages.setPivotX(e.getX());
                pages.setPivotY(e.getY() + getScrollY());
                pages.setScaleX(zoomIn ? 2f : 1f);
                pages.setScaleY(zoomIn ? 2f : 1f);
                return true;
            }
        });
    }

    /** Starts the settings for showing the document at the uri (file: or content:). */
    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateCurrentPage();
    }

    /** The current page is the one crossing the middle of the view. */
    private void updateCurrentPage() {
        int middle = getScrollY() + getHeight() / 2;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getBottom() >= middle || i == pages.getChildCount() - 1) {
                setCurrentPage(i);
                return;
            }
        }
    }

    private void setCurrentPage(int page) {
        if (page != currentPage) {
            currentPage = page;
            if (onPageChange != null) {
                onPageChange.onPageChanged(page, pageCount);
            }
        }
    }

    /** A page image that hands its canvas to the draw listener after drawing. */
    private class PageView extends ImageView {
        final int page;

        PageView(Context context, int page) {
            super(context);
            this.page = page;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (onDraw != null) {
                onDraw.onLayerDrawn(canvas, getWidth(), getHeight(), page);
            }
        }
    }

    public class Configurator {
        private final Uri uri;
        private int defaultPage;
        private OnDrawListener drawListener;
        private OnPageChangeListener pageChangeListener;
        private OnLoadCompleteListener loadListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        /** Page (from 0) scrolled to once loaded. */
        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            doubletap = enable;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            drawListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        /** Pages are drawn by the platform's PdfRenderer in its display mode, whatever is asked. */
        public Configurator enableAnnotationRendering(boolean enable) {
            // The argument is ignored here; in the library, true makes forms, comments and other
            // annotations appear on the rendered pages.
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            loadListener = listener;
            return this;
        }

        /** Pages always run top to bottom here; the callers ask for vertical. */
        public Configurator swipeVertical(boolean vertical) {
            // In the library this argument picks the direction pages are laid out and swiped in;
            // here it changes nothing.
            return this;
        }

        /** Opens the document and renders its pages in the background. */
        public void load() {
            final int id = ++loadId;
            onDraw = drawListener;
            onPageChange = pageChangeListener;
            pageCount = 0;
            currentPage = -1;
            pages.removeAllViews();
            final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    render(id, width);
                }
            }, "PDFView").start();
        }

        private void render(final int id, int width) {
            try {
                ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(uri, "r");
                // Documents are opened with the platform PdfRenderer, not the PdfiumAndroid engine
                // the library uses; a failure here is only logged, while the library reports load
                // errors to an onError listener.
                PdfRenderer renderer = new PdfRenderer(fd);
                try {
                    final int count = renderer.getPageCount();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (id != loadId) {
                                return;
                            }
                            pageCount = count;
                            for (int i = 0; i < count; i++) {
                                PageView page = new PageView(getContext(), i);
                                page.setAdjustViewBounds(true);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.bottomMargin = 4;
                                pages.addView(page, lp);
                            }
                            if (loadListener != null) {
                                loadListener.loadComplete(count);
                            }
                        }
                    });
                    for (int i = 0; i < count && id == loadId; i++) {
                        PdfRenderer.Page page = renderer.openPage(i);
                        // Every page is rendered whole at view width and kept as a bitmap while it
                        // is shown; the library renders only the visible parts of pages, in tiles
                        // it caches, and renders them again sharper when zoomed.
                        int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        page.close();
                        final int index = i;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (id != loadId || index >= pages.getChildCount()) {
                                    return;
                                }
                                ((ImageView) pages.getChildAt(index)).setImageBitmap(bitmap);
                                if (index == Math.min(defaultPage, pageCount - 1)) {
                                    showDefaultPage();
                                }
                            }
                        });
                    }
                } finally {
                    renderer.close();
                }
            } catch (Throwable e) {
                Log.e("PDFView", "cannot render " + uri, e);
            }
        }

        /** Scrolls to the default page once the pages up to it have their size. */
        private void showDefaultPage() {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isLayoutRequested()) {
                        post(this);
                        return;
                    }
                    int page = Math.max(0, Math.min(defaultPage, pages.getChildCount() - 1));
                    scrollTo(0, pages.getChildAt(page).getTop());
                    updateCurrentPage();
                }
            });
        }
    }
}
