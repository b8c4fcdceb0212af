/*
 * Serializable wrapper around a list of SignInRecord. The setter stores and the getter returns the
 * same reference, so changes through either side are shared.
 */
package cn.lansatia.hichat.common.entity.vo;

import cn.lansatia.hichat.common.entity.SignInRecord;

import java.io.Serializable;
import java.util.List;

public class SignInRecordVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SignInRecord> signInRecords;

    public List<SignInRecord> getSignInRecords() {
        return signInRecords;
    }

    public void setSignInRecords(List<SignInRecord> signInRecords) {
        this.signInRecords = signInRecords;
    }
}
