// Stand-in for AndroidAutoSize's CancelAdapt: a marker for screens that keep the system density
// (the in-house ScreenAdaptionHelper checks for it).
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
