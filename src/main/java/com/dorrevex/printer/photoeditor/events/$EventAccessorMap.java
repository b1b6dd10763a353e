/*
 * Extends a shared event-accessor registry with an entry for CustomEventTracker when this class is
 * initialized.
 */
package com.dorrevex.printer.photoeditor.events;

import com.dorrevex.printer.photoeditor.$CustomEventTracker_EventAccessor;
import com.dorrevex.printer.photoeditor.CustomEventTracker;

import java.util.HashMap;

final public class $EventAccessorMap {

	/**
	 * Refers to the same map object as ly.img.android.events.$EventAccessorMap, so entries put
	 * through this field are visible there too; nothing is copied.
	 */
	final static public HashMap<Class<?>, Class<?>> classAccessorsMap = ly.img.android.events.$EventAccessorMap.classAccessorsMap;

    static {
        // Touch each module's map so that its static initializer registers its accessors
        ly.img.android.pesdk.backend.text.events.$EventAccessorMap.classAccessorsMap.size();
        // Reading a static field forces that class's initializer to run first, which is what gives
        // these otherwise unused size() calls their effect.
        ly.img.android.pesdk.ui.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.text_design.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.adjustment.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.filter.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.transform.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.frame.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.adjustment.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.sticker.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.all.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.text.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.sticker.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.frame.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.ui.filter.events.$EventAccessorMap.classAccessorsMap.size();
        ly.img.android.pesdk.backend.text_design.events.$EventAccessorMap.classAccessorsMap.size();
        // Runs after the module maps above have been initialized; HashMap.put replaces any earlier
        // accessor registered for CustomEventTracker.
        classAccessorsMap.put(CustomEventTracker.class, $CustomEventTracker_EventAccessor.class);
    }
}
