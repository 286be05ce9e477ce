/*
 * A tips dialog with fixed content and OK text, built only through getInstance so the student id
 * is set before use; OK opens the member centre for that student, and every click dismisses.
 */
package com.dalbenor.app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.dalbenor.app.R;
import com.dalbenor.app.ui.activity.my.MemberCenterActivity;

/**
 * @describe 会员到期的提示框
 */
public class RenewTipsDialog extends TipsDialog {
    /**
     * Stays 0 unless getInstance sets it, and is passed to MemberCenterActivity when OK is
     * pressed.
     */
    private int studentId = 0;

    private RenewTipsDialog(Context context) {
        super(context);
        setContentText(R.string.tisp_renew_dialog);
        setOkBtnText(R.string.look_vip_tq);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                MemberCenterActivity.Companion.startActivity(getContext(), studentId, 1);
                break;
        }
        dismiss();
    }

    public static RenewTipsDialog getInstance(Context context, int studentId) {
        RenewTipsDialog dialog = new RenewTipsDialog(context);
        dialog.studentId = studentId;
        return dialog;
    }
}
