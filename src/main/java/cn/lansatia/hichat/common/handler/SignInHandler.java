/*
 * Applies account and sign-in results to ProfileFragment, ignoring messages once the fragment or
 * its activity is gone. handleMessage reads "resultType" and "resultState" from the bundle and
 * sends codes 1 to 4 to one helper each: account status, sign-in points, the week's sign-in
 * records and a new avatar. Code 5 reports a failed account load. Most failure paths show
 * ResponseStateUtil's dialog for the filter state and otherwise toast the server's text. The
 * status and records helpers stay silent when neither a dialog nor text is available.
 */
package cn.lansatia.hichat.common.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lansatia.hichat.HiApplcation;
import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.constants.ResultState;
import cn.lansatia.hichat.common.entity.SignInRecord;
import cn.lansatia.hichat.common.entity.User;
import cn.lansatia.hichat.common.entity.vo.SignInRecordVo;
import cn.lansatia.hichat.common.util.ResponseStateUtil;
import cn.lansatia.hichat.common.util.StringUtils;
import cn.lansatia.hichat.common.util.ToastUtil;
import cn.lansatia.hichat.common.util.UserPrefs;
import cn.lansatia.hichat.ui.discover2.ProfileFragment;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;

public class SignInHandler extends Handler {
    public final int statusCode = 1;
    public final int pointsCode = 2;
    public final int recordsCode = 3;
    public final int avatarCode = 4;
    public final int failureCode = 5;
    private WeakReference<ProfileFragment> viewRef;
    public SignInHandler(ProfileFragment profile) {
        viewRef = new WeakReference<ProfileFragment>(profile);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ProfileFragment profile = viewRef.get();
        if (profile == null || profile.getActivity() == null) {
            return;
        }
        Bundle bundle = msg.getData();
        int resultType = bundle.getInt("resultType");
        int resultState = bundle.getInt("resultState");
        switch (msg.what) {

            // The list refresh is stopped only by the status result and by code 5.
            case statusCode:
                handleStatus(profile, bundle, resultState, resultType);
                profile.stopListRefresh();
                break;
            case pointsCode:
                handlePoints(profile, bundle, resultState, resultType);
                break;
            case recordsCode:
                handleRecords(profile, bundle, resultState, resultType);
                break;
            case avatarCode:
                handleAvatar(profile, bundle, resultState, resultType);
                break;

            case failureCode:
                profile.stopListRefresh();
                ToastUtil.INSTANCE.showToastRes(R.string.tip_account_load_failure);
                break;
        }
    }

    private void handleStatus(ProfileFragment profile, Bundle bundle, int resultState, int resultType) {
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            profile.saveUserAndRefresh();
        } else {
            if (ResultState.FILTER_STATE.getValue() == resultState) {
                // A filter state here relies on the dialog alone; no fallback toast is shown when
                // handleResultDialog returns false.
                if (!ResponseStateUtil.handleResultDialog(bundle, profile.getActivity())) {

                }
            } else {
                // This handler reads its message text from "resultContent", and an empty value
                // leaves the failure silent.
                String tipStr = bundle.getString("resultContent");
                if (StringUtils.isNotEmpty(tipStr)) {
                    ToastUtil.INSTANCE.showToast(tipStr);
                }

            }
        }
    }

    private void handlePoints(ProfileFragment profile, Bundle bundle, int resultState, int resultType) {
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            String points = bundle.getString("currentPoints");
            // Date.getDay gives the day of the week, from 0 for Sunday to 6 for Saturday; it picks
            // today's slot before the new point total is shown.
            profile.updateSignInWeek(false, new Date().getDay(), null);
            profile.onSignInSuccess(points);
        } else {

            if (ResultState.FILTER_STATE.getValue() == resultState) {
                if (!ResponseStateUtil.handleResultDialog(bundle, profile.getActivity())) {
                    ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
                }
            } else if (resultType == 602) {

            } else {
                String tipStr = bundle.getString("resultContent");
                if (StringUtils.isNotEmpty(tipStr)) {
                    ToastUtil.INSTANCE.showToast(tipStr);
                } else {
                    ToastUtil.INSTANCE.showToastRes(R.string.tip_something_error);
                }
            }
        }
    }

     private void handleRecords(ProfileFragment profile, Bundle bundle, int resultState, int resultType) {
        // Runs before the state check, so the sign-in text refreshes on every outcome.
        profile.refreshSignInText();
        if (ResultState.SUCCESS_STATE.getValue() == resultState) {
            SignInRecordVo vo = (SignInRecordVo)bundle.getSerializable("SignInRecordVo");
            Date date = new Date();
            if (vo != null) {
                List<SignInRecord> list = vo.getSignInRecords();
                // Requires a current user, whose sign-in flag and today's weekday drive the week
                // display; a missing record object gives a null list instead.
                profile.updateSignInWeek(HiApplcation.getInstance().getCurrentUser().getIsSignIn(), date.getDay(),list);
            } else {
                profile.updateSignInWeek(HiApplcation.getInstance().getCurrentUser().getIsSignIn(), date.getDay(), null);
            }

        } else {

            if (ResultState.FILTER_STATE.getValue() == resultState) {
                if (!ResponseStateUtil.handleResultDialog(bundle, profile.getActivity())) {

                }
            } else {
                String tipStr = bundle.getString("resultContent");
                if (StringUtils.isNotEmpty(tipStr)) {
                    ToastUtil.INSTANCE.showToast(tipStr);
                }
            }
        }
    }

    private void handleAvatar(ProfileFragment profile, Bundle bundle, int resultState, int resultType) {
        String hpic = bundle.getString("hpic");
        String uid = bundle.getString("uid");
        User user = HiApplcation.getInstance().getCurrentUser();
        // The avatar is applied only when the message's uid is non-empty and equals the current
        // user's non-empty id, so results for another account are ignored.
        if (user != null && StringUtils.isNotEmpty(user.getId()) && StringUtils.isNotEmpty(uid) && uid.equals(user.getId())) {
            if (StringUtils.isNotEmpty(hpic)) {
                // The new picture is set on the in-memory user and then saved through UserPrefs
                // before the view refreshes, so the stored user carries it too.
                HiApplcation.getInstance().getCurrentUser().setHpic(hpic);
                UserPrefs.getInstance(HiApplcation.getInstance().getApplicationContext()).saveUser(HiApplcation.getInstance().getCurrentUser());
                profile.refreshAvatar();
            } else {
                // An empty picture value skips the update and takes the refresh-with-toast path.
                profile.refreshAvatarAndToast();
            }

        }
    }

}
