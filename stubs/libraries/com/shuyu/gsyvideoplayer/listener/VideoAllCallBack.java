// Stand-in for GSYVideoPlayer's VideoAllCallBack: the app only ever clears it, so it is a bare type.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
