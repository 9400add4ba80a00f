/*
 * Shows a PDF from a URL given in the intent. It downloads the file to local storage, then loads
 * the local copy into a PDFView, with a loading indicator covering the download. The intent
 * supplies "url" and "title"; the activity registers itself with the application's activity list.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.graphics.Canvas;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DownloadUtil;
import com.lorvolia.gtlcp.utils.FileUtils;

import java.io.File;

public class PDFActivity extends BaseActivity  implements OnDrawListener,OnPageChangeListener,OnLoadCompleteListener {
	private PDFView pdfview;
	private TextView tv_title;
	/**
	 * Page to open first; stays 0 because onPageChanged does not update it.
	 */
	private int pageNumber = 0;
	private String url;

	@Override
	public Object offerLayout() {
		return R.layout.activity_pdf;
	}

	@Override
	public void destory() {
		
	}

	@Override
	public void onBindView() {
		hideActionBar();
		url = getIntent().getStringExtra("url");
		LatteApplication.instance.addActivity(this);
		pdfview = findViewById(R.id.pdfview);
		tv_title = findViewById(R.id.tv_title);
		tv_title.setText(getIntent().getStringExtra("title"));
		ImageView iv_back = findViewById(R.id.iv_back);
		iv_back.setOnClickListener(view -> finish());

		showLoading("加载中");
		// The file name is the current time in milliseconds plus ".pdf", so each open writes a new
		// file in FileUtils.getFilePath() rather than reusing an earlier download.
		DownloadUtil.get().download(url, FileUtils.getFilePath(), System.currentTimeMillis()+".pdf", new DownloadUtil.OnDownloadListener() {
			@Override
			public void onDownloadSuccess(File file) {
				Uri uri = Uri.fromFile(file);
				// Loads from the downloaded file with vertical swiping, double-tap zoom and
				// annotation rendering, reporting draw, page-change and load events to this
				// activity.
				pdfview.fromUri(uri).defaultPage(pageNumber).enableDoubletap(true).onDraw(PDFActivity.this).onPageChange(PDFActivity.this).enableAnnotationRendering(true)
						.onLoad(PDFActivity.this).enableDoubletap(true).swipeVertical(true).load();
				hideLoading();
			}

			@Override
			public void onDownloading(int progress) {

			}

			@Override
			public void onDownloadFailed(Exception e) {
				// On failure only a toast appears; the screen stays open with an empty viewer.
				ToastUtils.showToast(PDFActivity.this,"加载失败",Toast.LENGTH_LONG);
				hideLoading();
			}
		});
	}

	@Override
	public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

	}

	@Override
	public void loadComplete(int nbPages) {

	}

	@Override
	public void onPageChanged(int page, int pageCount) {

	}
}
