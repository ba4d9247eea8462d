/*
 * Loads a sentence's poster with Glide into a target that both displays the image and keeps the
 * bitmap. The bitmap field is the state shared between that Glide callback and the tap handler,
 * and it stays null until loading finishes. Saving writes a JPEG under DCIM, then also inserts the
 * image into the media store and asks the scanner to index the file.
 */
package cn.braretec.bece.ui.main.my.daily;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.braretec.bece.R;
import cn.braretec.bece.click.DebouncedClickListener;
import cn.braretec.bece.db.model.DailySentence;
import cn.braretec.bece.event.PosterEvent;
import cn.braretec.bece.view.popup.CircularRevealPopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import toast.util.ToastUtils;

/**
 * Shows the daily poster; tapping it saves the image, posts a PosterEvent and closes the popup,
 * or, when nothing could be saved, says so and stays open.
 */
public class PosterPopup extends CircularRevealPopupWindow {

    Context context;
    ImageView posterView;
    Bitmap bitmap;

    public PosterPopup(final Context context, DailySentence dailySentence) {
        super();
        this.context = context;
        View posterLayout = LayoutInflater.from(context).inflate(R.layout.popup_poster, null);
        setContentView(posterLayout);
        posterView = posterLayout.findViewById(R.id.iv_poster);

        posterView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClickDebounced(View v) {
                // 首先保存图片
                DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                String fileName = format.format(new Date()) + ".JPEG";
                // A tap before the poster has loaded passes a null bitmap, which saveBitmap
                // reports by returning null.
                File file = saveBitmap(bitmap, fileName);
                if (file == null) {
                    ToastUtils.error(context, "出错,请稍后再试").show();
                    return;
                }
                ToastUtils.success(context, "已保存至本地").show();

                EventBus.getDefault().post(new PosterEvent(file));

                PosterPopup.this.dismiss();
            }
        });
        // The close button dismisses the popup without saving.
        posterLayout.findViewById(R.id.iv_poster_close).setOnClickListener(v -> {
            dismiss();
        });

        com.bumptech.glide.RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(dailySentence.getPoster());
        request.placeholder(R.mipmap.poster_cover);
        request.centerCrop();
        // posterTarget already exists here because field initializers run before the constructor
        // body.
        request.into(posterTarget);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Being focusable and outside-touchable with a background drawable lets a touch outside
        // the popup, or the back key, dismiss it.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(0);
    }

    /**
     * Returns the written File, or null when the poster is not loaded yet or writing failed.
     */
    public File saveBitmap(Bitmap bm, String picName) {
        // The file goes straight into the DCIM folder of primary external storage.
        String savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
        FileOutputStream fos = null;
        String picPath = null;
        File filePic = null;
        try {
            filePic = new File(savePath, picName);
            picPath = filePic.toString();
            fos = new FileOutputStream(picPath);
            // The quality is 90. A false result from compress is turned into an exception so that
            // it takes the same cleanup path.
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                throw new IOException("JPEG not written: " + picPath);
            }
        } catch (Exception e) {
            e.getStackTrace();
            // Drop what the stream may have created, so no empty or cut-off poster is left.
            if (filePic != null) filePic.delete();
            return null;
        } finally {
            // The stream is closed on both paths; on failure this runs after the delete and before
            // null is returned.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //通知图库更新
        String url = MediaStore.Images.Media.insertImage( context.getContentResolver(), bm, picPath, null );
        // insertImage stores a second copy of the bitmap through the media store and returns its
        // URI string, or null, which is only logged; the scanner broadcast then indexes the DCIM
        // file itself.
        Intent scannerIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(filePic);
        scannerIntent.setData(uri);
        context.sendBroadcast(scannerIntent);
        CircularRevealPopupWindow.logDebug( "相册地址 : "+url );

        return filePic;
    }

    //构造一个目标接收器
    SimpleTarget<Bitmap> posterTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bm, Transition<? super Bitmap> transition) {
            // Keeps the loaded bitmap for saving and shows it; until this runs, the view shows the
            // placeholder.
            bitmap = bm;
            posterView.setImageBitmap(bm);
        }
    };

}
