/*
 * Cuts the top-left square of a bitmap into piece × piece equal tiles, returned row by row, each
 * carrying its row-major index i * piece + j.
 */
package eltatra.com.cn.bravera.pintu;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class BitmapSplitter {
	public static List<ImagePiece> splitBitmap(Bitmap bitmap, int piece) {
		List<ImagePiece> pieces = new ArrayList<>();
		int width = Math.min(bitmap.getWidth(), bitmap.getHeight());//切割成正方形
		// Integer division drops leftovers: a 301-pixel square with piece 3 gives 100-pixel tiles,
		// and the last pixel row and column are never used.
		int pieceWidth = width / piece;//每一行、列平分；

		for (int i = 0; i < piece; i++) {
			for (int j = 0; j < piece; j++) {
				ImagePiece imagePiece = new ImagePiece();
				imagePiece.setIndex(i * piece + j);
				int xValue = j * pieceWidth;
				int yValue = i * pieceWidth;
				Bitmap bitmap1 = Bitmap.createBitmap(bitmap, xValue, yValue, pieceWidth, pieceWidth);
				imagePiece.setBitmap(bitmap1);
				pieces.add(imagePiece);
			}
		}
		return pieces;
	}

}
