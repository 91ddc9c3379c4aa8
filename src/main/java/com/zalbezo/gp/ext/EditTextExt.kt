/*
 * Lets callers attach a TextWatcher by passing only the callbacks they need, for example
 * editText.addTextChangedListener(afterTextChanged = { ... }); the other two callbacks fall back
 * to no-op lambdas.
 */
package com.zalbezo.gp.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

private val beforeTextChangedDefault = { charSequence: CharSequence, start: Int, count: Int, after: Int -> }

private val onTextChangedDefault = { charSequence: CharSequence, start: Int, before: Int, count: Int -> }

private val afterTextChangedDefault = { editable: Editable -> }

/**
 * 检查文本不为空
 * @receiver EditText?
 * @return Boolean
 */
private fun EditText?.checkNotEmpty(): Boolean {
    if (this == null) return false
    return text.toString().isNotEmpty()
}

fun EditText.addTextChangedListener(
    beforeTextChanged: (charSequence: CharSequence, start: Int, count: Int, after: Int) -> Unit = beforeTextChangedDefault,
    onTextChanged: (charSequence: CharSequence, start: Int, before: Int, count: Int) -> Unit = onTextChangedDefault,
    afterTextChanged: (editable: Editable) -> Unit = afterTextChangedDefault
) {
    // Member functions win over extensions, so this resolves to TextView's own
    // addTextChangedListener and does not recurse; each call adds another watcher alongside any
    // existing ones.
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // The bare name refers to the lambda parameter, not to this override, because a name
            // used as a value resolves to the variable.
            beforeTextChanged.invoke(charSequence, start, count, after)
        }
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            onTextChanged.invoke(charSequence, start, before, count)
        }
        override fun afterTextChanged(editable: Editable) {
            afterTextChanged.invoke(editable)
        }
    })
}
