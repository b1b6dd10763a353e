/*
 * Holds shared intent-extra keys, request codes, file names and print layout sizes as static
 * fields. The PRINT_* fields without a suffix are the live layout that setPrinterType overwrites
 * from the _NIKE or _BOLLE set, so code reading them sees whichever set was copied last; until a
 * call is made they hold values equal to the _NIKE set. appPrinterType decides whether
 * setPrinterType changes anything at all.
 */
package com.calravio.pickit.common;

public class Constants {
	
	public static int ADJUST_OPERATION_SUCCESS = 1;
	public static int ADJUST_OPERATION_FAIL = 0;
	public static String SELECTED_BUCKET_NAME = "SELECTED_BUCKET_NAME";
	public static String SELECTED_DATE_NAME = "SELECTED_DATE_NAME";
	public static String RETURN_IMAGE_SELECTION_RESULT = "RETURN_RESULT";
	public static String CAMERA_CAPTURE_FILE_URI = "CAMERA_CAPTURE_FILE_URI";
	public static String TEMP_IMAGE_FILE_URI = "TEMP_IMAGE_FILE_URI";
	public static String PORTRAIT_IF_SQUARE = "PORTRAIT_IF_SQUARE";
	public static String SUPPRESS_RESOLUTION_WARNING = "SUPPRESS_RESOLUTION_WARNING";
	public static String JSON_FILE = "JSON_FILE";
	public static String COLLAGE_JSON_FILE = "COLLAGE_JSON_FILE";
	public static String COLLAGE_ID_PHOTO_MODE = "COLLAGE_ID_PHOTO_MODE";
	public static String PREVIEW_FILE_NAME = "pickitpreview.x";
	public static String COLLAGE_FILE_NAME = "pickitcollage.x";
	public static String DATETIME = "DATETIME";
	public static String LIKES = "LIKES";
	public static String PROFILE_PIC = "PROFILE_PIC";
	public static String MESSAGE = "MESSAGE";
	public static String PRINTER_TYPE_PREFS = "printertype";

	public static int PRINT_WIDTH = 640;
	public static int PRINT_HEIGHT = 1024;
	/**
	 * The POLAROID values describe a rectangle inside the print page: with the default set it
	 * spans x 60 to 580 and y 115 to 825 of the 640 by 1024 page.
	 */
	public static int PRINT_POLAROID_LEFT = 60;
	public static int PRINT_POLAROID_TOP = 115;
	public static int PRINT_POLAROID_WIDTH = 520;
	public static int PRINT_POLAROID_HEIGHT = 710;

	public static int PRINT_WIDTH_NIKE = 640;
	public static int PRINT_HEIGHT_NIKE = 1024;
	public static int PRINT_POLAROID_LEFT_NIKE = 60;
	public static int PRINT_POLAROID_TOP_NIKE = 115;
	public static int PRINT_POLAROID_WIDTH_NIKE = 520;
	public static int PRINT_POLAROID_HEIGHT_NIKE = 710;

	public static int PRINT_WIDTH_BOLLE = 1280;
	public static int PRINT_HEIGHT_BOLLE = 1920;
	public static int PRINT_POLAROID_LEFT_BOLLE = 122;
	public static int PRINT_POLAROID_TOP_BOLLE = 216;
	public static int PRINT_POLAROID_WIDTH_BOLLE = 1040;
	public static int PRINT_POLAROID_HEIGHT_BOLLE = 1332;

	public static boolean SHOW_PRINTER_TYPE = false;
	/**
	 * Starts as PRINTER_TYPE_NIKE; only the value PRINTER_TYPE_DOCK makes setPrinterType leave the
	 * layout unchanged.
	 */
	public static int appPrinterType = Constants.PRINTER_TYPE_NIKE;
	public static final int PRINTER_TYPE_BOLLE = 0;
	public static final int PRINTER_TYPE_NIKE = 1;
	public static final int PRINTER_TYPE_DOCK = 2;
	/**
	 * The currently selected printer type
	 */
	public static int currentPrinterType;

	public static final int SELECT_PHOTO = 100;
	public static int MAX_SEARCH_RETRIES = 5;


	public static int LAUNCHING_ADJUST_ACTIVITY = 4096;
	public static int LAUNCHING_ROTATE_ACTIVITY = 4097;
	public static int LAUNCHING_CROP_ACTIVITY = 4098;
	public static int LAUNCHING_FILTERS_ACTIVITY = 4099;
	public static int LAUNCHING_DECORATE_ACTIVITY = 4100;
	public static int LAUNCHING_COLLAGE_ACTIVITY = 4101;

	/**
	 * Any catalogType other than PRINTER_TYPE_NIKE selects the _BOLLE set, PRINTER_TYPE_DOCK
	 * included; for example setPrinterType(0) sets PRINT_WIDTH to 1280 and PRINT_POLAROID_LEFT to
	 * 122.
	 */
	public static void setPrinterType(int catalogType){
		if(appPrinterType!=PRINTER_TYPE_DOCK){
			if(catalogType==Constants.PRINTER_TYPE_NIKE){
				PRINT_WIDTH = PRINT_WIDTH_NIKE;
				PRINT_HEIGHT = PRINT_HEIGHT_NIKE;
				PRINT_POLAROID_LEFT = PRINT_POLAROID_LEFT_NIKE;
				PRINT_POLAROID_TOP = PRINT_POLAROID_TOP_NIKE;
				PRINT_POLAROID_WIDTH = PRINT_POLAROID_WIDTH_NIKE;
				PRINT_POLAROID_HEIGHT = PRINT_POLAROID_HEIGHT_NIKE;
			} else {
				PRINT_WIDTH = PRINT_WIDTH_BOLLE;
				PRINT_HEIGHT = PRINT_HEIGHT_BOLLE;
				PRINT_POLAROID_LEFT = PRINT_POLAROID_LEFT_BOLLE;
				PRINT_POLAROID_TOP = PRINT_POLAROID_TOP_BOLLE;
				PRINT_POLAROID_WIDTH = PRINT_POLAROID_WIDTH_BOLLE;
				PRINT_POLAROID_HEIGHT = PRINT_POLAROID_HEIGHT_BOLLE;
			}
		}
	}
}
