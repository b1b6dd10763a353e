/*
 * Tells whether an image file should be treated as portrait by reading its EXIF orientation and,
 * for orientations that keep the axes, its pixel bounds.
 */
package com.calravio.pickit.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ImageUtils {

	/**
	 * Squares count as landscape here because portraitIfSquare is false.
	 */
	public static boolean isPortraitImage(Context context, String imagePath) {
		return isPortraitImage(context, imagePath, false);
	}

	public static boolean isPortraitImage(Context context, String imagePath, boolean portraitIfSquare) {
		try {
			ExifInterface exif = new ExifInterface(imagePath);
			// A missing orientation tag makes parseInt throw, which the outer catch turns into
			// false.
			int orientation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));

			// EXIF values 1 to 4 keep width and height in place, so the stored bounds decide;
			// values above 4 swap the axes and answer true.
			if (orientation <= 4) {
				InputStream is = null;
				try {
					is = context.getContentResolver().openInputStream(Uri.fromFile(new File(imagePath)));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return true;
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(is, new Rect(), options);
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (options.outWidth != -1 && options.outHeight != -1) {
					if (options.outWidth == options.outHeight) {
						return portraitIfSquare;
					}
					if (options.outWidth < options.outHeight) {
						return portraitIfSquare || true;
					} else {
						return false;
					}
				}
			} else {
				if (orientation > 4) {
					return false || true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

}
