/*
 * Decodes images from a content or file URI into bitmaps, either at full size or downsampled to a
 * bound, and can redraw them scaled and rotated by their EXIF orientation. The static openers try
 * the content resolver first and fall back to treating the URI path as a file.
 * getScaledAndRotatedBitmap builds on them: it resolves a file path for the EXIF read, decodes
 * through getBitmap or getResizedBitmap, then draws into a new bitmap. openImage works separately,
 * retrying file decodes with growing sample sizes up to maxSampleSize.
 */
package com.calravio.pickit.common;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LargeImageOpener {
        /**
         * Upper limit for the sample size openImage tries before giving up with a null result.
         */
        private int maxSampleSize = 16;

        public LargeImageOpener(Context context){
         
        }
        
        /**
         * Tries the content resolver first and then imgUri.getPath() as a file path, as
         * getResizedBitmap does. Returns null when neither opens. Decodes at full resolution.
         */
        public static Bitmap getBitmap(Context context, Uri imgUri){
        	Bitmap returnBitmap = null;
			InputStream fis = null;
			try {
				try {
					fis = context.getContentResolver().openInputStream(imgUri);
				} catch (Exception e) {
					fis = new FileInputStream(imgUri.getPath());
				}
				returnBitmap = BitmapFactory.decodeStream(fis);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(fis);
			}
        	
        	return returnBitmap;
        }

        private static void closeQuietly(InputStream is){
        	if(is==null){
        		return;
        	}
        	try {
        		is.close();
        	} catch (IOException e) {
        		e.printStackTrace();
        	}
        }

   		public static String getRealPathFromURI(Context context, Uri contentUri) {
   			String res = null;
   			
   			try {
	   	        String[] proj = { MediaStore.Images.Media.DATA };
	   	        // Needs an Activity; a plain Context fails the cast and lands in the catch, as
	   	        // does a null cursor or a missing DATA column. The cursor is left to the activity
	   	        // that manages it.
	   	        Cursor cursor = ((Activity) context).managedQuery(contentUri, proj, null, null, null);
	   	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	   	        cursor.moveToFirst();
	   	        res = cursor.getString(column_index);
   			} catch (Exception e) {
   				// Might be a file uri
   				res = contentUri.getPath();
   			}
   	        
   	        return res;
   	    }

   		public static Bitmap getResizedBitmap(Context context, File file, int size){
   			return getResizedBitmap(context, Uri.fromFile(file), size);
   		}
   		
   		public static Bitmap getResizedBitmap(Context context, Uri imgUri, int size){
   			InputStream is = null;
   			try {
   				is = context.getContentResolver().openInputStream(imgUri);
   			} catch (Exception e) {
   				try {
   					is = new FileInputStream(imgUri.getPath());
				} catch (FileNotFoundException e1) {
					return null;
				}
			}
   			
   			BitmapFactory.Options options = new BitmapFactory.Options();
   			options.inJustDecodeBounds = true;
   		    // This pass reads only the dimensions; -1 in either means the stream could not be
   		    // decoded.
   		    BitmapFactory.decodeStream(is, new Rect(), options);
   		    if(options.outWidth==-1||options.outHeight==-1){
   		    	closeQuietly(is);
   		    	return null;
   		    }
   		    
   		    // The bounds pass has consumed the stream, so it is closed and opened again before the
   		    // real decode.
   		    try {
				is.close();
				is = context.getContentResolver().openInputStream(imgUri);
			} catch (Exception e) {
				try {
   					is = new FileInputStream(imgUri.getPath());
				} catch (FileNotFoundException e1) {
					return null;
				}
			}
   			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
   			
   			//Downsample by a power of two when the image is larger than the requested size
   			int sampleSize = 1;
   			if(options.outHeight>size||options.outWidth>size){
   				// Rounds the base-2 log of the shrink factor to pick a power of two, so the result
   				// can fall a little below size: 4000 px with size 1024 gives about 1.97, rounded
   				// to 2, sample 4, so about 1000 px.
   				sampleSize = (int)Math.pow(2d, (double) (int)Math.round(Math.log(size/(double)Math.max(options.outHeight, options.outWidth))/Math.log(0.5d)));
   			}
   			decodeOptions.inSampleSize = sampleSize;
   			decodeOptions.inScaled = true;
   			
   			Bitmap temp = BitmapFactory.decodeStream(is, new Rect(), decodeOptions);
   			closeQuietly(is);
   			if(temp==null){
   				return null;
   			}
   			//Resize bitmap if it's still too big
   			if(temp.getWidth()>2048||temp.getHeight()>2048){
   				try {
	   				// Scales the longer side to exactly 2048: a 3000 by 1500 bitmap gets ratio
	   				// about 0.683 and becomes 2048 by 1024. If scaling throws, the unscaled bitmap
	   				// is returned.
	   				float ratio = 2048f/((temp.getWidth()>temp.getHeight())?temp.getWidth():temp.getHeight());
	   				Bitmap newBit = Bitmap.createScaledBitmap(temp, (int)(temp.getWidth()*ratio), (int)(temp.getHeight()*ratio), true);
	   				temp.recycle();
	   				temp = newBit;
   				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
   			}
   		    return temp;
   		}

   		/**
   		 * Returns a bitmap that covers newWidth by newHeight after applying the EXIF rotation, or
   		 * null when the image cannot be decoded. The decoded source bitmap is recycled once drawn.
   		 */
   		public static Bitmap getScaledAndRotatedBitmap(Context context, Uri imgUri, int newWidth, int newHeight, boolean lowPriority){
			
			// Stays 0 when the path or tag cannot be read, which means no rotation and unswapped
			// axes.
			int orientation = 0;
			int rotation = 0;
			String path = null;
			
			try {
				path = getRealPathFromURI(context, imgUri);
			} catch (Exception e) {
				path = imgUri.getPath();
			}
			
			try {
				ExifInterface exifInterface;
				exifInterface = new ExifInterface(path);
				orientation = Integer.parseInt(exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			
			//Find rotation required
			if(orientation==ExifInterface.ORIENTATION_ROTATE_90||orientation==ExifInterface.ORIENTATION_TRANSPOSE){
				rotation = 90;
			} else if(orientation==ExifInterface.ORIENTATION_ROTATE_270||orientation==ExifInterface.ORIENTATION_TRANSVERSE){
				rotation = -90;
			} else if(orientation==ExifInterface.ORIENTATION_ROTATE_180||orientation==ExifInterface.ORIENTATION_FLIP_VERTICAL){
				rotation = 180;
			} else {
				rotation = 0;
			}
			
			
			Bitmap scaledBitmap = null;
			try {
				// lowPriority bounds the decode by the larger target side; otherwise a full-size
				// decode is tried and only an OutOfMemoryError falls back to the bounded one.
				if(lowPriority){
					scaledBitmap = getResizedBitmap(context, imgUri, (newWidth>newHeight)?newWidth:newHeight);
				} else {
					scaledBitmap = getBitmap(context, imgUri);
				}
		   	} catch (OutOfMemoryError e){
		   		e.printStackTrace();
		   		scaledBitmap = getResizedBitmap(context, imgUri, (newWidth>newHeight)?newWidth:newHeight);
		   	}
			// An unreadable image gives no bitmap, and so no result.
			if(scaledBitmap==null){
				return null;
			}
						
			float scaleWidth = (float)newWidth/(float)scaledBitmap.getWidth();
			float scaleHeight = (float)newHeight/(float)scaledBitmap.getHeight();
			
			// Orientations above 4 turn the picture a quarter turn, so the bitmap's height becomes
			// the output width and the scales compare against swapped sides.
			if(orientation>4){
				scaleWidth = (float)newWidth/(float)scaledBitmap.getHeight();
				scaleHeight = (float)newHeight/(float)scaledBitmap.getWidth();
			}
			//Use the larger scale so the result fills the target size
			if(scaleWidth>scaleHeight){
				scaleHeight = scaleWidth;
			} else {
				scaleWidth = scaleHeight;
			}
			
			// Adding 0.5 rounds to the nearest pixel: a 1000 by 1000 source with target 600 by 800
			// takes scale 0.8 and yields 800 by 800.
			int finalWidth = (int)(0.5+scaledBitmap.getWidth()*scaleWidth);
			int finalHeight = (int)(0.5+scaledBitmap.getHeight()*scaleHeight);
			if(orientation>4){
				finalWidth = (int)(0.5+scaledBitmap.getHeight()*scaleWidth);
				finalHeight = (int)(0.5+scaledBitmap.getWidth()*scaleHeight);
			}
			
			// RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
			Bitmap newBitmap = Bitmap.createBitmap(finalWidth, finalHeight, (lowPriority)?Bitmap.Config.RGB_565:Bitmap.Config.ARGB_8888);
			
			Canvas canvas = new Canvas(newBitmap);
			Paint paint = new Paint();
			paint.setFilterBitmap(true);
			paint.setAntiAlias(true);
			paint.setDither(false);
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.setScale(scaleWidth, scaleHeight);
			if (rotation != 0) {
				// Rotating about the origin moves the content to negative coordinates and the
				// translations shift it back: 90 degrees needs finalWidth in x, -90 needs
				// finalHeight in y, 180 needs both.
				matrix.postRotate(rotation, 0, 0);
				if (rotation > 0) {
					if (rotation >= 180) {
						matrix.postTranslate(finalWidth, finalHeight);
					} else {
						matrix.postTranslate(finalWidth, 0);
					}
				} else {
					matrix.postTranslate(0, finalHeight);
				}
			}
			canvas.drawBitmap(scaledBitmap, matrix, paint);
			scaledBitmap.recycle();
			
			return newBitmap;
		}
   		
        public int getMaxSampleSize() {
                return maxSampleSize;
        }
        
        public Bitmap openImage(Uri imgUri){
                int sScale = 2;
                Bitmap bitmap = null;
                boolean loop = true;
                //Increase the sample size until decoding fits into memory
                while (loop && sScale <= maxSampleSize){
                        try {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inSampleSize = sScale;
                                // decodeFile returns null for an unreadable file without throwing,
                                // which also ends the loop with null.
                                bitmap = BitmapFactory.decodeFile(imgUri.getPath(), options);
                                loop = false;
                        } catch (OutOfMemoryError e) {
                                // Each out-of-memory failure raises the sample size by one, so
                                // attempts run 2, 3, 4 and so on up to maxSampleSize, after which
                                // the loop ends and null is returned.
                                sScale++;
                        } catch (Exception e) {
                                return null;
                        }
                }
                return bitmap;
        }

        public void setMaxSampleSize(int maxSampleSize) {
                this.maxSampleSize = maxSampleSize;
        }
}
