/*
 * Holds one tile cut from the puzzle picture, with its bitmap and its original row-major index,
 * which PintuView compares against tile positions.
 */
package eltatra.com.cn.bravera.pintu;

import android.graphics.Bitmap;

/**
 * 每一小块图片
 *
 */
public class ImagePiece {

	private int index; // 每一张小块图片的位置
	private Bitmap bitmap; // 每一张小块的图片

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public String toString() {
		return "ImagePiece{index=" + index + ", bitmap=" + bitmap + "}";
	}

}
