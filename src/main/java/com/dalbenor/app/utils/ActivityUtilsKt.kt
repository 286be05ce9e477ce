/*
 * Extension functions that show a dialog and then widen it through ActivityUtils.fixDialogWidth,
 * covering framework and AppCompat AlertDialogs and their builders. Each variant calls show()
 * before fixing the width.
 */
@file:JvmName("ActivityUtilsKt")

package com.dalbenor.app.utils

import android.app.AlertDialog

fun AlertDialog.Builder.fixShow() {
    val dialog = create()
    dialog.show()
    ActivityUtils.fixDialogWidth(dialog.context, dialog.window)
}

fun androidx.appcompat.app.AlertDialog.Builder.fixShow() {
    val dialog = create()
    dialog.show()
    ActivityUtils.fixDialogWidth(dialog.context, dialog.window)
}

fun AlertDialog.fixShow() {
    show()
    ActivityUtils.fixDialogWidth(context, window)
}

fun androidx.appcompat.app.AlertDialog.fixShow() {
    show()
    ActivityUtils.fixDialogWidth(context, window)
}
