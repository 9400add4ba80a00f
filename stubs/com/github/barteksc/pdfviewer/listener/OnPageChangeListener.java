// Stand-in for the barteksc PDF viewer page listener: told which page is now on screen.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
