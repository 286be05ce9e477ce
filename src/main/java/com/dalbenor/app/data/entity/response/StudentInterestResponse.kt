package com.dalbenor.app.data.entity.response

import com.dalbenor.app.data.entity.response.base.BaseServerResponse

import java.util.ArrayList

/**
 * The payload is a plain list of per-course entries, not a paged result.
 */
class StudentInterestResponse : BaseServerResponse<ArrayList<StudentInterestResponse.StudentInterest>>() {
    class StudentInterest {

        /**
         * "courseName": "体育课程",
         * "focusValue": "92%",
         * "appId": null,
         * "courseId": null,
         * "focusValueType": null,
         * "startTime": null,
         * "endTime": null,
         * "studentBabyClassId": null,
         * "studentBabyId": null,
         * "teacherBabyId": null,
         * "laborStatus": null
         */
        var courseName: String? = null //课程名称
        /**
         * Starts at 0f, so an instance built without this field reads as zero focus, not null.
         */
        var focusValue: Float? = 0f //专注度
    }
}
