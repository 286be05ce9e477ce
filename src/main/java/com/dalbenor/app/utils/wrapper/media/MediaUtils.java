/*
 * Copies picked public media into app-private files off the main thread. getPublicFileUri turns
 * each item's location into a Uri, the list copy runs on the RxJava io scheduler, and its result
 * list or its error is delivered on the main thread. The single-file variant wraps one item in a
 * list and returns the first path of the result.
 */
package com.dalbenor.app.utils.wrapper.media;

import android.net.Uri;

import com.library.app.wrapper.media.MediaInfo;
import com.library.app.wrapper.storage.PublicFileUtils;
import com.library.app.wrapper.utils.Consumer;
import com.library.app.wrapper.utils.Function;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaUtils {

    /**
     * A location starting with "/" is treated as a filesystem path, so "/x/a.jpg" becomes a file
     * Uri; anything else, such as a content Uri string, is parsed as it stands.
     */
    public final static Function<MediaInfo, Uri> getPublicFileUri = input -> {
        final String path = input.getUri();
        if (path.startsWith("/")) {
            return Uri.fromFile(new File(path));
        } else {
            return Uri.parse(path);
        }
    };

    public static void copyPublicFilesToPrivateFiles(List<MediaInfo> input, Function<MediaInfo, File> output, Consumer<ArrayList<String>> onSuccess, Consumer<Throwable> onError) {
        // A Throwable raised by the copy inside create is turned into onError by RxJava, so a
        // failure reaches the error callback instead of crashing the io thread.
        Observable.create((ObservableEmitter<ArrayList<String>> emitter) -> {
            emitter.onNext(
                    PublicFileUtils.copyPublicFilesToPrivateFiles(
                            input,
                            getPublicFileUri,
                            output
                    )
            );

            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<String>>() {
                    // The Disposable is not kept, so callers have no handle to stop a running
                    // copy.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<String> list) {
                        // Either callback may be null, in which case that outcome is ignored.
                        if (onSuccess != null) {
                            onSuccess.accept(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onError != null) {
                            onError.accept(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The one-item list yields one path, taken from index 0 and passed to onSuccess.
     */
    public static void copyPublicFileToPrivateFile(MediaInfo input, Function<MediaInfo, File> output, Consumer<String> onSuccess, Consumer<Throwable> onError) {
        final ArrayList<MediaInfo> inputs = new ArrayList<>();
        inputs.add(input);

        copyPublicFilesToPrivateFiles(
                inputs,
                output,
                list -> onSuccess.accept(list.get(0)),
                onError
        );
    }
}
