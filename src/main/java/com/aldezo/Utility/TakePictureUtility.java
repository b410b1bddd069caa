/*
 * Gets an image for the host activity. A menu method launches the camera or the gallery, the host
 * passes the activity results to HandlePictureResult, and the image goes through a preview screen
 * and an optional crop before OnGotPicture receives it. Bitmaps move between screens as named temp
 * bitmaps in LoadImage: saved under ROTE_IMAGE for the preview, and read back from RETURN_IMAGE or
 * COMBINE_IMAGE. Camera and gallery results are decoded and scaled on a new thread. The crop
 * settings and the camera file path stay in fields between the launching call and its result.
 */
package com.aldezo.Utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;

import com.aldezo.Ui.PrewviewActivity;
import com.aldezo.Utility.ImageUtility.BoboImageUtility;
import com.aldezo.Utility.ImageUtility.LoadImage;
import com.aldezo.Widget.PopBottomMenu;

public class TakePictureUtility {
    Activity mActivity;
    OnGotPicture mOnGotPicture;
    /**
     * Set when the camera is launched. Read when request code TAKE_PICTURE returns; if it is null, that
     * result is dropped without any callback.
     */
    String TakePicSavedUrl;

    public  interface OnGotPicture{
         void OnGotPicture( boolean bSucess,Bitmap bitmap,boolean bCopyright);
    }


    /**
     * Crop output size and aspect ratio, 200x250 at 4:5 by default. Only the parameterized
     * showPictureMenu overwrites them, and showPictureMenu() sets them all to 0 and turns crop
     * off.
     */
    int mw =200;
    int mh = 250;
    int mwRadio=4;
    int mhRadio = 5;
    boolean bMask = false;
    /**
     * Set on the decoding thread and passed in the later callbacks: gallery images are checked,
     * and camera shots are always false.
     */
    boolean bCopyright = false;
    boolean bCrop = false;

    public TakePictureUtility(Activity _mActivity,OnGotPicture gotPicture){
        mActivity =_mActivity;
        mOnGotPicture = gotPicture;
    }

    public void SetShowMask(boolean _bMask){
        bMask = _bMask;
    }

    public void HandlePictureResult(final int requestCode, int resultCode, final Intent data) {
        // Cancelled or failed results are ignored, so no callback fires for them.
        if (resultCode == Activity.RESULT_OK) {

            // ROTE_IMAGE is also the code GoPreviewPage starts the preview with, so this branch receives
            // the image after preview.
            if (requestCode == BoboImageUtility.ROTE_IMAGE) {
                Bitmap ReturnImage = LoadImage.Instance(mActivity).GetTempBitmap("RETURN_IMAGE");
                // With crop on, the callback fires later, on request PICKED_PICTURE_CROP. Without it, the
                // callback fires here.
                if (bCrop) {
                    BoboImageUtility.doStartCropPhoto(mActivity, ReturnImage, mwRadio, mhRadio, mw, mh);
                }  else {
                    mOnGotPicture.OnGotPicture(true, ReturnImage,bCopyright);
                }
            }
            else if (requestCode == BoboImageUtility.START_COMBINEIMAGE) {
                // A combined image goes back into the preview, whose result returns through the
                // ROTE_IMAGE branch above.
                Bitmap ReturnImage = LoadImage.Instance(mActivity).GetTempBitmap("COMBINE_IMAGE");
                GoPreviewPage(ReturnImage, bMask);
            }
            //剪裁结束 读入上传
            else if (requestCode == BoboImageUtility.PICKED_PICTURE_CROP) {
                // The cropper returns the bitmap as the parcelable "data" extra.
                mOnGotPicture.OnGotPicture(true,(Bitmap) data.getParcelableExtra("data"),bCopyright);
            }
            //从本地相册或拍照读图片
            else if (requestCode == BoboImageUtility.PICKED_PICTURE || requestCode == BoboImageUtility.TAKE_PICTURE) {
                // Decoding and scaling a full photo run off the UI thread; GoPreviewPage is then
                // called from this worker thread.
                new Thread() {
                    @Override
                    public void run() {
                        Bitmap picture =null;
                        if (requestCode == BoboImageUtility.PICKED_PICTURE) {
                            String selectUrl = BoboImageUtility.getSelectImageFromGallery(mActivity,data);
                            picture = BoboImageUtility.ImageScale(selectUrl);
                            bCopyright = BoboImageUtility.CheckImageCopyright(selectUrl);
                        } else if (requestCode == BoboImageUtility.TAKE_PICTURE) {
                            bCopyright = false;
                            if(TakePicSavedUrl == null){
                                return;
                            }

                            picture = BoboImageUtility.ImageScale(TakePicSavedUrl);
                        }

                        // A null picture, from a failed decode or scale, makes GoPreviewPage
                        // report failure instead of opening the preview.
                        GoPreviewPage(picture,bMask);
                    }
                }.start();
            }
        }
    }


    void GoPreviewPage(Bitmap bitmap,boolean bShowMask ){
        if (bitmap != null) {
            // The bitmap reaches the preview as a temp bitmap under ROTE_IMAGE, not in the bundle;
            // only the mask flag goes in the bundle.
            LoadImage.Instance(mActivity).SaveTempBitmap("ROTE_IMAGE", bitmap);
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("showMask" ,  bMask);
            UiUtility.GoActivityForResult(mActivity, PrewviewActivity.class, false, mBundle, BoboImageUtility.ROTE_IMAGE);
        }
        else{
            // Called from the decoding thread too; the host's callback changes views, so it runs
            // on the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mOnGotPicture.OnGotPicture( false,null,false);
                }
            });
        }
    }

    public void showPictureMenu() {
        showPictureMenu(false,0,0,0,0);
    }

    public void showImageMenu() {
        showImageMenu(false,0,0,0,0);
    }

    public void showPictureMenu2() {
        showPictureMenu2(false,0,0,0,0);
    }

    public void showMorePicture() {
        showMorePicture(false,0,0,0,0);
    }

    public void showMorePicture(boolean bcrop,int wRadio,int hRadio,int w,int h) {
        String[] items = { "拍照"  ,  "相册" };

        PopBottomMenu pop = new PopBottomMenu(mActivity);
        pop.AddMenuItem(items[0]);
        pop.AddMenuItem(items[1]);

        pop.setOnMenuClickListener( new PopBottomMenu.OnMenuItemClickListener(){
            @Override
            public void onItemClick(int position) {
                // The SD card check runs at click time, so each choice sees the current storage
                // state.
                if (BoboUtility.existSDcard()) {
                    if( position ==0) {
                        // The returned file path is kept for the TAKE_PICTURE result, which
                        // decodes the photo from it.
                        TakePicSavedUrl = BoboImageUtility.doTakePicture(mActivity);
                    }
                    else if( position == 1){
                        BoboImageUtility.doPickPhotoFromGallery(mActivity);
                    }

                } else {
                    UiUtility.showText(mActivity, "请插入SD卡！");
                }
            }
        });
        pop.show();
        pop.setTitle("");


    }


    public void showPictureMenu(boolean bcrop,int wRadio,int hRadio,int w,int h ) {
        bCrop = bcrop;
        mwRadio = wRadio;
        mw = w;
        mhRadio = hRadio;
        mh = h;
        if (BoboUtility.existSDcard()) {
            TakePicSavedUrl = BoboImageUtility.doTakePicture(mActivity);

        } else {
            UiUtility.showText(mActivity, "请插入SD卡！");
        }
    }

    public void showImageMenu(boolean bcrop,int wRadio,int hRadio,int w,int h ) {
        if (BoboUtility.existSDcard()) {
            BoboImageUtility.doPickPhotoFromGallery(mActivity);

        } else {
            UiUtility.showText(mActivity, "请插入SD卡！");
        }
    }

    public void showPictureMenu2(boolean bcrop,int wRadio,int hRadio,int w,int h ) {
        // Checks storage directly rather than through BoboUtility.existSDcard; mounted external
        // storage counts as an SD card.
        boolean bSdCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

        if (bSdCard) {
            TakePicSavedUrl = BoboImageUtility.doTakePicture(mActivity);
        } else {
            UiUtility.showText(mActivity, "请插入SD卡！");
        }
    }


}
