/*
 * Opens the Android share chooser for a local file, some text, or both. shareFileByJs copies the
 * JS options and callbacks into a ShareOptions and calls shareFile. shareFile validates the input,
 * builds an ACTION_SEND intent and calls either fail or success, then calls complete with the same
 * object. Error codes match the YqFileErrors table.
 */
package uts.sdk.modules.yqFile

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts._uA
import java.io.File

val UniErrorSubject = "yq-file"

/**
 * Default message per error code, used by YqFileFailImpl when errMsg is null.
 */
val YqFileErrors: Map<Number, String> = Map(_uA(
	_uA(9200001, "必填参数缺失"),
	_uA(9200002, "当前平台不支持"),
	_uA(9200003, "文件不存在"),
	_uA(9200004, "分享失败"),
	_uA(9200005, "未安装对应应用")
))

val shareFile: (options: ShareOptions) -> Unit = fun(options: ShareOptions) {
	val filePath = options.filePath ?: ""
	val text = options.text ?: ""
	val hasFilePath = filePath.isNotEmpty()
	val hasText = text.isNotEmpty()
	// Null was turned into "" above, so empty strings count as absent; filePath "" with text null
	// fails with 9200001.
	if (! hasFilePath && ! hasText) {
		val fail = YqFileFailImpl(errCode = 9200001, errMsg = "filePath 和 text 至少需要一个")
		options.fail?.invoke(fail)
		options.complete?.invoke(fail)
		return
	}
	// The chooser needs an Activity to start from; without one the call fails with 9200004.
	val activity = UTSAndroid.getUniActivity() ?: run {
		val fail = YqFileFailImpl(errCode = 9200004, errMsg = "无法获取当前 Activity")
		options.fail?.invoke(fail)
		options.complete?.invoke(fail)
		return
	}
	try {
		val intent = Intent(Intent.ACTION_SEND)
		intent.addCategory(Intent.CATEGORY_DEFAULT)
		var hasContent = false
		if (hasFilePath) {
			val file = File(filePath)
			if (! file.exists()) {
				val fail = YqFileFailImpl(errCode = 9200003, errMsg = "文件不存在")
				options.fail?.invoke(fail)
				options.complete?.invoke(fail)
				return
			}
			// 依次尝试两个 FileProvider authority，均失败时退回 file:// Uri
			val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				val packageName = activity.getPackageName()
				try {
					FileProvider.getUriForFile(activity, packageName + ".dc.fileprovider", file)
				} catch (e: Throwable) {
					try {
						FileProvider.getUriForFile(activity, packageName + ".fileprovider", file)
					} catch (fallback: Throwable) {
						Uri.fromFile(file)
					}
				}
			} else {
				Uri.fromFile(file)
			}
			intent.putExtra(Intent.EXTRA_STREAM, uri)
			// Lets the receiving app read the content Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			intent.setType("*/*")
			hasContent = true
		}
		if (hasText) {
			intent.putExtra(Intent.EXTRA_TEXT, text)
			if (!hasContent) {
				intent.setType("text/plain")
			}
			hasContent = true
		}
		if (!hasContent) {
			val fail = YqFileFailImpl(errCode = 9200001, errMsg = "没有可分享的内容")
			options.fail?.invoke(fail)
			options.complete?.invoke(fail)
			return
		}
		val chooser = Intent.createChooser(intent, "分享到")
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		activity.startActivity(chooser)
		// Success only means the chooser opened, not that the user shared anything.
		val result = ShareResult(success = true, message = "分享框已打开")
		options.success?.invoke(result)
		options.complete?.invoke(result)
	} catch (e: Throwable) {
		// Any exception, including from startActivity, is reported as 9200004 with its own
		// message.
		val fail = YqFileFailImpl(errCode = 9200004, errMsg = e.message ?: "分享失败")
		options.fail?.invoke(fail)
		options.complete?.invoke(fail)
	}
}

// JS 调用入口，将 JS 回调包装为 ShareOptions 后调用 shareFile
fun shareFileByJs(options: ShareOptionsJSONObject) {
	return shareFile(ShareOptions(
		type = options.type,
		filePath = options.filePath,
		text = options.text,
		title = options.title,
		imageUrl = options.imageUrl,
		path = options.path,
		success = { result: ShareResult ->
			options.success?.invoke(result)
		},
		fail = { fail: YqFileFail ->
			options.fail?.invoke(fail)
		},
		complete = { result: Any ->
			options.complete?.invoke(result)
		}
	))
}
