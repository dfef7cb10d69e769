package com.symetia.zly.beans;

/**
 * One photo (scd_cre_type 1) or video of a service; scd_video_length is in seconds.
 */
public class ServicePhotoBean {
    public int scd_cre_type;
    public String scd_upload_path;
    public String scd_photo_path;
    public int scd_video_length;
}
