/*
 * Lets the user rotate and crop an image whose path arrives in the "filePath" extra, then returns
 * the cropped result to the caller. onBindView loads that path into the crop view. rotate, close
 * and sure each take a View argument, the shape of a click handler. sure saves the clipped region
 * as temp.jpg and sends its path back under the same "filePath" key with RESULT_OK.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.CorpToView;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.BitmapUtils;

public class CropTopViewActivity extends BaseActivity {
  CorpToView corpToView;
  private String CROP_IMAGE_PATH="/storage/emulated/0/Download/Images/907.jpg";
  String filePath;
  @Override
  public Object offerLayout() {
    return R.layout.crop_to_view_layout;
  }

  @Override
  public void onBindView() {
    hideActionBar();
    setImmersionStatusBar();
    StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
    filePath = getIntent().getStringExtra("filePath");
    corpToView=(CorpToView)findViewById(R.id.corpToView);
    corpToView.showImage(filePath);
  }


  /**
   * 对图片进行调整大小的处理
   * @param bm
   * @return
   */
  public Bitmap getbitmap(Bitmap bm){
    int sumwidth=bm.getWidth();
    int sumheight=bm.getHeight();

    float scr=getWindowManager().getDefaultDisplay().getWidth();
    float scr2=getWindowManager().getDefaultDisplay().getHeight();
    Log.d("screen",scr+"");
    // Scales both axes alike so the width becomes half the screen width: a 2000-px-wide bitmap on
    // a 1080-px screen gets scale 0.27, giving 540 px.
    float scale=scr/2f/sumwidth;
    Matrix matrix=new Matrix();
    matrix.postScale(scale,scale);

    Bitmap bitmap=Bitmap.createBitmap(bm, 0, 0, sumwidth, sumheight, matrix, true);

    return bitmap;
  }
  /**
   * 旋转90度
   * @param view
   */
  public void rotate(View view){
    corpToView.rotate90();
  }
  public void close(View  view){
    this.finish();
  }

  /**
   * 截图
   * @param view
   */
  public void sure(View view){
    // Reusing the "filePath" key lets a caller read the result the same way it passed the input.
    String path= BitmapUtils.saveBitmap("temp.jpg",corpToView.getClipRectImage(),this);
    Intent  intent=new Intent();
    intent.putExtra("filePath",path);
    this.setResult(Activity.RESULT_OK,intent);
    this.finish();
  }

  @Override
  public void destory() {

  }
}
