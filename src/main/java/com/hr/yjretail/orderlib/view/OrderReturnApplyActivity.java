/*
 * Collects a return request for one order: a reason picked from a dialog and up to three images.
 * Tapping the add tile asks for camera and storage permission. The grant callback opens
 * PictureSelector, and onActivityResult passes each picked file to Luban compression; the
 * compressed file goes to presenter.uploadFile. showFilePath adds a thumbnail tagged with the path
 * it receives. imgCount tracks the thumbnails, and the add tile stays last in imgArea while fewer
 * than maxImgCount images are shown. Commit sends the order id, the tagged paths and the reason's
 * code_value to the presenter.
 */
package com.hr.yjretail.orderlib.view;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hr.yjretail.orderlib.R;
import com.hr.yjretail.orderlib.bean.KeyValue;
import com.hr.yjretail.orderlib.contract.OrderReturnApplyContract;
import com.hr.yjretail.orderlib.utils.Utils;
import com.hr.yjretail.orderlib.view.dialog.ReturnReasonDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OrderReturnApplyActivity extends BaseActivity<OrderReturnApplyContract.Presenter>
		implements OrderReturnApplyContract.View {

	private LinearLayout imgArea;
	private TextView returnReasonView;
	private View addImgView;
	private KeyValue returnReason;
	private String orderId;

	/**
	 * Counts thumbnails in imgArea, not including addImgView. addImageView and the delete branch
	 * of onClick keep it in step.
	 */
	private int imgCount = 0;
	private final int maxImgCount = 3;

	@Override
	public int getLayoutId() {
		return R.layout.activity_order_cancel;
	}

	@Override
	protected void initViews() {
		super.initViews();
		setTitle(R.string.order_return_apply);
		orderId = getIntent().getStringExtra("orderId");
		imgArea = findViewById(R.id.llImgArea_activity_order_cancel);
		returnReasonView = findViewById(R.id.tvReturnReason_activity_order_cancel);
		returnReasonView.setOnClickListener(this);
		findViewById(R.id.tvCommit_activity_order_cancel).setOnClickListener(this);

		// Clears imgArea so the add tile is its only child, which the insert index in addImageView
		// relies on.
		imgArea.removeAllViews();
		// The add tile gets no tag, so commit leaves it out when it collects image paths.
		addImgView = getLayoutInflater().inflate(R.layout.order_cancel_img_item_layout, null);
		addImgView.setLayoutParams(getImgLayoutParams());
		ImageView img = addImgView.findViewById(R.id.ivImg_order_cancel_img_item_layout);
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setImageResource(R.mipmap.camera);
		addImgView.findViewById(R.id.ivDel_order_cancel_img_item_layout).setVisibility(View.INVISIBLE);
		addImgView.setOnClickListener(this);
		imgArea.addView(addImgView);
	}

	@Override
	public void showFilePath(String filePath) {
		addImageView(filePath);
	}

	public void requestReasons() {
		presenter.loadReasons();
	}

	@Override
	public void showReasons(List<KeyValue> reasons) {
		ReturnReasonDialog dialog = new ReturnReasonDialog(this, reasons);
		// Pre-selects the reason chosen earlier; on the first open returnReason is still null.
		dialog.selectReason(returnReason);
		dialog.setOnItemClickListener((ReturnReasonDialog.OnItemClickListener) (dialog1, position, item) -> {
			returnReasonView.setText(item.code_name);
			returnReason = item;
			dialog1.dismiss();
		});
		dialog.show();
	}

	public void addImageView(String imgUrl) {
		View child = getLayoutInflater().inflate(R.layout.order_cancel_img_item_layout, null);
		child.setLayoutParams(getImgLayoutParams());
		// The tag carries the path that commit later sends to submitReturn.
		child.setTag(imgUrl);
		ImageView img = child.findViewById(R.id.ivImg_order_cancel_img_item_layout);
		Glide.with(this).load(imgUrl).into(img);
		child.findViewById(R.id.ivDel_order_cancel_img_item_layout).setOnClickListener(this);
		// Inserts just before the add tile. With only the add tile present, getChildCount()=1
		// gives index 0.
		imgArea.addView(child, imgArea.getChildCount() - 1);
		imgCount ++;
		// On the third image the add tile is removed, so no more images can be picked.
		if(imgCount >= maxImgCount) {
			imgArea.removeView(addImgView);
		}
	}

	private ViewGroup.LayoutParams getImgLayoutParams() {
		// Gives four square tiles per row after a 24dp margin. Example: a 1080px-wide screen at
		// density 3 gives 24dp = 72px, so (1080−72)/4 = 252px each side.
		int imgWidth = (Utils.getScreenWidth(this) - (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics())) / 4;
		return new ViewGroup.LayoutParams(imgWidth, imgWidth);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == R.id.ivDel_order_cancel_img_item_layout) {
			// The delete icon's parent is taken as the tile to remove.
			imgArea.removeView((View) v.getParent());
			imgCount --;
			// Re-adds the add tile only when the count drops from 3 to 2. addView without an index
			// appends it, so it is last again.
			if(imgCount == maxImgCount - 1) {
				imgArea.addView(addImgView);
			}
		} else if(v == addImgView) {
			// Request code 1; the outcome arrives in notifyFragmentsGranted or
			// notifyFragmentsDenied.
			requestPermissionsWithRes(new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"},
					R.string.permission_camera_storage, 1);
		} else if(v.getId() == R.id.tvReturnReason_activity_order_cancel) {
			requestReasons();
		} else if(v.getId() == R.id.tvCommit_activity_order_cancel) {
			// A reason is required; images are optional, so imgs may be empty.
			if(returnReason == null) {
				showMessage(getString(R.string.return_resone_empty));
				return;
			}
			List<String> imgs = new ArrayList<>();
			for(int i = 0; i < imgArea.getChildCount(); i ++) {
				View childView = imgArea.getChildAt(i);
				// Only thumbnails carry a tag, so only their paths are collected, in display
				// order.
				if(childView.getTag() != null) {
					imgs.add(childView.getTag().toString());
				}
			}
			presenter.submitReturn(orderId, imgs, returnReason.code_value);
		}
	}

	/**
	 * 请求使用系统相机、文件存储权限被拒绝
	 */
	@Override
	public void notifyFragmentsDenied(int requestCode) {
		showMessage(getString(R.string.permission_fail));
	}

	/**
	 * 请求使用系统相机、文件存储权限成功回调
	 */
	@Override
	public void notifyFragmentsGranted(int requestCode) {
		// 进入相册
		PictureSelector.create(this)
				.openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
				.maxSelectNum(maxImgCount - imgCount)// 最多可选照片数
				.minSelectNum(1)// 最小选择照片数
				.imageSpanCount(4)// 每行显示个数
				.selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
				.previewImage(true)// 是否可预览图片
				.previewVideo(false)// 是否可预览视频
				.enablePreviewAudio(false) // 是否可播放音频
				.isCamera(true)// 是否打开相机 true or false
				.imageFormat(".png")// 拍照保存图片格式后缀
				.isZoomAnim(true)// 图片列表点击缩放效果 true or false
				.sizeMultiplier(0.5f) // glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
				.setOutputCameraPath(Utils.getPicturesDir())// 自定义拍照保存路径
				.enableCrop(true)// 是否裁剪
				.compress(true)// 是否压缩
				.isGif(true)// 是否显示gif图片
				.compressSavePath(Utils.getPicturesDir())// 压缩图片保存地址
				.freeStyleCropEnabled(false)// 裁剪框是否可拖拽
				.circleDimmedLayer(false)// 是否圆形裁剪
				.showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
				.showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
				.openClickSound(false)// 是否开启点击声音
				.minimumCompressSize(100)// 小于100kb的图片不压缩;
				.synOrAsy(true)//同步true或异步false 压缩
				.rotateEnabled(true) // 裁剪是否可旋转图片
				.scaleEnabled(true)// 裁剪是否可放大缩小图片
				.isDragFrame(false)// 是否可拖动裁剪框(固定)
				.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
	}

	/**
	 * luban压缩图片
	 */
	private void compressImage(String path) {
		// ignoreBy(100) skips files of 100 KB or less. Each picked file runs its own compression
		// with its own showLoading/hideLoading. On error the image is dropped and no message is
		// shown.
		Luban.with(this).load(path).ignoreBy(100).setCompressListener(new OnCompressListener() {
			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onSuccess(File file) {
				hideLoading();
				presenter.uploadFile(file);
			}

			@Override
			public void onError(Throwable e) {
				hideLoading();
			}
		}).launch();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST){
			// 图片选择结果回调
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			// 压缩后上传
			if(selectList != null && !selectList.isEmpty()) {
				for(LocalMedia item : selectList) {
					// Prefers the compressed path, then the cropped path, then the original file.
					compressImage(item.isCompressed() ? item.getCompressPath()
							: (item.isCut() ? item.getCutPath() : item.getPath()));
				}
			}
		}
	}
}
