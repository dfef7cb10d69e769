/*
 * Shows service photos and videos as square thumbnails whose side is a quarter of the screen width
 * less a margin, computed once in the constructor. getView loads each item's image with Universal
 * Image Loader and records the requested path in the image view's tag, so a rebind with the same
 * path skips the reload. Items with scd_cre_type 1 are shown from scd_upload_path. Other items are
 * shown from scd_photo_path with a video icon and an m:ss duration. Their failed loads are retried
 * by MyImageLoadingListener every second while the view still holds that path.
 */
package com.symetia.zly.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetia.zly.R;
import com.symetia.zly.beans.ServicePhotoBean;
import com.symetia.zly.utils.DensityUtil;
import com.symetia.zly.views.PhotoNewView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ServicePhotoShowAdapter extends BaseAdapter {
    private Context context;
    private List<ServicePhotoBean> data;
    private int width;


    public ServicePhotoShowAdapter(Context context, List<ServicePhotoBean> data) {
        // The cell size is fixed here: screen width minus DensityUtil.dip2px(context, 59), divided
        // by 4 with integer division. For a 1080 px screen where that call returns 177, width is
        // (1080 - 177) / 4 = 225, and every thumbnail becomes 225 by 225.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        width -= DensityUtil.dip2px(context,59);
        width/=4;

        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before data arrives and be filled
        // later through setData.
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_service_photo, null);
            holder.image = (PhotoNewView) convertView.findViewById(R.id.image);
            // The square params are applied only when a row is created, and recycled rows keep
            // them. RelativeLayout params need the image's parent in the item layout to be a
            // RelativeLayout.
            holder.image.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
            //图像将会均匀地伸缩，直到图像的一个维度，刚好显示图像。图像的另一个维度将会居中裁剪。
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.video_icon= (ImageView) convertView.findViewById(R.id.video_icon);

            holder.time= (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // For scd_cre_type 1, the upload path is displayed with no listener and the video overlay
        // is hidden. Any other value takes the video branch below.
        if (data.get(position).scd_cre_type==1 ){
            // The tag holds the path last requested for this view. When it matches the item's
            // path, the view is left untouched, overlay visibility included. Calling equals on the
            // path requires it to be non-null.
            if (!data.get(position).scd_upload_path.equals(holder.image.getTag())){
                Log.e("TAG", "IMG=" + data.get(position).scd_upload_path);
                ImageLoader.getInstance().displayImage(data.get(position).scd_upload_path, holder.image,
                        getDisplayImageOptions(R.drawable.public_money_loadding_01));
                // Tagging right after the request lets later binds and the retry listener tell
                // whether this view still belongs to this path.
                holder.image.setTag(data.get(position).scd_upload_path);
                holder.video_icon.setVisibility(View.GONE);
                holder.time.setVisibility(View.GONE);

            }
        }else {
            if (!data.get(position).scd_photo_path.equals(holder.image.getTag())) {
                ImageLoader.getInstance().displayImage(data.get(position).scd_photo_path, holder.image,
                        getDisplayImageOptions(R.drawable.public_money_loadding_01), new MyImageLoadingListener(position, holder.image));
                holder.image.setTag(data.get(position).scd_photo_path);
                String  str="";
                // The duration is split into minutes and zero-padded seconds. For example, 125
                // gives 125 / 60 = 2 and 125 % 60 = 5, padded to 05 and shown as 2:05, and 600
                // shows as 10:00. Minutes are not padded.
                if ( data.get(position).scd_video_length % 60<10){
                    str+="0"+ data.get(position).scd_video_length % 60;
                }else {
                    str+=data.get(position).scd_video_length % 60;

                }
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(data.get(position).scd_video_length / 60 + ":" + str);
                holder.video_icon.setVisibility(View.VISIBLE);

            }
        }
        return convertView;
    }

    public class ViewHolder{
        public PhotoNewView image;
        public ImageView video_icon;

        public TextView time;
    }

    /**
     * Builds a new options object on each call. The given drawable is shown while loading, for an
     * empty URI and on failure. Images are cached in memory and on disc and decoded with integer
     * subsampling.
     */
    private DisplayImageOptions getDisplayImageOptions(int id){
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(id)
                .showImageForEmptyUri(id)
                .showImageOnFail(id)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    }


    /**
     * Replaces the list by reference without asking for a redraw. Retries that are already
     * scheduled read whichever list is current when they run.
     */
    public void setData(List<ServicePhotoBean> data) {
        this.data = data;
    }

    /**
     * Holds the position and view of one request so that a failed load can be repeated for the
     * same item. Only the failure callback does any work.
     */
    public class MyImageLoadingListener implements ImageLoadingListener{
        private int position;
        private ImageView image;

        public MyImageLoadingListener(int position, ImageView image) {
            this.position = position;
            this.image = image;
        }

        @Override
        public void onLoadingStarted(String s, View view) {

        }

        @Override
        public void onLoadingFailed(String s, View view, FailReason failReason) {
            //加载图片失败时，一秒后重新加载
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Retries after 1000 ms on a Handler tied to the callback thread's looper,
                    // with a fresh listener. This repeats every second until a load succeeds, and
                    // each retry reads data at the captured position. A view that was bound to
                    // another item since, and so holds another path in its tag, is left alone.
                    if (data.get(position).scd_photo_path.equals(image.getTag())) {
                        ImageLoader.getInstance().displayImage(data.get(position).scd_photo_path, image,
                                getDisplayImageOptions(R.drawable.public_money_loadding_01), new MyImageLoadingListener(position, image));
                    }
                }
            }, 1000);
        }

        @Override
        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        }

        @Override
        public void onLoadingCancelled(String s, View view) {

        }
    }
}
