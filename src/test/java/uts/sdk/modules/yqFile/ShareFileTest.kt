/*
 * Checks shareFile and shareFileByJs under Robolectric by recording every callback into calls and
 * by inspecting the Intent that the current Activity was asked to start. setUp installs a fresh
 * Activity as UTSAndroid.currentActivity before each test. reported then requires that exactly one
 * of success or fail was called, followed by complete with the same object, so each share is
 * judged on its callbacks as well as on its Intent.
 */
package uts.sdk.modules.yqFile

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import io.dcloud.uts.UTSAndroid
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareFileTest {
	private lateinit var activity: Activity
	private val calls = mutableListOf<Pair<String, Any>>()

	@Before
	fun setUp() {
		activity = Robolectric.buildActivity(Activity::class.java).setup().get()
		UTSAndroid.currentActivity = activity
	}

	// Gives the options callbacks that record what they get, in order.
	private fun <T : ShareOptions> recording(options: T) = options.apply {
		success = { calls.add("success" to it) }
		fail = { calls.add("fail" to it) }
		complete = { calls.add("complete" to it) }
	}

	private fun options(filePath: String? = null, text: String? = null) =
		recording(ShareOptions(filePath = filePath, text = text))

	// The ACTION_SEND Intent inside the chooser that the Activity started.
	private fun sent() = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

	// Exactly one of success or fail was called, then complete with the same object.
	private fun reported(callback: String): Any {
		assertEquals(listOf(callback, "complete"), calls.map { it.first })
		assertSame(calls[0].second, calls[1].second)
		// Clearing the list here lets a single test run several shares in turn, each checked from
		// an empty list.
		return calls[0].second.also { calls.clear() }
	}

	private fun assertSucceeded() {
		val result = reported("success") as ShareResult
		assertTrue(result.success)
		assertEquals("分享框已打开", result.message)
	}

	private fun assertFailed(code: Int, msg: String? = null) {
		val fail = reported("fail") as YqFileFail
		assertEquals("yq-file", fail.errSubject)
		assertEquals(code, fail.errCode)
		msg?.let { assertEquals(it, fail.errMsg) }
	}

	@Test
	fun sharesFileAndText() {
		val file = File.createTempFile("share", ".txt")
		shareFile(options(file.path, "文字"))
		// Peeking leaves the chooser queued, so sent() below can still take it with
		// nextStartedActivity.
		val chooser = shadowOf(activity).peekNextStartedActivity()
		val send = sent()
		assertEquals(Intent.ACTION_CHOOSER, chooser.action)
		assertEquals("分享到", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
		assertTrue(chooser.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
		assertEquals(Intent.ACTION_SEND, send.action)
		assertEquals("*/*", send.type)
		assertEquals(Uri.fromFile(file), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
		assertEquals("文字", send.getStringExtra(Intent.EXTRA_TEXT))
		// The read grant lets the receiving app open the file Uri carried in EXTRA_STREAM.
		assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
		assertSucceeded()
	}

	@Test
	fun sharesTextAlone() {
		shareFile(options(text = "文字"))
		val send = sent()
		assertEquals("text/plain", send.type)
		assertEquals("文字", send.getStringExtra(Intent.EXTRA_TEXT))
		assertFalse(send.hasExtra(Intent.EXTRA_STREAM))
		assertSucceeded()
	}

	@Test
	fun shareFileByJsPassesFieldsAndCallbacks() {
		val js = recording(ShareOptionsJSONObject())
		js.text = "JS"
		shareFileByJs(js)
		assertEquals("JS", sent().getStringExtra(Intent.EXTRA_TEXT))
		assertSucceeded()
		// This reuses the same object and callbacks, so the path set from the JS side must reach
		// the existence check and turn the same text share into a 9200003 failure.
		js.filePath = "/no/such/file"
		shareFileByJs(js)
		assertFailed(9200003)
	}

	@Test
	fun reportsEachFailure() {
		shareFile(options())
		assertFailed(9200001)
		// Empty strings count as absent and give the same 9200001 code as nulls.
		shareFile(options("", ""))
		assertFailed(9200001)
		shareFile(options("/no/such/file", "文字"))
		assertFailed(9200003, "文件不存在")
		// The startActivity exception message is expected to come back unchanged as errMsg.
		UTSAndroid.currentActivity = object : Activity() {
			override fun startActivity(intent: Intent) = throw ActivityNotFoundException("无应用")
		}
		shareFile(options(text = "文字"))
		assertFailed(9200004, "无应用")
		// A missing current Activity also maps to 9200004 but carries its own message.
		UTSAndroid.currentActivity = null
		shareFile(options(text = "文字"))
		assertFailed(9200004, "无法获取当前 Activity")
		// No share here produces 9200002, so only the default message filled in for a null errMsg
		// is checked.
		assertEquals("当前平台不支持", YqFileFailImpl(errCode = 9200002, errMsg = null).errMsg)
	}
}
