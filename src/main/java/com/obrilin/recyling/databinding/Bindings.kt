/*
 * Keeps an EditText and a MutableLiveData<String> in step in both directions.
 */
package com.obrilin.recyling.databinding

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Two-way binding of a text field and a LiveData, as a layout's @={...} binds them.
 */
internal fun EditText.bindText(data: MutableLiveData<String>, owner: LifecycleOwner) {
    // The comparison stops a loop: setText fires afterTextChanged, which would otherwise write the
    // same value back and notify this observer again.
    data.observe(owner) { if (it != null && it != text.toString()) setText(it) }
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            // Only a changed text is written, so an equal value wakes no observers.
            if (data.value != s.toString()) data.value = s.toString()
        }
    })
}
