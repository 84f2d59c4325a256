/*
 * Collects image-picker options through chained setters and then opens the PictureSelector gallery
 * with them. buider() creates a fresh instance holding the defaults below and also stores it in a
 * static field. Each setter returns the same instance so calls chain, and beginChoose, with either
 * a Fragment or an Activity, passes a selector for that host to choose(), which applies every
 * option at once. The picked items come back to the host's onActivityResult under
 * PictureConfig.CHOOSE_REQUEST.
 */
package com.welrolio.cloud.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.welrolio.cloud.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/*************************************************************************************************
 *                       图片选择器，用于配置图片选择
 *  说明：调用buider()新建一个实例，未设置的属性使用默认值，按需设置属性后，
 *  调用beginChoose()进入相册
 *************************************************************************************************/

public class GetPicFromLocalUtil {

    private static GetPicFromLocalUtil u;

    public static GetPicFromLocalUtil buider() {
        u = new GetPicFromLocalUtil();
        return u;
    }


    public static void setU(GetPicFromLocalUtil u) {
        GetPicFromLocalUtil.u = u;
    }

    private boolean isCut = false;//是否裁剪，默认不裁剪
    /**
     * Crop aspect ratio, width to height; it is passed to the picker on every open, while
     * enableCrop is driven separately by isCut.
     */
    private int radioX = 16;
    private int radioY = 9;
    private boolean isShowVideo = false; // 是否加载视频资源，默认不加载
    private boolean isChooseOnlyOne = false;//是否单选，默认为false,即多选
    /**
     * Sent as maxSelectNum whatever the selection mode is; the minimum is fixed at 1 in choose().
     */
    private int maxSize = 20; // 最多选取20张
    private boolean isCompress = true;

    //设置是否裁剪，以及裁剪的比例
    public GetPicFromLocalUtil setCut(boolean cut, int radioX, int radioY) {
        isCut = cut;
        this.radioX = radioX;
        this.radioY = radioY;
        return this;
    }

    /**
     * Changes only the crop switch; the ratio keeps its previous value, which is 16:9 unless the
     * three-argument overload set it.
     */
    public GetPicFromLocalUtil setCut(boolean cut) {
        isCut = cut;
        return this;
    }

    public GetPicFromLocalUtil setCompress(boolean isCompress) {
        this.isCompress = isCompress;
        return this;
    }


    //设置是否是单选
    public GetPicFromLocalUtil setChooseOnlyOne(boolean ischooseOnlyOne) {
        isChooseOnlyOne = ischooseOnlyOne;
        return this;
    }

    // 是否显示视频资源
    public GetPicFromLocalUtil setShowVideo(boolean isShowVideo) {
        this.isShowVideo = isShowVideo;
        return this;
    }

    //设置最大选择数
    public GetPicFromLocalUtil setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Nothing reaches the picker until one of the beginChoose overloads runs, and the fields are
     * read at that moment, so setters called afterwards do not change the gallery already opened.
     */
    public void beginChoose(Fragment fragment) {
        PictureSelector pictureSelector = PictureSelector.create(fragment);
        choose(pictureSelector);
    }


    public void beginChoose(Activity activity) {
        PictureSelector pictureSelector = PictureSelector.create(activity);
        choose(pictureSelector);
    }

    /********************************************************************************************************
     * 打开图片选择
     ********************************************************************************************************/
    private void choose(PictureSelector pictureSelector) {
        // Every option is read from the fields here, so the instance's current state decides the
        // gallery; values not backed by a field, such as four columns and 160-pixel thumbnails,
        // are fixed in this chain.
        if (pictureSelector != null)
            pictureSelector.openGallery(isShowVideo ? PictureMimeType.ofAll() : PictureMimeType.ofImage())//全部或仅图片
                    .theme(R.style.picture_QQ_style)//主题样式
                    .maxSelectNum(maxSize)// 最大选择图片数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(isChooseOnlyOne ? PictureConfig.SINGLE : PictureConfig.MULTIPLE)// 多选or单选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true)// 是否可播放音频
                    .isCamera(true)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(isCut)// 是否开启裁剪
                    .compress(isCompress)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// 覆盖 glide 参数，降低长宽 可以节约内存
                    .withAspectRatio(radioX, radioY)// 裁剪比例  默认 16：9
                    .hideBottomControls(false)// 是否显示 底部旋转 裁剪控件
                    .isGif(false)// 是否显示 gif 图片
                    .freeStyleCropEnabled(true)// 裁剪框 可否拖动
                    .circleDimmedLayer(false)// 是否 圆形裁剪
                    .showCropFrame(true)// 是否显示 裁剪帧
                    .showCropGrid(false)// 是否显示 裁剪 网格
                    .openClickSound(false)// 是否 开启 点击声音
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
}
