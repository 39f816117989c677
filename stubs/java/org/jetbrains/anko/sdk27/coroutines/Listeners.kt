// Stand-in for Anko (not served by the registry): only the members this app calls.
package org.jetbrains.anko.sdk27.coroutines

import android.view.View
import android.widget.RadioGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

// Listeners whose handler runs as a coroutine in [context] (the main thread by default), launched
// for each event.

@OptIn(DelicateCoroutinesApi::class)
fun View.onScrollChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) -> Unit
) {
    setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) {
            handler(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }
}

@OptIn(DelicateCoroutinesApi::class)
fun RadioGroup.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(group: RadioGroup?, checkedId: Int) -> Unit
) {
    setOnCheckedChangeListener { group, checkedId ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) {
            handler(group, checkedId)
        }
    }
}

@OptIn(DelicateCoroutinesApi::class)
fun android.widget.CompoundButton.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(buttonView: android.widget.CompoundButton?, isChecked: Boolean) -> Unit
) {
    setOnCheckedChangeListener { buttonView, isChecked ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) {
            handler(buttonView, isChecked)
        }
    }
}
