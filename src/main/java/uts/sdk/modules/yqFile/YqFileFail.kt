package uts.sdk.modules.yqFile

import io.dcloud.uniapp.IUniError

// 错误码: 9200001(必填参数缺失) , 9200002(当前平台不支持) , 9200003(文件不存在) , 9200004(分享失败) , 9200005(未安装对应应用)
interface YqFileFail: IUniError {
	/**
	 * Codes come from YqFileErrors; shareFile produces only 9200001, 9200003 and 9200004.
	 */
	override var errCode: Number
}
