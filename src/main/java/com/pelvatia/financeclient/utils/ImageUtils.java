/*
 * Decodes an image file subsampled toward 480 by 800, then compresses it to JPEG at quality 40 and
 * encodes that as Base64 text.
 */
package com.pelvatia.financeclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

	public static Bitmap getSmallBitmap(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The bounds-only pass fills just outWidth and outHeight, so the full image is not
		// allocated merely to measure it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);

		// 粗略算出一个缩放值
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		// 真正去读取图片
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}

	/**
	 * For an image 3000 wide and 4000 high against 480 by 800, the height ratio is 5 and the width
	 * ratio is round(6.25) = 6, so 5 is returned; an image within both limits keeps 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 原始图片的宽高
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比例
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// 选择宽和高中最小的比例作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public static String bitmapToString(String filePath) {
		Bitmap bm = getSmallBitmap(filePath);
		// Null when the file could not be decoded into a bitmap.
		if (bm == null) {
			return null;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
		byte[] b = baos.toByteArray();
		Log.d("d", "压缩后的大小=" + b.length); // 单位是字节

		// DEFAULT flags wrap the Base64 output into lines.
		return Base64.encodeToString(b, Base64.DEFAULT);
	}
}
