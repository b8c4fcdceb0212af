/*
 * Sends the header's left-button click to the report activity's submitReport, so that button
 * submits the report.
 */
package cn.lansatia.hichat.ui;

import cn.lansatia.hichat.ui.view.HeaderLeftClickCallback;

class PeopleReportCallback implements HeaderLeftClickCallback {

    private final PeopleReportActivity activity;

    PeopleReportCallback(PeopleReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.submitReport();
    }
}
