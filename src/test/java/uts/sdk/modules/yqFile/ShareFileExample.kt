/*
 * Drives one share by hand under Robolectric and prints what comes back: the fields of each
 * callback, then the chooser Intent and the ACTION_SEND Intent nested inside it.
 */
package uts.sdk.modules.yqFile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import io.dcloud.uts.UTSAndroid
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Plays the uni-app runtime: makes an Activity current and calls shareFileByJs as JS would.
// Run: mvn -q test -Dtest=ShareFileExample -Dshare.filePath=PATH -Dshare.text=TEXT
@RunWith(RobolectricTestRunner::class)
class ShareFileExample {
	@Test
	fun share() {
		val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		// This must be set before the call because the share code reaches its Activity through
		// UTSAndroid; with no Activity set, the tests expect a 9200004 failure.
		UTSAndroid.currentActivity = activity
		val options = ShareOptionsJSONObject()
		// System.getProperty returns null when the -D flag is absent, so leaving a flag out
		// exercises the missing-input path.
		options.filePath = System.getProperty("share.filePath")
		options.text = System.getProperty("share.text")
		options.success = { println("success: success=${it.success} message=${it.message}") }
		options.fail = { println("fail: errCode=${it.errCode} errMsg=${it.errMsg}") }
		options.complete = { println("complete") }
		shareFileByJs(options)
		// nextStartedActivity is null when nothing was started, as on every failure path, so the
		// Intent dump is skipped.
		val chooser = shadowOf(activity).nextStartedActivity ?: return
		// The started Intent is the chooser, and the ACTION_SEND Intent it offers travels in its
		// EXTRA_INTENT extra.
		val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		println("chooser: ${chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)}")
		println("action=${send.action} type=${send.type}")
		println("EXTRA_STREAM=${send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)}")
		println("EXTRA_TEXT=${send.getStringExtra(Intent.EXTRA_TEXT)}")
	}
}
