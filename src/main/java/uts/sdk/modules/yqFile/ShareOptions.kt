package uts.sdk.modules.yqFile

import io.dcloud.uts.UTSObject

/**
 * complete receives the same object that was just passed to success or fail.
 */
open class ShareOptions (
	// 分享类型
	var type: String? = null,
	// 本地文件路径
	var filePath: String? = null,
	// 分享文本内容
	var text: String? = null,
	// 分享标题
	var title: String? = null,
	// 分享图片地址
	var imageUrl: String? = null,
	// 页面路径
	var path: String? = null,
	// 接口调用成功
	var success: ((result: ShareResult) -> Unit)? = null,
	// 接口调用失败
	var fail: ((error: YqFileFail) -> Unit)? = null,
	// 接口调用结束执行
	var complete: ((result: Any) -> Unit)? = null
) : UTSObject()

// JS 传入的参数对象，字段与回调同 ShareOptions
open class ShareOptionsJSONObject : ShareOptions()
