/*
 * Holds a version check result; updateState is a plain int, and nothing here limits it to the
 * UpdateState codes 1, 2 and 3.
 */
package com.teltavo.sxjf.entity;

public class VersionEntity {
	/**更新类型得出的标志**/
	public static class UpdateState {
		/** 不用更新 **/
		public static final int NONE = 1;
		/** 可以更新 **/
		public static final int CAN_UPDATA = 2;
		/** 必须更新 **/
		public static final int MUST_UPDATA = 3;
	}
	
	public int updateState;
	/** 版本号的内容 **/
	public String versionNumber;
	/** 更新的详细信息 **/
	public String updateDetial;
	/** apk的地址 **/
	public String apkUrl;
}
