// Stand-in for the uni-app runtime (io.dcloud.uts), which no registry serves: the members this module calls.
package io.dcloud.uts

import android.app.Activity

// Built from [key, value] pairs.
@Suppress("UNCHECKED_CAST")
open class Map<K, V>(entries: List<List<Any?>>) : LinkedHashMap<K, V>() {
	init {
		entries.forEach { put(it[0] as K, it[1] as V) }
	}
}

fun <T> _uA(vararg items: T): MutableList<T> = mutableListOf(*items)

open class UTSObject

object UTSAndroid {
	// The Activity the runtime holds as current; the host sets it.
	var currentActivity: Activity? = null

	fun getUniActivity(): Activity? = currentActivity
}
