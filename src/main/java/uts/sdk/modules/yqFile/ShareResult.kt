/*
 * Result object passed to the share success callback: flag plus message.
 */
package uts.sdk.modules.yqFile

import io.dcloud.uts.UTSObject

open class ShareResult (
	// 是否成功
	var success: Boolean,
	// 结果说明
	var message: String
) : UTSObject()
