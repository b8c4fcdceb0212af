/*
 * Test-taking status with numeric codes 0 (not yet done) and 1 (done); only the code is exposed.
 */
package cn.lansatia.hichat.common.util;

public enum TestStatus {
	
	NOTEST(0, "未做题"),
	TESTED(1, "已做题")
	;
	
	private Integer code = null;
	
	private String label = null;
	
	TestStatus(Integer code, String label) {
		this.code = code;
		this.label = label;
	}
	
	
	public Integer getCode() {
		return code;
	}
}
