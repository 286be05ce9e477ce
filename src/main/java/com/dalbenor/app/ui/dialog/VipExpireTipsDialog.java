/*
 * Tips dialog telling a user that a student's VIP has expired, with a renewal button that opens
 * the member centre. Instances come only from getInstance, which sets the text and the student id.
 * show records each student id it displays in a static list and displays nothing for an id already
 * in it, so the dialog appears at most once per student while that list lives.
 */
package com.dalbenor.app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.dalbenor.app.R;
import com.dalbenor.app.ui.activity.my.MemberCenterActivity;

import java.util.ArrayList;
import java.util.List;

public class VipExpireTipsDialog extends TipsDialog {

    /**
     * Shared by all instances, so the once-per-student rule covers every dialog in the process.
     */
    private static List<Integer> studentIds = new
            ArrayList<>();

    private int studentId = 0;

    private VipExpireTipsDialog(Context context) {
        super(context);

        setOkBtnText(R.string.immediate_renewal);
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ok_btn:
                MemberCenterActivity.Companion.startActivity(getContext(), studentId, 1);
                break;
        }
        // Dismisses after any click that reaches this method, not only the OK button.
        dismiss();
    }

    @Override
    public void show() {

        for (Integer integer : studentIds) {
            // Unboxes and compares values, so an id that was already shown returns silently
            // without showing.
            if (integer == studentId) {
                return;
            }
        }
        studentIds.add(studentId);


        super.show();

    }

    public static VipExpireTipsDialog getInstance(Context context, int studentId, String content) {

        VipExpireTipsDialog instance = new VipExpireTipsDialog(context
        );

        instance.setContentText(content);
        instance.studentId = studentId;


        return instance;
    }
}
