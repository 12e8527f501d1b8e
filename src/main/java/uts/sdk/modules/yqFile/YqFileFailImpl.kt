/*
 * Builds the error given to fail and complete, setting the module subject and falling back to the
 * table message for the code.
 */
package uts.sdk.modules.yqFile

import io.dcloud.uniapp.UniError

@Suppress("invisible_reference", "invisible_member")
open class YqFileFailImpl: UniError, YqFileFail {
	constructor(errCode: Number, errMsg: String?) {
		this.errSubject = UniErrorSubject
		this.errCode = errCode
		this.errMsg = errMsg ?: (YqFileErrors.get(errCode) ?: "")
	}
	override lateinit var errCode: Number
}
